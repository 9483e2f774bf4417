/*
 * Shows the exam projects for one category in a grid and hands the chosen one on to subject
 * selection. initView reads a category code and a pass-through key from the launching Intent.
 * Every onResume asks ScoreApi for the project list again. ProjectCallback moves the result onto
 * the UI thread, stores it in projectList and copies it into ProjectListAdapter. A grid tap looks
 * up projectList at the tapped position, so that list and the adapter's copy must hold the same
 * order, and receiving the "action_subject_comit" broadcast closes the screen.
 */
package com.melnono.score.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.login.bean.ProjectBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProjectSelectActivity extends BaseActivity {
    private RelativeLayout mainLeftLayout;
    private TextView chooseTypeText;
    private ImageView placeholderImage;
    private GridView subjectGrid;
    /**
     * Last list delivered by ProjectCallback; grid clicks index into it, while the adapter keeps
     * its own copy.
     */
    private List<ProjectBean> projectList = new ArrayList<>();
    private ProjectListAdapter adapter;
    private RotateAnimation rotateAnimation;
    private RelativeLayout contentLayout;
    private PercentRelativeLayout noDataLayout;
    private String userId;
    private String intentKey;
    /**
     * Replaced in initView by the Intent extra; when the screen is opened through start(), which
     * adds no extras, getStringExtra gives null here.
     */
    private String categoryCode = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_exam_type_layout);
        // Registers for the broadcast that handleBroadcast answers by finishing, so this screen
        // closes once that action is sent while it is registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_subject_comit");
        registerBroadcastFilter(filter);
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyStatusBarMode(this);
        // Stored user id, or "99" when the preference holds none.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        // Not interpreted here; it is only passed on to SubjectSelectActivity when a project is
        // tapped.
        intentKey = getIntent().getStringExtra("key");
        categoryCode = getIntent().getStringExtra("categoryCode");
        mainLeftLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);
        TextView chooseStageText = (TextView) findViewById(R.id.tv_choose_examstage);
        chooseStageText.setVisibility(View.GONE);
        chooseTypeText = (TextView) findViewById(R.id.tv_choose_type);
        chooseTypeText.setText("请选择考试");
        subjectGrid = (GridView) findViewById(R.id.gv_examsubject);
        // The adapter starts empty; rows appear only after loadProjects delivers data.
        adapter = new ProjectListAdapter();
        subjectGrid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including coming back from SubjectSelectActivity, so the grid is
        // refetched each time rather than only once.
        loadProjects();
    }

    private void loadProjects() {
        // ProjectCallback switches to the UI thread itself before touching views, so ScoreApi may
        // answer it from any thread.
        ProjectCallback callback = new ProjectCallback(this);
        ScoreApi.getProjectList(categoryCode, callback);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a grid index and matches projectList only because deliverProjects
                // sets that field and the adapter's copy from the same list.
                SubjectSelectActivity.startWithProject(ProjectSelectActivity.this, projectList.get(position),
                        intentKey);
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

    /**
     * Copies the list into the adapter rather than sharing it, then redraws; before initView has
     * created the adapter the call does nothing.
     */
    public void setProjects(List<ProjectBean> projectList) {
        if (adapter != null) {
            adapter.setItems(projectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Launches with no extras, so categoryCode and key both arrive as null.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProjectSelectActivity.class));
    }

    /**
     * categoryCode chooses which projects getProjectList asks for; key is carried through to
     * SubjectSelectActivity.
     */
    public static void startWithCategory(Activity activity, String categoryCode, String key) {
        Intent intent = new Intent(activity, ProjectSelectActivity.class);
        intent.putExtra("categoryCode", categoryCode);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // Only the action registered in initView closes the screen; any other action gets the base
        // handling alone.
        if (intent.getAction().equals("action_subject_comit")) {
            finish();
            return;
        }
    }

    /**
     * Bridges ScoreApi results to the activity: success carries a List<ProjectBean>, failure a
     * String, and each is applied on the UI thread.
     */
    public class ProjectCallback extends ApiCallback {
        public ProjectSelectActivity activity;

        @Override
        public void onSuccess(Object o) {
            this.deliverProjects((List<ProjectBean>) o);
        }

        @Override
        public void onFailure(Object o) {
            this.showError((String) o);
        }

        public ProjectCallback(ProjectSelectActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        public void onStart() {
            super.onStart();
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        }

        /**
         * Assigns the list before calling setProjects; the unqualified projectList is the
         * enclosing activity's field, so the adapter receives the same list that grid clicks read.
         */
        public void deliverProjects(final List<ProjectBean> projects) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ProjectCallback.this.activity.projectList = projects;
                        ProjectCallback.this.activity.setProjects(projectList);
                    }
                });
            }

        }

        /**
         * "11" shows the network message; every other value, including any server text, shows the
         * generic server error.
         */
        public void showError(final String error) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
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


    /**
     * Grid adapter over its own copy of the projects, filled only through setItems.
     */
    private class ProjectListAdapter extends BaseAdapter {
        public List<ProjectBean> items = new ArrayList();

        public ProjectListAdapter() {
        }

        public Object getItem(int position) {
            return this.getItemAt(position);
        }

        public int getCount() {
            // Equals items.size(); an empty list yields 0 rows.
            return this.items.size() == 0 ? 0 : this.items.size();
        }

        public ProjectBean getItemAt(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            // Every id is 0; the click handler works from position, not id.
            return 0L;
        }

        /**
         * A new row is inflated and its name TextView cached in a ViewHolder2 tag; a recycled row
         * reads the tag instead of searching its view tree again.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ProjectSelectActivity.ProjectListAdapter.ViewHolder2 viewholder;
            if (convertView == null) {
                convertView = View.inflate(ProjectSelectActivity.this, R.layout.item_examstagechoosenewlist, null);
                viewholder = new ProjectSelectActivity.ProjectListAdapter.ViewHolder2();
                viewholder.nameText = (TextView) convertView.findViewById(R.id.tv_name_stage);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ProjectSelectActivity.ProjectListAdapter.ViewHolder2) convertView.getTag();
            }

            viewholder.nameText.setText(this.getItemAt(position).getProjectName());
            return convertView;
        }

        /**
         * Clears before adding so a reload replaces the rows rather than appending; a null list
         * makes addAll throw after the old rows are already gone.
         */
        public void setItems(List<ProjectBean> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        private class ViewHolder2 {
            private TextView nameText;

            private ViewHolder2() {
            }
        }
    }
}
