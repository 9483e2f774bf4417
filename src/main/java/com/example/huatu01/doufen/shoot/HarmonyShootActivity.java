/*
 * Records a sequence of camera clips while a sample video, given by the "video_path" intent extra,
 * plays alongside in an ExoPlayer view, then compiles the clips and the sample into one mp4 that
 * is handed to EditNextActivity. getLayoutId creates the NvsStreamingContext, and onCreate binds
 * the views. initData builds the per-clip lists, the player, the filter and effect lists and the
 * timeline, then starts the camera preview once permissions allow. setListener wires clicks, seek
 * bars and SDK callbacks and relies on mFilterAdapter from initFilter, so it must run after
 * initData. Each tap of the start button runs transcribe, which alternately starts and stops one
 * clip and appends that clip's settings to parallel lists that compileVideo reads back by index.
 * Subclasses supply beauty, speed, filter, effect, camera and countdown behaviour through the
 * abstract hooks.
 */
package com.example.huatu01.doufen.shoot;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.common.DimensUtils;
import com.example.huatu01.doufen.common.TimeUtil;
import com.example.huatu01.doufen.common.Util;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.shoot.adapter.EffectAdapter;
import com.example.huatu01.doufen.shoot.adapter.FilterAdapter;
import com.example.huatu01.doufen.shoot.adapter.OnChooseListener;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.ProcessView;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsFxDescription;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Registered with the streaming context as its capture-device, recording-duration,
 * recording-started and compile callback, so engine events for preview, recording and compiling
 * all arrive in this activity.
 */
public abstract class HarmonyShootActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnChooseListener, NvsStreamingContext.CaptureDeviceCallback, NvsStreamingContext.CaptureRecordingDurationCallback, NvsStreamingContext.CaptureRecordingStartedCallback, NvsStreamingContext.CompileCallback {

    /**
     * Speed choice indices that the five speed buttons pass to choosesSpeed.
     */
    public static final int SELECT_HIGHLY_SLOW = 0;
    public static final int SELECT_SLOW = 1;
    public static final int SELECT_NORMAL = 2;
    public static final int SELECT_FAST = 3;
    public static final int SELECT_HIGHLY_FAST = 4;
    /**
     * Modes for updateEditLayout; EDIT_START, EDIT_STOP and EDIT_DELETE switch the controls around
     * a recording, the others open or close the beauty and filter panels.
     */
    public static final int EDIT_TYPE_NONE = 0;
    public static final int EDIT_TYPE_BEAUTY = 1;
    public static final int EDIT_TYPE_ZOOM = 2;
    public static final int EDIT_TYPE_EXPOSE = 3;
    public static final int EDIT_TYPE_FX = 4;
    public static final int EDIT_TYPE_SHIFT = 5;
    public static final int EDIT_START = 6;
    public static final int EDIT_STOP = 7;
    public static final int EDIT_EFFECT = 8;
    public static final int EDIT_DELETE = 9;
    /**
     * Request codes for the runtime permission chain; each request asks for exactly one
     * permission, and onRequestPermissionsResult branches on the code to decide which permission
     * to check next.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 2;
    /**
     * Request code for the media picker opened from the local-video button; the result is handled
     * in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int MAX_PHOTO_TIME = 60 * 1000;//最大录制拍照时间ms
    private static final int MIN_CAPTURE_TIME = 3 * 1000;//最小的拍照视频时间ms
    /**
     * Message code posted by the capture timer; CaptureHandler matches it as the literal case 1.
     */
    public static final int MESSAGE_REFRESHTHUMB = 1;
    protected static final String TAG = "douyin";
    /**
     * Denominator for the width of a progress segment in CaptureHandler and the limit in
     * checkTimeIsUp.
     */
    private static int MAX_MODE_TIME = MAX_PHOTO_TIME;
    /**
     * Per-clip settings. Tran_speed, beauty, the three beauty strength lists, filterName and
     * effectName each get one entry in transcribe, in the same step that adds a path to
     * recordVideoList, so index i in every list describes clip i.
     */
    protected ArrayList<Float> Tran_speed;
    protected ArrayList<Boolean> beauty;
    protected ArrayList<Double> strengthValue;
    protected ArrayList<Double> whiteningValue;
    protected ArrayList<Double> reddeningValue;
    protected ArrayList<String> filterName;
    protected ArrayList<String> effectName;
    /**
     * Chronometer text captured each time a clip stops, one entry per stopped clip.
     */
    protected ArrayList<String> timerValue;
    protected ArrayList<Long> musicTime;
    protected ArrayList<Long> musicOutTime;
    protected int musicDurtion;
    protected int outTime;
    /**
     * Audio effect entries offered by initEffect.
     */
    protected ArrayList<Filter> effectValue;
    /**
     * Created anew for each clip in transcribe and fires every 10 ms; cancelled and set to null
     * whenever recording stops, so a non-null value means a clip is being timed.
     */
    public Timer m_captureTimer;
    /**
     * Progress segment of the clip being recorded; CaptureHandler widens it as the recorded
     * duration grows.
     */
    public View m_currentThumbView;
    @BindView(R.id.shootFilterLL)
    PercentLinearLayout shootFilterLL;
    @BindView(R.id.shootDeleteLL)
    PercentLinearLayout shootDeleteLL;
    @BindView(R.id.shootPreviewLL)
    PercentLinearLayout shootPreviewLL;
    @BindView(R.id.shootBeautyLL)
    PercentLinearLayout shootBeautyLL;
    @BindView(R.id.captureLayout)
    LinearLayout captureLayout;
    @BindView(R.id.liveWindow)
    NvsLiveWindow liveWindow;
    @BindView(R.id.sampleWindow)
    PlayerView sampleWindow;
    @BindView(R.id.showFilterLL)
    PercentLinearLayout showFilterLL;
    @BindView(R.id.filterList)
    RecyclerView filterList;
    @BindView(R.id.shootFfinsh)
    ImageView shootFfinsh;
    @BindView(R.id.shootFchoose)
    ImageView shootFchoose;
    @BindView(R.id.showBeautyLL)
    PercentLinearLayout showBeautyLL;
    @BindView(R.id.textReddeningValue)
    SeekBar textReddeningValue;
    @BindView(R.id.textWhiteningValue)
    SeekBar textWhiteningValue;
    @BindView(R.id.seekBarStrength)
    SeekBar seekBarStrength;
    @BindView(R.id.shootBfinsh)
    ImageView shootBfinsh;
    @BindView(R.id.shootBchoose)
    ImageView shootBchoose;
    @BindView(R.id.shootStart)
    ImageView shootStart;
    @BindView(R.id.shootFinsh)
    ImageView shootFinsh;
    @BindView(R.id.shoorCount)
    ImageView shoorCount;
    @BindView(R.id.shoorFlicker)
    ImageView shoorFlicker;
    @BindView(R.id.shootOver)
    ImageView shootOver;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.timerRockon)
    Chronometer timerRockon;
    @BindView(R.id.titleRockon)
    TextView titleRockon;
    @BindView(R.id.thumbnail_view)
    LinearLayout thumbnailView;
    @BindView(R.id.ivEye)
    ImageView ivEye;
    @BindView(R.id.tvCount)
    TextView tvCount;
    /**
     * Absolute paths of clips whose recording started successfully, in recording order;
     * compileVideo appends them to the timeline in this order.
     */
    protected ArrayList<String> recordVideoList;
    protected List<Filter> filterDataList;
    protected List<Filter> effectDataList;
    protected Filter effect;
    private FilterAdapter mFilterAdapter;
    protected EffectAdapter mEffectAdapter;
    /**
     * Plays the sample video; transcribe and compileVideo toggle setPlayWhenReady so it only
     * advances while a clip is being recorded.
     */
    protected SimpleExoPlayer player;
    protected MediaPlayer mp;
    protected boolean isplaying;
    /**
     * Length of a draft video in milliseconds as a string, or "0" when no draft was passed;
     * onCaptureRecordingDuration adds it, times 1000, to the displayed total.
     */
    String duration = "0";
    /**
     * File info of the sample video; its duration in microseconds is the point at which
     * onCaptureRecordingDuration ends recording and starts compiling.
     */
    NvsAVFileInfo fileInfo;
    /**
     * Set once camera, audio and storage permissions are all granted; startCapturePreview does
     * nothing until it is true.
     */
    protected boolean m_permissionGranted;
    protected NvsStreamingContext m_streamingContext;
    protected String m_currentFxName = "";
    protected String m_currentEffName = "";
    protected boolean m_captureDeviceBackFacing = false; // true if current camera is back-facing, flase if current camera is front-facing
    /**
     * Capture device index for the preview; initData switches it to 0 when the single available
     * camera is back-facing.
     */
    protected int m_currentDeviceIndex = 1;
    protected NvsCaptureVideoFx m_filterFx = null;
    protected double m_strengthValue;
    protected double m_whiteningValue;
    protected double m_reddeningValue;
    protected double tempStreng = 0;
    protected double tempWhite = 0;
    protected double tempreddening = 0;
    protected boolean m_useBeauty = false;
    protected boolean isClickSpeed = false;
    /**
     * Playback speed of the next clip; recorded durations are divided by it and it is stored per
     * clip for compileVideo.
     */
    protected float m_speed = 1.0f;
    /**
     * Countdown toggle flipped by the countdown button and passed to startTranscribe.
     */
    protected boolean is_timer = false;
    protected NvsRational m_aspectRatio; // aspect ratio of current capture preview(note: set capture video fx on fullframe capture preiview would make this active aspect ratio)
    private String m_compilePath;//合成到指定的路径
    private String videoFile = ":/test.mp4";//视频
    private long m_capture_time_count_all = 0;//所有拍摄记录的时长
    private long m_each_photo_time_count = MIN_CAPTURE_TIME * 1000;//每条拍摄的时长
    private Boolean isTimeUp = false;//时间已经到了
    /**
     * Duration of the clip now recording in microseconds, scaled by m_speed; reset to 0 by
     * onCaptureRecordingStarted.
     */
    private long m_each_capture_time_count;
    private long mStartRecordTime;
    /**
     * Filled by installFx with the ids of the two installed effect packages; index 0 is applied to
     * the sample clip and index 1 to every recorded clip in compileVideo.
     */
    private StringBuilder[] m_LRFx = {new StringBuilder(), new StringBuilder()};
    /**
     * One-shot 50 ms timer started by onCompileFinished; its onFinish leaves for the edit screen.
     */
    private CountDownTimer m_countDownTimer;
    private NvsTimeline m_timeline;
    private NvsAudioTrack m_audioTrack;
    private ArrayList m_lstCaptureFx;
    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper,
     * which lets the Timer thread's messages resize views.
     */
    public final CaptureHandler m_captureHandler = new CaptureHandler(this);
    /**
     * preTime is the latest scaled duration of the current clip; preTimeArry collects the final
     * value of each stopped clip so the chronometer can show the running total.
     */
    long preTime = 0;
    List<Long> preTimeArry = new ArrayList<>();

    /**
     * Runs before the layout is inflated: sets full-screen and creates the streaming context that
     * every later method uses. init is called twice with different license paths and the second
     * result is the one kept.
     */
    @Override
    protected int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 安装者客户许可权证的文件路径
        m_streamingContext = NvsStreamingContext.init(this, "assets:/1569-72-661276861c3b91d89535c7a65fcd0313.lic");
        m_streamingContext = NvsStreamingContext.init(this, "assets:/FCB9BB97-CEA2-4588-8997-C52BE2358D5E.lic");
        return R.layout.activity_harmony_shoot;
    }

    /**
     * Hooks up listeners for the beauty panel, filter panel, camera switch, flash, countdown,
     * start, delete, preview and exit controls, then registers this activity for compile,
     * recording-duration, recording-started and capture-device callbacks.
     */
    @Override
    protected void setListener() {
        getNearImags();

        // The eye indicator starts unselected and is selected by onCaptureRecordingDuration once
        // the total passes 5 seconds.
        ivEye.setSelected(false);
        shootBeautyLL.setOnClickListener(this);

        shootBfinsh.setOnClickListener(this);
        shootBchoose.setOnClickListener(this);
        textReddeningValue.setOnSeekBarChangeListener(this);
        textWhiteningValue.setOnSeekBarChangeListener(this);
        seekBarStrength.setOnSeekBarChangeListener(this);

        shootOver.setOnClickListener(this);
        shoorFlicker.setOnClickListener(this);
        shootFfinsh.setOnClickListener(this);
        shootFchoose.setOnClickListener(this);


        shootStart.setOnClickListener(this);

        shootDeleteLL.setOnClickListener(this);
        shootPreviewLL.setOnClickListener(this);
        shootFilterLL.setOnClickListener(this);
        shoorCount.setOnClickListener(this);
        shootFinsh.setOnClickListener(this);
        mFilterAdapter.setmOnChooseListener(this);

        m_streamingContext.setCompileCallback(this);
        m_streamingContext.setCaptureRecordingDurationCallback(this);
        m_streamingContext.setCaptureRecordingStartedCallback(this);
        m_streamingContext.setCaptureDeviceCallback(this);
    }

    /**
     * Order matters: setData allocates the per-clip lists and installs the effect packages, the
     * player and fileInfo must exist before recording, initFilter creates the adapter setListener
     * needs, and the timeline must exist before compileVideo.
     */
    @Override
    protected void initData() {
        Util.init(getApplicationContext());
        // An IOException from reading the draft metadata is only logged; initialisation carries on
        // with the default duration.
        try {
            setData();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sampleWindow.setUseController(false);
        sampleWindow.setResizeMode(3);

        // The beauty fx appended here is discarded by removeAllCaptureVideoFx below once the
        // preview connects; beautyInit still matters for the seek bar ranges it sets.
        beautyInit();
        setupSampleMediaPlayer();
        initFilter();
        initEffect();
        createTimeline();

        if (m_streamingContext != null) {
            // With more than one camera the switch button is enabled; with exactly one it is
            // disabled, and the index moves to 0 if that camera is back-facing, otherwise the
            // default index 1 stays.
            if (m_streamingContext.getCaptureDeviceCount() > 1) {
                shootOver.setEnabled(true);
            } else if (m_streamingContext.getCaptureDeviceCount() == 1) {
                shootOver.setEnabled(false);
                if (m_streamingContext.isCaptureDeviceBackFacing(0)) {
                    m_currentDeviceIndex = 0;
                }
            }
            // With no camera nothing is connected and no preview starts.
            if (m_streamingContext.getCaptureDeviceCount() == 0) {


            } else {
                if (m_streamingContext.connectCapturePreviewWithLiveWindow(liveWindow) == false) {
                    Log.d(TAG, "连接预览窗口失败");
                } else {
                    // Drops every capture fx and appends a single beauty fx with fixed starting
                    // values of 0.30 reddening, 0.50 whitening and 0.50 strength.
                    m_streamingContext.removeAllCaptureVideoFx();

                    NvsCaptureVideoFx beautyFx = m_streamingContext.appendBeautyCaptureVideoFx();
                    beautyFx.setFloatVal("Reddening", 0.30);
                    beautyFx.setFloatVal("Whitening", 0.50);
                    beautyFx.setFloatVal("Strength", 0.50);

                    m_aspectRatio = new NvsRational(1, 1);

                    // From Android M the three permissions are checked in the order camera, audio,
                    // storage and only the first missing one is requested;
                    // onRequestPermissionsResult resumes the chain. Below M they are granted at
                    // install time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    m_permissionGranted = true;
                                    // Picks the compile output path before the preview starts.
                                    getStorageFilePath();
                                    if (startCapturePreview(false) == false) {

                                    }
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
                                }
                            } else {
                                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                            }
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
                        }
                    } else {
                        m_permissionGranted = true;
                        getStorageFilePath();
                        if (startCapturePreview(false) == false) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Appends a beauty capture fx set from the current m_ values, then reads the "Beauty" fx
     * description to size each seek bar: max is floatMaxVal × 100 and progress is value × 100, so
     * a max of 1.0 and a value of 0.5 give a bar of 0 to 100 at 50.
     */
    private void beautyInit() {


        NvsCaptureVideoFx beautyFx = m_streamingContext.appendBeautyCaptureVideoFx();
        beautyFx.setFloatVal("Strength", m_strengthValue);
        beautyFx.setFloatVal("Whitening", m_whiteningValue);
        beautyFx.setFloatVal("Reddening", m_reddeningValue);


        NvsFxDescription description =  m_streamingContext.getVideoFxDescription("Beauty");
        List<NvsFxDescription.ParamInfoObject> objects = description.getAllParamsInfo();
        for (NvsFxDescription.ParamInfoObject object : objects) {
            String name = object.getString("paramName");
            if (name.equals("Strength")) {
                double maxValue = object.getFloat("floatMaxVal");
                seekBarStrength.setMax((int) (maxValue * 100));
                seekBarStrength.setProgress((int)(m_strengthValue * 100));
            } else if (name.equals("Whitening")) {
                double maxValue = object.getFloat("floatMaxVal");
                textWhiteningValue.setMax((int) (maxValue * 100));
                textWhiteningValue.setProgress((int)(m_whiteningValue * 100));

            } else if (name.equals("Reddening")) {
                double maxValue = object.getFloat("floatMaxVal");
                textReddeningValue.setMax((int) (maxValue * 100));
                textReddeningValue.setProgress((int)(m_reddeningValue * 100));

            }
        }
    }

    /**
     * Builds an ExoPlayer with an adaptive track selector and shows it in sampleWindow without
     * controls. The "video_path" extra is parsed into the media source; preparing does not start
     * playback, which waits for transcribe.
     */
    private void setupSampleMediaPlayer() {
        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        sampleWindow.setPlayer(player);

        String mp3url = getIntent().getStringExtra("video_path");
        Uri mp3uri = Uri.parse(mp3url);
        try {
            // Produces DataSource instances through which media data is loaded.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                    com.example.huatu01.doufen.common.Util.getUserAgent(this, "CMusic"), bandwidthMeter);
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            // This is the MediaSource representing the media to be played.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(mp3uri, dataSourceFactory, defaultExtractorsFactory, null, null);
            // Prepare the player with the source.
            player.prepare(videoSource);
            // Starts the sample from its beginning so the first clip lines up with it.
            player.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the sample's info through the streaming SDK for the duration limit used while
        // recording.
        fileInfo = m_streamingContext.getAVFileInfo(mp3url);
    }

    /**
     * Sets the chronometer start, installs the effect packages, creates every per-clip list and
     * the post-compile timer; must run before any recording because transcribe appends to these
     * lists.
     */
    private void setData() throws IOException {
        if (getIntent().getStringExtra("draft_path") == null) {
            // No draft: the chronometer counts from now.
            timerRockon.setBase(SystemClock.elapsedRealtime());//计时器清零
        } else {

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getIntent().getStringExtra("draft_path"));
            // The metadata duration is a millisecond string, kept in duration so later totals
            // include the draft's length.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            timerRockon.setBase(TimeUtil.convertStrTimeToLong(duration));
        }

        // Fills m_LRFx with package ids that compileVideo applies to the clips.
        installFx();
        recordVideoList = new ArrayList<>();//初始化本地缓存列表
        //mediaPlayer
        mp = new MediaPlayer();

        musicDurtion = mp.getDuration();
        outTime = musicDurtion;//初始状态
        Tran_speed = new ArrayList<>();
        beauty = new ArrayList<>();
        strengthValue = new ArrayList<>();
        whiteningValue = new ArrayList<>();
        reddeningValue = new ArrayList<>();
        filterName = new ArrayList<>();
        effectName = new ArrayList<>();
        timerValue = new ArrayList<>();
        musicTime = new ArrayList<>();
        musicOutTime = new ArrayList<>();
        effectValue = new ArrayList<>();
        // Gives the compiled file a 50 ms delay before navigation; onFinish hides the compile
        // page, resets its progress view, registers this activity with CustomApplication and opens
        // EditNextActivity with the compile path, "Shoot" as the source and "harmony" as the type.
        m_countDownTimer = new CountDownTimer(50, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                compilePage.setVisibility(View.GONE);
                compileLinearLayout.compileVideoInitState();
                ArrayList<String> clipPathList = new ArrayList<>();
                clipPathList.add(m_compilePath);

                CustomApplication.addActivity(HarmonyShootActivity.this);
                Intent intent = new Intent(HarmonyShootActivity.this, EditNextActivity.class);
                intent.putExtra("m_compilePath", m_compilePath);
                intent.putExtra("comeFrom", "Shoot");
                intent.putExtra("type", "harmony");
                startActivity(intent);
            }
        };
        // Progress view starts at 0 for the first compile.
        compileLinearLayout.updateCompileProgress(0);
    }

    /**
     * Returns true without doing anything when permissions are missing or, unless force is set,
     * when the engine already reports state 1 (preview). Otherwise starts the preview on
     * m_currentDeviceIndex and enables the start button only if that succeeds.
     */
    protected boolean startCapturePreview(boolean force) {
        if (!m_permissionGranted) {
            return true;
        }
        if (!force && getCurrentEngineState() == 1) {//如果已经开启预览不操作
            return true;
        }
        boolean success = m_streamingContext.startCapturePreview(m_currentDeviceIndex, 1, 4, null);
        if (!success) {
            shootStart.setEnabled(false);
            return false;
        } else {
            shootStart.setEnabled(true);
            return true;
        }
    }

    /**
     * Sets the countdown icon from is_timer, then builds the filter list as "None" followed by
     * every built-in capture fx name, so position 0 always means no filter. Each entry has an 20
     * px gap on both sides, 40 px between neighbours.
     */
    private void initFilter() {

        if (is_timer) {
            shoorCount.setBackgroundResource(R.mipmap.shoot_uncount);
        } else {
            shoorCount.setBackgroundResource(R.mipmap.shoot_count);
        }
        m_lstCaptureFx = new ArrayList();
        m_lstCaptureFx.add("None");
        m_lstCaptureFx.addAll(m_streamingContext.getAllBuiltinCaptureVideoFxNames());

        filterDataList = new ArrayList<>();
        for (Object s : m_lstCaptureFx) {
            Filter filter = new Filter(String.valueOf(s), R.drawable.filterhead);
            filterDataList.add(filter);
        }
        // The adapter created here is the one setListener later attaches this activity to.
        mFilterAdapter = new FilterAdapter(mActivity, filterDataList);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20);
        filterList.addItemDecoration(spaceItemDecoration);
        filterList.setLayoutManager(new LinearLayoutManager(filterList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(mFilterAdapter);
    }

    /**
     * Builds the nine audio effect choices, each pairing an effect name with an icon and a display
     * label; "None" is first and is the starting selection. transcribe reads the name at
     * mEffectAdapter's selected position for each new clip.
     */
    private void initEffect() {
        effectDataList = new ArrayList<>();
        Filter none = new Filter("None", R.drawable.shoot_none, "无音乐");
        Filter audioEcho = new Filter("Audio Echo", R.drawable.shoot_audioecho, "回音");
        Filter maleVoice = new Filter("Male Voice", R.drawable.shoot_malevoice, "男声");
        Filter femaleVoice = new Filter("Female Voice", R.drawable.shoot_femalevoice, "女声");
        Filter cartoonVoice = new Filter("Cartoon Voice", R.drawable.shoot_cartoonvoice, "卡通");
        Filter fastcartoonVoice = new Filter("Fast Cartoon Voice", R.drawable.shoot_fastcartoonvoice, "极速卡通");
        Filter monsterVoice = new Filter("Monster Voice", R.drawable.shoot_monstervoice, "怪兽");
        Filter audioReverb = new Filter("Audio Reverb", R.drawable.shoot_audioreverb, "混响");
        Filter audioWahwah = new Filter("Audio Wahwah", R.drawable.shoot_audiowahwah, "电音");

        effectDataList.add(none);
        effectDataList.add(audioEcho);
        effectDataList.add(maleVoice);
        effectDataList.add(femaleVoice);
        effectDataList.add(cartoonVoice);
        effectDataList.add(fastcartoonVoice);
        effectDataList.add(monsterVoice);
        effectDataList.add(audioReverb);
        effectDataList.add(audioWahwah);
        mEffectAdapter = new EffectAdapter(mActivity, effectDataList);
        effect = none;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20);
        mEffectAdapter.setmOnChooseListener(this);
    }

    /**
     * Continues the permission chain after one grant: camera leads to checking audio then storage,
     * audio leads to storage, and storage completes it. On the first still-missing permission the
     * next request goes out; when all are held, m_permissionGranted is set and the preview starts.
     * A denial or empty result changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // False means the preview is not forced, so it is not restarted if it is already
            // running.
            boolean autoStartCapture = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            m_permissionGranted = true;
                            startCapturePreview(autoStartCapture);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
                        }
                    } else {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                    }

                } else if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION_CODE) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        m_permissionGranted = true;
                        startCapturePreview(autoStartCapture);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
                    }
                } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE) {
                    // Only this branch also picks the compile output path, because this is the
                    // last permission in the chain.
                    m_permissionGranted = true;
                    getStorageFilePath();
                    startCapturePreview(autoStartCapture);
                }
            }
        }
    }


    /**
     * The engine state compared against 1 for preview and 2 for recording throughout this class.
     */
    protected int getCurrentEngineState() {
        return m_streamingContext.getStreamingEngineState();
    }

    /**
     * Returns the current local time as 14 digits, year through seconds, so two calls in the same
     * second give the same string.
     */
    protected String getCharacterAndNumber() {
        String rst = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        rst = format.format(date);
        return rst;
    }

    /**
     * Creates the editing timeline with a 1:1 pixel aspect, 25 fps and 48 kHz stereo audio, plus
     * one audio track. The video size is the screen width rounded down to a multiple of 4 and half
     * the screen height rounded down to a multiple of 4. A null timeline is only logged.
     */
    private void createTimeline() {
        WindowManager windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        int w = width % 4;
        int h = height % 2;
        if (w != 0) {
            width = width + (4 - w);
        }
        if (h != 0) {
            height = height + h;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        //视频的长宽以4和2的倍数为准
        videoEditRes.imageWidth = dm.widthPixels - dm.widthPixels % 4;
        // Precedence makes this (heightPixels / 2) minus ((heightPixels / 2) % 4); for 2340 px
        // that is 1170 − 2 = 1168.
        videoEditRes.imageHeight = dm.heightPixels / 2 - dm.heightPixels / 2 % 4;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational rational = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 48000;
        audioEditRes.channelCount = 2;
        m_timeline = m_streamingContext.createTimeline(videoEditRes, rational, audioEditRes);
        if (m_timeline == null) {
            Log.d(TAG, "创建timeline失败");
        } else {
            m_audioTrack = m_timeline.appendAudioTrack();

        }
    }

    /**
     * Stops any clip in progress, rebuilds the timeline with one track of recorded clips and one
     * track holding the sample, and compiles to a fresh m_compilePath. Progress and the result
     * come back through the compile callbacks.
     */
    private void compileVideo() {
        getStorageFilePath();
        // 如果录制视频的时间小于5秒就返回
        if (Integer.parseInt(timerRockon.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerRockon.getText().toString().split(":")[1]) < 5) {
            return;
        }
        // Same stop sequence as in transcribe, so preTimeArry and timerValue get this clip's
        // values before compiling.
        if (getCurrentEngineState() == 2) {//录制中
            if (m_captureTimer != null) {
                m_captureTimer.cancel();
                m_captureTimer = null;
            }
            m_streamingContext.stopRecording();
            preTimeArry.add(preTime);
            updateEditLayout(EDIT_STOP);
            isplaying = false;
            timerValue.add(timerRockon.getText().toString());
            player.setPlayWhenReady(false);
        }
        // Shows the progress page that onCompileProgress updates.
        compilePage.setVisibility(View.VISIBLE);
        // Clears all video tracks before the clip track and the track-file track are rebuilt
        // below.
        while (m_timeline.videoTrackCount() > 0) {
            m_timeline.removeVideoTrack(0);
        }
        NvsVideoTrack videoTrack = m_timeline.appendVideoTrack();
        NvsVideoTrack videoTrackMusic = m_timeline.appendVideoTrack();

        // Tran_speed.get(i) lines up with recordVideoList because both gain an entry in the same
        // step of transcribe.
        for (int i = 0; i < recordVideoList.size(); i++) {
            String clippath = recordVideoList.get(i);
            NvsVideoClip videoClip = videoTrack.appendClip(clippath);
            if (videoClip == null) {
                Toast.makeText(this, "视频片段错误" + clippath, Toast.LENGTH_LONG).show();
            } else {
                // Mutes each recorded clip so the sound in the output comes from the sample track.
                videoClip.setVolumeGain(0, 0);
                videoClip.changeSpeed(Tran_speed.get(i), true);
                videoClip.appendPackagedFx(m_LRFx[1].toString());
            }
        }
        String musicPath = getIntent().getStringExtra("video_path");
        NvsVideoClip videoClip = videoTrackMusic.appendClip(musicPath);
        videoClip.appendPackagedFx(m_LRFx[0].toString());

        // Clears the transition at each boundary between consecutive clips; three clips give
        // boundaries 0 and 1.
        for (int i = 0; i < videoTrack.getClipCount() - 1; i++) {
            videoTrack.setBuiltinTransition(i, null);
        }
        // The output ends at the shorter of the two tracks: 12 s of clips against a 15 s sample
        // compiles 12 s.
        long compileOutPoint = videoTrack.getDuration();
        if (compileOutPoint > videoTrackMusic.getDuration()) {
            compileOutPoint = videoTrackMusic.getDuration();
        }
        m_streamingContext.compileTimeline(m_timeline, 0, compileOutPoint, m_compilePath, 4, 2, 0);
    }


    /**
     * Toggles recording. While recording it stops the clip, saves its final duration and
     * chronometer text, pauses the sample and adds a 4 dp separator to the progress bar. Otherwise
     * it adds a zero-width segment, starts the sample and the 10 ms timer, switches the controls,
     * creates the output folder, picks a file name and starts recording, saving the clip's
     * settings only if recording began.
     */
    protected void transcribe() {
        if (getCurrentEngineState() == 2) {//录制中
            if (m_captureTimer != null) {
                m_captureTimer.cancel();
                m_captureTimer = null;
            }
            m_streamingContext.stopRecording();
            // preTime still holds the last duration callback for this clip, so adding it keeps the
            // chronometer total across clips.
            preTimeArry.add(preTime);
            updateEditLayout(EDIT_STOP);
            isplaying = false;
            shootStart.setBackgroundResource(R.mipmap.shoot_start);
            timerValue.add(timerRockon.getText().toString());
            player.setPlayWhenReady(false);
            View view = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dip2px(4), LinearLayout.LayoutParams.MATCH_PARENT);
            thumbnailView.addView(view, lp);
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.FFF1C923));
        } else {
            m_currentThumbView = new ProcessView(this);
            m_currentThumbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorshoott));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            thumbnailView.addView(m_currentThumbView, lp);

            player.setPlayWhenReady(true);

            m_captureTimer = new Timer();
            TimerTask captureTimerTask = new TimerTask() {
                public void run() {
                    long totalDuration = m_each_capture_time_count + m_capture_time_count_all;
                    Message m = new Message();
                    m.what = MESSAGE_REFRESHTHUMB;
                    m_captureHandler.sendMessage(m);
                }
            };
            // No initial delay and a 10 ms period, about 100 progress refreshes per second while
            // recording.
            m_captureTimer.schedule(captureTimerTask, 0, 10);

            shootStart.setBackgroundResource(R.mipmap.shoot_stop);
            updateEditLayout(EDIT_START);
            isplaying = true;

            File dstFile = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Compile");
            if (!dstFile.exists()) {
                if (!dstFile.mkdirs()) {
                    Log.e(TAG, "Failed to make DouYin directory");
                    return;
                }
            }
            // File names have second resolution. A name already listed for merging gets a numbered
            // suffix; any other file with the same name is deleted so that recording starts on an
            // empty file.
            String fileName = getCharacterAndNumber() + ".mp4";
            File srcFile = new File(dstFile, fileName);
            int suffix = 1;
            // If "X.mp4" is already listed the next try is "X_1.mp4", then "X_2.mp4"; the time is
            // read again on each try, so the base name can move on to the next second.
            while (recordVideoList.contains(srcFile.getAbsolutePath())) {
                srcFile = new File(dstFile, getCharacterAndNumber() + "_" + suffix++ + ".mp4");
            }
            if (srcFile.exists()) {
                srcFile.delete();
            }

            float multiplier = m_streamingContext.getCompileVideoBitrateMultiplier();
            // Record bitrate multiplier used for the clips.
            m_streamingContext.setRecordVideoBitrateMultiplier(1.5F);
            Hashtable<String, Object> recordConfig = new Hashtable<>();
            // GOP size of 6 frames and a bitrate of 10,000,000 bits per second for this clip.
            recordConfig.put("gopsize", 6);
            recordConfig.put("bitrate", 10000000);
            boolean success = m_streamingContext.startRecording(srcFile.getAbsolutePath(), 0, recordConfig);
            if (success) {
                recordVideoList.add(srcFile.getAbsolutePath());

                effectName.add(effectDataList.get(mEffectAdapter.getSelectedPos()).getName());

                Tran_speed.add(m_speed);
                beauty.add(m_useBeauty);
                // With beauty off, zeros are stored so the three strength lists still get one
                // entry per clip.
                if (m_useBeauty) {
                    strengthValue.add(m_strengthValue);
                    whiteningValue.add(m_whiteningValue);
                    reddeningValue.add(m_reddeningValue);
                } else {
                    strengthValue.add(0.00);
                    whiteningValue.add((0.00));
                    reddeningValue.add(0.00);
                }
                filterName.add(m_currentFxName);
            }
        }
    }

    /**
     * Points m_compilePath at a timestamped mp4 in NvStreamingSdk/Compile, deleting any file
     * already at that name. If the folder cannot be created it returns and m_compilePath keeps its
     * earlier value.
     */
    public void getStorageFilePath() {
        File dstFile = new File(Environment.getExternalStorageDirectory(), "NvStreamingSdk" + File.separator + "Compile");
        if (!dstFile.exists()) {
            if (!dstFile.mkdirs()) {
                Log.d(TAG, "Failed to make Compile directory");
                return;
            }
        }
        String fileName = getCharacterAndNumber() + ".mp4";
        File file = new File(dstFile, fileName);
        if (file.exists()) {
            file.delete();
        }
        m_compilePath = file.getAbsolutePath();

    }

    /**
     * Required by the capture device and recording callbacks; these events take no action here.
     */
    @Override
    public void onCaptureDeviceCapsReady(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDevicePreviewStarted(int captureDeviceIndex) {
    }

    @Override
    public void onCaptureDeviceError(int captureDeviceIndex, int errorCode) {

    }

    @Override
    public void onCaptureDeviceStopped(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded) {

    }

    @Override
    public void onCaptureRecordingFinished(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureRecordingError(int captureDeviceIndex) {

    }


    /**
     * Sends progress to the subclass hook for the matching bar; fromUser lets the hook tell drags
     * apart from setProgress calls made by beautyInit and the beauty cancel button.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarStrength:
                adjustBeautyStrength(seekBar, progress, fromUser);
                break;
            case R.id.textWhiteningValue:
                adjustBeautyWhitening(seekBar, progress, fromUser);
                break;
            case R.id.textReddeningValue:
                adjustBeautyReddening(seekBar, progress, fromUser);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The position from the adapter callback is passed straight to the subclass: choose goes to
     * filterChoose and check to effectChoose.
     */
    @Override
    public void onChooseItem(int position) {
        filterChoose(position);
    }

    @Override
    public void onCheckItem(int position) {
        effectChoose(position);
    }

    /**
     * Installs two effect packages from assets, each with its matching license, writing each
     * package id into the m_LRFx builder at the same index. A result of 0 or 2 counts as
     * installed; anything else is only logged.
     */
    private void installFx() {
        // 初始化特效系统
        String[] fxPackageId = new String[2];
        fxPackageId[0] = "assets:/39DA0799-01A5-44F6-958E-6C840715331E.videofx";
        fxPackageId[1] = "assets:/FCB9BB97-CEA2-4588-8997-C52BE2358D5E.videofx";
        String[] assetBagLicensePath = new String[2];
        assetBagLicensePath[0] = "assets:/39DA0799-01A5-44F6-958E-6C840715331E.lic";
        assetBagLicensePath[1] = "assets:/FCB9BB97-CEA2-4588-8997-C52BE2358D5E.lic";

        for (int i = 0; i < fxPackageId.length; i++) {
            int result = m_streamingContext.getAssetPackageManager().installAssetPackage(fxPackageId[i], assetBagLicensePath[i], 0, true, m_LRFx[i]);
            // 0 和 2 都视为安装成功
            if (result != 0 && result != 2) {
                Log.e(TAG, "Failed to install captionStyle package!");
            }
        }
    }

    //根据路径删除指定的文件
    protected void removeFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Gives every list item mSpace pixels of margin on the left and on the right.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
        }
    }

    /**
     * Dispatches every control in this screen by view id; most actions go to subclass hooks or
     * updateEditLayout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shootFilterLL:
                updateEditLayout(EDIT_TYPE_FX);
                break;
            case R.id.shootSoundLL:
                shootSound();
                break;
            case R.id.shootShiftingLL:
                shootShift();
                break;
            case R.id.shootFfinsh://close filter bg
                // Cancelling the filter panel applies position 0, which initFilter fixed as
                // "None", and clears the adapter's selection.
                filterChoose(0);
                mFilterAdapter.setNone();
                updateEditLayout(EDIT_TYPE_NONE);
                break;
            case R.id.more_slow_speed:
                choosesSpeed(SELECT_HIGHLY_SLOW);
                break;
            case R.id.slow_speed:
                choosesSpeed(SELECT_SLOW);
                break;
            case R.id.normal_speed:
                choosesSpeed(SELECT_NORMAL);
                break;
            case R.id.fast_speed:
                choosesSpeed(SELECT_FAST);
                break;
            case R.id.more_fast_speed:
                choosesSpeed(SELECT_HIGHLY_FAST);
                break;
            case R.id.shootFchoose://choose filter
                updateEditLayout(EDIT_TYPE_NONE);
                break;
            case R.id.shootSfinsh://close effect bg
                // Cancelling the effect panel drops the adapter; confirming rebuilds it through
                // initEffect when missing.
                mEffectAdapter = null;
                updateEditLayout(EDIT_TYPE_NONE);
                break;
            case R.id.shootSchoose://choose effect
                if (mEffectAdapter == null) {
                    initEffect();
                }
                updateEditLayout(EDIT_TYPE_NONE);
                break;
            case R.id.shootFinsh://退出拍摄页面
                quitShoor();
                break;
            case R.id.shoorFlicker://闪光灯
                flickerOff();
                break;
            case R.id.shootOver://前后置摄像头切换
                overCamera();
                break;
            case R.id.shoorCount://倒计时
                if (is_timer) {
                    is_timer = false;
                    shoorCount.setBackgroundResource(R.mipmap.shoot_count);
                } else {
                    is_timer = true;
                    shoorCount.setBackgroundResource(R.mipmap.shoot_uncount);
                }
                break;
            case R.id.shootStart://开始视频
                startTranscribe(is_timer);
                break;
            case R.id.shootBeautyLL:
                beautyOnorOff();
                break;
            case R.id.shootLocationLL:
                // Opens the media picker under REQUEST_MEDIA; the chosen items come back to
                // onActivityResult.
                MediaPickerActivity.a(this, REQUEST_MEDIA, new MediaOptions.a_2().b().e(true).d());
                break;
            case R.id.shootDeleteLL:
                deleteVideo();
                break;
            case R.id.shootPreviewLL:
                // The preview button compiles the recorded clips.
                compileVideo();
                break;
            case R.id.shootBfinsh:
                // Cancel of the beauty panel: the bars go back to the stored values and the
                // capture fx are replaced by a single beauty fx with those values, which also
                // removes any other capture fx such as a filter.
                textReddeningValue.setProgress((int) (m_reddeningValue * 100));
                textWhiteningValue.setProgress((int) (m_whiteningValue * 100));
                seekBarStrength.setProgress((int) (m_strengthValue * 100));
                m_streamingContext.removeAllCaptureVideoFx();
                NvsCaptureVideoFx beautyFx = m_streamingContext.appendBeautyCaptureVideoFx();
                beautyFx.setFloatVal("Strength", m_strengthValue);
                beautyFx.setFloatVal("Whitening", m_whiteningValue);
                beautyFx.setFloatVal("Reddening", m_reddeningValue);
                beautyOnorOff();
                break;
            case R.id.shootBchoose:
                setBeauty();
                break;
            default:
                break;
        }
    }



    /**
     * Shows and hides the panels and controls for each mode. EDIT_START hides the editing controls
     * and shows the chronometer; EDIT_STOP brings them back; EDIT_DELETE also hides the
     * chronometer, delete and preview.
     */
    void updateEditLayout(int type) {
        switch (type) {
            case EDIT_TYPE_NONE://都显示
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                shootBeautyLL.setVisibility(View.VISIBLE);
                shootFilterLL.setVisibility(View.VISIBLE);
                shootStart.setVisibility(View.VISIBLE);
                break;
            case EDIT_TYPE_FX:
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.VISIBLE);
                shootBeautyLL.setVisibility(View.GONE);
                shootFilterLL.setVisibility(View.GONE);
                shootStart.setVisibility(View.GONE);
                break;
            case EDIT_TYPE_BEAUTY:
                showBeautyLL.setVisibility(View.VISIBLE);
                showFilterLL.setVisibility(View.GONE);
                shootBeautyLL.setVisibility(View.GONE);
                shootFilterLL.setVisibility(View.GONE);
                shootStart.setVisibility(View.GONE);
                break;
            case EDIT_TYPE_SHIFT:
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                break;
            case EDIT_START:
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                // INVISIBLE keeps the filter button's space in the layout during recording, unlike
                // GONE.
                shootFilterLL.setVisibility(View.INVISIBLE);
                shootBeautyLL.setVisibility(View.GONE);
                shoorFlicker.setVisibility(View.GONE);
                shoorCount.setVisibility(View.GONE);
                timerRockon.setVisibility(View.VISIBLE);
                shootDeleteLL.setVisibility(View.GONE);
                shootPreviewLL.setVisibility(View.VISIBLE);
                shootStart.setBackgroundResource(R.mipmap.shoot_stop);
                titleRockon.setVisibility(View.GONE);
                break;
            case EDIT_STOP:
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                shootFilterLL.setVisibility(View.VISIBLE);
                shootBeautyLL.setVisibility(View.VISIBLE);
                shoorFlicker.setVisibility(View.VISIBLE);
                shoorCount.setVisibility(View.VISIBLE);
                shootDeleteLL.setVisibility(View.VISIBLE);
                shootPreviewLL.setVisibility(View.VISIBLE);
                shootStart.setBackgroundResource(R.mipmap.shoot_start);
                // Below 5 seconds, the same limit compileVideo uses, the title text is shown in
                // place of the chronometer; "00:03" shows the title, "00:07" the chronometer.
                if ((Integer.parseInt(timerRockon.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerRockon.getText().toString().split(":")[1])) < 5) {
                    titleRockon.setVisibility(View.VISIBLE);
                    timerRockon.setVisibility(View.GONE);
                } else {
                    titleRockon.setVisibility(View.GONE);
                    timerRockon.setVisibility(View.VISIBLE);
                }
                break;
            case EDIT_EFFECT:
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                break;
            case EDIT_DELETE:
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                shootFilterLL.setVisibility(View.VISIBLE);
                shootBeautyLL.setVisibility(View.VISIBLE);
                shoorFlicker.setVisibility(View.VISIBLE);
                shoorCount.setVisibility(View.VISIBLE);
                timerRockon.setVisibility(View.GONE);
                shootDeleteLL.setVisibility(View.GONE);
                shootPreviewLL.setVisibility(View.GONE);
                shootStart.setBackgroundResource(R.mipmap.shoot_start);
                break;
        }
    }

    /**
     * 回调函数，用于获取前一个activity传递过来的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For an OK media pick, resolves each item to a path and opens EditActivity with the list
        // under "videoFilePathArray"; a cancelled pick does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MEDIA:
                if (resultCode == Activity.RESULT_OK) {
                    List<MediaItem> lstMediaItem = MediaPickerActivity.a(data);
                    ArrayList<String> videoFilePathArray = new ArrayList<>();
                    for (MediaItem mediaItem : lstMediaItem) {
                        String path = mediaItem.a(this);
                        videoFilePathArray.add(path);
                    }
                    CustomApplication.addActivity(this);
                    Intent intent = new Intent(this, EditActivity.class);
                    intent.putStringArrayListExtra("videoFilePathArray", videoFilePathArray);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    //释放预览和视频录制
    @Override
    protected void onPause() {

        // A running clip is stopped through transcribe first, while the engine still reports
        // recording, so its duration and chronometer text are saved before the engine stops.
        if (getCurrentEngineState() == 2) {//录制中
            transcribe();
        }
        if (m_streamingContext != null) {
            m_streamingContext.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts the preview when needed, a no-op if it is already running, and takes the
        // compile callback back.
        startCapturePreview(false);
        m_streamingContext.setCompileCallback(this);
        super.onResume();
    }

    /**
     * Stops the engine, removes the timeline and all capture fx, and clears cached resources
     * before leaving; the timeline and audio track fields are set to null.
     */
    @Override
    public void onBackPressed() {
        if (m_streamingContext != null) {
            m_streamingContext.stop();
        }
        if (m_timeline != null) {
            m_streamingContext.removeTimeline(m_timeline);
        }
        if (m_streamingContext != null) {
            m_streamingContext.removeAllCaptureVideoFx();
        }
        m_streamingContext.clearCachedResources(false);
        m_audioTrack = null;
        m_timeline = null;
        super.onBackPressed();
    }

    private void addView() {
        if (thumbnailView != null) {
            int count = thumbnailView.getChildCount();
            if (count > 0) {
                View child = thumbnailView.getChildAt(count - 1);
                if (child != null) {
                    child.clearAnimation();
                }
            }
        }
        m_currentThumbView = new View(this);
        int length = thumbnailView.getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ((long) MIN_CAPTURE_TIME * length / MAX_MODE_TIME), DimensUtils.dip2px(this, 9.0F));
        thumbnailView.addView(m_currentThumbView, layoutParams);
        resetThumbViewBg(m_currentThumbView);

        View view = new View(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dip2px(4), LinearLayout.LayoutParams.MATCH_PARENT);
        thumbnailView.addView(view, lp);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.FFF1C923));
    }

    private void removeView() {
        if (thumbnailView != null) {
            if (thumbnailView.getChildCount() % 2 == 0) {
                View view = thumbnailView.getChildAt(thumbnailView.getChildCount() - 1);
                if (view != null) {
                    view.clearAnimation();
                    thumbnailView.removeView(view);
                }
            }
            thumbnailView.removeAllViewsInLayout();
        }
    }


    /**
     * Replaces the segment's background with a left-to-right gradient whose two colours are equal,
     * so the segment is filled in one colour.
     */
    private void resetThumbViewBg(View view) {
        //设置渐变色
        if (view != null) {
            int childCount = thumbnailView.getWidth();
            float start = 0;
            start = view.getX() / childCount;
            float end = 0;
            end = (view.getX() + view.getWidth()) / childCount;
            int[] colors = {0xFF8147E0, 0xFF8147E0};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            view.setBackground(gd);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Holds the activity through a WeakReference and returns early once it is gone; resizes the
     * current progress segment on each timer tick.
     */
    @SuppressLint("HandlerLeak")
    class CaptureHandler extends Handler {
        WeakReference<HarmonyShootActivity> mWeakReference;

        public CaptureHandler(HarmonyShootActivity activity) {
            mWeakReference = new WeakReference<HarmonyShootActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HarmonyShootActivity videoCaptureActivity = mWeakReference.get();
            if (videoCaptureActivity == null) return;
            switch (msg.what) {
                case 1:
                    if (m_currentThumbView != null) {
                        if (getCurrentEngineState() == 2) {//录制中
                            // Segment width = (duration in µs / 1000) × bar width / MAX_MODE_TIME;
                            // 3,000,000 µs on a 1000 px bar gives 3000 × 1000 / 60000 = 50 px, at
                            // a height of 9 dp.
                            long currentLength = m_each_capture_time_count / 1000;
                            int w = thumbnailView.getWidth();
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_currentThumbView.getLayoutParams();
                            params.width = (int) (currentLength * w / (MAX_MODE_TIME));
                            params.height = DimensUtils.dip2px(HarmonyShootActivity.this, 9.0F);
                            m_currentThumbView.setLayoutParams(params);
                            resetThumbViewBg(m_currentThumbView);
                        }
                    }
                    if (checkTimeIsUp()) {
                        if (getCurrentEngineState() == 2) {
                        }
                    }
                    break;
            }
        }
    }


    //检测拍摄时长是否已到上限
    private boolean checkTimeIsUp() {
        //最大的时间限制
        if (m_capture_time_count_all / 1000 >= MAX_MODE_TIME) {
            isTimeUp = Boolean.valueOf(true);
            return true;
        }
        //最大宽度
        int length = 0;
        for (int index = 0; index < thumbnailView.getChildCount(); index++) {
            length += thumbnailView.getChildAt(index).getWidth();
        }
        if (length >= thumbnailView.getWidth()) {
            isTimeUp = Boolean.valueOf(true);
            return true;
        }
        return false;
    }


    /**
     * Forwards engine compile progress to the progress view.
     */
    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
        compileLinearLayout.updateCompileProgress(progress);
    }

    /**
     * Shows the finished state, then the 50 ms timer from setData opens the edit screen.
     */
    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        compileLinearLayout.compileVideoFinishState();
        m_countDownTimer.start();
    }

    /**
     * Hides the compile page and resets its progress; the recorded clips and lists are kept, so
     * compiling can be run again.
     */
    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();
    }

    /**
     * Subclass hooks for the beauty bars, panels, speed, effects, camera, flash, countdown,
     * delete, start and exit actions invoked from this class's listeners.
     */
    protected abstract void adjustBeautyReddening(SeekBar seekBar, int progress, boolean fromUser);

    protected abstract void adjustBeautyStrength(SeekBar seekBar, int progress, boolean fromUser);

    protected abstract void adjustBeautyWhitening(SeekBar seekBar, int progress, boolean fromUser);

    protected abstract void beautyOnorOff();

    protected abstract void setBeauty();

    protected abstract void shoorCount();


    protected abstract void deleteVideo();

    /**
     * Receives one of the SELECT_ constants from the five speed buttons.
     */
    protected abstract void choosesSpeed(int index);

    /**
     * checkId is a position in effectDataList, where 0 is "None".
     */
    protected abstract void effectChoose(int checkId);

    protected abstract void shootShift();

    protected abstract void flickerOff();

    protected abstract void overCamera();

    protected abstract void shootSound();

    /**
     * Called by the start button with the current countdown flag.
     */
    protected abstract void startTranscribe(boolean is_timer);

    protected abstract void quitShoor();

    /**
     * index is a position in filterDataList; 0 is "None".
     */
    protected abstract void filterChoose(int index);

    /**
     * l is the current clip's recorded time in microseconds, divided by m_speed: 4,000,000 at
     * speed 2.0 gives 2,000,000. The total adds every finished clip in preTimeArry and the draft's
     * milliseconds × 1000, is shown as MM:SS, and recording ends through compileVideo once its
     * seconds reach the sample's length in whole seconds.
     */
    @Override
    public void onCaptureRecordingDuration(int streamingEngineCaptureApi2, long l) {
        m_each_capture_time_count = (long) (l / m_speed);
        preTime = m_each_capture_time_count;
        Long aLong = new Long(duration);
        Long tempd = 0l;
        for (int i = 0; i < preTimeArry.size(); i++) {
            tempd = tempd + preTimeArry.get(i);
        }
        tempd = tempd + preTime + aLong * 1000;

        // With 7,500,000 µs already done and 2,000,000 now, 9,500,000 µs gives min 0 and sec 9,
        // shown as "00:09".
        int min = (int) (tempd / (60 * 1000000));
        int sec = (int) (tempd % (60 * 1000000)) / 1000000;
        String temp = min + "";
        if (temp.length() < 2) {
            temp = "0" + temp;
        }
        String ss = sec + "";
        if (ss.length() < 2) {
            ss = "0" + ss;
        }
        timerRockon.setText(temp + ":" + ss);
        if ((Integer.parseInt(timerRockon.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerRockon.getText().toString().split(":")[1])) > 5) {
            ivEye.setSelected(true);
        }
        // A sample of 15,400,000 µs gives 15, so compiling starts at "00:15".
        if ((Integer.parseInt(timerRockon.getText().toString().split(":")[0]) * 60 + Integer.parseInt(timerRockon.getText().toString().split(":")[1])) >= fileInfo.getDuration() / 1000000) {
            compileVideo();
        }
    }

    /**
     * Each clip's duration counts from zero; the earlier clips are already in preTimeArry.
     */
    @Override
    public void onCaptureRecordingStarted(int streamingEngineCaptureApi2) {
        //每次条拍摄开始前重新置为0
        m_each_capture_time_count = 0;
    }

    /**
     * Queries the MediaStore for JPEG and PNG images, newest id first, and keeps the paths under
     * the listed DCIM folders of external storage.
     */
    private ArrayList<String> getNearImags() {
        ArrayList<String> listImg = new ArrayList<>();
        String videoPath = Environment.getExternalStorageDirectory().toString();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? OR "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media._ID + " DESC");
        while (cursor.moveToNext()) {
            int id = (int) cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Images.Media._ID));
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            if (path.startsWith(videoPath + "/DCIM/100MEDIA")
                    || path.startsWith(videoPath + "/DCIM/Camera/") || path.startsWith(videoPath + "DCIM/100Andro")
                    ) {
                listImg.add("" + path);
            }

        }
        cursor.close();
        return listImg;
    }


    @Override
    protected void onRestart() {
        // Builds a new timeline on return from another screen so compileVideo has one to work
        // with.
        createTimeline();
        super.onRestart();
    }
}
