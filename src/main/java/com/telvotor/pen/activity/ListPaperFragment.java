/*
 * Lists exam papers page by page from the exam list endpoint, with pull-to-refresh and load-more.
 * loadPapers posts a Gson-serialized PageEntity holding the current page and size, then appends
 * the returned rows to items on the UI thread. refresh and loadMore change the shared page and
 * lastPageSize fields before calling loadPapers again. Tapping a row opens TestPagerActivity with
 * type 0, the student's key picture URLs and the review image URLs.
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
import com.telvotor.pen.entity.HistoryListEntity;
import com.telvotor.pen.entity.PageEntity;
import com.telvotor.pen.util.CollectionUtils;
import com.telvotor.pen.util.HttpUtils;
import com.telvotor.pen.util.ToastUtils;
import com.telvotor.pen.widget.DividerPaddingDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListPaperFragment extends BaseFragment {
    private LRecyclerView recyclerView;
    private CommonAdapter<HistoryListEntity.DataBean.ClassList> adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Handed to the adapter in initAdapter. Loads append to it, and refresh clears it.
     */
    private List<HistoryListEntity.DataBean.ClassList> items = new ArrayList<>();
    /**
     * Used both as the requested page size and as the threshold that decides whether loadMore
     * fetches again.
     */
    private static final int pageSize = 20;
    /**
     * Row count of the latest successful response, set to 0 when that response was empty.
     */
    private int lastPageSize;
    /**
     * 1-based page number. It is raised by loadMore, reset by refresh, and rolled back on network
     * or server errors.
     */
    private int page = 1;
    private TextView emptyView;

    public static ListPaperFragment newInstance() {
        ListPaperFragment fragment = new ListPaperFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_paper;
    }

    @Override
    public void initViews() {
        actionBarView.setVisibility(View.GONE);
        recyclerView = (LRecyclerView) findViewInRoot(R.id.lrv_history);
        emptyView = (TextView) findViewInRoot(R.id.view_warning);
        emptyView.setText(getString(R.string.pen_no_data));
        // The adapter is created before the first load so that the callback can notify
        // wrapperAdapter.
        initAdapter();
        setListeners();
        showLoading();

        // Emptying the list first stops rows kept from an earlier view of this fragment instance
        // from showing twice.
        items.clear();
        loadPapers();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {

    }

    private void loadPapers() {
        PageEntity pageEntity = new PageEntity();
        // This local page hides the field of the same name, so the field is read as this.page.
        PageEntity.Page page = new PageEntity.Page();
        page.setNum(this.page);
        page.setSize(pageSize);
        pageEntity.setPage(page);

        Gson gson = new Gson();
        String json = gson.toJson(pageEntity);

        HttpUtils mHttpUtils = new HttpUtils();
        String url = "https://api.example/api/exam/list";
        mHttpUtils.post(url, json, HistoryListEntity.class, new TypedCallback<HistoryListEntity>() {
            @Override
            public void onProgress(final String code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only these two codes toast, roll back the page and end the refresh
                        // state. For example, a failed request for page 2 sets page back to 1. Any
                        // other code just hides loading and attaches the empty view.
                        if (code.equals("ERROR_NETWORK") || code.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                            if (ListPaperFragment.this.page > 1) {
                                ListPaperFragment.this.page--;
                            }
                            recyclerView.refreshComplete(pageSize);
                        }
                        hideLoading();
                        recyclerView.setEmptyView(emptyView);
                    }
                });
            }

            @Override
            public void onResult(final HistoryListEntity response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Example: a response of 20 rows lets the next loadMore fetch page 2. A
                        // response of 0 to 19 rows makes it call setNoMore instead.
                        if (CollectionUtils.isNotEmpty(response.getData().getList())) {
                            lastPageSize = response.getData().getList().size();
                            items.addAll(response.getData().getList());
                        } else {
                            lastPageSize = 0;
                        }

                        // The empty view is set only when no rows have been loaded across all
                        // pages.
                        if (items.size() == 0) {
                            recyclerView.setEmptyView(emptyView);
                        }

                        // After ending the refresh or load-more state, both the wrapper and the
                        // inner adapter are notified.
                        recyclerView.refreshComplete(pageSize);
                        wrapperAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        });
    }

    private void setListeners() {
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


    private void refresh() {
        // Clears the rows and shows the emptied list right away, then reloads from page 1 so the
        // new data replaces the old.
        lastPageSize = 0;
        page = 1;
        items.clear();
        wrapperAdapter.notifyDataSetChanged();
        loadPapers();
    }


    public void loadMore() {
        // Fetches another page only when the last response was a full page of 20. Otherwise it
        // marks the list as finished.
        if (lastPageSize >= pageSize) {
            page++;
            loadPapers();
        } else {
            recyclerView.setNoMore(true);
        }
    }


    private void initAdapter() {
        adapter = new CommonAdapter<HistoryListEntity.DataBean.ClassList>(activity, R.layout.item_history_layout, items) {
            @Override
            protected void convert(ViewHolder holder, final HistoryListEntity.DataBean.ClassList item, int position) {
                TextView mclassZ = (TextView) holder.getView(R.id.tv_classz);
                TextView mClassTime = (TextView) holder.getView(R.id.tv_class_time);
                TextView mTestPage = (TextView) holder.getView(R.id.tv_test_page);
                TextView mPageTime = (TextView) holder.getView(R.id.tv_page_time);

                mclassZ.setText(item.getTitle());
                mClassTime.setText(item.getCode());
                mTestPage.setText(item.getExamName());

                // Builds "start 至 end", writing each part only when it is not empty.
                if (!TextUtils.isEmpty(item.getStartTime())){
                    mPageTime.setText(item.getStartTime() + " 至 ");
                }
                if (!TextUtils.isEmpty(item.getEndTime())){
                    mPageTime.append(item.getEndTime());
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, TestPagerActivity.class);
                        // The casts select the Serializable putExtra overload, so both URL lists
                        // must be Serializable at runtime. type 0 tells TestPagerActivity the
                        // screen was opened from the paper list.
                        intent.putExtra("ImageUrlList", (Serializable) item.getStudentKeyPicUrl());
                        intent.putExtra("ReviewImageUrlList", (Serializable) item.getReviewImageUrlList());
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                });
            }
        };

        // The LRecyclerView takes the wrapper adapter, which in turn wraps the CommonAdapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Each row gets a 1dp divider with a 15dp white inset on its left.
        DividerPaddingDecoration itemDecoration = new DividerPaddingDecoration.Builder(activity)
                .setDividerHeight(R.dimen.pen_dp_1)
                .setPaddingLeft(R.dimen.pen_dp_15)
                .setPaddingColorRes(R.color.white)
                .setDividerColorRes(R.color.pen_split).build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setFooterViewColor(R.color.pen_color_base, R.color.pen_color_base, R.color.pen_color_back);
    }
}
