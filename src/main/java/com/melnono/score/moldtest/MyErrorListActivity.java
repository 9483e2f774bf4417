/*
 * Shows the user's papers with wrong answers in a paged pull-to-refresh swipe-menu list, fetched
 * with getErrorPaperList. Tapping a row opens MoldErrorActivity for that paper. Loading starts in
 * onResume with a refresh, so each return to the screen rebuilds the list from page 0.
 * ErrorListCallback clears the list when a refresh starts and posts each result to showList or
 * showError on the UI thread. Both end in finishLoading, which hands the shared collections list
 * to the adapter and sets canLoadMore from hasNewData.
 */
package com.melnono.score.moldtest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.moldtest.adapter.CollectionAdapter;
import com.melnono.score.moldtest.bean.CollectBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.swipemenulistview.SwipeMenuListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的错题列表
 */
public class MyErrorListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SwipeRefreshLayout refreshLayout;
    private View loadingFooter;
    private View loadingIcon;
    private SwipeMenuListView listView;
    private CollectionAdapter adapter;
    private RotateAnimation rotateAnimation;
    private String userId;
    /**
     * Zero-based page index; loadData moves it, and the callback moves it back after a failed
     * load-more, but not below 0.
     */
    private int page = 0;
    /**
     * Rows requested per page.
     */
    private int pageSize = 9;
    private boolean hasNewData = true;
    private boolean canLoadMore;
    /**
     * The one list that backs the adapter and that onItemClick indexes into; a refresh clears it
     * and each result is appended to it.
     */
    private List<CollectBean> collections = new ArrayList<>();
    private RelativeLayout emptyLayout;


    @Override
    public void initView() {
        setContentView(R.layout.activity_my_error_list);
        StatusBarHelper.setStatusBar(this);
        TextView titleText = (TextView) findViewById(R.id.tv_main_title);
        titleText.setText("我的错题");
        // "99" is used when no user id is stored.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        loadingFooter = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this,
                R.anim.pull_to_refresh_and_load_rotating);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        refreshLayout.setRefreshing(false);
        listView = (SwipeMenuListView) findViewById(R.id.listview);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_fj);
        adapter = new CollectionAdapter(this);
        // Added before setAdapter so the spinner shows during the first load started by onResume.
        listView.addFooterView(loadingFooter);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(adapter);
        listView.setParentRefreshlayout(refreshLayout);
    }

    @Override
    protected void onResume() {
        // The only place a first load starts, so returning from MoldErrorActivity reloads from
        // page 0.
        super.onResume();
        loadData(true);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData(true);
                    }
                });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Runs only when scrolling stops with the last row in view. With the footer
                    // already removed, 9 rows give a count of 9, and position 8 asks for the next
                    // page.
                    if (canLoadMore
                            && view.getLastVisiblePosition() == view.getCount() - 1) {
                        listView.addFooterView(loadingFooter);
                        loadingIcon.startAnimation(rotateAnimation);
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyErrorListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the footer has position equal to the list size and is ignored. Indexes are
        // taken directly, with no header offset.
        if (position >= collections.size()) {
            return;
        }
        CollectBean bean = collections.get(position);
        if (bean != null) {
            // Only the paper id is passed on; MoldErrorActivity reads it as its "paperId" extra.
            MoldErrorActivity.start(this, bean.getPaperId());
        }
    }


    /**
     * 获取我的错题列表
     */
    private void loadData(boolean refresh) {
        // Every call that is not a refresh moves page forward; a failed request moves it back.
        if (refresh) {
            page = 0;
        } else {
            page = page + 1;
        }
        // Page and page size go to the server as strings.
        ErrorListCallback callback = new ErrorListCallback(refresh, this);
        ScoreApi.getErrorPaperList(userId,String.valueOf(page), String.valueOf(pageSize), callback);
    }

    /**
     * There are three cases. A refresh with no rows hides the refresh layout and shows the empty
     * panel. An empty load-more shows the no_more toast and keeps the rows already shown. Any rows
     * are appended. Both empty cases clear hasNewData, which stops scroll paging.
     */
    public void showList(boolean refresh, List<CollectBean> list) {
        if (refresh && (list == null || list.size() == 0)) {
            hasNewData = false;
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else if (!refresh && (list == null || list.size() == 0)) {
            hasNewData = false;
            ToastUtils3.show(R.string.no_more);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            hasNewData = true;
            collections.addAll(list);
        }
        finishLoading();
    }

    /**
     * "11" and "-11" map to the network and server_error messages, and other codes show nothing.
     * The page rollback has already been done in ErrorListCallback.
     */
    public void showError(String error) {
        if ("11".equals(error)) {
            ToastUtils3.show(R.string.network);
        } else if ("-11".equals(error)) {
            ToastUtils3.show(R.string.server_error);
        }
        finishLoading();
    }

    /**
     * Shared end of both paths: it stops the refresh spinner, removes the footer if present,
     * redraws from collections and re-arms paging only when the last page had rows.
     */
    private void finishLoading() {
        refreshLayout.setRefreshing(false);
        if (listView != null && listView.getFooterViewsCount() > 0)
            listView.removeFooterView(loadingFooter);
        if (adapter != null) {
            adapter.setCollects(collections);
            adapter.notifyDataSetChanged();
        }
        if (hasNewData) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }


    public void resetList() {
        collections.clear();
        adapter.setCollects(collections);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the refresh flag of its own request, and posts every view change with runOnUiThread.
     */
    private static class ErrorListCallback extends ApiCallback {
        private MyErrorListActivity activity;
        private boolean refresh;

        public ErrorListCallback(Boolean refresh, MyErrorListActivity activity) {
            WeakReference<MyErrorListActivity> mActivity = new WeakReference<MyErrorListActivity>(activity);
            this.activity = mActivity.get();
            this.refresh = refresh;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                // Set as the request starts so a second scroll stop cannot start another load
                // before this one ends.
                activity.canLoadMore = false;
                if (refresh) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.resetList();
                        }
                    });
                }
            }
        }

        public void showListResult(final List<CollectBean> list) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showList(refresh, list);
                    }
                });
            }
        }

        public void showErrorResult(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Steps back only after a load-more and only above 0. For example, page 1
                        // fails and becomes 0, while a failure at page 0 leaves it at 0.
                        if (!refresh && activity.page > 0) {
                            activity.page = activity.page - 1;
                        }
                        activity.showError(error);
                    }
                });
            }
        }

        @Override
        public void onFailure(Object result) {
            // The failure result is cast to String, and the success result below is cast to the
            // list type without checking its elements.
            showErrorResult((String) result);
        }

        @Override
        public void onSuccess(Object result) {
            showListResult((List<CollectBean>) result);
        }
    }
}
