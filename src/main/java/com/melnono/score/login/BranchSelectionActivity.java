/*
 * Lists branches fetched from ScoreApi and, on a tap, opens ProjectSelectActivity for the chosen
 * branch code together with the "key" extra this screen was launched with. Each onResume starts a
 * new fetch. BranchCallback delivers the result on the UI thread, where it replaces the branches
 * field and hands that same list to BranchAdapter, so list positions and branches indexes stay
 * aligned. The screen closes itself when an ACTION_SUBJECT_COMMIT broadcast arrives; initView
 * registers for that action.
 */
package com.melnono.score.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.login.adapter.BranchAdapter;
import com.melnono.score.login.bean.BranchBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BranchSelectionActivity extends BaseActivity {
    /**
     * Broadcast action that onReceive answers with finish(); senders must use this exact string
     * for the filter to match.
     */
    public static final String ACTION_SUBJECT_COMMIT = "action_subject_comit";
    private ListView listView;
    private BranchAdapter adapter;
    private RelativeLayout leftButton;
    private RelativeLayout rightLayout;
    /**
     * Replaced wholesale by handleBranches on each non-empty result; item clicks read from it by
     * position.
     */
    private List<BranchBean> branches = new ArrayList<>();
    private PercentRelativeLayout noDataLayout;

    private View headerView;
    private View footerView;
    /**
     * The "key" extra from the launching Intent; null when the one-argument launch is used, and
     * passed on unchanged to ProjectSelectActivity.
     */
    private String selectionKey;
    private String userId;
    private RotateAnimation rotateAnimation;
    private ImageView logoImage;

    @Override
    public void initView() {
        setContentView(R.layout.activity_project_selection);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SUBJECT_COMMIT);
        // Registering here is what lets onReceive see ACTION_SUBJECT_COMMIT.
        registerReceiverFilter(filter);
        StatusBarHelper.applyStatusBar(this);
        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        selectionKey = getIntent().getStringExtra("key");
        ((TextView) findViewById(R.id.tv_main_title)).setText(R.string.text_project_selection);
        leftButton = (RelativeLayout) findViewById(R.id.rl_main_left);
        noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);
        adapter = new BranchAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        // Fetches on every resume, so returning to this screen reloads the list; the result
        // arrives later through BranchCallback.
        loadBranches();
        super.onResume();
    }

    private void loadBranches() {
        ScoreApi.getBranchList(new BranchCallback(BranchSelectionActivity.this));
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes branches directly, which holds because refreshList gave the
                // adapter this same list.
                ProjectSelectActivity.startWithCategory(BranchSelectionActivity.this,branches.get(position).getBranchCode(),selectionKey);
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

    /**
     * Without a key, selectionKey is null on the new screen.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BranchSelectionActivity.class));
    }

    public static void launch(Activity activity, String key) {
        Intent in = new Intent(activity, BranchSelectionActivity.class);
        in.putExtra("key", key);
        activity.startActivity(in);
    }

    /**
     * Pushes the current branches into the adapter and redraws; does nothing if initView has not
     * yet created the adapter.
     */
    private void refreshList() {
        if (null != adapter) {
            adapter.setBranches(branches);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the outcome of the branch-list request: onSuccess expects a List of BranchBean and
     * onFailure a String code, and both move to the UI thread before touching views.
     */
    public class BranchCallback extends ApiCallback {
        public BranchSelectionActivity activity;

        public BranchCallback(BranchSelectionActivity context) {
            this.activity = new WeakReference<>(context).get();
        }

        private boolean loaded;

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {

            }
        }

        @Override
        public void onSuccess(Object data) {
            handleBranches((List)data);
        }

        @Override
        public void onFailure(Object failureMsg) {
            handleError((String)failureMsg);
        }

       public void handleBranches(final List<BranchBean> branches){
           if (activity != null) {
               activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // An empty result only shows the no-data layout; the earlier branches and
                       // adapter contents are left as they were.
                       if(branches.size()==0){
                           activity.noDataLayout.setVisibility(View.VISIBLE);
                       }else {
                           activity.noDataLayout.setVisibility(View.GONE);
                           activity.branches = branches;
                           activity.refreshList();
                       }
                   }
               });
           }
       }

        public void handleError(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "11" shows the network message; every other failure string, null
                        // included, shows the generic server error.
                        if ("11".equals(error)) {
                            ToastUtils3.showToast(R.string.network);
                        } else {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super handles every action first; only ACTION_SUBJECT_COMMIT also closes this screen.
        if (intent.getAction().equals(ACTION_SUBJECT_COMMIT)) {
            finish();
        }
    }

}
