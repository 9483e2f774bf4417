/*
 * Lists the user's materials page by page in a ListView whose DataAdapter reads the shared
 * dataList. Each onResume and each pull-to-refresh loads page 1, and stopping the scroll at the
 * last row while canLoadMore is set shows the loading footer and calls loadData(false) to advance
 * the page. LoadDataCallback blocks further loading when it starts, clears the list for a refresh,
 * and on success passes the entries to onDataLoaded. onDataLoaded appends them, switches between
 * the list and the empty-state layout and sets hasMoreData, then finishLoading stops the spinner,
 * removes the footer, rebinds the adapter and lets loading resume. Liking an item runs
 * RefreshCallback, whose success reloads from page 1; tapping a row opens a detail screen.
 */
package com.melnono.score.vipexercise;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.personal.adapter.DataAdapter;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.vipexercise.vipbean.VipDataBean;
import com.melnono.score.widget.UpdateDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyDataActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListView listView;
    private RelativeLayout noDataLayout;
    private View loadingFooter;
    private View loadingIcon;
    private RotateAnimation rotateAnimation;
    /**
     * Gate for scroll-triggered loading: cleared when a load starts and set again by finishLoading
     * from hasMoreData.
     */
    private boolean canLoadMore;
    private DataAdapter adapter;
    private String userId;
    private UpdateDialog loadingDialog;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page being requested; starts at 1, is raised by each load-more and lowered again if that
     * load fails.
     */
    private int page = 1;
    private int pageSize = 4;
    private boolean hasMoreData = true;
    private List<VipDataBean.DataEntity> dataList = new ArrayList<>();

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_data);
        final TextView tv_title = (TextView) findViewById(R.id.tv_main_title);
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        loadingFooter = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
        loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        tv_title.setText("我的资料");
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_refresh_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        // The footer is added before setAdapter, which older platform versions require before a
        // ListView accepts footers.
        listView.addFooterView(loadingFooter);
        loadingIcon.startAnimation(rotateAnimation);
        adapter = new DataAdapter(this,dataList,this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first start, so coming back from a
        // detail screen always reloads page 1.
        loadData(true);
    }

    /**
     * A refresh resets the page to 1, and a load-more advances it; for example, page 3 becomes 4,
     * and handleError moves it back to 3 if that load fails.
     */
    private void loadData(boolean isRefresh) {
        if(isRefresh) {
            page = 1;
        } else {
            page++;
        }
        new LoadDataCallback(isRefresh, this);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        listView.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataList.clear();
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                page=1;
                loadData(true);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only an idle list with canLoadMore set can trigger a load, so repeated scroll
                // events during a running load do not start another one.
                if (scrollState == SCROLL_STATE_IDLE && canLoadMore) {
                    // getCount includes any footer, so with 4 rows and no footer the count is 4
                    // and reaching position 3 means the bottom is visible.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        // The footer is added again here because finishLoading removes it after
                        // each load.
                        listView.addFooterView(loadingFooter);
                        loadingIcon.startAnimation(rotateAnimation);
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.iv_zan:
                // The tapped view's tag must hold the row position as an Integer, or the cast
                // fails.
                int position = (int) view.getTag();
                // Items whose isLike value is already 1 are not sent again.
                if (dataList.get(position).getIsLike()!=1){
                    likeItem(position);
                }
                break;
        }
    }

    public void likeItem(int position) {

        new RefreshCallback(MyDataActivity.this);
    }

    public static void launch(Activity activity) {
        Intent it = new Intent(activity, MyDataActivity.class);
        activity.startActivity(it);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions at or past the data size belong to the footer row and are ignored.
        if (i >= dataList.size()) {
            return;
        }
        // Concatenating the material id with an empty string converts it to the String that launch
        // expects.
        MyDatapptActivity.launch(this,dataList.get(i).getMaterialId()+"",dataList.get(i).getTitle());
    }


    /**
     * Carries whether this load is a refresh, which decides whether the list is cleared first and
     * whether a failure rolls the page back.
     */
    private class LoadDataCallback extends ApiCallback {
        private boolean refresh;
        private MyDataActivity activity;

        public LoadDataCallback(Boolean refresh, MyDataActivity activity) {
            this.activity = new WeakReference<>(activity).get();
            this.refresh = refresh;
        }

        @Override
        public void onFailure(Object result) {
            handleError((String) result);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                activity.loadingDialog.show();
                // Cleared at the start so no load-more can start until finishLoading runs.
                activity.canLoadMore = false;
                if(refresh) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            activity.clearData();
                        }
                    });
                }
            }
        }

        @Override
        public void onSuccess(Object result) {
            handleSuccess((VipDataBean) result);
        }

        public void handleSuccess(final VipDataBean data) {
            if (activity != null) {
                activity.loadingDialog.dismiss();
                // When the result is null only the dialog is dismissed; onDataLoaded and therefore
                // finishLoading do not run, so canLoadMore stays false.
                if (data != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.onDataLoaded(refresh, data.getData());
                        }
                    });
            }
        }

        /**
         * Maps code "11" to the network toast and "-11" to the server error toast. A failed
         * load-more rolls the page back so the next scroll asks for the same page, and
         * finishLoading re-enables loading.
         */
        public void handleError(final String code) {
            activity.loadingDialog.dismiss();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(code.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if(code.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                        if(!refresh) {
                            activity.page--;
                        }
                        activity.finishLoading();
                    }
                });
            }
        }

    }

    public void clearData() {
        dataList.clear();
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Runs after every completed load, including failures: it stops the refresh spinner and
     * removes the footer only while one is attached. It then rebinds the adapter and sets
     * canLoadMore from hasMoreData.
     */
    private void finishLoading(){
        refreshLayout.setRefreshing(false);

        if(listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingFooter);
        }

        if(adapter != null) {
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
        if(hasMoreData) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }

    public void onDataLoaded(boolean refresh, List<VipDataBean.DataEntity> list) {
       // An empty first page hides the list and shows the no-data layout; an empty later page
       // keeps the list, shows the no-more toast, and sets hasMoreData to false so scrolling stops
       // triggering loads.
       if (refresh && (list == null || list.size() == 0)) {
            hasMoreData = false;
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }else if (!refresh &&(list == null || list.size() == 0)) {
       //非刷新状态，判定为没有更多数据
            refreshLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            hasMoreData = false;
            ToastUtils3.showToast(R.string.no_more);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            hasMoreData = true;
            // New entries are appended, so paging relies on clearData having emptied the list
            // before a refresh.
            dataList.addAll(list);

        }
        finishLoading();
    }

    /**
     * A non-null success result reloads from page 1 so each item's like state is shown again from
     * fresh data; codes "11" and "-11" map to the network and server error toasts.
     */
    private class RefreshCallback extends ApiCallback {
        private MyDataActivity activity;

        public RefreshCallback(MyDataActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onFailure(Object result) {
            showError((String) result);
        }

        public void reload(final String data) {
            if(activity != null && data != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadData(true);
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object result) {
            reload((String) result);
        }

        public void showError(final String code) {
            if(activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(code.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if(code.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                    }
                });
            }
        }
    }
}
