/*
 * Lets the user pick one subject for the project passed in the launch intent and save that choice.
 * Each resume asks ScoreApi for the project's subjects, and LoadSubjectsCallback hands the list to
 * showSubjects on the UI thread, which fills the grid adapter. Tapping a subject sets the check
 * flag on its bean, records it in selectedSubject and reveals the hidden commit button. A click on
 * that button sends the user, project and subject codes through CommitCallback. On success the
 * screen sends a broadcast, closes, and opens HomeActivity when an entry key was supplied.
 */
package com.melnono.score.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.HomeActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.login.bean.ProjectBean;
import com.melnono.score.login.bean.SubjectBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 科目选择页面
 */

public class SubjectSelectActivity extends BaseActivity{

    private RelativeLayout leftContainer;
    private TextView rightText;
    private RelativeLayout rightContainer;
    private TextView stageText;
    private TextView typeText;
    private GridView subjectGrid;
    private SubjectAdapter subjectAdapter;
    private PercentRelativeLayout noDataLayout;
    /**
     * Read from preferences in initView, falling back to "99" when nothing is stored, and sent
     * with the save request in submit.
     */
    private String userId;
    private ProjectBean projectBean;
    /**
     * Replaced wholesale by LoadSubjectsCallback with the server's list. The adapter keeps its own
     * list, but it holds the same bean objects, so check flags set through the grid show up here
     * too.
     */
    private List<SubjectBean> subjects = new ArrayList<>();
    /**
     * Set only by the grid tap handler; submit does nothing while it is null.
     */
    private SubjectBean selectedSubject;
    /**
     * The "key" extra, which only startWithProject puts. When it is non-null, a successful commit
     * also starts HomeActivity after this screen finishes.
     */
    private String entryKey;
    private ImageView iconView;

    @Override

    public void initView() {
        setContentView(R.layout.activity_exam_type_layout);
        StatusBarHelper.initStatusBar(this);
        StatusBarHelper.initStatusBarMode(this);
        userId = AppUtils.getPrefString(null, "key_sp_userid","99");

        // Absent when started via start(Activity), which puts no extras; the project name is then
        // left unset.
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        entryKey = getIntent().getStringExtra("key");

        rightText = (TextView) findViewById(R.id.tv_main_right);
        rightText.setText(R.string.commit);
        rightText.setVisibility(View.VISIBLE);

        leftContainer = (RelativeLayout) findViewById(R.id.rl_main_left);
        rightContainer = (RelativeLayout) findViewById(R.id.rl_main_right);
        // The commit button starts hidden and is shown only by the grid tap handler, so submit can
        // only be reached after a subject has been tapped.
        rightContainer.setVisibility(View.GONE);
        noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);
        stageText = (TextView) findViewById(R.id.tv_choose_examstage);
        typeText = (TextView) findViewById(R.id.tv_choose_type);
        // Guarded because start(Activity) supplies no project. The stage label is made visible
        // either way, with empty or layout text when there is no project.
        if (projectBean != null) {
            stageText.setText(projectBean.getProjectName());
        }
        stageText.setVisibility(View.VISIBLE);
        typeText.setText("请选择科目");

        subjectGrid = (GridView) findViewById(R.id.gv_examsubject);
        subjectAdapter = new SubjectAdapter();
        subjectGrid.setAdapter(subjectAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so the list is fetched again after returning
        // from another screen. Without a projectBean nothing is requested and the grid stays
        // empty.
        loadSubjects();
    }

    /**
     * 加载科目列表数据
     */
    private void loadSubjects() {

        if (projectBean != null) {
            LoadSubjectsCallback callback = new LoadSubjectsCallback(this);
            ScoreApi.getSubjectList(projectBean.getProjectCode(), callback);
        }
    }

    /**
     * 提交选择的项目
     */
    private void submit() {
        // Both values are required; without either one the click is dropped silently and no
        // request or toast happens.
        if (projectBean != null && selectedSubject != null) {
            CommitCallback callback = new CommitCallback(this);
            ScoreApi.saveProject(userId, projectBean.getProjectCode(), selectedSubject.getSubjectCode(), callback);

        }
    }

    @Override
    public void bindListeners() {
        // This is the same view as leftContainer; the click goes to onClick, which calls goBack.
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });

        // The right container's id is rl_main_right, which onClick maps to submit.
        rightContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_main_right:
                submit();
                break;
        }
    }

    /**
     * 展示科目列表
     */
    public void showSubjects(List<SubjectBean> subjects) {
        if (subjectAdapter != null) {
            // setSubjects copies the elements into the adapter's own list, so later changes to the
            // passed list only appear after another call here.
            subjectAdapter.setSubjects(subjects);
            subjectAdapter.notifyDataSetChanged();
        }
    }

    private class SubjectAdapter extends BaseAdapter{

        public List<SubjectBean> subjects = new ArrayList<>();
        @Override
        public int getCount() {
            // Both branches return the list size, so an empty list gives 0 rows.
            return subjects.size() == 0 ? 0 : subjects.size();
        }

        @Override
        public Object getItem(int position) {
            return getSubject(position);
        }

        public SubjectBean getSubject(int position) {
            return subjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder2;
            // A new row inflates the layout once and caches its TextView in the tag; a recycled
            // row reuses the cached holder.
            if (convertView == null) {
                convertView = View.inflate(SubjectSelectActivity.this, R.layout.item_examstagechoosenewlist, null);
                holder2 = new ViewHolder2();
                holder2.nameText = (TextView) convertView.findViewById(R.id.tv_name_stage);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            holder2.nameText.setText(getSubject(position).getSubjectName());
            // Colours follow each bean's isCheck flag rather than the row view, so the highlight
            // stays correct when views are recycled during scrolling.
            if (subjects.get(position).isCheck()) {
                holder2.nameText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_blue_radius));
                holder2.nameText.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder2.nameText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_grey_radius));
                holder2.nameText.setTextColor(getResources().getColor(R.color.gray007));
            }

            // A fresh listener is set on every bind and captures this row's final position, so a
            // recycled view always acts on the subject it currently shows.
            holder2.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every flag first keeps at most one subject checked. For example,
                    // tapping row 2 after row 0 unchecks row 0 and then checks row 2.
                    for (int i = 0; i < subjects.size(); i++) {
                        subjects.get(i).setIsCheck(false);
                    }
                    selectedSubject = subjects.get(position);
                    subjects.get(position).setIsCheck(true);
                    // Reveals the commit button, which makes submit reachable.
                    rightContainer.setVisibility(View.VISIBLE);
                    // Rebinds the rows so the old highlight turns grey and the new one turns blue.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class ViewHolder2 {
            private TextView nameText;
        }

        /**
         * Copies into the existing list instead of keeping the caller's list, so the adapter
         * always owns its backing list.
         */
        public void setSubjects(List<SubjectBean> subjects) {
            this.subjects.clear();
            this.subjects.addAll(subjects);
        }
    }

    /**
     * Starts the screen with no extras: projectBean stays null, so nothing loads and submit never
     * sends.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SubjectSelectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the project and the entry key that initView reads back as "projectBean" and "key".
     */
    public static void startWithProject(Activity activity, ProjectBean projectBean, String key) {
        Intent intent = new Intent(activity, SubjectSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectBean", projectBean);
        bundle.putString("key", key);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 加载科目列表回调
     */
    public class LoadSubjectsCallback extends ApiCallback {
        public SubjectSelectActivity activity;

        public LoadSubjectsCallback(SubjectSelectActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onStart() {
            super.onStart();

            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }

        @Override
        public void onFailure(Object data) {
            // Failure data is cast to String: "11" shows the network message, and any other value
            // shows the server error message.
            handleError((String)data);
        }

        @Override
        public void onSuccess(Object data) {
            // The success payload is cast to a list of SubjectBean, so the API must deliver that
            // type for this request.
            handleSubjects((List<SubjectBean>) data);
        }

        public void handleSubjects(final List<SubjectBean> subjects) {
            if (this.activity != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the activity's list and the adapter are updated inside the
                        // UI-thread runnable.
                        LoadSubjectsCallback.this.activity.subjects = subjects;
                        LoadSubjectsCallback.this.activity.showSubjects(subjects);
                    }
                });
            }
        }

        public void handleError(final String message) {
            if (this.activity != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("11".equals(message)) {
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
     * Static nested class; it reaches the activity's fields only through the activity reference it
     * was given.
     */
    private static class CommitCallback extends ApiCallback {

        private SubjectSelectActivity activity;

        public CommitCallback(SubjectSelectActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onFailure(Object data) {
            handleCommitFailure((String)data);
        }

        @Override
        public void onSuccess(Object data) {
            // The success payload is a String message, which is shown as a toast before the screen
            // closes.
            handleCommitSuccess((String)data);
        }

        public void handleCommitSuccess(final String message) {
            if (this.activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showWithContext(activity, message);
                        //发送广播
                        Intent intent = new Intent();
                        // A broadcast with only this action and no extras, sent before finishing
                        // so any receiver registered for it learns of the new subject.
                        intent.setAction("action_subject_comit");
                        activity.sendBroadcast(intent);

                        // HomeActivity is started only for launches that carried a key. The start
                        // call still uses this activity as its context even after finish.
                        activity.finish();
                        if (activity.entryKey != null) {
                            HomeActivity.start(activity);
                        }
                    }
                });
            }
        }

        public void handleCommitFailure(final String message) {
            if (this.activity != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // There are three outcomes: "11" shows the network message, "-11" shows
                        // the server error, and any other text is shown as is.
                        if (message.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        } else {
                            ToastUtils3.showText(message);
                        }
                    }
                });
            }
        }
    }
}
