/*
 * Shows the student's exercises as a paged list fetched from the server, twenty rows per page.
 * requestData posts the current pageNum and PAGE_SIZE as JSON, then appends each returned page to
 * exerciseList on the UI thread, and loadedCount remembers how many rows that page held.
 * Pull-to-refresh resets to page 1 and clears the list, while load-more asks for the next page
 * only when the last one came back full. Each row opens either its history screen or, by passing
 * its key list, the ListExerciseAllActivity grid.
 */
package com.telvotor.pen.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.melnono.score.R;
import com.telvotor.pen.adapter.commonadapter.recyclerview.CommonAdapter;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;
import com.telvotor.pen.base.BaseFragment;
import com.telvotor.pen.callback.TypedCallback;
import com.telvotor.pen.entity.ExerciseList;
import com.telvotor.pen.entity.PageEntity;
import com.telvotor.pen.util.CollectionUtils;
import com.telvotor.pen.util.HttpUtils;
import com.telvotor.pen.util.ToastUtils;
import com.telvotor.pen.widget.DividerPaddingDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListExerciseFragment extends BaseFragment {
    /**
     * Page size sent to the server and also the threshold used in loadMore: any page shorter than
     * this ends paging.
     */
    private static final int PAGE_SIZE = 20;
    private LRecyclerView recyclerView;
    /**
     * Number of rows in the most recently received page, or 0 when that page was empty. loadMore
     * compares it with PAGE_SIZE.
     */
    private int loadedCount;
    private TextView emptyView;
    private List<ExerciseList.DataBean.ListBean> exerciseList = new ArrayList<>();
    private CommonAdapter<ExerciseList.DataBean.ListBean> adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * The 1-based page to request. loadMore raises it before a request, and a failed request
     * lowers it again.
     */
    private int pageNum = 1;


    public static ListExerciseFragment newInstance() {
        ListExerciseFragment fragment = new ListExerciseFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_exercise;
    }

    @Override
    public void initViews() {
        actionBarView.setVisibility(View.GONE);
        recyclerView = (LRecyclerView) findViewInRoot(R.id.lrv_history);
        emptyView = (TextView)findViewInRoot(R.id.view_warning);
        emptyView.setText(getString(R.string.pen_no_data));

        // The adapter and listeners must exist before the first request, since the callbacks
        // notify wrapperAdapter. The list is cleared so that page 1 starts from an empty list.
        initAdapter();
        initListeners();
        // The loading indicator is hidden again in both callbacks, on success and on error.
        showLoading();
        exerciseList.clear();
        requestData();
    }



    @Override
    public void initData() {
    }


    @Override
    public void onViewClick(View v) {
    }


    public void requestData() {
        // The request body is Gson JSON of a PageEntity holding the page number and size, for
        // example num 2 and size 20 for the second page.
        PageEntity pageEntity = new PageEntity();
        PageEntity.Page page = new PageEntity.Page();
        page.setNum(pageNum);
        page.setSize(PAGE_SIZE);
        pageEntity.setPage(page);
        Gson gson = new Gson();
        String jsonObject =  gson.toJson(pageEntity);


        HttpUtils httpUtils = new HttpUtils();
        // Replies come through TypedCallback: onProgress carries status codes and messages, and
        // onResult carries the parsed ExerciseList.
        httpUtils.post("https://pen.example/api/exerciseStudent/list", jsonObject, ExerciseList.class, new TypedCallback<ExerciseList>() {
            @Override
            public void onProgress(final String code, final String message) {
                // Both callbacks move onto the UI thread with runOnUiThread because they change
                // views and adapters.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // On a network or server error the page counter is rolled back, and page 1
                        // is never lowered. For example, a failed load of page 3 leaves pageNum at
                        // 2, so the next load-more asks for page 3 again.
                        if (code.equals("ERROR_NETWORK") || code.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            // Ends the running refresh or load-more indicator.
                            recyclerView.refreshComplete(PAGE_SIZE);
                        }

                        // This runs for every progress code, including codes that are not errors.
                        hideLoading();
                        recyclerView.setEmptyView(emptyView);
                    }
                });
            }

            @Override
            public void onResult(final ExerciseList result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();

                        // Pages are appended, not swapped in, so refresh must clear the list
                        // first. For example, pages of 20 and then 7 rows give 27 rows in the list
                        // and a loadedCount of 7.
                        if (CollectionUtils.isNotEmpty(result.getData().getList())) {
                            loadedCount = result.getData().getList().size();
                            exerciseList.addAll(result.getData().getList());
                        } else {
                            loadedCount = 0;
                        }
                        // The empty view is attached only when nothing has loaded across all
                        // pages.
                        if (exerciseList.size() == 0) {
                            recyclerView.setEmptyView(emptyView);
                        }
                        recyclerView.refreshComplete(PAGE_SIZE);

                        wrapperAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void initListeners() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }


    /**
     * Resets paging and empties the list. It notifies at once so the old rows disappear before
     * page 1 returns.
     */
    private void refresh() {
        loadedCount = 0;
        pageNum = 1;
        exerciseList.clear();
        wrapperAdapter.notifyDataSetChanged();
        requestData();
    }

    public void loadMore() {
        // Fetches the next page only after a full one. With loadedCount 20, pageNum goes for
        // example from 1 to 2; with 7 or 0, setNoMore stops further loads.
        if (loadedCount >= PAGE_SIZE) {
            pageNum++;
            requestData();
        } else {
            recyclerView.setNoMore(true);
        }
    }

    private void initAdapter() {
        adapter = new CommonAdapter<ExerciseList.DataBean.ListBean>(activity, R.layout.item_exer_list, exerciseList) {
            @Override
            protected void convert(ViewHolder holder, final ExerciseList.DataBean.ListBean listBean, int position) {
                TextView tv_exer_name = (TextView) holder.getView(R.id.tv_exer_name);
                TextView tv_exer_use_time = (TextView) holder.getView(R.id.tv_exer_duration_time);
                TextView tv_exer_last_time = (TextView) holder.getView(R.id.tv_exer_last_time);


                if (listBean.getExamName() != null)
                    tv_exer_name.setText(listBean.getExamName());
                if (listBean.getTotalUse() != null)
                    tv_exer_use_time.setText(listBean.getTotalUse());

                // The last-use line is hidden when it is null or empty.
                if (!TextUtils.isEmpty(listBean.getLastUse())) {
                    tv_exer_last_time.setVisibility(View.VISIBLE);
                    tv_exer_last_time.setText(listBean.getLastUse());
                } else {
                    tv_exer_last_time.setVisibility(View.GONE);
                }

                // The history link opens ListExerciseHisActivity for this row's exerciseDoId.
                holder.getView(R.id.tv_question_his).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent mIntent = new Intent(activity, ListExerciseHisActivity.class);
                        mIntent.putExtra("exerciseDoId", listBean.getExerciseDoId());
                        startActivity(mIntent);
                    }
                });


                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's key list goes under "ImageUrlList", which
                        // ListExerciseAllActivity reads back as its bean list.
                        Intent mIntent = new Intent(activity, ListExerciseAllActivity.class);
                        mIntent.putExtra("title", listBean.getExamName());
                        mIntent.putExtra("ImageUrlList", (Serializable) listBean.getDtExerciseStudentKeys());
                        startActivity(mIntent);
                    }
                });

            }
        };

        // Unlike ListExerciseAllActivity, this wrapper gets no header view.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 添加分割线
        DividerPaddingDecoration itemDecoration = new DividerPaddingDecoration.Builder(activity)
                .setDividerHeight(R.dimen.pen_dp_1)
                .setPadding(R.dimen.pen_dp_15)
                .setPaddingColorRes(R.color.white)
                .setDividerColorRes(R.color.pen_split)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setFooterViewColor(R.color.pen_color_base, R.color.pen_color_base, R.color.pen_color_back);//设置颜色
    }
}
