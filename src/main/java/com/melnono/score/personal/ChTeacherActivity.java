/*
 * Lists the teachers the user can review and opens AddReviewActivity for the one tapped. initView
 * sets up the list with a spinning loading footer and starts the first fetch, and pull-to-refresh
 * fetches again through the same loadTeachers path. TeacherCallback uses runOnUiThread before
 * touching views or data; there the teachers list is cleared and refilled, the adapter is created
 * on the first data or told to refresh later, and the footer is removed. The adapter wraps the
 * teachers list itself, so that list must change only on the UI thread, followed by
 * notifyDataSetChanged.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.adapter.TeacherAdapter;
import com.melnono.score.personal.bean.ChTeanBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChTeacherActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout backLayout;
    private View footerView;
    private View loadingIcon;
    private RotateAnimation rotateAnimation;

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private TeacherAdapter adapter;

    private String userId;


    /**
     * Shared with TeacherAdapter once it exists, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<ChTeanBean.DataEntity> teachers = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_ch_teacher);

        StatusBarHelper.setImmersive(this);//设置沉浸式

        // Same preference key and fallback as the review screen; sent with the teacher list
        // request.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        ((TextView) findViewById(R.id.tv_main_title)).setText(R.string.text_choose_teacher);
        backLayout = ((RelativeLayout) findViewById(R.id.rl_main_left));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        // Starts in the not-refreshing state; the footer spinner shows the first load instead.
        refreshLayout.setRefreshing(false);

        footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = footerView.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        listView = ((ListView) findViewById(R.id.lsitview));
        // The footer is added before setAdapter, which ListView on older Android releases requires
        // for addFooterView.
        listView.addFooterView(footerView);
        loadingIcon.startAnimation(rotateAnimation);
        // adapter is still null here, so the list shows only the footer until addTeachers creates
        // the adapter.
        listView.setAdapter(adapter);
        loadTeachers();
    }

    /**
     * 从Api中获取数据
     */
    private void loadTeachers() {
        // Each call builds a new callback; results go to showTeachers or showError.
        TeacherCallback callback = new TeacherCallback(this);
        ScoreApi.getTeacherList(userId, callback);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // A pull fetches the whole list again; showTeachers clears before adding, so results do
        // not pile up.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTeachers();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChTeacherActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 传递老师的id,和老师的name
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into teachers; a tap on the footer while it is
        // still shown is out of range and is ignored.
        if (position >= teachers.size()) {
            return;
        }
        AddReviewActivity.start(this, teachers.get(position).getId(), teachers.get(position).getName());
    }

    /**
     * Inner class, so its UI-thread code reaches teachers, refreshLayout and addTeachers of the
     * enclosing activity directly; onSuccess expects a List of DataEntity and onFailure a String
     * code.
     */
    public class TeacherCallback extends ApiCallback {
        public ChTeacherActivity activity;

        public TeacherCallback(ChTeacherActivity activity) {
            WeakReference<ChTeacherActivity> reference = new WeakReference<>(activity);
            this.activity = reference.get();
        }

        public void showTeachers(final List<ChTeanBean.DataEntity> list) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding makes each fetch replace the list, so two
                        // refreshes that each return 5 teachers still show 5.
                        teachers.clear();
                        addTeachers(list);
                    }
                });
            }
        }

        /**
         * On error the refresh spinner is stopped and the footer is left as it is.
         */
        public void showError(final String msgCode) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        // Code "11" selects the network message; any other code shows the server
                        // error text.
                        if ("11".equals(msgCode)) {
                            ToastUtils3.show(R.string.network);
                        } else {
                            ToastUtils3.show(R.string.server_error);
                        }
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object obj) {
            List<ChTeanBean.DataEntity> result = (List<ChTeanBean.DataEntity>) obj;
            showTeachers(result);
        }

        @Override
        public void onFailure(Object msgCode) {
            String err = (String) msgCode;
            showError(err);
        }
    }

    /**
     * Must run on the UI thread. The first result creates the adapter over teachers; later results
     * only notify it.
     */
    private void addTeachers(List<ChTeanBean.DataEntity> list) {
        teachers.addAll(list);
        refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new TeacherAdapter(this, teachers);
            listView.setAdapter(adapter);
        }
        // After a later refresh the footer is already gone, and this call then leaves the list
        // unchanged.
        listView.removeFooterView(footerView);

    }
}
