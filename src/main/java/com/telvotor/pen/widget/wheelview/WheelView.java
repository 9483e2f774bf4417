/*
 * Lists string options as centred TextViews in a vertical scroll view; a tap marks that row
 * selected, recolours the rows and notifies the listener. setItems replaces the whole list and
 * selects a row without calling the listener, so dependent wheels must be refreshed by the caller.
 */
package com.telvotor.pen.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：一行一项，点选的一项为选中项
 */
public class WheelView extends ScrollView {
    private final LinearLayout itemsLayout;
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ScrollView takes a single child, so every row goes into this LinearLayout.
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
    }

    /** index 超出范围时选中第一项 */
    public void setItems(List<String> items, int index) {
        this.items = items;
        itemsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 16, 0, 16);
            // The position is captured per row so each click handler selects its own index.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        listener.onItemSelected(position, getSelectedItem());
                    }
                }
            });
            itemsLayout.addView(item);
        }
        // An empty list still sets index 0; getSelectedItem then returns an empty string rather
        // than indexing the list.
        select(index >= 0 && index < items.size() ? index : 0);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            TextView item = (TextView) itemsLayout.getChildAt(i);
            // The chosen row gets the selected state and dark text, every other row light text.
            item.setSelected(i == index);
            item.setTextColor(i == index ? 0xFF333333 : 0xFFAAAAAA);
        }
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
