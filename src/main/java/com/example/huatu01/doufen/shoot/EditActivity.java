/*
 * Lets the user trim, change the speed of and export recorded video clips through a
 * streaming-engine timeline. initData builds one 720x1280 timeline and appends every incoming clip
 * to a single video track. It then fills the thumbnail strip and a draggable time span, whose in
 * and out points drive m_trimIn and m_trimOut. Those two fields bound preview playback, and
 * looping at end of playback is routed through m_handler. The next button writes the trim points
 * onto the first clip and compiles the whole timeline to m_compilePath. When compiling finishes, a
 * 500 ms timer checks the 5 to 60 second limit and opens EditNextActivity with the path, draft id
 * and activity flags.
 */
package com.example.huatu01.doufen.shoot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.event.CloseSelectEvent;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.LiveWindow;
import com.example.huatu01.doufen.shoot.view.NvsTimelineEditor;
import com.example.huatu01.doufen.shoot.view.NvsTimelineTimeSpan;
import com.example.huatu01.doufen.shoot.view.Util;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, NvsStreamingContext.CompileCallback,
        NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2 {
    /**
     * Started only by onCompileFinished; its single 500 ms interval delays hiding the progress
     * page and checking the length before moving to the next screen.
     */
    private CountDownTimer m_countDownTimer;
    private static final int REQUEST_MEDIA = 100;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 103;
    private static final int UPDATE_PLAYSTATE = 2;
    /**
     * Clip file paths in the order they are appended to the track; index 0 also feeds the
     * thumbnail strip.
     */
    private ArrayList<String> m_arrayPathList;
    /**
     * Absolute output path chosen by getStorageFilePath; it stays null if the directory cannot be
     * created on the first call, which makes compileVideo return early.
     */
    private String m_compilePath;
    @BindView(R.id.mLiveWindow)
    LiveWindow mLiveWindow;
    @BindView(R.id.durationTv)
    TextView durationTv;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.shoot_next)
    TextView shootNext;
    @BindView(R.id.timelineEditor)
    NvsTimelineEditor timelineEditor;
    @BindView(R.id.timelineEditorll)
    PercentRelativeLayout timelineEditorll;
    @BindView(R.id.slow_speed)
    Button slowSpeed;
    @BindView(R.id.more_slow_speed)
    Button moreSlowSpeed;
    @BindView(R.id.normal_speed)
    Button normalSpeed;
    @BindView(R.id.fast_speed)
    Button fastSpeed;
    @BindView(R.id.more_fast_speed)
    Button moreFastSpeed;
    @BindView(R.id.very_slow_indicator)
    ImageView verySlowIndicator;
    @BindView(R.id.slow_indicator)
    ImageView slowIndicator;
    @BindView(R.id.standard_indicator)
    ImageView standardIndicator;
    @BindView(R.id.fast_indicator)
    ImageView fastIndicator;
    @BindView(R.id.very_fast_indicator)
    ImageView veryFastIndicator;
    @BindView(R.id.speed)
    LinearLayout speed;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    /**
     * The first clip on the track; the trim listeners and the next button change only this clip's
     * trim points.
     */
    NvsVideoClip videoClip;
    private NvsMultiThumbnailSequenceView m_multiThumbnailSequenceView = null;
    private NvsStreamingContext m_streamingContext;
    private NvsTimeline m_timeline;
    private NvsVideoTrack m_videoTrack;
    private NvsTimelineTimeSpan m_timelineTimeSpan;
    private int m_defaultTotalClipCount = 0;
    private long m_currentIn;
    private long m_currentOut;
    private double m_minPerMicroSecond;
    /**
     * Selected start of the range in timeline microseconds; playVideo and the next button read it.
     */
    private long m_trimIn;
    /**
     * Selected end in timeline microseconds; updateSequenceView caps it at 60,000,000 (60 s).
     */
    private long m_trimOut;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager pManager;
    private String draft_id;
    /**
     * While true, scrolling the thumbnail strip does not seek the preview; a touch on the strip
     * sets it back to false.
     */
    private boolean isPlayState = false;
    @SuppressLint("HandlerLeak")
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PLAYSTATE:
                    // 17 is View.FOCUS_LEFT, which scrolls the strip back to its first thumbnail
                    // so it matches the seek to 0 below.
                    m_multiThumbnailSequenceView.fullScroll(17);  //滑动到最左侧
                    seekTimeline(0, 2); //回到初始位置
                    playVideo();
                    break;
            }
        }
    };
    private boolean is_activity = false;
    private String is_acitivityID = "";

    //启动Activity
    public static void actionStart(Context context, ArrayList<String> videoFilePathArray, String draft_id, String activityID, boolean isActivity) {
        // Packs the arguments under the same keys initData reads back, including the key spelled
        // "is_acitivityID".
        Intent intent = new Intent(context, EditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoFilePathArray", videoFilePathArray);
        bundle.putString("draft_id", draft_id);
        bundle.putString("is_acitivityID", activityID);
        bundle.putBoolean("is_activity", isActivity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        //加载框架xml
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 基于本地 license 文件，初始化引擎
        m_streamingContext = NvsStreamingContext.init(this, "assets:/1569-72-661276861c3b91d89535c7a65fcd0313.lic");
        return R.layout.activity_edit;
    }

    @Override
    protected void setListener() {
        // Scroll positions arrive in timeline microseconds, so each one becomes both the seek
        // target and the time shown in durationTv.
        timelineEditor.setOnScrollListener(new NvsTimelineEditor.OnScrollChangeListener() {
            @Override
            public void onScrollX(long scrollX) {
                if (!isPlayState) {
                    seekTimeline(scrollX, 2);
                    updateCurPlayTime((int) scrollX);
                }
            }
        });

        moreSlowSpeed.setOnClickListener(this);
        slowSpeed.setOnClickListener(this);
        normalSpeed.setOnClickListener(this);
        fastSpeed.setOnClickListener(this);
        moreFastSpeed.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        shootNext.setOnClickListener(this);
        //触摸缩略图时清除播放状态
        m_multiThumbnailSequenceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isPlayState = false;
                return false;
            }
        });
    }

    @Override
    protected void onRestart() {
        //更新编辑界面（绑定监听器）
        m_streamingContext.setCompileCallback(this);
        m_streamingContext.setPlaybackCallback(this);
        m_streamingContext.setPlaybackCallback2(this);
        // The delay is posted to the main thread so it is not blocked; playVideo then
        // starts playback there after 1 s.
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟1s后播放
                if (m_streamingContext != null) {
                    playVideo();
                }

            }
        }, 1000);
        super.onRestart();
    }

    @Override
    protected void initData() {
        // Balanced by the unregister in onDestroy; a CloseSelectEvent posted from elsewhere
        // finishes this screen.
        EventBus.getDefault().register(this);
        //获得上一个界面处理过的数据
        Intent intent = getIntent();
        draft_id = intent.getStringExtra("draft_id");
        m_streamingContext = NvsStreamingContext.getInstance();
        //获得视频片段集合
        m_arrayPathList = intent.getStringArrayListExtra("videoFilePathArray");
        is_activity = intent.getBooleanExtra("is_activity", false);
        is_acitivityID = intent.getStringExtra("is_acitivityID");

        //关闭片尾
        m_streamingContext.setThemeEndingEnabled(false);
        //获取缩略图控件
        m_multiThumbnailSequenceView = timelineEditor.getMultiThumbnailSequenceView();

        compileLinearLayout.updateCompileProgress(0);
        // Both the total time and the tick interval are 500 ms, so onTick is never needed and
        // onFinish runs once, half a second after start.
        m_countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                compilePage.setVisibility(View.GONE);
                compileLinearLayout.compileVideoInitState();
                CustomApplication.addActivity(EditActivity.this);
                //时长需在5秒到60秒之间，否则暂不支持发送
                if (m_timeline.getDuration() <= 60000000 && m_timeline.getDuration() >= 5000000) {
                    // The next screen gets the compiled file path and the draft and activity
                    // values this screen received unchanged.
                    EditActivity.this.startActivity(new Intent(EditActivity.this, EditNextActivity.class).putExtra("m_compilePath", m_compilePath).putExtra("draft_id", draft_id).putExtra("is_activity", is_activity).putExtra("is_acitivityID", is_acitivityID));
                } else {
                    ToastTool.showShort(EditActivity.this, "视频需大于5秒，小于60秒");
                }
            }
        };
        //创建时间轴并添加进去
        createTimeline();
        addVideoClip();

        // Runtime permission exists only from Android M on; older versions grant it at install, so
        // the output path is prepared at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getStorageFilePath();
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
            }
        } else {
            getStorageFilePath();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A denied or cancelled request returns with no path; compileVideo still calls
            // getStorageFilePath again before exporting.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            switch (requestCode) {
                case REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE:
                    getStorageFilePath();
                    break;
                default:
                    break;
            }
        }
    }

    private void seekTimeline(long seek, int flag) {
        // Wraps the engine seek so every caller passes the same third argument and only chooses
        // the position and the flag.
        m_streamingContext.seekTimeline(m_timeline, seek, 1, flag);
    }

    //创建时间轴
    private void createTimeline() {
        //时间轴的视频、音频参数
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        // Portrait 720x1280 with square pixels at 25 fps, and 48 kHz stereo audio; these settings
        // apply to both preview and export.
        videoEditRes.imageWidth = 720;
        videoEditRes.imageHeight = 1280;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 48000;
        audioEditRes.channelCount = 2;
        //传入设置的参数，生成一个时间轴
        m_timeline = m_streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        // On failure this returns before connecting the preview window or creating the track, so
        // m_videoTrack stays null.
        if (m_timeline == null) {
            return;
        }
        //把实体和控件进行绑定
        m_streamingContext.connectTimelineWithLiveWindow(m_timeline, mLiveWindow);
        //对时间轴设置监听，来辅助处理压缩视频和播放
        m_streamingContext.setCompileCallback(this); //压缩视频
        m_streamingContext.setPlaybackCallback(this);
        m_streamingContext.setPlaybackCallback2(this); //播放

        // The only video track; every clip goes onto it, one after another.
        m_videoTrack = m_timeline.appendVideoTrack();
        if (m_videoTrack == null) {
            return;
        }
    }

    //向时间轴上添加视频文件
    private void addVideoClip() {
        // add video clip
        for (int i = 0; i < m_arrayPathList.size(); i++) {
            //文件地址
            String filePath = m_arrayPathList.get(i);
            //添加视频文件
            NvsVideoClip clip = m_videoTrack.appendClip(filePath);
            if (clip == null) {
                Toast.makeText(this, "视频片段错误" + filePath, Toast.LENGTH_LONG).show();
            }
        }
        //更新编辑界面
        updateTotalDuration();
        updateSequenceView();
    }

    //更新编辑界面
    private void updateTotalDuration() {
        long allDuration = m_timeline.getDuration(); //视频总时长
        //设置个视频总时长
        durationTv.setText(formatTimeStrWithUs((int) allDuration));
    }

    //设置当前时间
    private void updateCurPlayTime(int curPoint) {
        durationTv.setText(formatTimeStrWithUs(curPoint));
    }

    //设置编辑界面，显示缩略图
    private boolean updateSequenceView() {

        // Called again after every speed change, so the selection always starts again at 0 and
        // covers up to the first 60 s of the new duration.
        m_trimIn = 0;
        m_currentIn = 0;
        if (m_timeline == null && m_videoTrack == null) {
            return false;
        }
        //设置视频时长
        m_trimOut = m_timeline.getDuration();

        //添加时间轴（所以操作都是在集合中完成）
        ArrayList<ThumbnailSequenceDesc> thumbnailSequenceDescArray = new ArrayList<ThumbnailSequenceDesc>();
        // Returns false when the track is empty, leaving no time span and no trim listeners.
        videoClip = m_videoTrack.getClipByIndex(0);
        if (videoClip == null) {
            return false;
        }
        ThumbnailSequenceDesc desc = new ThumbnailSequenceDesc();
        //把视频文件转成描述性文件
        desc.mediaFilePath = m_arrayPathList.get(0);
        //时间轴（时间轴插入点）
        long trimIn = m_trimIn;
        long trimOut = m_trimOut;
        //    剪辑（剪辑文件的 inPoint）微妙为单位
        long inPoint = videoClip.getInPoint();
        //    剪辑（剪辑文件的 outPoint）微妙为单位
        long outPoint = videoClip.getOutPoint();
        //    剪辑时长
        long clipDuration = outPoint - inPoint;
        desc.trimIn = trimIn;
        desc.trimOut = trimOut;
        desc.inPoint = inPoint;
        desc.outPoint = outPoint;
        desc.stillImageHint = false;
        thumbnailSequenceDescArray.add(desc);


        //如果视频大于60，则默认改成60秒
        if (m_trimOut > 60000000) {
            m_trimOut = 60000000;
        }

        m_currentOut = m_trimOut;

        //设置缩略图位置
        int intLeftRightMargin = Util.dip2px(this, 15);
        int clipRegionWidth = Util.getScreenWidth(this);

        // The capped selection fills one screen width. On a 1080 px screen with a 60 s selection
        // this is 1080 / 60,000,000 = 0.000018 px per microsecond, so a 90 s timeline scrolls
        // across 1620 px.
        double pixelPerMicrosecond = ((double) clipRegionWidth) / (double) m_trimOut;
        double frameEachWidth = (1.0 / 3) * clipRegionWidth;
        // One third of the screen width over the same span; with 1080 px and 60 s this gives 360 /
        // 60,000,000 = 0.000006.
        m_minPerMicroSecond = frameEachWidth / (double) m_trimOut;
        timelineEditor.setPixelPerMicrosecond(pixelPerMicrosecond);
        timelineEditor.initTimelineEditor(thumbnailSequenceDescArray, m_timeline.getDuration());

        //时间轴滑动的定位，即时间轴长度和视频时长的对应
        m_timelineTimeSpan = timelineEditor.addTimeSpan(m_timeline.getDuration(), m_trimIn, m_trimOut, false);


        //视频剪辑的时间设置最小时间是5秒，最大60秒
        m_timelineTimeSpan.setMinDraggedTimeSpanDuration(5000000);
        m_timelineTimeSpan.setMaxDraggedTimeSpanDuration(60000000);
        m_defaultTotalClipCount = m_videoTrack.getClipCount();
        //编辑视频开始的位置
        m_timelineTimeSpan.setOnChangeListener(new NvsTimelineTimeSpan.OnTrimInChangeListener() {
            @Override
            public void onChange(long trimIn, boolean isFinished) {
                //把视频时间和时长改变（修改视频编辑的片段）
                updateTrimDuration(trimIn, m_trimOut);
                m_trimIn = trimIn;
                //把视频效果进行改编（对实行的改变）
                videoClip.changeTrimInPoint(m_trimIn, false);
                videoClip.changeTrimOutPoint(m_trimOut, false);
                playVideo();
            }
        });
        //编辑视频结束的位置
        m_timelineTimeSpan.setOnChangeListener(new NvsTimelineTimeSpan.OnTrimOutChangeListener() {
            @Override
            public void onChange(long trimOut, boolean isFinished) {
                updateTrimDuration(m_trimIn, trimOut);
                m_trimOut = trimOut;
                //视频效果进行改编
                videoClip.changeTrimInPoint(m_trimIn, false);
                videoClip.changeTrimOutPoint(m_trimOut, false);
                playVideo();
            }
        });
        return true;
    }

    //修改视频编辑的片段
    private void updateTrimDuration(long trimIn, long trimOut) {
        // Both bounds are in microseconds, so durationTv shows the selected length, e.g.
        // 12,000,000 to 40,000,000 displays "00:28".
        long duration = trimOut - trimIn;
        //显示裁剪后的时长
        durationTv.setText(formatTimeStrWithUs(duration));
    }

    @Override
    protected void onResume() {
        // Playback resumes over the current selection each time the screen returns, matching the
        // stop in onPause.
        playVideo();
        super.onResume();
    }

    //播放裁剪范围内的视频
    private void playVideo() {
        // Limiting playback to m_trimIn..m_trimOut makes the end of the selection raise
        // onPlaybackEOF, which loops the preview.
        m_streamingContext.playbackTimeline(m_timeline, m_trimIn, m_trimOut, 1, true, 0);
    }

    @Override
    protected void onPause() {
        // The null check matters because onBackPressed clears the context through destroy_2 before
        // the activity pauses.
        if (m_streamingContext != null) {
            m_streamingContext.stop();
        }
        super.onPause();
    }

    public void getStorageFilePath() {
        // 编辑后视频的存储地址
        File compileFilePath = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Compile");
        if (!compileFilePath.exists()) {
            if (!compileFilePath.mkdirs()) {
                return;
            }
        }
        //生成视频名称
        String compileFileName = getCharacterAndNumber() + ".mp4";
        //把存储地址和名称进行对接
        File compileFile = new File(compileFilePath, compileFileName);
        // File names repeat when two exports happen in the same second, so any older file with
        // that name is deleted and then overwritten.
        if (compileFile.exists()) {
            compileFile.delete();
        }
        m_compilePath = compileFile.getAbsolutePath();
    }

    @SuppressLint("DefaultLocale")
    private String formatTimeStrWithUs(long us) {
        // Rounds microseconds to the nearest whole second before splitting. For example,
        // 65,400,000 gives 65.9, so 65 seconds and "01:05"; 3,725,600,000 gives 3726 seconds, so
        // "01:02:06".
        int time = (int) (us / 1000000.0 + 0.5);
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

    }


    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {

        // The runnable posted to m_handler runs on the main thread, where it sends the
        // UPDATE_PLAYSTATE message that restarts playback.
        new Thread(new Runnable() {
            public void run() {

                m_handler.post(new Runnable() {
                    public void run() {
                        Message msg = new Message();
                        msg.what = UPDATE_PLAYSTATE;
                        m_handler.sendMessage(msg);
                    }

                });
            }
        }).start();
    }

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long l) {

    }

    private void resetUIState() {
        // Always goes back to the start of the timeline; changeSpeed calls this before it reads
        // the current position.
        seekTimeline(0, 2);
    }

    private void compileVideo() {

        // A new timestamped path is chosen for every export, so repeated exports in different
        // seconds do not overwrite each other.
        getStorageFilePath();
        if (m_compilePath == null) {
            return;
        }
        // The progress page stays visible until onCompileFinished starts the timer, which hides
        // it, or onCompileFailed hides it.
        compilePage.setVisibility(View.VISIBLE);

        // 正在播放时停掉引擎
        if (getCurrentEngineState() == 3) {
            stopEngine();
        }

        // 开始编译
        m_streamingContext.compileTimeline(m_timeline, 0, m_timeline.getDuration(),
                m_compilePath, 4, 2, 0);

    }

    private void stopEngine() {
        if (m_streamingContext != null) {
            m_streamingContext.stop();
        }
    }

    private int getCurrentEngineState() {
        return m_streamingContext.getStreamingEngineState();
    }

    @Override
    public void onBackPressed() {
        destroy_2();
        super.onBackPressed();
    }

    private void destroy_2() {
        // After this runs, the context field is null; onPause checks for that, but other engine
        // calls made afterwards on this screen do not.
        m_streamingContext.removeTimeline(m_timeline);
        m_streamingContext = null;
    }

    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
        // Progress values come from the engine and go straight to the progress view.
        compileLinearLayout.updateCompileProgress(i);
    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        compileLinearLayout.compileVideoFinishState();
        // The timer's onFinish hides the progress page and checks the exported length.
        m_countDownTimer.start();
    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        // Hides the progress page and resets the view, leaving the user on this screen to try
        // again.
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.shoot_next:
                // Trim points are applied with true here, unlike the preview updates during
                // dragging, before the timeline is compiled; the frame's times are on the timeline,
                // the clip's trim points in its file, so they are scaled by the clip's speed.
                videoClip.changeTrimInPoint((long) (m_trimIn * videoClip.getSpeed()), true);
                videoClip.changeTrimOutPoint((long) (m_trimOut * videoClip.getSpeed()), true);
                compileVideo();
                break;
            case R.id.more_slow_speed:
                // The five speed cases differ only in which button gets the grey text and visible
                // indicator and in the speed passed on: 0.5, 0.75, 1.0, 1.25 or 1.5.
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                slowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                normalSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                fastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                verySlowIndicator.setVisibility(View.VISIBLE);
                slowIndicator.setVisibility(View.INVISIBLE);
                standardIndicator.setVisibility(View.INVISIBLE);
                fastIndicator.setVisibility(View.INVISIBLE);
                veryFastIndicator.setVisibility(View.INVISIBLE);
                changeSpeed(0.5);
                break;
            case R.id.slow_speed:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                slowSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                normalSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                fastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                verySlowIndicator.setVisibility(View.INVISIBLE);
                slowIndicator.setVisibility(View.VISIBLE);
                standardIndicator.setVisibility(View.INVISIBLE);
                fastIndicator.setVisibility(View.INVISIBLE);
                veryFastIndicator.setVisibility(View.INVISIBLE);
                changeSpeed(0.75);
                break;
            case R.id.normal_speed:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                slowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                normalSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                fastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                verySlowIndicator.setVisibility(View.INVISIBLE);
                slowIndicator.setVisibility(View.INVISIBLE);
                standardIndicator.setVisibility(View.VISIBLE);
                fastIndicator.setVisibility(View.INVISIBLE);
                veryFastIndicator.setVisibility(View.INVISIBLE);
                changeSpeed(1.0);
                break;
            case R.id.fast_speed:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                slowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                normalSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                fastSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                verySlowIndicator.setVisibility(View.INVISIBLE);
                slowIndicator.setVisibility(View.INVISIBLE);
                standardIndicator.setVisibility(View.INVISIBLE);
                fastIndicator.setVisibility(View.VISIBLE);
                veryFastIndicator.setVisibility(View.INVISIBLE);
                changeSpeed(1.25);
                break;
            case R.id.more_fast_speed:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                slowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                normalSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                fastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                verySlowIndicator.setVisibility(View.INVISIBLE);
                slowIndicator.setVisibility(View.INVISIBLE);
                standardIndicator.setVisibility(View.INVISIBLE);
                fastIndicator.setVisibility(View.INVISIBLE);
                veryFastIndicator.setVisibility(View.VISIBLE);
                changeSpeed(1.5);
                break;
        }
    }

    public void changeSpeed(double speed) {
        // Every clip on the track gets the same speed, not just the first clip that trimming uses.
        for (int i = 0; i < m_videoTrack.getClipCount(); i++) {

            NvsVideoClip clip = (NvsVideoClip) m_videoTrack.getClipByIndex(i);
            clip.changeSpeed(speed, true);
        }

        resetUIState();
        // After the seek to 0 this position is the start, so preview runs over the whole new
        // timeline rather than the old selection.
        long seekPos = m_streamingContext.getTimelineCurrentPosition(m_timeline);
        m_streamingContext.playbackTimeline(m_timeline, seekPos, m_timeline.getDuration(), 1, true, 0);
        // The duration and thumbnail strip are rebuilt from the timeline's new length, which also
        // resets the selection to start at 0 and last at most 60 s.
        updateTotalDuration();
        updateSequenceView();
    }

    //生成视频名称
    protected String getCharacterAndNumber() {
        Date date = new Date(System.currentTimeMillis());
        // Fourteen digits down to the second, so one name is shared by every export within a
        // single second.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = format.format(date);
        return dateStr;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseSelectEvent event) {
        // Runs on the main thread, as the subscription requests, so this screen can be closed by
        // an event posted from another part of the app.
        finish();
    }
}
