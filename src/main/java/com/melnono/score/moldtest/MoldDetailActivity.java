/*
 * Shows one mock test's detail for the user whose id is stored in preferences. initView reads the
 * paper id and name from the launching Intent, binds the header views and an adapter over the
 * exercises list, and requests the detail. DetailCallback posts the result to the UI thread, where
 * showDetail fills the header texts and refills that same list. Tapping a question's collect
 * control sends a collect or cancel request, flips the bean's mark at once and redraws the list,
 * while CollectCallback only shows the server's reply as a toast.
 */
package com.melnono.score.moldtest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.moldtest.adapter.ErrorListAdapter;
import com.melnono.score.moldtest.bean.MoldDetailBean;
import com.melnono.score.moldtest.bean.MoldDetailExerciseBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次模考的详情：排名、正确率和每道题的答案解析，可收藏题目
 */
public class MoldDetailActivity extends BaseActivity {
    private TextView rankText;
    private TextView rateText;
    private TextView dateText;
    private View noDataLayout;
    private ErrorListAdapter adapter;
    private List<MoldDetailExerciseBean> exercises = new ArrayList<>();
    private String userId;
    private String paperId;

    /**
     * The extra keys must match what initView reads, namely "paperId" and "paperName".
     */
    public static void start(Activity activity, String rankId, String paperId, String paperName) {
        Intent intent = new Intent(activity, MoldDetailActivity.class);
        intent.putExtra("rankId", rankId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperName", paperName);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_mold_detail);
        StatusBarHelper.setStatusBar(this);
        // Falls back to an empty string when no user id is stored; the value goes straight into
        // the detail request below.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        paperId = getIntent().getStringExtra("paperId");
        ((TextView) findViewById(R.id.tv_main_title)).setText(getIntent().getStringExtra("paperName"));
        rankText = (TextView) findViewById(R.id.tv_mold_rank);
        rateText = (TextView) findViewById(R.id.tv_mold_rate);
        dateText = (TextView) findViewById(R.id.tv_mold_date);
        noDataLayout = findViewById(R.id.rl_nodata);
        ListView listView = (ListView) findViewById(R.id.listview);
        // 模式 0：按每道题的对错着色，收藏按钮随题目状态切换
        adapter = new ErrorListAdapter(this, exercises, 0, this);
        listView.setAdapter(adapter);
        // Sent only after the adapter is attached, so the callback always has a list and an
        // adapter to refresh.
        ScoreApi.getMoldDetail(userId, paperId, "0", "100", "", new DetailCallback(this));
    }

    @Override
    public void initListener() {
        // Only the back button is registered here; the activity is also handed to the adapter as
        // its last constructor argument.
        findViewById(R.id.rl_main_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_bottom_collect:
                // The view's tag must hold the MoldDetailExerciseBean for that row, or this cast
                // fails.
                MoldDetailExerciseBean bean = (MoldDetailExerciseBean) v.getTag();
                CollectCallback callback = new CollectCallback(this);
                // Only the string "1" counts as collected; "0", null or any other value makes this
                // tap a collect request, e.g. a bean marked "0" is sent to collectErrorQuestion
                // and becomes "1".
                if ("1".equals(bean.getIsCollectMark())) {
                    ScoreApi.cancelCollectQuestion(bean.getId(), callback);
                    bean.setIsCollectMark("0");
                } else {
                    ScoreApi.collectErrorQuestion(bean.getId(), callback);
                    bean.setIsCollectMark("1");
                }
                // The mark was flipped right after sending, before any reply, so this redraw shows
                // the new state at once.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Touches views, so it must run on the UI thread; DetailCallback calls it through
     * runOnUiThread.
     */
    private void showDetail(MoldDetailBean detail) {
        rankText.setText("排名：" + detail.getRank());
        rateText.setText("正确率：" + detail.getRate());
        dateText.setText(detail.getDate());
        // Cleared and refilled in place rather than replaced, because this same list instance was
        // passed to the adapter.
        exercises.clear();
        // A null question list leaves exercises empty, which makes the no-data layout visible
        // below.
        if (detail.getScoreQuestionList() != null) {
            exercises.addAll(detail.getScoreQuestionList());
        }
        noDataLayout.setVisibility(exercises.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * A static nested class, so it reaches the activity only through the field set in its
     * constructor.
     */
    private static class DetailCallback extends ApiCallback {
        private MoldDetailActivity activity;

        DetailCallback(MoldDetailActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(final Object result) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cast requires getMoldDetail to deliver a MoldDetailBean on success.
                    activity.showDetail((MoldDetailBean) result);
                }
            });
        }

        @Override
        public void onFailure(final Object error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An error equal to the string "11" shows R.string.network; any other value,
                    // including null, shows R.string.server_error.
                    ToastUtils3.show("11".equals(error) ? R.string.network : R.string.server_error);
                }
            });
        }
    }

    /**
     * Reports the result of a collect or cancel request; onClick has already changed the bean's
     * mark.
     */
    private static class CollectCallback extends ApiCallback {
        private MoldDetailActivity activity;

        CollectCallback(MoldDetailActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(final Object message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The success value must be a String, which is shown as the toast text.
                    ToastUtils3.show((String) message);
                }
            });
        }

        @Override
        public void onFailure(final Object error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils3.show("11".equals(error) ? R.string.network : R.string.server_error);
                }
            });
        }
    }
}
