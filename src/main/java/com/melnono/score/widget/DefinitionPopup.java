/*
 * Offers a two-choice definition picker (general and HD) in a popup. It appears either dropped
 * below an anchor at a fixed 48 dp width, or centred just above the anchor at its measured size.
 * Both choices report to the caller's click listener, which decides what to switch. dismiss closes
 * the popup that was shown above the anchor.
 */
package com.melnono.score.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.utils.DensityUtils;

/**
 * 清晰度Popup
 */

public class DefinitionPopup
{
    protected PopupWindow locationPopup;
    protected PopupWindow dropDownPopup;
    private WindowManager windowManager;
    private BaseActivity activity;

    public DefinitionPopup(BaseActivity activity)
    {
        this.activity = activity;
    }

    // 在锚点下方弹出的清晰度切换框
    public void showDropDown(View view, View.OnClickListener listener)
    {
        // Each call creates a new PopupWindow with freshly inflated content, and dropDownPopup
        // then refers to the newest one.
        int width= DensityUtils.dp2px(activity, 48.0F);
        dropDownPopup = new PopupWindow(activity);
        //修改宽度
        dropDownPopup.setWidth(width);
        //修改高度
        dropDownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dropDownPopup.setTouchable(true);
        dropDownPopup.setFocusable(true);
        dropDownPopup.setOutsideTouchable(true);
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_choose_definition,null);
        contentView.findViewById(R.id.tv_general_definition).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_hd_definition).setOnClickListener(listener);
        dropDownPopup.setContentView(contentView);
        dropDownPopup.showAsDropDown(view);
    }

    public void showAtLocation(View view, View.OnClickListener listener)
    {
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_choose_definition,null);
        locationPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //获取系统测量的宽和高
        contentView.measure(0,0);

        contentView.findViewById(R.id.tv_general_definition).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_hd_definition).setOnClickListener(listener);

        // measure(0, 0) passes 0 for both specs, which is UNSPECIFIED with size 0, so these values
        // are the content's natural size before the popup is shown.
        int width = contentView.getMeasuredWidth();//宽
        int height = contentView.getMeasuredHeight();//高

        int[] location = new int[2];

        //设置popupWindow背景
        locationPopup.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow可被触摸
        locationPopup.setOutsideTouchable(true);
        // Focusable so the popup receives touch and key focus; together with the background set
        // above, a touch outside closes it.
        locationPopup.setFocusable(true);
        // x centres the popup on the anchor: anchor left + half the anchor width - half the popup
        // width. y is the anchor top minus the popup height, so the popup sits just above.
        // Example: anchor at (300, 900), 100 wide, with an 80x120 popup gives (310, 780).
        view.getLocationOnScreen(location);

        //在指定位置进行显示
        locationPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth()/2 - width /2, location[1] - height);
    }

    /**
     * Acts on locationPopup only, so showAtLocation must have run before this is called.
     */
    public void dismiss()
    {
        locationPopup.dismiss();
    }
}
