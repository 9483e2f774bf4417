/*
 * Lists the user's class permits (听课证) in a pull-to-refresh list. initData shows a spinning footer
 * as the first-load indicator and starts the request, and each pull on the SwipeRefreshLayout
 * repeats it. LectureCallback copies the results into the lectures list, which is the adapter's
 * backing data, on the UI thread. On success or failure it stops the refresh spinner and removes
 * the footer.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.adapter.LectureAdapter;
import com.melnono.score.personal.bean.LectueBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 听课证
 */
public class LecturesActivity extends BaseActivity {
    private ListView listview;
    private String userId;
    private LectureAdapter adapter;
    private SwipeRefreshLayout swipe_live_info;
    /**
     * Backing list shared with LectureAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<LectueBean> lectures = new ArrayList<LectueBean>();
    private View footerView;
    private View loading_icon;
    private RotateAnimation mLoadingRotateAnimation;

    @Override
    public void initData() {
        setContentView(R.layout.activity_lectures);
        StatusBarHelper.setStatusBar(this);
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        ((TextView) findViewById(R.id.tv_main_title)).setText("听课证");
        // The footer added to the list and the spinning icon inside it act as the loading
        // indicator until the first response, success or failure, removes the footer.
        footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loading_icon = footerView.findViewById(R.id.loading_icon);
        mLoadingRotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this,
                R.anim.pull_to_refresh_and_load_rotating);
        swipe_live_info = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        swipe_live_info.setRefreshing(false);
        listview = (ListView) findViewById(R.id.listview);
        listview.addFooterView(footerView);
        loading_icon.startAnimation(mLoadingRotateAnimation);
        loadLectures();
    }

    /**
     * Used for both the first load and every pull-to-refresh; each response replaces the list
     * contents entirely.
     */
    private void loadLectures() {
        LectureCallback callback = new LectureCallback(this);
        ScoreApi.getClassPermitList(userId, callback);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        swipe_live_info.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLectures();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            default:
                break;
        }
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, LecturesActivity.class);
        context.startActivity(intent);
    }

    /**
     * 听课证回调
     */
    private static class LectureCallback extends ApiCallback {
        private LecturesActivity activity;

        @Override
        public void onFailure(Object o) {
            showError((String) o);
        }

        @Override
        public void onSuccess(Object o) {
            showLectures((List<LectueBean>) o);
        }

        public LectureCallback(LecturesActivity activity) {
            WeakReference<LecturesActivity> weakReference = new WeakReference<LecturesActivity>(activity);
            this.activity = weakReference.get();
        }

        /**
         * A null or empty result shows the no-data toast and still clears the list, so an empty
         * refresh empties the screen. The adapter is created on the first response and only
         * notified afterwards.
         */
        public void showLectures(final List<LectueBean> lectures) {
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lectures == null || lectures.size() == 0) {
                        ToastUtils3.showToast(R.string.no_data);
                    }

                    activity.lectures.clear();
                    if (lectures != null) {
                        activity.lectures.addAll(lectures);
                    }
                    if (activity.adapter == null) {
                        activity.adapter = new LectureAdapter(activity, activity.lectures);
                        activity.listview.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.swipe_live_info.setRefreshing(false);
                    // The footer count check stops removal from running again on later refreshes,
                    // after the footer is already gone.
                    if (activity.listview != null && activity.listview.getFooterViewsCount() > 0) {
                        activity.listview.removeFooterView(activity.footerView);
                    }
                }
            });
        }

        /**
         * "11" maps to the network message and "-11" to the server-error message; any other code
         * is shown as its raw text. The refresh spinner and the footer are cleared just as on
         * success, so the screen never stays in a loading state.
         */
        public void showError(final String errorCode) {
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (errorCode.equals("11")) {
                        ToastUtils3.showToast(R.string.network);
                    } else if (errorCode.equals("-11")) {
                        ToastUtils3.showToast(R.string.server_error);
                    } else {
                        ToastUtils3.showToast(errorCode);
                    }
                    activity.swipe_live_info.setRefreshing(false);
                    if (activity.listview != null && activity.listview.getFooterViewsCount() > 0) {
                        activity.listview.removeFooterView(activity.footerView);
                    }
                }
            });
        }
    }
}
