/*
 * Shows the key entries of one exercise in a five-column grid, with each cell marked done or not
 * done. The caller sends the title under "title" and a serialized list of key beans under
 * "ImageUrlList". initData copies the beans into beanList and their key URLs, in the same order,
 * into urlList. Tapping a cell opens ImagePageActivity with the whole URL list, an index and type
 * 1. Refresh and load-more are both disabled, so the grid is built once per initData call.
 */
package com.telvotor.pen.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.HeaderSpanSizeLookup;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.melnono.score.R;
import com.melnono.score.utils.StatusBarHelper;
import com.telvotor.pen.adapter.commonadapter.recyclerview.CommonAdapter;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.entity.ExerciseList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListExerciseAllActivity extends BaseActivity {
    private LRecyclerView recyclerView;
    private TextView emptyView;
    private CommonAdapter<ExerciseList.DataBean.ListBean.DtExerciseStudentKeysBean> adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Row data shared with the adapter. Index i here and index i in urlList refer to the same
     * entry, because both lists are filled in one pass over the extra.
     */
    private List<ExerciseList.DataBean.ListBean.DtExerciseStudentKeysBean> beanList = new ArrayList<>();
    private View headerView;
    /**
     * Key URLs, sent as one Serializable list to ImagePageActivity on every cell tap.
     */
    private List<String> urlList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_exercise_all;
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        StatusBarHelper.initStatusBar(this);
        recyclerView = (LRecyclerView) findViewById(R.id.lrv_list);

        emptyView = (TextView) findViewById(R.id.view_warning);
        emptyView.setText(getString(R.string.pen_no_data));

        // Page-number header. It is inflated with the content view as parent but not attached;
        // initAdapter adds it through the wrapper.
        headerView = LayoutInflater.from(ListExerciseAllActivity.this)
                .inflate(R.layout.item_page_number, (ViewGroup) findViewById(android.R.id.content), false);

        // The adapter is built here, so initData only has to fill the lists and notify.
        initAdapter();
    }

    @Override
    public void initData() {
        // Both lists are cleared together so that they keep the same length and order.
        beanList.clear();
        urlList.clear();
        // Unchecked cast of the serializable extra. ListExerciseFragment puts a row's
        // getDtExerciseStudentKeys list under this key.
        List<ExerciseList.DataBean.ListBean.DtExerciseStudentKeysBean> exerciseList =
                (List<ExerciseList.DataBean.ListBean.DtExerciseStudentKeysBean>)getIntent().getSerializableExtra("ImageUrlList");

        beanList.addAll(exerciseList);
        for (ExerciseList.DataBean.ListBean.DtExerciseStudentKeysBean keysBean : exerciseList) {
            urlList.add(keysBean.getKeyUrl());
        }

        // The empty-state text is attached only when no entries arrived.
        if (beanList.size() == 0) {
            recyclerView.setEmptyView(emptyView);
        }

        wrapperAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void Click(View v) {
    }

    private void initAdapter() {
        adapter = new CommonAdapter<ExerciseList.DataBean.ListBean.DtExerciseStudentKeysBean>(ListExerciseAllActivity.this, R.layout.item_exer_thum_list, beanList) {
            @Override
            protected void convert(ViewHolder holder, final ExerciseList.DataBean.ListBean.DtExerciseStudentKeysBean exerciseStudentKeysBean, final int position) {
                TextView tv_paper = (TextView) holder.getView(R.id.tv_paper);
                TextView tv_type = (TextView) holder.getView(R.id.tv_type);


                // A doFlag of 1 marks the entry as done, with the done label, pen_D5 text and
                // btn_selector6. Any other value counts as not done.
                if (exerciseStudentKeysBean.getDoFlag() == 1) {
                    tv_type.setText(getString(R.string.pen_done));
                    tv_paper.setTextColor(getResources().getColor(R.color.pen_D5));
                    tv_type.setBackgroundResource(R.drawable.btn_selector6);
                } else {
                    tv_type.setText(getString(R.string.pen_not_done));
                    tv_paper.setTextColor(getResources().getColor(R.color.pen_color_base));
                    tv_type.setBackgroundResource(R.drawable.btn_selector3);
                }
                tv_paper.setText(exerciseStudentKeysBean.getPageNo()+1+"");

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(ListExerciseAllActivity.this, ImagePageActivity.class);
                        // The viewer receives the full URL list plus the index position-1 into it,
                        // with type 1.
                        mIntent.putExtra("ImageUrlList", (Serializable) urlList);
                        mIntent.putExtra("position", position-1);
                        mIntent.putExtra("type", 1);
                        startActivity(mIntent);
                    }
                });
            }
        };

        wrapperAdapter = new LRecyclerViewAdapter(adapter);

        wrapperAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(wrapperAdapter);

        // Five columns. The span lookup gets the wrapper and the span count, so header rows can be
        // sized apart from the key cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ListExerciseAllActivity.this, 5);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((LRecyclerViewAdapter)recyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
        recyclerView.setLayoutManager(gridLayoutManager);
        // No paging or pull-to-refresh here, because all entries arrive in one intent extra.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
    }
}
