/*
 * Presents the four playback-speed choices (original and three faster ones) in a popup. It appears
 * either dropped below an anchor at 48 dp wide, or centred above it with the current speed's item
 * hidden. Every choice reports to the caller's click listener. After a pick, updateVisibility
 * hides the clicked item and shows the other three, using the views kept from the last
 * showAtLocation call.
 */
package com.melnono.score.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.utils.DensityUtils;

/**
 * 播放速度Popup
 */

public class SpeedPopup
{
    protected PopupWindow locationPopup;
    protected PopupWindow dropDownPopup;
    private WindowManager windowManager;
    private BaseActivity activity;
    /**
     * These four fields are set by showAtLocation and read by updateVisibility, so
     * updateVisibility needs a prior showAtLocation call.
     */
    private TextView originalView;
    private TextView quick1View;
    private TextView quick2View;
    private TextView quick3View;

    public SpeedPopup(BaseActivity activity)
    {
        this.activity = activity;
    }

    //在锚点下方弹出的播放速度切换框
    public void showDropDown(View anchor, View.OnClickListener listener)
    {
        // The drop-down PopupWindow is created once and reused, but its content is inflated again
        // and replaced on every call.
        int width= DensityUtils.dp2px(activity, 48.0F);
        if (dropDownPopup == null)
            dropDownPopup = new PopupWindow(activity);
        //修改宽度
        dropDownPopup.setWidth(width);
        //修改高度
        dropDownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dropDownPopup.setTouchable(true);
        dropDownPopup.setFocusable(true);
        dropDownPopup.setOutsideTouchable(true);
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_choose_speed,null);
        contentView.findViewById(R.id.tv_speed_original).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_speed_quick1).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_speed_quick2).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_speed_quick3).setOnClickListener(listener);
        dropDownPopup.setContentView(contentView);
        dropDownPopup.showAsDropDown(anchor);
    }

    //在锚点上方居中弹出的播放速度切换框，隐藏当前速度项
    public void showAtLocation(View anchor, View.OnClickListener listener, int position)
    {
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_choose_speed,null);
        originalView = (TextView) contentView.findViewById(R.id.tv_speed_original);
        originalView.setOnClickListener(listener);
        quick1View=(TextView)contentView.findViewById(R.id.tv_speed_quick1);
        quick1View.setOnClickListener(listener);
        quick2View = (TextView) contentView.findViewById(R.id.tv_speed_quick2);
        quick2View.setOnClickListener(listener);
        quick3View = (TextView) contentView.findViewById(R.id.tv_speed_quick3);
        quick3View.setOnClickListener(listener);

        // position picks the item to hide: 0 is original and 1 to 3 are the quick items in order.
        // Any other value hides nothing; position 2 leaves original, quick1 and quick3 visible.
        if(position==0)
            originalView.setVisibility(View.GONE);
        if(position==1)
            quick1View.setVisibility(View.GONE);
        if(position==2)
            quick2View.setVisibility(View.GONE);
        if(position==3)
            quick3View.setVisibility(View.GONE);

        // A new popup is made on every call, and the four view fields now point into its content.
        locationPopup = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //获取系统测量的宽和高
        contentView.measure(0,0);

        // measure(0, 0) uses UNSPECIFIED specs, so this is the natural size of the content with
        // the hidden item already GONE.
        int width = contentView.getMeasuredWidth();//宽
        int height = contentView.getMeasuredHeight();//高

        int[] location = new int[2];

        //设置popupWindow背景
        locationPopup.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow可被触摸
        locationPopup.setOutsideTouchable(true);
        locationPopup.setFocusable(true);
        // The popup is centred horizontally on the anchor and placed directly above it. Example:
        // anchor at (40, 1000), 60 wide, with a 90x200 popup gives (25, 800).
        anchor.getLocationOnScreen(location);

        //在指定位置进行显示
        locationPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth()/2 - width /2, location[1] - height);
    }

    /**
     * Acts on locationPopup only, so showAtLocation must have run first.
     */
    public void dismiss()
    {
        locationPopup.dismiss();
    }

    //点击弹出界面上的速度之后，修改速度的文字显示
    public void updateVisibility(View view)
    {
        // Switches on the clicked view's id, and ids other than the four speed items change
        // nothing. Example: clicking quick2 leaves original, quick1 and quick3 visible and hides
        // quick2.
        switch (view.getId())
        {
            case R.id.tv_speed_original:
                originalView.setVisibility(View.GONE);
                quick1View.setVisibility(View.VISIBLE);
                quick2View.setVisibility(View.VISIBLE);
                quick3View.setVisibility(View.VISIBLE);
                locationPopup.getContentView().findViewById(R.id.tv_speed_original).setVisibility(View.GONE);
                break;
            case R.id.tv_speed_quick1:
                locationPopup.getContentView().findViewById(R.id.tv_speed_quick1).setVisibility(View.GONE);

                originalView.setVisibility(View.VISIBLE);
                quick1View.setVisibility(View.GONE);
                quick2View.setVisibility(View.VISIBLE);
                quick3View.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_speed_quick2:
                originalView.setVisibility(View.VISIBLE);
                quick1View.setVisibility(View.VISIBLE);
                quick2View.setVisibility(View.GONE);
                quick3View.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_speed_quick3:
                originalView.setVisibility(View.VISIBLE);
                quick1View.setVisibility(View.VISIBLE);
                quick2View.setVisibility(View.VISIBLE);
                quick3View.setVisibility(View.GONE);
                break;
        }
    }
}
