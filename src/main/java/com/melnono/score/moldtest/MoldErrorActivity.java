/*
 * Shows the wrong-answer exercises of one paper in a pull-to-refresh list that pages forward as
 * the user scrolls, and lets each row be deleted or moved in and out of the collection. initView
 * reads the user id from preferences and the paper id from the launching intent, builds the list
 * with a spinning footer, and asks for page 0. Each request gets a ListCallback that posts its
 * result to the UI thread, into showList or showError. Both of those end in finishLoading, which
 * hands the shared exercises list to the adapter and sets canLoadMore from hasNewData. Delete and
 * collect requests use their own callbacks, and a successful delete reloads from page 0.
 */
package com.melnono.score.moldtest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.moldtest.adapter.ErrorListAdapter;
import com.melnono.score.moldtest.bean.MoldDetailExerciseBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MoldErrorActivity extends BaseActivity {
    public static final String TAG = "MyErrorActivity";
    private SwipeRefreshLayout refreshLayout;
    private ErrorListAdapter adapter;
    private View loadingFooter;
    private View loadingIcon;
    /**
     * One animation object is shared by the first load and every load-more footer; it is restarted
     * each time the footer is added.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Gates scroll paging: ListCallback.onStart clears it when a request begins, and finishLoading
     * sets it again from hasNewData.
     */
    private boolean canLoadMore;
    private RelativeLayout backLayout;
    private ListCallback listCallback;
    private ListView listView;
    private PercentRelativeLayout wifiLayout;
    private PercentRelativeLayout noDataLayout;
    private PopupWindow popupWindow;
    private UpdateDialog dialog;
    /**
     * Zero-based page index, sent to the server as a string; loadData moves it and showError moves
     * it back after a failed load-more.
     */
    public int page = 0;
    /**
     * Rows requested per page.
     */
    private int pageSize = 100;
    /**
     * True when the last result held at least one row; an empty page stops further scroll paging
     * through canLoadMore.
     */
    private boolean hasNewData = true;
    /**
     * The one list that backs the adapter: a refresh clears it and each result is appended to it.
     */
    private List<MoldDetailExerciseBean> exercises = new ArrayList<>();

    /**
     * Placeholder until initView replaces it with the stored user id, or "" when none is stored.
     */
    private String userId = "14";
    /**
     * Placeholder until initView replaces it with the intent extra.
     */
    private String paperId = "aeae9d2b9af85441a493c63290d8bfa7";
    private String emptyText = "";

    private int savedScroll = 0;


    /**
     * initTitleBar must run before the footer is added, because it is what assigns listView. The
     * footer is added before setAdapter, which older ListView versions require. The adapter is
     * given this activity, whose onClick handles the delete and collect ids by reading a
     * MoldDetailExerciseBean from the clicked view's tag.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_my_mold_error);
        StatusBarHelper.setStatusBar(this);

        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        // Null when the activity was started without the "paperId" extra that start() puts in.
        paperId = getIntent().getStringExtra("paperId");
        initTitleBar();
        wifiLayout = (PercentRelativeLayout) findViewById(R.id.rl_wifi);
        loadingFooter = getLayoutInflater().inflate(
                R.layout.background_isloading, null);
        loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this,
                R.anim.pull_to_refresh_and_load_rotating);
        adapter = new ErrorListAdapter(this, exercises, 2, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        listView.addFooterView(loadingFooter);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(adapter);
        loadData(true);
    }


    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.tv_main_title);
        titleText.setText(getString(R.string.my_error_exercise_detail));
        backLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        View rightText = findViewById(R.id.tv_main_right);
        rightText.setVisibility(View.GONE);
        noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The rows are cleared here so the list empties at once; loadData(true)
                        // then resets page to 0.
                        exercises.clear();
                        adapter.setExercises(exercises);
                        loadData(true);
                    }
                });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops, so one stop at the end of the list starts at
                // most one load.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The footer has been removed by finishLoading by this point, so getCount
                    // equals the row count. For example, with 100 rows the count is 100, and
                    // seeing position 99 triggers the next page.
                    if (canLoadMore
                            && view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Puts the spinner back under the last row while the next page loads;
                        // finishLoading takes it off again.
                        listView.addFooterView(loadingFooter);
                        loadingIcon.startAnimation(rotateAnimation);
                        loadData(false);
                    }
                    // Saves the first visible position as a string each time scrolling stops.
                    AppUtils.putPrefString(null, "key_sp_my_error_list_x", listView.getFirstVisiblePosition() + "");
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
            case R.id.tv_del:
                MoldDetailExerciseBean exercise = (MoldDetailExerciseBean) v.getTag();
                if (exercise != null) {
                    delExercise(v);
                }
                break;
            case R.id.rl_bottom_collect:
                MoldDetailExerciseBean bean = (MoldDetailExerciseBean) v.getTag();
                if (bean.getIsCollectMark().equals("1")) {
                    removeCollect(bean);
                    bean.setIsCollectMark("0");
                    adapter.notifyDataSetChanged();
                } else {
                    addCollect(bean);
                    bean.setIsCollectMark("1");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Sends only the bean id; CollectCallback just shows the server's message and leaves the list
     * untouched.
     */
    private void addCollect(MoldDetailExerciseBean bean) {
        CollectCallback callback = new CollectCallback(this);
        ScoreApi.collectErrorQuestion(bean.getId(), callback);
    }

    private void removeCollect(MoldDetailExerciseBean bean) {
        CollectCallback callback = new CollectCallback(this);
        ScoreApi.cancelCollectQuestion(bean.getId(), callback);
    }

    /**
     * 调用删除接口
     * @param bean
     */
    private void doDelete(MoldDetailExerciseBean bean) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        DeleteCallback callback = new DeleteCallback(this);
        ScoreApi.deleteErrorQuestion(bean.getId(), callback);
    }

    /**
     * The only shown source of the "paperId" extra that initView reads.
     */
    public static void start(Activity activity, String paperId) {
        Intent intent = new Intent(activity, MoldErrorActivity.class);
        intent.putExtra("paperId", paperId);
        activity.startActivity(intent);
    }

    /**
     * refresh=true starts again from page 0. refresh=false asks for the next page; a failed
     * load-more steps page back so the same page is asked for again.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            page = 0;
        } else {
            page = page + 1;
        }
        listCallback = new ListCallback(refresh, this);
        ScoreApi.getMoldDetailExercises(userId, paperId, String.valueOf(page), String.valueOf(pageSize), listCallback);
    }


    /**
     * The no-data panel appears only on a refresh that returns no rows. An empty load-more keeps
     * the rows already shown and only clears hasNewData. For example, an empty page 2 sets
     * canLoadMore to false through finishLoading, so scrolling stops asking for pages.
     */
    public void showList(boolean refresh, List<MoldDetailExerciseBean> list) {
        refreshLayout.setVisibility(View.VISIBLE);
        if (refresh && (list == null || list.size() == 0)) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        if (list != null && list.size() != 0) {
            hasNewData = true;
            exercises.addAll(list);
        } else {
            hasNewData = false;
        }
        finishLoading(refresh);
    }

    /**
     * The code maps "11" to the network message and "-11" to the server_error message, and shows
     * no toast for any other code. Only a network error on a refresh hides the list and shows
     * wifiLayout.
     */
    public void showError(boolean refresh, String error) {
        if (!refresh) {
            // Steps back so the next scroll asks for the same page again: page 3 fails, page
            // becomes 2, and the next load-more asks for 3 again.
            page = page - 1;
        }
        if ("11".equals(error)) {
            ToastUtils3.show(R.string.network);
            if (refresh) {
                listView.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else if ("-11".equals(error)) {
            ToastUtils3.show(R.string.server_error);
        }
        finishLoading(refresh);
    }

    /**
     * Runs at the start of a refresh request, so old rows are gone before the new page arrives.
     */
    public void resetList() {
        exercises.clear();
        adapter.setExercises(exercises);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared end of both the success and failure paths. The footer is removed whenever any footer
     * is present, and this activity only adds loadingFooter. The adapter gets the same list
     * reference each time, followed by a redraw.
     */
    private void finishLoading(boolean refresh) {
        refreshLayout.setRefreshing(false);
        if (listView != null && listView.getFooterViewsCount() > 0)
            listView.removeFooterView(loadingFooter);
        if (adapter != null) {
            adapter.setExercises(exercises);
            adapter.notifyDataSetChanged();
        }
        if (hasNewData) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }

    /**
     * Sets the whole window's opacity (0 is transparent, 1 is opaque) and turns on dimming behind
     * it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 删除错题
     */
    public void delExercise(View v) {
        // The bean is captured as final so the confirm listener can pass it to doDelete after the
        // dialog closes.
        final MoldDetailExerciseBean exercise = (MoldDetailExerciseBean) v.getTag();
        dialog = new UpdateDialog(this, R.layout.dialog_join_mydirect);
        dialog.setContent("<b>温馨提示</b><br>确定删除？");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doDelete(exercise);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Carries the refresh flag of its own request, so the result knows whether it replaces or
     * extends the list. Every view change is posted with runOnUiThread.
     */
    private static class ListCallback extends ApiCallback {
        private MoldErrorActivity activity;
        private boolean refresh;

        public ListCallback(Boolean refresh, MoldErrorActivity activity) {
            WeakReference<MoldErrorActivity> mActivity = new WeakReference<MoldErrorActivity>(activity);
            this.activity = mActivity.get();
            this.refresh = refresh;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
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

        public void showListResult(final List<MoldDetailExerciseBean> list) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null success result shows the no-data panel and skips showList, but
                        // still ends the loading state.
                        if (list != null) {
                            activity.noDataLayout.setVisibility(View.GONE);
                            activity.showList(refresh, list);
                        } else {
                            activity.hasNewData = false;
                            activity.finishLoading(refresh);
                            activity.noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }


        public void showErrorResult(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showError(refresh, error);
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
            showListResult((List<MoldDetailExerciseBean>) result);
        }
    }

    /**
     * Only reports the outcome of a collect or uncollect as a toast, and posts it to the UI
     * thread.
     */
    private static class CollectCallback extends ApiCallback {
        private MoldErrorActivity activity;

        public CollectCallback(MoldErrorActivity activity) {
            WeakReference<MoldErrorActivity> mActivity = new WeakReference<MoldErrorActivity>(activity);
            this.activity = mActivity.get();
        }

        @Override
        public void onFailure(Object result) {
            showErrorMessage((String) result);
        }

        @Override
        public void onSuccess(Object result) {
            showMessage((String) result);
        }


        public void showMessage(final String message) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(activity, message);
                    }
                });
            }
        }

        /**
         * "11" and "-11" map to the network and server_error messages; any other value is shown as
         * the message text itself.
         */
        public void showErrorMessage(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error.equals("11")) {
                            ToastUtils3.show(R.string.network);
                        } else if (error.equals("-11")) {
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.show(error);
                        }
                    }
                });
            }
        }
    }


    /**
     * A successful delete shows the server's message and reloads from page 0, so the deleted row
     * disappears.
     */
    private static class DeleteCallback extends ApiCallback {
        private MoldErrorActivity activity;

        public DeleteCallback(MoldErrorActivity activity) {
            WeakReference<MoldErrorActivity> mActivity = new WeakReference<MoldErrorActivity>(activity);
            this.activity = mActivity.get();
        }

        @Override
        public void onFailure(Object result) {
            showErrorMessage((String) result);
        }

        @Override
        public void onSuccess(Object result) {
            showAndRefresh((String) result);
        }


        public void showAndRefresh(final String message) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(activity, message);
                        activity.loadData(true);
                    }
                });
            }
        }

        public void showErrorMessage(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error.equals("11")) {
                            ToastUtils3.show(R.string.network);
                        } else if (error.equals("-11")) {
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.show(error);
                        }
                    }
                });
            }
        }
    }
}
