/*
 * Shows the user's coin total and a list of per-task coin rewards. initViews looks up the views,
 * reads the stored user id and then calls loadData, which passes that id and a CoinsCallback to
 * ScoreApi.fetchTaskGolds. The callback switches to the UI thread and calls showGoldLib, which
 * writes the total and installs a fresh adapter over the task list. The detail text opens
 * CoinsDetailActivity, and the left header button goes back.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.bean.GoldLibBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyCoinsActivity extends BaseActivity {

    private RelativeLayout leftLayout;
    private TextView titleView;
    private TextView totalCoinsView;
    private TextView detailView;
    private ListView coinsList;
    /**
     * Read once in initViews from the preference key "key_sp_userid", with "" passed as the
     * fallback.
     */
    private String userId;
    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_coins);
        StatusBarHelper.setup(this);
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        leftLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        titleView = (TextView) findViewById(R.id.tv_main_title);
        titleView.setText(R.string.text_coin_bank);
        totalCoinsView = (TextView) findViewById(R.id.tv_num_my_coins);
        detailView = (TextView) findViewById(R.id.tv_detail_my_coins);
        coinsList = (ListView) findViewById(R.id.lv_new_user_task);

        // Called last so every view field is assigned before a result can reach showGoldLib.
        loadData();
    }

    @Override
    public void bindListeners() {
        leftLayout.setOnClickListener(this);
        detailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.tv_detail_my_coins:
                CoinsDetailActivity.start(this);
                break;
            default:
                break;
        }
    }


    /**
     * Launches with no extras; the screen takes the user id from preferences rather than from the
     * intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyCoinsActivity.class);
        activity.startActivity(intent);
    }

    public void loadData() {
        CoinsCallback coinsCallback = new CoinsCallback(this);
        ScoreApi.fetchTaskGolds(userId, coinsCallback);
    }

    /**
     * Both the success path and the failure path null-check the activity before posting to the UI
     * thread.
     */
    public class CoinsCallback extends ApiCallback {
        public MyCoinsActivity activity;

        @Override
        public void onFailure(Object o) {
            handleFailure((String) o);
        }

        @Override
        public void onSuccess(Object o) {
            handleSuccess((GoldLibBean) o);
        }

        public CoinsCallback(MyCoinsActivity activity) {
            this.activity = (MyCoinsActivity) new WeakReference<Activity>(activity).get();
        }

        public void handleSuccess(final GoldLibBean data) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showGoldLib(data);
                    }
                });
            }
        }

        public void handleFailure(final String result) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "11" is singled out as a network problem. Every other failure
                        // string, including "-11", shows the generic server-error message rather
                        // than the raw text.
                        if ("11".equals(result)) {
                            ToastUtils3.show(R.string.network);
                        } else {
                            ToastUtils3.show(R.string.server_error);
                        }
                    }
                });
            }
        }
    }

    private void showGoldLib(GoldLibBean goldLibBean) {
        // A null bean leaves the screen unchanged. The total becomes text by concatenation, so a
        // total of 120 displays as "120".
        if (goldLibBean != null) {
            totalCoinsView.setText(goldLibBean.getTotalGold() + "");
            final List<GoldLibBean.TaskListBean> taskList = goldLibBean.getTaskList();
            // Each successful load installs a new adapter and replaces the list shown before. The
            // row count and the rows come from the taskList captured at this call.
            coinsList.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return taskList.size();
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder viewHolder;
                    // A row view is inflated only when the ListView has none to recycle. The
                    // holder keeps the two child TextViews in the view's tag, so reused rows skip
                    // findViewById.
                    if (convertView == null) {
                        viewHolder = new ViewHolder();
                        convertView = LayoutInflater.from(MyCoinsActivity.this).inflate(R.layout.item_gold_task, null);
                        viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title_task);
                        viewHolder.num = (TextView) convertView.findViewById(R.id.tv_num_task);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }
                    GoldLibBean.TaskListBean taskListBean = taskList.get(position);
                    taskListBean.getKey();
                    viewHolder.title.setText(taskListBean.getKey());
                    // Each reward gets a leading plus sign, so a value of 5 reads "+5". The key is
                    // used as the row title as it is.
                    viewHolder.num.setText("+" + taskListBean.getValue());

                    return convertView;
                }

                class ViewHolder {
                    TextView title;
                    TextView num;
                }
            });
        }
    }
}
