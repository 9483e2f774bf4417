/*
 * Shows the current user's classes as a paged list that grows as the user scrolls to the bottom,
 * and opens a playback screen for a tapped class. On start it picks one source: the server through
 * ScoreApi when the network is up, or the local ClassListBeanOpe store otherwise. That choice
 * holds for the life of the activity. loadClasses sets the page number and queries the chosen
 * source, and both paths end in onClassesLoaded, which appends rows and calls refreshUi to hide
 * the loading footer, rebind the adapter and reopen scroll paging. The activity and its
 * ClassListCallback share canLoadMore, hasMoreData and pageIndex.
 */
package com.melnono.score.courses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.adapter.CourseAdapter;
import com.melnono.score.courses.bean.ClassListBean;
import com.melnono.score.dbhepler.ClassListBeanOpe;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.ChTeacherActivity;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyCoursesActivity extends BaseActivity {

    private ListView listView;
    private CourseAdapter courseAdapter;
    private List<ClassListBean> classList = new ArrayList<ClassListBean>();
    /**
     * Set false once a page comes back empty; refreshUi copies it into canLoadMore, which stops
     * further scroll paging.
     */
    private boolean hasMoreData = true;

    private View loadingFooter;
    private View loadingIcon;
    private RotateAnimation rotateAnimation;
    private boolean fromServer;
    /**
     * Current page number; it starts at 1 for the server and at 0 for the local store, see
     * loadClasses.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    /**
     * Gate for scroll paging: cleared when a server request starts, and set again by refreshUi
     * only while hasMoreData holds.
     */
    private boolean canLoadMore;

    private String userId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_course);

        //修改状态栏
        StatusBarHelper.setStatusBar(this);
        // Falls back to "99" when no user id is stored; the id goes with each server request and
        // each local page query.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        final TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTitle.setText(R.string.text_class_playback);

        loadingFooter = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this,
                R.anim.pull_to_refresh_and_load_rotating);

        listView = (ListView) findViewById(R.id.lv_my_courses);
        courseAdapter = new CourseAdapter(this);

        // The footer is attached before the first load so its spinner shows at once; refreshUi
        // removes it when the load ends.
        listView.addFooterView(loadingFooter);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(courseAdapter);
        // Decided once here, so later network changes do not switch the data source while this
        // screen is open.
        if (AppUtils.isNetworkAvailable()){
            fromServer =true;
        }else {
            fromServer = false;
        }

        // 请求数据
        loadClasses(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 请求数据
     */
    private void loadClasses(boolean isRefresh) {
        // Example with pageSize 5 on the server: a refresh asks for page 1, and the next two
        // scrolls ask for pages 2 and 3. The local store starts at page 0 instead.
        if (isRefresh) {
            if (fromServer){
                pageIndex = 1;
            }else {
                pageIndex=0;
            }
        } else {
            pageIndex++;
        }
        if (fromServer) {
            ClassListCallback callback = new ClassListCallback(isRefresh, MyCoursesActivity.this);
            ScoreApi.getMyClassList(userId,String.valueOf(pageIndex),String.valueOf(pageSize),callback);
        } else {
            // 数据加载的逻辑
            onClassesLoaded(isRefresh, ClassListBeanOpe.loadPage(pageSize, pageIndex, this, userId));
        }
    }

    @Override
    public void setListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (canLoadMore) {
                        int lastItem = view.getLastVisiblePosition();
                        // The next page is requested only once the last position counted by the
                        // list is on screen. The footer is re-added first so the spinner shows
                        // during the load.
                        if (lastItem == (view.getCount() - 1)) {
                            listView.addFooterView(loadingFooter);
                            loadingIcon.startAnimation(rotateAnimation);
                            loadClasses(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used as the index into classList; positions past the list,
                // such as the loading footer, are ignored.
                if (i >= classList.size()) {
                    return;
                }
                int isScheduleExistFlg = classList.get(i).getIsScheduleExistFlg();
                // A nonzero flag means the class has a schedule and can be played; zero shows a
                // no-schedule toast instead.
                if(isScheduleExistFlg != 0){
                    int classId = classList.get(i).getClassId();
                    PlayerActivityForBjysdkActivity.start(MyCoursesActivity.this,classId);
                }else {
                    ToastUtils3.showMessage(MyCoursesActivity.this,"暂无课程安排");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                // 返回
                goBack();
                break;
            case R.id.rl_main_right:
                ChTeacherActivity.start(this);
                break;
        }
    }


    /**
     * Receives one server page. A new callback is created for each request and keeps its isRefresh
     * flag, so success and failure know whether to clear the list or roll back the page number.
     */
    public class ClassListCallback extends ApiCallback {

        private boolean isRefresh;
        public MyCoursesActivity activity;

        @Override
        public void onFailure(Object o) {
            showError((String) o);

        }

        @Override
        public void onSuccess(Object o) {
            final List<ClassListBean> data = (List<ClassListBean>) o;
            onListLoaded(data);

        }
        public ClassListCallback(Boolean isRefresh, MyCoursesActivity activity) {
            WeakReference<MyCoursesActivity> reference = new WeakReference<MyCoursesActivity>(activity);
            // Holds the activity returned by the WeakReference's get at construction time; each
            // callback method checks it for null before touching the activity.
            this.activity = reference.get();
            this.isRefresh = isRefresh;
        }
        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                // Blocks further scroll paging while this request is in flight.
                activity.canLoadMore = false;
                if (isRefresh) {
                    // 更新数据之前先清空所有数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.clearList();
                        }
                    });
                }
            }
        }

        public void onListLoaded(final List<com.melnono.score.courses.bean.ClassListBean> data) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // run is called directly, so the database write happens on the UI thread
                        // before the rows are appended.
                        new Runnable() {
                            @Override
                            public void run() {
                                ClassListBeanOpe.insertOrUpdateAll(activity, data);
                            }
                        }.run();
                        activity.onClassesLoaded(isRefresh, data);
                    }
                });
            }

        }

        public void showError(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("11".equals(msg)) {
                            ToastUtils3.show(R.string.network);
                        } else {
                            ToastUtils3.show(R.string.server_error);
                        }
                        // On a failed load-more, pageIndex is stepped back so the next scroll asks
                        // for the same page again. For example, if page 3 fails, pageIndex returns
                        // to 2 and the next scroll requests 3.
                        if (!isRefresh) {
                            activity.pageIndex--;
                        }
                        // Removes the spinner and reopens paging if hasMoreData still holds.
                        activity.refreshUi();
                    }
                });
            }

        }
    }

    public void clearList() {
        classList.clear();
        courseAdapter.setClassList(classList);
        courseAdapter.notifyDataSetChanged();
    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyCoursesActivity.class);
        activity.startActivity(intent);
    }
    public static void startWithKey(Activity activity, int key) {
        Intent intent = new Intent(activity, MyCoursesActivity.class);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    /**
     * Ends every load, whether it succeeds or fails: drops the footer if one is attached, rebinds
     * the adapter to classList and sets canLoadMore from hasMoreData.
     */
    private void refreshUi() {
        // 请求结束后，更新界面
        if (listView != null) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(loadingFooter);
            }
        }
        if (courseAdapter != null) {
            courseAdapter.setClassList(classList);
            courseAdapter.notifyDataSetChanged();

            // Reads all stored rows, and then the current user's rows, only to write them to the
            // log.
            List<ClassListBean>dd = ClassListBeanOpe.loadAll(this);
            for (int i = 0; i < dd.size();i++){
                LogUtils2.logInfo("查询所有："+dd.get(i).toString());
            }
            List<ClassListBean> classListBeans = ClassListBeanOpe.loadAllForUser(this);
            for (int j = 0; j < classListBeans.size(); j++){
                LogUtils2.logInfo("查询uid:"+classListBeans.get(j).toString());
            }
        }
        if (hasMoreData) {
            canLoadMore = true;
        }else {
            canLoadMore = false;
        }
    }

    /**
     * A null or empty page ends paging, with a no-data toast on refresh or a no-more toast on
     * load-more; any other page is appended to classList.
     */
    public void onClassesLoaded(boolean isRefresh, List<ClassListBean> data) {
        // 异常逻辑处理
        if (isRefresh && (data == null || data.size() == 0)) {
            hasMoreData = false;
            ToastUtils3.show(R.string.no_data);
        } else if (!isRefresh && (data == null || data.size() == 0)) {
            hasMoreData = false;
            ToastUtils3.show(R.string.no_more);
        } else {
            hasMoreData = true;
            classList.addAll(data);
        }

        refreshUi();
    }

}
