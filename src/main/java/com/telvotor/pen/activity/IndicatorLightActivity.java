/*
 * Lets the user pick a pen color from a list, in one of two modes chosen by the "type" extra: 0
 * for the indicator light, 1 for the brush. The "color" extra fills a header that shows the
 * current choice, and tapping a row updates that header and redraws the rows so the check mark
 * moves. The footer's OK button turns the header text back into a color index, stores it in
 * PenHelper.defaultColor and the "gColor" preference, and returns the name to the caller as
 * "colorStr". initView must run before initData, because initAdapter attaches the header and
 * footer views that initView inflates.
 */
package com.telvotor.pen.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.melnono.score.R;
import com.melnono.score.utils.StatusBarHelper;
import com.telvotor.pen.adapter.commonadapter.recyclerview.CommonAdapter;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.pen.PenHelper;
import com.telvotor.pen.util.CommonUtils;
import com.telvotor.pen.util.PreferenceUtils;
import com.telvotor.pen.widget.DividerPaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLightActivity extends BaseActivity {

    private LRecyclerView recyclerView;
    private CommonAdapter<String> colorAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Value passed in under "color". Mode 0 turns it into a name with getColorNameFromIndex, and
     * mode 1 passes it to getColorName instead.
     */
    private int initialColor;
    /**
     * 0 selects the indicator-light names and large icons, and 1 selects the brush names and
     * background drawables. Any other value sets no title or header text and adds no colors.
     */
    private int pickerType = 0;
    private View headerView;
    private View footerView;
    private ImageView colorImage;
    private TextView colorText;
    /**
     * Row data held by colorAdapter. It is filled in initData after the adapter exists, so the
     * adapters must be notified after each fill.
     */
    private List<String> colorNames = new ArrayList<>();
    /**
     * Index recorded by the last row tap. It stays 0 until a row is tapped, and convert compares
     * it with position-1 to decide which row shows iv_select.
     */
    private int selectedIndex;
    private String colorName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_indicator_right;
    }

    @Override
    public void initView() {

        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatusBarHelper.initStatusBar(this);

        // The toolbar's second extra button becomes a shortcut to the pen size screen, handled in
        // Click under img_toolbar_right_other_2.
        rightOtherButton2.setImageResource(R.drawable.pen_size);
        rightOtherButton2.setVisibility(View.VISIBLE);
        rightOtherButton2.setOnClickListener(this);

        // Inflated with the content view as parent so its layout params resolve, but not attached;
        // the wrapper adapter adds it as the list header.
        headerView = LayoutInflater.from(IndicatorLightActivity.this)
                .inflate(R.layout.item_indicator_current, (ViewGroup)findViewById(android.R.id.content), false);

        footerView = LayoutInflater.from(IndicatorLightActivity.this)
                .inflate(R.layout.item_footer_button, (ViewGroup)findViewById(android.R.id.content), false);
        // The footer's OK button commits the choice in Click.
        footerView.findViewById(R.id.view_ok).setOnClickListener(this);

        // These header views are the only display of the current choice. Click reads colorText
        // back when OK is pressed, so its text must stay a name that getColorIndex understands.
        colorImage = (ImageView) headerView.findViewById(R.id.iv_color);
        colorText = (TextView) headerView.findViewById(R.id.tv_color);


        recyclerView = (LRecyclerView) findViewById(R.id.lrv_list);

        initialColor = getIntent().getIntExtra("color", 0);
        pickerType = getIntent().getIntExtra("type", 0);
        // Each mode fills the header through a different lookup: mode 0 converts the value with
        // getColorNameFromIndex and shows a large icon, while mode 1 uses getColorName and a
        // background drawable.
        if (pickerType == 0) {
            titleView.setText(getString(R.string.pen_setting_indicator_color));
            colorText.setText(CommonUtils.getColorNameFromIndex(initialColor));
            colorImage.setImageResource(CommonUtils.getColorIconLarge(CommonUtils.getColorNameFromIndex(initialColor)));
        } else if (pickerType == 1) {
            titleView.setText(getString(R.string.pen_setting_brush_color));
            colorText.setText(CommonUtils.getColorName(initialColor));
            colorImage.setImageResource(CommonUtils.getBackgroundDrawable(CommonUtils.getColorName(initialColor)));
        }
    }

    @Override
    public void initData() {
        // The adapter is built before any names are added. It holds this same colorNames list, so
        // filling the list and then notifying is enough to show the rows.
        initAdapter();

        // Cleared first so that a repeated call does not duplicate entries.
        colorNames.clear();
        // Mode 0 has eight entries, starting with a no-color option and ending in white. Mode 1
        // has seven: it has no no-color option and ends in black instead of white.
        if (pickerType == 0) {
            colorNames.add("无颜色");
            colorNames.add("蓝色");
            colorNames.add("绿色");
            colorNames.add("青色");
            colorNames.add("红色");
            colorNames.add("品红");
            colorNames.add("黄色");
            colorNames.add("白色");
        } else if (pickerType == 1) {
            colorNames.add("蓝色");
            colorNames.add("绿色");
            colorNames.add("青色");
            colorNames.add("红色");
            colorNames.add("品红");
            colorNames.add("黄色");
            colorNames.add("黑色");
        }

        // The wrapper, which also holds the header and footer, is notified along with the inner
        // adapter.
        wrapperAdapter.notifyDataSetChanged();
        colorAdapter.notifyDataSetChanged();
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            // Moving to the size screen passes PenHelper.defaultWidth as a string and finishes
            // without setting a result, so no color goes back to the caller.
            case R.id.img_toolbar_right_other_2:

                Intent mIntent = new Intent(this, PaintSizeActivity.class);
                mIntent.putExtra("size", ""+ PenHelper.defaultWidth);
                startActivity(mIntent);
                finish();

                break;

            // Commits whatever the header currently shows, whether it came from the intent or from
            // a row tap.
            case R.id.view_ok:
                // The index is derived from the displayed name, then kept in memory and saved
                // under "gColor" in preferences.
                PenHelper.defaultColor = CommonUtils.getColorIndex(colorText.getText().toString());
                PreferenceUtils.putInt(IndicatorLightActivity.this, "gColor", PenHelper.defaultColor);
                Intent intent = new Intent();
                intent.putExtra("colorStr", colorText.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void initAdapter() {
        // convert binds each color name to a row. Its local colorText and colorImage hide the
        // header fields of the same name, which is why the click handler qualifies them with
        // IndicatorLightActivity.this.
        colorAdapter = new CommonAdapter<String>(IndicatorLightActivity.this, R.layout.item_indicator_right, colorNames) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                TextView colorText = (TextView) holder.getView(R.id.tv_color);
                ImageView colorImage = (ImageView) holder.getView(R.id.iv_color);
                ImageView selectImage = (ImageView) holder.getView(R.id.iv_select);

                colorText.setText(s);
                if (position-1 == selectedIndex) {
                    selectImage.setVisibility(View.VISIBLE);
                } else {
                    selectImage.setVisibility(View.GONE);
                }

                // Row icons follow the same mode split as the header icon.
                if (pickerType == 0) {
                    colorImage.setImageResource(CommonUtils.getColorIconLarge(s));
                } else if (pickerType == 1) {
                    colorImage.setImageResource(CommonUtils.getBackgroundDrawable(s));
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps at position 0 are ignored. Other taps rewrite the header from
                        // colorNames and then redraw every row so that only the new selection
                        // shows iv_select.
                        if (position >0) {
                            selectedIndex = position - 1;

                            IndicatorLightActivity.this.colorText.setText(colorNames.get(selectedIndex -1));
                            if (pickerType == 0) {
                                IndicatorLightActivity.this.colorImage.setImageResource(CommonUtils.getColorIconLarge(colorNames.get(selectedIndex -1)));
                            } else if (pickerType == 1) {
                                IndicatorLightActivity.this.colorImage.setImageResource(CommonUtils.getBackgroundDrawable(colorNames.get(selectedIndex -1)));
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        // The wrapper places the header above the color rows and the OK footer below them.
        wrapperAdapter = new LRecyclerViewAdapter(colorAdapter);

        wrapperAdapter.addHeaderView(headerView);
        wrapperAdapter.addFooterView(footerView);

        recyclerView.setAdapter(wrapperAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(IndicatorLightActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerPaddingDecoration itemDecoration = new DividerPaddingDecoration.Builder(this)
                .setDividerHeight(R.dimen.pen_dp_1)
                .setPadding(R.dimen.pen_dp_15)
                .setPaddingColorRes(R.color.white)
                .setDividerColorRes(R.color.pen_split)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh is turned off, so this list is never reloaded from a gesture.
        recyclerView.setPullRefreshEnabled(false);
    }
}
