/*
 * Row container that lays out the list item's content at full width and the menu buttons just past
 * its right edge, then slides both left by offset pixels to reveal the menu. The constructor
 * builds one TextView per SwipeMenuItem, sums their widths into menuWidth, and routes each button
 * click back to the owning list with the button index. setOffset clamps the value to 0..menuWidth
 * and requests a new layout. onMeasure takes the height from the content and forces the menu to
 * the same height.
 */
package com.melnono.score.widget.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 列表的一行：行内容在左，侧滑菜单藏在右边，offset 为菜单露出的宽度
 */
class SwipeMenuLayout extends ViewGroup {
    private View content;
    private LinearLayout menuView;
    private SwipeMenu menu;
    private int menuWidth;
    private int offset;
    /**
     * Adapter position of the current content. The list's adapter sets it each time the row is
     * bound, and it is reported with menu clicks.
     */
    private int position;

    SwipeMenuLayout(View content, SwipeMenu menu, final SwipeMenuListView listView) {
        super(listView.getContext());
        this.menu = menu;
        menuView = new LinearLayout(getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        addView(menuView);
        setContent(content);
    }

    View getContent() {
        return content;
    }

    void setContent(View view) {
        // Setting the same view again does nothing, which avoids a remove and re-add.
        if (view == content) {
            return;
        }
        if (content != null) {
            removeView(content);
        }
        // A view can have only one parent, so it is first detached from any other parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content = view;
        // Index 0 keeps the content ahead of the menu in child order.
        addView(content, 0);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getOffset() {
        return offset;
    }

    void setOffset(int offset) {
        // With a 240 px menu, 300 becomes 240 and -20 becomes 0.
        this.offset = Math.max(0, Math.min(menuWidth, offset));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = content.getLayoutParams();
        // A positive fixed height in the content's layout params is used exactly. Otherwise the
        // content is measured at its natural height.
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content.measure(widthMeasureSpec, heightSpec);
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(content.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        // For example, offset 80 on a 720 px row puts the content at -80..640 and starts the menu
        // at 640.
        content.layout(-offset, 0, width - offset, getMeasuredHeight());
        menuView.layout(width - offset, 0, width - offset + menuWidth, getMeasuredHeight());
    }
}
