/*
 * Shows the user's gold detail records as a paged list with pull-to-refresh and load-more.
 * loadData requests one page of pageSize rows from ScoreApi.fetchGoldList. GoldListCallback moves
 * each reply to the UI thread, where onDataLoaded appends the rows to goldList or onLoadFailed
 * undoes the page step. finishLoading then rebinds the adapter, removes the loading footer and
 * sets hasMore. The scroll listener reads hasMore to decide whether reaching the bottom fetches
 * the next page.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.adapter.GoldDetailAdapter;
import com.melnono.score.personal.bean.GoldDetailBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CoinsDetailActivity extends BaseActivity {
    private GoldDetailAdapter adapter;
    private RelativeLayout backLayout;
    private PercentRelativeLayout emptyLayout;
    private View footerView;
    /**
     * Holds every row loaded so far, across all pages; the adapter is pointed at it again after
     * each load.
     */
    private List<GoldDetailBean> goldList = new ArrayList();
    private ListView listView;
    private View loadingIcon;
    /**
     * Whether the most recent successful reply had at least one row. finishLoading copies it into
     * hasMore, so paging continues until a page comes back empty, even after a page shorter than
     * pageSize.
     */
    private boolean lastLoadHadData;
    private boolean hasMore;
    /**
     * Zero-based page number sent to the server: 0 for a refresh, incremented by each load-more,
     * and stepped back after a failed load-more.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private SwipeRefreshLayout refreshLayout;
    private RotateAnimation rotateAnimation;
    private String userId;
    private TextView titleView;
    private GoldListCallback goldCallback;

    /**
     * Static, so its only link to the activity is the activity field. The refresh flag comes from
     * loadData's argument; it tells onStart to clear the list and tells the result handlers
     * whether this was page 0 or a later page.
     */
    private static class GoldListCallback extends ApiCallback {
        private CoinsDetailActivity activity;
        private boolean refresh;

        public GoldListCallback(Boolean isLoadmore, CoinsDetailActivity host) {
            this.activity = (CoinsDetailActivity) new WeakReference(host).get();
            this.refresh = isLoadmore;
        }

        @Override
        public void onSuccess(Object sucess) {
            showList((List) sucess);
        }

        @Override
        public void onFailure(Object errMsg) {
            showError((String) errMsg);
        }

        @Override
        public void onStart() {
            super.onStart();
            // hasMore is cleared at the start, so the scroll listener does not ask for another
            // page until finishLoading sets it again.
            if (this.activity != null) {
                this.activity.hasMore = false;
                if (this.refresh) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GoldListCallback.this.activity.resetList();
                        }
                    });
                }
            }
        }

        public void showList(final List<GoldDetailBean> list) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list means no data. The list area is hidden and the empty view
                        // shown without calling onDataLoaded, so the refresh spinner and footer
                        // stay as they were and hasMore stays false.
                        if (list != null) {
                            GoldListCallback.this.activity.emptyLayout.setVisibility(View.GONE);
                            GoldListCallback.this.activity.refreshLayout.setVisibility(View.VISIBLE);
                            GoldListCallback.this.activity.onDataLoaded(GoldListCallback.this.refresh, list);
                            return;
                        }
                        GoldListCallback.this.activity.refreshLayout.setVisibility(View.GONE);
                        GoldListCallback.this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        public void showError(final String errMsg) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GoldListCallback.this.activity.onLoadFailed(GoldListCallback.this.refresh, errMsg);
                    }
                });
            }
        }
    }

    public class ArrayCallback extends ApiCallback {
        public CoinsDetailActivity activity;

        public ArrayCallback(CoinsDetailActivity host) {
            this.activity = (CoinsDetailActivity) new WeakReference(host).get();
        }

        @Override
        public void onSuccess(Object sucess) {
            handleResult((String[]) sucess);
        }

        public void handleResult(final String[] resultArray) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        public void onFailure(Object errMsg) {
            showError((String) errMsg);
        }

        public void showError(final String errMsg) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("11".equals(errMsg)) {
                            ToastUtils3.showRes(R.string.network);
                        } else {
                            ToastUtils3.showRes(R.string.server_error);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_coins_detail);
        StatusBarHelper.setStatusBar(this);

        this.userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        setupViews();
    }

    @Override
    public void bindListeners() {
        this.backLayout.setOnClickListener(this);
        // Pull-to-refresh empties the list at once and reloads page 0; the refresh callback's
        // onStart clears the list again on the UI thread.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CoinsDetailActivity.this.goldList.clear();
                CoinsDetailActivity.this.adapter.setData(CoinsDetailActivity.this.goldList);
                CoinsDetailActivity.this.loadData(true);
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has stopped (state 0,
                // SCROLL_STATE_IDLE), more pages are expected, and the last position is visible.
                // getCount includes any footer, so with 10 rows and no footer the last visible
                // position must be 9.
                if (scrollState == 0 && CoinsDetailActivity.this.hasMore && view.getLastVisiblePosition() == view.getCount() - 1) {
                    CoinsDetailActivity.this.listView.addFooterView(CoinsDetailActivity.this.footerView);
                    CoinsDetailActivity.this.loadingIcon.startAnimation(CoinsDetailActivity.this.rotateAnimation);
                    CoinsDetailActivity.this.loadData(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void setupViews() {
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        this.titleView = (TextView) findViewById(R.id.tv_main_title);
        this.titleView.setText(R.string.gold_detail);
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        findViewById(R.id.tv_main_right).setVisibility(View.GONE);
        this.emptyLayout = (PercentRelativeLayout) findViewById(R.id.rl_no_data);
        this.listView = (ListView) findViewById(R.id.listview);
        // The footer is a spinner row shown while a page loads. It is added here for the first
        // load and again by the scroll listener for each later page, and finishLoading removes it.
        this.footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        this.loadingIcon = this.footerView.findViewById(R.id.loading_icon);
        this.rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        this.adapter = new GoldDetailAdapter(this);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        this.listView.addFooterView(this.footerView);
        this.loadingIcon.startAnimation(this.rotateAnimation);
        this.listView.setAdapter(this.adapter);
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                return;
            default:
                return;
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CoinsDetailActivity.class));
    }

    /**
     * Each call creates a new callback carrying the refresh flag, and the page size stays at 10.
     * For example, after two load-mores pageIndex is 2, and a refresh sets it back to 0.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            this.pageIndex = 0;
        } else {
            this.pageIndex++;
        }
        this.goldCallback = new GoldListCallback(refresh, this);
        ScoreApi.fetchGoldList(this.userId, String.valueOf(this.pageIndex), String.valueOf(this.pageSize), this.goldCallback);
    }

    public void onDataLoaded(boolean refresh, List<GoldDetailBean> list) {
        this.refreshLayout.setVisibility(View.VISIBLE);
        // The empty view appears only when a refresh returns no rows; an empty later page keeps
        // the rows already shown and only stops further paging.
        if (refresh && (list == null || list.size() == 0)) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
        }
        if (list == null || list.size() == 0) {
            this.lastLoadHadData = false;
        } else {
            this.lastLoadHadData = true;
            this.goldList.addAll(list);
        }
        finishLoading(refresh);
    }

    public void onLoadFailed(boolean refresh, String toastMsg) {
        // Only the codes "11" and "-11" produce a toast; any other error text is not shown here.
        if ("11".equals(toastMsg)) {
            ToastUtils3.showRes(R.string.network);
        } else if ("-11".equals(toastMsg)) {
            ToastUtils3.showRes(R.string.server_error);
        }
        // A failed load-more undoes its increment, so the next attempt asks for the same page: at
        // page 2, a load-more moves to 3, fails, and returns to 2.
        if (!refresh && this.pageIndex > 0) {
            this.pageIndex--;
        }
        // A failure leaves lastLoadHadData unchanged, so finishLoading sets hasMore back to what
        // the last successful load left.
        finishLoading(refresh);
    }

    /**
     * Called from the refresh callback's onStart so that a refresh starts from an empty list and
     * its rows replace the old ones instead of following them.
     */
    public void resetList() {
        this.goldList.clear();
        this.adapter.setData(this.goldList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Shared end of every successful or failed load. It stops the refresh spinner, removes the
     * footer whenever any footer is present, pushes goldList to the adapter, and decides whether
     * scrolling may fetch another page.
     */
    private void finishLoading(boolean refresh) {
        this.refreshLayout.setRefreshing(false);
        if (this.listView != null && this.listView.getFooterViewsCount() > 0) {
            this.listView.removeFooterView(this.footerView);
        }
        if (this.adapter != null) {
            this.adapter.setData(this.goldList);
            this.adapter.notifyDataSetChanged();
        }
        if (this.lastLoadHadData) {
            this.hasMore = true;
        } else {
            this.hasMore = false;
        }
    }
}
