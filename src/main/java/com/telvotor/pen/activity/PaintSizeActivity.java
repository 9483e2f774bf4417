/*
 * Lets the user pick a pen brush size from a fixed list of "1" to "10" and returns the choice to
 * the caller. A header row shows the current size and a footer holds an OK button. Tapping a size
 * row writes its value into the header. OK parses the header text into PenHelper.defaultWidth,
 * saves it under "gWidth", and finishes with RESULT_OK and a "size" extra. The toolbar button
 * opens IndicatorLightActivity instead. initList uses the header, footer and list views created in
 * initView, so initView must run before initData.
 */
package com.telvotor.pen.activity;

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
import com.telvotor.pen.util.PreferenceUtils;
import com.telvotor.pen.widget.DividerPaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class PaintSizeActivity extends BaseActivity {

    /**
     * Wraps adapter so the header and footer views sit above and below the size rows. After sizes
     * changes, both this wrapper and the inner adapter are notified.
     */
    private LRecyclerViewAdapter wrapAdapter;

    private LRecyclerView listView;
    private CommonAdapter<String> adapter;
    private TextView sizeView;
    /**
     * The "size" extra the caller passed in. It is shown in the header until a row is tapped, and
     * it is null when the extra is absent.
     */
    private String initialSize;
    private View currentHeader;
    private View footerView;
    /**
     * The same list object is handed to the CommonAdapter, so filling it in initData changes what
     * the rows show once the adapters are notified.
     */
    private List<String> sizes = new ArrayList<>();
    /**
     * Starts at 0, so before any tap the row whose position is 1 carries the selection mark,
     * whatever initialSize is.
     */
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paint_size;
    }

    @Override
    public void initView() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarHelper.setStatusBar(this);
        titleView.setText(getString(R.string.pen_setting_brush_size));
        rightOtherButton2.setImageResource(R.drawable.pen_color);
        rightOtherButton2.setVisibility(View.VISIBLE);
        rightOtherButton2.setOnClickListener(this);

        // Content is passed as parent only so the inflated layout gets its layout params
        // (attachToRoot is false). The views are attached later through wrapAdapter in initList.
        currentHeader = LayoutInflater.from(this).inflate(R.layout.item_paintsize_current, (ViewGroup) findViewById(android.R.id.content), false);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_button, (ViewGroup) findViewById(android.R.id.content), false);
        footerView.findViewById(R.id.view_ok).setOnClickListener(this);
        sizeView = (TextView) currentHeader.findViewById(R.id.tv_size);
        listView = (LRecyclerView) findViewById(R.id.lrv_list);
        // Whatever string arrives here becomes the header text, and the OK handler later parses
        // that text as an integer.
        initialSize = getIntent().getStringExtra("size");
        sizeView.setText(initialSize);
    }

    @Override
    public void initData() {
        initList();
        // Clearing first means a repeated initData still leaves exactly ten entries.
        sizes.clear();
        sizes.add("1");
        sizes.add("2");
        sizes.add("3");
        sizes.add("4");
        sizes.add("5");
        sizes.add("6");
        sizes.add("7");
        sizes.add("8");
        sizes.add("9");
        sizes.add("10");
        wrapAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.img_toolbar_right_other_2:
                Intent intent = new Intent(PaintSizeActivity.this, IndicatorLightActivity.class);
                intent.putExtra("color", PenHelper.defaultColor);
                intent.putExtra("type", 1);
                startActivity(intent);
                // Finishing here closes this screen without setting a result, so the caller gets
                // no "size" back.
                finish();
                break;
            case R.id.view_ok:
                // The header text must be a decimal integer or Integer.valueOf throws
                // NumberFormatException. An empty header, for example from a null initialSize,
                // fails here.
                PenHelper.defaultWidth = Integer.valueOf(sizeView.getText().toString());
                PreferenceUtils.putInt(PaintSizeActivity.this, "gWidth", PenHelper.defaultWidth);
                Intent intent1 = new Intent();
                intent1.putExtra("size", sizeView.getText().toString());
                setResult(RESULT_OK,intent1);
                finish();
                break;
        }
    }

    private void initList() {
        adapter = new CommonAdapter<String>(this,R.layout.item_paintsize_right,sizes) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                TextView tvSize = holder.getView(R.id.tv_size);
                tvSize.setText(item);
                ImageView ivSelect = holder.getView(R.id.iv_select);
                // A row is marked when position minus one equals selectedIndex. For example, after
                // tapping the row at position 3, selectedIndex is 2, and only position 3 is marked
                // on the redraw.
                if(position-1 == selectedIndex){
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps at position 0 are ignored. At position 3 the code sets
                        // selectedIndex to 2 and shows sizes.get(1), which is "2".
                        // notifyDataSetChanged then redraws every row so the mark moves.
                        if(position > 0){
                            selectedIndex = position-1;
                            sizeView.setText(sizes.get(selectedIndex-1));
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        wrapAdapter = new LRecyclerViewAdapter(adapter);
        // The header and footer are added before setAdapter, so they are in place on the first
        // layout.
        wrapAdapter.addHeaderView(currentHeader);
        wrapAdapter.addFooterView(footerView);
        listView.setAdapter(wrapAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        DividerPaddingDecoration itemDecoration = new DividerPaddingDecoration.Builder(this)
                .setDividerHeight(R.dimen.pen_dp_1)
                .setPadding(R.dimen.pen_dp_15)
                .setPaddingColorRes(R.color.white)
                .setDividerColorRes(R.color.pen_split).build();
        listView.addItemDecoration(itemDecoration);

        // The list is fixed, so pull-to-refresh is switched off.
        listView.setPullRefreshEnabled(false);

    }
}
