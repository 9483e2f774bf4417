/*
 * Class player screen with two tabs sharing one ListView. In the schedule tab, taps play a lesson,
 * and a long press selects lessons to download. In the cache tab, the same list shows dates that
 * have cached lessons, and a long press selects dates to delete. loadSchedule fetches from the
 * server, or reads the local copy when offline, and feeds showSchedule. showSchedule merges the
 * download states saved through ScheduleBeanOpe and rebuilds both lists. Every download state
 * change goes through saveState, which persists the row and refreshes both tabs. initView
 * registers EventBus and a connectivity receiver, and onDestroy must undo both.
 */
package com.melnono.score.courses;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadService;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.download.constant.VideoDefinition;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.courses.adapter.CacheListAdapter;
import com.melnono.score.courses.adapter.CourseWareAdapter;
import com.melnono.score.courses.adapter.PlayerScheduleAdapter;
import com.melnono.score.courses.bean.ClassScheduleBean;
import com.melnono.score.courses.bean.CourseMarker;
import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.dbhepler.ClassScheduleBeanOpe;
import com.melnono.score.dbhepler.ScheduleBeanOpe;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.player.PlayerBottomView;
import com.melnono.score.wechat.player.PlayerCenterView;
import com.melnono.score.wechat.player.PlayerTopView;
import com.melnono.score.widget.DefinitionPopup;
import com.melnono.score.widget.SpeedPopup;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.functions.Action1;

/**
 * 播放器：班级的课程安排（播放、倍速、清晰度、课表）和缓存管理（缓存、删除）
 */
public class PlayerActivityForBjysdkActivity extends BaseActivity {
    /** 倍速，播放器以 10 为 1 倍 */
    private static final float[] RATES = {10, 12.5f, 15, 20};
    /**
     * SPEEDS[i] is the label for RATES[i]. Both are indexed by speedIndex, so the two arrays must
     * keep the same length and order.
     */
    private static final String[] SPEEDS = {"1.0X", "1.25X", "1.5X", "2.0X"};
    /**
     * Indexed by the definition number that setDefinition passes to the player. onClick uses 0, 1,
     * 3 and 4, so this array must cover indices 0 to 4.
     */
    private static final int[] DEFINITION_NAMES = {R.string.bjplayer_video_frame_low, R.string.bjplayer_video_frame_high,
            R.string.bjplayer_video_frame_super, R.string.bjplayer_video_frame_720p, R.string.bjplayer_video_frame_1080p};
    /**
     * The definition list handed to every newDownloadTask call.
     */
    private static final List<VideoDefinition> DEFINITIONS = Arrays.asList(VideoDefinition.SD, VideoDefinition.HD,
            VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P);

    FrameLayout mFraLiveTouch;
    FrameLayout fraLiveContainer;
    PercentLinearLayout llBottombarTop;
    PercentRelativeLayout rlPlayBottom;
    PercentLinearLayout llPlaybackTop;
    FrameLayout fraPlaybackCenter;
    ConstraintLayout clGuide;
    RecyclerView rvDateScoreSchedule;
    ListView listview;
    TextView tv_speed;
    LinearLayout rateLl;
    TextView rate1Btn;
    TextView rate125Btn;
    TextView rate15Btn;
    TextView rate2Btn;
    RelativeLayout rlProgress;
    TextView tvProgress;
    RelativeLayout rlVolume;
    TextView tvVolume;
    ImageView imgVolume;
    ProgressBar pbVolume;
    TextView tvPlayerDefinition;
    TextView tvDefinition720;
    TextView tvDefinition1080;
    LinearLayout denfinitionLl;
    ImageView ivScreen;
    PercentLinearLayout lLbottombarTopLand;
    TextView tvSchedule;
    TextView tvContinuous;
    TextView tvErrorInfo;
    TextView tvTryError;
    ImageView imgPreview;
    RelativeLayout rlCenterErrorInfo;
    LinearLayout mLlTimeTable;
    ExpandableListView mLvTimeTable;
    TextView tvCatchCancel;
    TextView tvCatchOk;
    TextView tvCatchNum;
    TextView tvNoData;
    RelativeLayout rlKcap;
    RelativeLayout rlHcgl;
    View viewLineHcgl;
    View viewLineKcap;
    LinearLayout llCatchDow;
    RelativeLayout rlNoData;
    RelativeLayout rlNoNet;

    private Unbinder unbinder;
    private int classId;
    private String userId;
    private BJPlayerView playerView;
    private PlayerScheduleAdapter scheduleAdapter;
    private CacheListAdapter cacheAdapter;
    private CourseWareAdapter courseWareAdapter;
    private SpeedPopup speedPopup;
    private DefinitionPopup definitionPopup;
    private DownloadManager downloadManager;
    private NetworkChangeReceiver networkReceiver;
    /**
     * The last schedule list shown. refreshCacheList groups cache rows by its dates, and
     * deleteSelected shows it again. It stays empty until the first showSchedule.
     */
    private List<ClassScheduleBean> classSchedules = new ArrayList<ClassScheduleBean>();
    /**
     * Index into RATES and SPEEDS, starting at 0 (1.0X). It is also passed to speedPopup when it
     * opens.
     */
    private int speedIndex;
    // 当前是否在缓存管理页
    private boolean cacheTab;

    /**
     * The classId travels as an int extra. initView reads it back with a default of 0.
     */
    public static void start(Activity activity, int classId) {
        Intent intent = new Intent(activity, PlayerActivityForBjysdkActivity.class);
        intent.putExtra("classId", classId);
        activity.startActivity(intent);
    }

    /**
     * classId and userId are read before loadSchedule, because the schedule request and the local
     * lookups are keyed by them. The listview starts on scheduleAdapter, which matches cacheTab's
     * initial false. Every adapter, popup and downloadManager must exist before loadSchedule runs
     * at the end, because showSchedule and refreshCacheList use them.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_player_bjysdk);
        unbinder = ButterKnife.bind(this);
        classId = getIntent().getIntExtra("classId", 0);
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");

        playerView = new BJPlayerView(this);
        fraLiveContainer.addView(playerView);
        PlayerTopView topView = new PlayerTopView(llPlaybackTop);
        topView.setOnBackClickListener(this);
        playerView.setTopPresenter(topView);
        playerView.setCenterPresenter(new PlayerCenterView(fraPlaybackCenter));
        playerView.setBottomPresenter(new PlayerBottomView(rlPlayBottom, this));

        scheduleAdapter = new PlayerScheduleAdapter(this);
        cacheAdapter = new CacheListAdapter(this, false, this);
        listview.setAdapter(scheduleAdapter);
        courseWareAdapter = new CourseWareAdapter(this);
        courseWareAdapter.setListView(mLvTimeTable);
        mLvTimeTable.setAdapter(courseWareAdapter);
        speedPopup = new SpeedPopup(this);
        definitionPopup = new DefinitionPopup(this);
        downloadManager = DownloadService.getDownloadManager(this);

        // The guide stays visible while the stored flag reads false. The img_guide_confirm branch
        // of onClick hides it and stores true, so later launches skip it.
        if (!AppUtils.getPrefBoolean(null, "key_sp_player_guide")) {
            clGuide.setVisibility(View.VISIBLE);
        }
        // 网络恢复时 NetworkChangeReceiver 发出 CourseMarker
        EventBus.getDefault().register(this);
        // Registered here and unregistered in onDestroy. Each registerReceiver needs a matching
        // unregister, or the activity leaks the receiver.
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        loadSchedule();
    }

    @Override
    public void setListeners() {
        // One listener serves both tabs, because showTab swaps the adapter. position indexes
        // whichever adapter cacheTab says is set.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In the cache tab a tap only toggles a date group while select mode is on.
                // Otherwise it does nothing, because cached rows are not played from here.
                if (cacheTab) {
                    if (cacheAdapter.isSelectMode()) {
                        ClassScheduleBean group = cacheAdapter.getSchedule(position);
                        group.setIsCheck(!group.getIsCheck());
                        updateSelection();
                    }
                } else if (scheduleAdapter.isEditMode()) {
                    ScheduleBean lesson = scheduleAdapter.getSchedule(position);
                    lesson.setIsChecked(!lesson.getIsChecked());
                    updateSelection();
                } else {
                    // Outside edit mode a tap plays the lesson at that row.
                    playSchedule(scheduleAdapter.getSchedule(position), 0, position);
                }
            }
        });
        // 长按进入选择：课程安排页选课缓存，缓存管理页选日期删除
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returning true consumes the long press, so the item click listener does not fire for
            // the same gesture. The tab decides the label on tv_catch_ok, and onClick then either
            // deletes or downloads based on cacheTab.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (cacheTab) {
                    cacheAdapter.setSelectMode(true);
                    tvCatchOk.setText(R.string.player_cache_delete);
                } else {
                    scheduleAdapter.setMode(1);
                    scheduleAdapter.setEditMode(true);
                    tvCatchOk.setText(R.string.player_cache_ok);
                }
                llCatchDow.setVisibility(View.VISIBLE);
                updateSelection();
                return true;
            }
        });
    }

    /**
     * 课程安排：有网时从服务器取并存入缓存，没网时读缓存
     */
    private void loadSchedule() {
        // Offline: the no-network bar is shown and the locally stored schedule for this class is
        // used. Tapping rl_no_net calls this method again.
        if (!AppUtils.isNetworkAvailable()) {
            rlNoNet.setVisibility(View.VISIBLE);
            showSchedule(ClassScheduleBeanOpe.loadByClassId(this, Integer.valueOf(classId)));
            return;
        }
        rlNoNet.setVisibility(View.GONE);
        // The callbacks hop to the UI thread before touching the database and views, because they
        // may arrive on another thread.
        ScoreApi.getClassSchedule(classId, new ApiCallback<List<ClassScheduleBean>, String>() {
            @Override
            public void onSuccess(final List<ClassScheduleBean> schedules) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is stored before it is shown, so a later offline launch finds
                        // this same schedule.
                        ClassScheduleBeanOpe.insertOrUpdateAll(PlayerActivityForBjysdkActivity.this, schedules, classId);
                        showSchedule(schedules);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure codes map to messages: the not-logged-in code shows the network
                        // string, the server error code shows server_error, and any other text is
                        // shown as is. Every failure then falls back to the stored copy.
                        if (ScoreApi.CODE_NOT_LOGIN.equals(msg)) {
                            ToastUtils3.show(R.string.network);
                        } else if (ScoreApi.ERROR_CODE.equals(msg)) {
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.show(msg);
                        }
                        showSchedule(ClassScheduleBeanOpe.loadByClassId(PlayerActivityForBjysdkActivity.this, Integer.valueOf(classId)));
                    }
                });
            }
        });
    }

    /**
     * 显示各日期的课程，带上本地缓存记录的下载状态
     */
    private void showSchedule(List<ClassScheduleBean> schedules) {
        // Download state comes only from the local rows, matched by videoId. Example: the server
        // lists A and B and the database holds A with "400", so A gets "400" and B gets null,
        // which clears any stale state on B.
        classSchedules = schedules;
        Map<String, ScheduleBean> stored = storedLessons();
        List<ScheduleBean> lessons = new ArrayList<ScheduleBean>();
        for (ClassScheduleBean day : schedules) {
            for (ScheduleBean lesson : day.getScheduleBeanList()) {
                ScheduleBean cached = stored.get(lesson.getVideoId());
                lesson.setDownState(cached == null ? null : cached.getDownState());
                lessons.add(lesson);
            }
        }
        scheduleAdapter.setSchedules(lessons);
        courseWareAdapter.setGroups(schedules);
        // The empty view depends on the flattened lesson count, so dates that have no lessons
        // still count as no data.
        rlNoData.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
        // Rebuilding the cache tab here keeps both tabs consistent with the same classSchedules.
        refreshCacheList();
    }

    /** 本地缓存的本班课程，按 videoId */
    private Map<String, ScheduleBean> storedLessons() {
        // Rows are filtered by this class and user. If two rows share a videoId, the one loaded
        // later replaces the earlier one in the map.
        Map<String, ScheduleBean> stored = new HashMap<String, ScheduleBean>();
        for (ScheduleBean lesson : ScheduleBeanOpe.loadByNumberAndKey(this, classId, userId)) {
            stored.put(lesson.getVideoId(), lesson);
        }
        return stored;
    }

    /**
     * 缓存管理：每个日期一行，列出已缓存或正在缓存的课程和文件大小
     */
    private void refreshCacheList() {
        // Dates are walked in classSchedules order, and a date appears only if at least one of its
        // lessons has a stored row. Each call creates new group objects, so the cache adapter
        // always receives fresh groups.
        Map<String, ScheduleBean> stored = storedLessons();
        List<ClassScheduleBean> groups = new ArrayList<ClassScheduleBean>();
        for (ClassScheduleBean day : classSchedules) {
            List<ScheduleBean> cached = new ArrayList<ScheduleBean>();
            long size = 0;
            for (ScheduleBean lesson : day.getScheduleBeanList()) {
                if (stored.containsKey(lesson.getVideoId())) {
                    cached.add(stored.get(lesson.getVideoId()));
                    // Only lessons with stored rows reach this parse. Rows are written by
                    // download, which already parsed the same id as a long.
                    DownloadTask task = downloadManager.getTaskByVideoId(Long.parseLong(lesson.getVideoId()));
                    if (task != null) {
                        // File.length gives 0 for a missing file, so a task whose file is not
                        // written yet adds nothing.
                        size += new File(task.getDownloadInfo().targetFolder, task.getDownloadInfo().targetName).length();
                    }
                }
            }
            if (!cached.isEmpty()) {
                ClassScheduleBean group = new ClassScheduleBean();
                group.setClassId(classId);
                group.setDate(day.getDate());
                // Bytes as text: files of 1000 and 2500 bytes give "3500".
                group.setDownLength(String.valueOf(size));
                group.setScheduleBeanList(cached);
                groups.add(group);
            }
        }
        cacheAdapter.setSchedules(groups);
    }

    /**
     * 播放一节课：已缓存的放本地文件，否则放在线视频或回放地址
     */
    public void playSchedule(ScheduleBean lesson, int group, int position) {
        ((TextView) findViewById(R.id.tv_main_title)).setText(lesson.getCourse());
        // Sources are tried in order: a finished local download, then the online video id with
        // token, then the url, then an error message.
        rlCenterErrorInfo.setVisibility(View.GONE);
        String videoId = lesson.getVideoId();
        // An empty videoId skips the task lookup, so parseLong never sees it.
        DownloadTask task = StringUtils.isEmpty(videoId) ? null : downloadManager.getTaskByVideoId(Long.parseLong(videoId));
        // Only a Finish status plays the local file. Partial downloads still stream online.
        if (task != null && task.getTaskStatus() == TaskStatus.Finish) {
            playerView.setVideoPath(new File(task.getDownloadInfo().targetFolder, task.getDownloadInfo().targetName).getPath());
        } else if (!StringUtils.isEmpty(videoId) && !StringUtils.isEmpty(lesson.getToken())) {
            // Offline with no finished file, the method returns early, and the current lesson
            // markers in both adapters stay as they were.
            if (!AppUtils.isNetworkAvailable()) {
                rlNoNet.setVisibility(View.VISIBLE);
                return;
            }
            playerView.setVideoId(Long.parseLong(videoId), lesson.getToken());
        } else if (!StringUtils.isEmpty(lesson.getUrl())) {
            playerView.setVideoPath(lesson.getUrl());
        } else {
            // With no playable source, the current video is paused and the error overlay is shown.
            // Nothing is marked as playing.
            playerView.pauseVideo();
            tvErrorInfo.setText(R.string.player_no_video);
            rlCenterErrorInfo.setVisibility(View.VISIBLE);
            return;
        }
        // Playback starts only after a source is set. Both adapters are then told the current
        // lesson, and videoId can be empty for url-only lessons.
        playerView.playVideo();
        scheduleAdapter.setPlayingVideoId(videoId);
        courseWareAdapter.setCurrentSchedule(lesson);
        courseWareAdapter.setDirectId(videoId);
    }

    /**
     * MAIN thread delivery is needed because loadSchedule changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkBack(CourseMarker marker) {
        loadSchedule();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_player_speed:
                speedPopup.showAtLocation(tv_speed, this, speedIndex);
                break;
            case R.id.tv_speed_original:
            case R.id.tv_speed_quick1:
            case R.id.tv_speed_quick2:
            case R.id.tv_speed_quick3:
                // The tapped id's position in this list selects the rate. Example: tv_speed_quick2
                // is at index 2, so the rate is 15 and the label is "1.5X".
                speedIndex = Arrays.asList(R.id.tv_speed_original, R.id.tv_speed_quick1, R.id.tv_speed_quick2, R.id.tv_speed_quick3).indexOf(v.getId());
                playerView.setVideoRate(RATES[speedIndex]);
                tv_speed.setText(SPEEDS[speedIndex]);
                speedPopup.updateVisibility(v);
                speedPopup.dismiss();
                break;
            case R.id.tv_player_definition:
                // Orientation 1 toggles the inline denfinitionLl, and any other value shows the
                // popup instead. The 720 and 1080 buttons below do not dismiss the popup.
                if (playerView.getOrientation() == 1) {
                    denfinitionLl.setVisibility(denfinitionLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    definitionPopup.showAtLocation(tvPlayerDefinition, this);
                }
                break;
            case R.id.tv_general_definition:
                setDefinition(0);
                definitionPopup.dismiss();
                break;
            case R.id.tv_hd_definition:
                setDefinition(1);
                definitionPopup.dismiss();
                break;
            case R.id.bjplayer_layout_center_video_functions_denfinition_720_btn:
                setDefinition(3);
                break;
            case R.id.bjplayer_layout_center_video_functions_denfinition_1080_btn:
                setDefinition(4);
                break;
            case R.id.iv_screen:
                playerView.switchOrientation();
                break;
            case R.id.tv_schedule:
                mLlTimeTable.setVisibility(mLlTimeTable.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            // Confirm acts on the current tab, deleting in the cache tab and downloading in the
            // schedule tab, then closes the selection bar either way.
            case R.id.tv_catch_ok:
                if (cacheTab) {
                    deleteSelected();
                } else {
                    downloadSelected();
                }
                endSelection();
                break;
            case R.id.tv_catch_cancel:
                endSelection();
                break;
            case R.id.rl_kcap:
                showTab(false);
                break;
            case R.id.rl_hcgl:
                showTab(true);
                break;
            case R.id.rl_no_net:
                loadSchedule();
                break;
            case R.id.img_guide_confirm:
                clGuide.setVisibility(View.GONE);
                // Persisting true keeps the guide hidden on later launches, as checked in
                // initView.
                AppUtils.putPrefBoolean(null, "key_sp_player_guide", true);
                break;
            case R.id.ib_main_left:
            case R.id.rl_main_left_player:
            case R.id.rl_main_left_player_error:
                goBack();
                break;
        }
    }

    /**
     * One index drives both the player's definition and the label from DEFINITION_NAMES. Callers
     * must pass 0 to 4.
     */
    private void setDefinition(int definition) {
        playerView.setVideoDefinition(definition);
        tvPlayerDefinition.setText(DEFINITION_NAMES[definition]);
        denfinitionLl.setVisibility(View.GONE);
    }

    /**
     * The selection is closed before switching, so the bar and select mode from one tab never act
     * on the other tab's adapter. cacheTab is set before the adapter swap, because the list
     * listeners read it.
     */
    private void showTab(boolean cache) {
        endSelection();
        cacheTab = cache;
        viewLineKcap.setVisibility(cache ? View.INVISIBLE : View.VISIBLE);
        viewLineHcgl.setVisibility(cache ? View.VISIBLE : View.INVISIBLE);
        listview.setAdapter(cache ? cacheAdapter : scheduleAdapter);
        refreshCacheList();
    }

    /**
     * Counts checked items in the visible tab only, meaning date groups in the cache tab and
     * lessons in the schedule tab, then redraws that adapter. Example: three checked lessons
     * format player_cache_selected with 3.
     */
    private void updateSelection() {
        int count = 0;
        if (cacheTab) {
            for (ClassScheduleBean group : cacheAdapter.getSchedules()) {
                count += group.getIsCheck() ? 1 : 0;
            }
            cacheAdapter.notifyDataSetChanged();
        } else {
            for (ScheduleBean lesson : scheduleAdapter.getSchedules()) {
                count += lesson.getIsChecked() ? 1 : 0;
            }
            scheduleAdapter.notifyDataSetChanged();
        }
        tvCatchNum.setText(getString(R.string.player_cache_selected, count));
    }

    /**
     * Hides the bar and leaves both select modes, whichever tab is showing.
     */
    private void endSelection() {
        llCatchDow.setVisibility(View.GONE);
        cacheAdapter.setSelectMode(false);
        scheduleAdapter.setMode(0);
    }

    /** 缓存选中的课程（只有在线视频能缓存） */
    private void downloadSelected() {
        // Only lessons that have both a videoId and a token are downloaded and unchecked.
        for (ScheduleBean lesson : scheduleAdapter.getSchedules()) {
            if (lesson.getIsChecked() && !StringUtils.isEmpty(lesson.getVideoId()) && !StringUtils.isEmpty(lesson.getToken())) {
                lesson.setIsChecked(false);
                download(lesson);
            }
        }
    }

    private void download(final ScheduleBean lesson) {
        // classId and userId are stamped on the lesson so storedLessons finds its row later.
        lesson.setNumber(classId);
        lesson.setUserId(userId);
        // "100" is saved before the task exists, so the lesson shows as waiting immediately.
        saveState(lesson, "100");
        downloadManager.newDownloadTask(lesson.getVideoId(), Long.parseLong(lesson.getVideoId()), lesson.getToken(),
                DEFINITIONS, 0, String.valueOf(classId)).subscribe(new Action1<DownloadTask>() {
            @Override
            public void call(DownloadTask task) {
                // The listener is attached before task.start, so the first state callbacks are
                // recorded.
                task.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onStarted(DownloadTask task) {
                        saveState(lesson, "200");
                    }

                    @Override
                    public void onProgress(DownloadTask task) {
                        // Progress is stored as start out of end "100". Example: 42 percent saves
                        // start "42" with end "100", in state "200".
                        lesson.setStart(String.valueOf(task.getProgress()));
                        lesson.setEnd("100");
                        saveState(lesson, "200");
                    }

                    @Override
                    public void onFinish(DownloadTask task) {
                        saveState(lesson, "400");
                    }

                    @Override
                    public void onError(DownloadTask task, HttpException e) {
                        saveState(lesson, "500");
                    }

                    @Override
                    public void onPaused(DownloadTask task) {
                        saveState(lesson, "300");
                    }
                });
                task.start();
            }
        });
    }

    /** 记下课程的下载状态：100 等待，200 下载中，300 暂停，400 完成，500 出错 */
    private void saveState(ScheduleBean lesson, String state) {
        // Every state change writes the database row, redraws the schedule list and rebuilds the
        // cache list. This includes each progress callback.
        lesson.setDownState(state);
        ScheduleBeanOpe.insertOrUpdate(this, lesson);
        scheduleAdapter.notifyDataSetChanged();
        refreshCacheList();
    }

    /** 删除选中日期的缓存：任务、文件和本地记录 */
    private void deleteSelected() {
        // Only checked date groups are processed. For each of their lessons, the download task is
        // deleted if one exists, and the stored row is always removed.
        for (ClassScheduleBean group : cacheAdapter.getSchedules()) {
            if (group.getIsCheck()) {
                for (ScheduleBean lesson : group.getScheduleBeanList()) {
                    DownloadTask task = downloadManager.getTaskByVideoId(Long.parseLong(lesson.getVideoId()));
                    if (task != null) {
                        downloadManager.deleteTask(task);
                    }
                    ScheduleBeanOpe.deleteByVideoId(this, lesson.getVideoId());
                }
            }
        }
        // Re-showing the same classSchedules recomputes states, so deleted lessons get null, and
        // rebuilds the cache tab without those dates.
        showSchedule(classSchedules);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. The default handling runs only when the player
        // returns false.
        if (!playerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from initView before the player is destroyed and the views are
        // unbound. super.onDestroy runs last.
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        playerView.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
