/*
 * Runs a multi-segment camera recorder on NvsStreamingContext and turns the recorded segments into
 * one video for editing. initData builds the per-segment lists, the beauty effect, the filter and
 * effect pickers and the timeline, then asks for camera, audio and storage permissions in turn;
 * capture preview starts only once all three are held. transcribe toggles recording, and each
 * successful start appends one entry to recordVideoList and to every parallel settings list, while
 * a 10 ms timer and CaptureHandler widen a progress bar. compileVideo rebuilds the video track
 * from the draft and the segments, compiles it, and the compile callbacks open EditNextActivity.
 * Subclasses supply the button behaviour through the abstract hooks; setListener uses
 * mFilterAdapter, which initFilter creates inside initData, so initData must have run first.
 */
package com.example.huatu01.doufen.shoot;

import android.Manifest.permission;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.common.DimensUtils;
import com.example.huatu01.doufen.common.TimeUtil;
import com.example.huatu01.doufen.common.Util;
import com.example.huatu01.doufen.event.CloseSelectEvent;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.select.SelectResoureActivity;
import com.example.huatu01.doufen.shoot.adapter.EffectAdapter;
import com.example.huatu01.doufen.shoot.adapter.FilterAdapter;
import com.example.huatu01.doufen.shoot.adapter.OnChooseListener;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.LiveWindow;
import com.example.huatu01.doufen.shoot.view.ProcessView;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsFxDescription;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public abstract class ShootActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnChooseListener, NvsStreamingContext.CaptureDeviceCallback, NvsStreamingContext.CaptureRecordingDurationCallback, NvsStreamingContext.CaptureRecordingStartedCallback, NvsStreamingContext.CompileCallback {
    protected static final String TAG = "douyin";
    /**
     * Speed choices passed to choosesSpeed by the five speed buttons in onClick, ordered from
     * slowest (0) to fastest (4).
     */
    public static final int SELECT_HIGHLY_SLOW = 0;
    public static final int SELECT_SLOW = 1;
    public static final int SELECT_NORMAL = 2;
    public static final int SELECT_FAST = 3;
    public static final int SELECT_HIGHLY_FAST = 4;
    /**
     * Message code that the capture timer posts to m_captureHandler every 10 ms so the current
     * segment's bar can be resized on the main thread.
     */
    public static final int  MESSAGE_REFRESHTHUMB = 1;
    /**
     * Modes for updateEditLayout; EDIT_TYPE_ZOOM and EDIT_TYPE_EXPOSE have no case there, so
     * passing them changes no view.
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
     * Request code that onActivityResult matches for the media picker result.
     */
    private static final int REQUEST_MEDIA = 100;
    /**
     * Sixty seconds in milliseconds; a full-width progress bar stands for this much footage, so a
     * bar is duration_ms * barWidth / 60000 wide, e.g. 15000 ms on a 1080 px bar gives 270 px.
     */
    private static int MAX_MODE_TIME = 60*1000;
    private long m_capture_time_count_all = 0;
    /**
     * Length of the segment now being recorded, already divided by m_speed; the code treats it as
     * microseconds, dividing by 1000 for milliseconds and by 1000000 for seconds.
     */
    private long m_each_capture_time_count;
    private long m_each_photo_time_count = 3000000;
    private static final int MAX_CAPTURE_TIME = 15000;
    private static final int MIN_CAPTURE_TIME = 3000;
    private static final int MAX_PHOTO_TIME=60000;

    /**
     * Every view field below is injected by ButterKnife.bind in onCreate and stays null until that
     * call.
     */
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    @BindView(R.id.effectList)
    RecyclerView effectList;
    @BindView(R.id.fast_indicator)
    ImageView fastIndicator;
    @BindView(R.id.fast_speed)
    Button fastSpeed;
    @BindView(R.id.filterList)
    RecyclerView filterList;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.ivEye)
    ImageView ivEye;
    @BindView(R.id.liveWindow_show)
    LiveWindow liveWindowShow;
    @BindView(R.id.more_fast_speed)
    Button moreFastSpeed;
    @BindView(R.id.more_slow_speed)
    Button moreSlowSpeed;
    @BindView(R.id.normal_speed)
    Button normalSpeed;
    @BindView(R.id.seekBarStrength)
    SeekBar seekBarStrength;
    @BindView(R.id.shoorCount)
    ImageView shoorCount;
    @BindView(R.id.shoorFlicker)
    ImageView shoorFlicker;
    @BindView(R.id.shootBchoose)
    ImageView shootBchoose;
    @BindView(R.id.shootBeautyLL)
    PercentLinearLayout shootBeautyLL;
    @BindView(R.id.shootBfinsh)
    ImageView shootBfinsh;
    @BindView(R.id.shootDeleteLL)
    PercentLinearLayout shootDeleteLL;
    @BindView(R.id.shootFchoose)
    ImageView shootFchoose;
    @BindView(R.id.shootFfinsh)
    ImageView shootFfinsh;
    @BindView(R.id.shootFilterLL)
    PercentLinearLayout shootFilterLL;
    @BindView(R.id.shootFinsh)
    ImageView shootFinsh;
    @BindView(R.id.shootLocationLL)
    PercentLinearLayout shootLocationLL;
    @BindView(R.id.shootOver)
    ImageView shootOver;
    @BindView(R.id.shootPreviewLL)
    PercentLinearLayout shootPreviewLL;
    @BindView(R.id.shootSchoose)
    ImageView shootSchoose;
    @BindView(R.id.shootSfinsh)
    ImageView shootSfinsh;
    @BindView(R.id.shootShiftingLL)
    PercentLinearLayout shootShiftingLL;
    @BindView(R.id.shootSoundLL)
    PercentLinearLayout shootSoundLL;
    @BindView(R.id.shootStart)
    ImageView shootStart;
    @BindView(R.id.showBeautyLL)
    PercentLinearLayout showBeautyLL;
    @BindView(R.id.showEffectLL)
    PercentLinearLayout showEffectLL;
    @BindView(R.id.showFilterLL)
    PercentLinearLayout showFilterLL;
    @BindView(R.id.slow_indicator)
    ImageView slowIndicator;
    @BindView(R.id.slow_speed)
    Button slowSpeed;
    @BindView(R.id.speed)
    LinearLayout speed;
    @BindView(R.id.standard_indicator)
    ImageView standardIndicator;
    @BindView(R.id.textReddeningValue)
    SeekBar textReddeningValue;
    @BindView(R.id.textWhiteningValue)
    SeekBar textWhiteningValue;
    @BindView(R.id.thumbnail_view)
    LinearLayout thumbnailView;
    @BindView(R.id.timerRockon)
    Chronometer timerRockon;
    @BindView(R.id.titleRockon)
    TextView titleRockon;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvShifting)
    TextView tvShifting;
    @BindView(R.id.very_fast_indicator)
    ImageView veryFastIndicator;
    @BindView(R.id.very_slow_indicator)
    ImageView verySlowIndicator;

    /**
     * Parallel per-segment lists: index i of Tran_speed, beauty, the three beauty values,
     * filterName and effectName describes the file at index i of recordVideoList, and transcribe
     * appends to all of them together only after startRecording succeeds; compileVideo reads
     * Tran_speed by that same index.
     */
    protected ArrayList<Float> Tran_speed;
    protected ArrayList<Boolean> beauty;
    protected ArrayList<Long> musicTime;
    protected ArrayList<Long> musicOutTime;
    protected ArrayList<Double> strengthValue;
    protected ArrayList<Double> whiteningValue;
    protected ArrayList<Double> reddeningValue;
    protected ArrayList<String> recordVideoList;
    protected ArrayList<String> filterName;
    protected ArrayList<String> effectName;
    /**
     * Chronometer text captured each time a segment stops, in stop order.
     */
    protected ArrayList<String> timerValue;
    protected ArrayList<Filter> effectValue;
    protected int musicDurtion;
    protected int outTime;
    protected List<Filter> filterDataList;
    protected List<Filter> effectDataList;
    private FilterAdapter mFilterAdapter;
    protected EffectAdapter mEffectAdapter;
    protected Filter effect;
    protected MediaPlayer mp;
    private Boolean isTimeUp = false;
    /**
     * Receives MESSAGE_REFRESHTHUMB from m_captureTimer and resizes the current segment bar.
     */
    public final CaptureHandler  m_captureHandler=new CaptureHandler(this);
    protected NvsStreamingContext m_streamingContext;
    protected NvsRational m_aspectRatio;
    private NvsTimeline m_timeline;
    private NvsVideoTrack m_videoTrack;
    private NvsAudioTrack m_audioTrack;
    /**
     * Name of the capture filter in use; transcribe copies it into filterName for each new
     * segment.
     */
    protected String m_currentFxName = "";
    protected String m_currentEffName = "";
    protected boolean m_captureDeviceBackFacing = false;
    /**
     * Capture device passed to startCapturePreview; starts at 1 and becomes 0 when initData finds
     * a single device that is back-facing.
     */
    protected int m_currentDeviceIndex = 1;
    /**
     * Set only after camera, audio and storage permission are all held; startCapturePreview does
     * nothing while it is false.
     */
    protected boolean m_permissionGranted;
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 2;
    /**
     * Bar for the segment being recorded; addView replaces it at each segment start, and
     * CaptureHandler sets its width.
     */
    public ProcessView m_currentThumbView;
    protected NvsCaptureVideoFx m_filterFx = null;

    protected double m_strengthValue;
    protected double m_whiteningValue;
    protected double m_reddeningValue;
    protected double tempStreng = 0;
    protected double tempWhite = 0;
    protected double tempreddening = 0;
    protected boolean m_useBeauty = true;
    protected boolean isplaying ;
    /**
     * Output file for the compiled video, chosen by getStorageFilePath; compileVideo writes to it
     * and the finish timer passes it to EditNextActivity.
     */
    private String m_compilePath;
    protected boolean isClickSpeed=false;
    /**
     * Short delay between onCompileFinished and the jump to EditNextActivity; setData builds it.
     */
    private CountDownTimer m_countDownTimer;
    /**
     * Speed factor of the next segment; stored in Tran_speed at recording start and divided into
     * the reported recording duration.
     */
    protected  float m_speed=1F;
    Timer m_captureTimer;
    protected boolean is_timer = false;
    /**
     * Draft length in milliseconds as read from the draft's metadata; it stays "0" without a
     * draft, so new Long(duration) and the time totals still parse.
     */
    String duration = "0";
    /**
     * Last reported length of the running segment; each stop pushes it onto preTimeArry, and the
     * sum of that list is the length of all finished segments.
     */
    long preTime = 0;
    List<Long> preTimeArry = new ArrayList<>();
    /**
     * Flag and id read from the launching intent and forwarded unchanged to every activity this
     * one opens.
     */
    private boolean is_activity=false ;
    private String is_acitivityID="" ;
    @Override
    protected int getLayoutId() {
        // Creates the streaming context as a side effect of supplying the layout; every later step
        // uses m_streamingContext and fails with a null pointer if this has not run.
        m_streamingContext = NvsStreamingContext.init(this,"assets:/LICENSE_PLACEHOLDER.lic");
        return R.layout.activity_shoot;
    }

    @Override
    protected void setListener() {
        getNearImags();
        // The eye indicator stays unselected until onCaptureRecordingDuration sees more than five
        // seconds recorded.
        ivEye.setSelected(false);
        shootBeautyLL.setOnClickListener(this);// 点击开启美颜（磨皮，美白，亮白三个美颜效果）
        shootBfinsh.setOnClickListener(this);
        shootBchoose.setOnClickListener(this);

        textReddeningValue.setOnSeekBarChangeListener(this);
        textWhiteningValue.setOnSeekBarChangeListener(this);
        seekBarStrength.setOnSeekBarChangeListener(this);
        shootOver.setOnClickListener(this);//左右摄像头转换
        shoorFlicker.setOnClickListener(this);//打开闪光灯
        shootFfinsh.setOnClickListener(this);
        shootFchoose.setOnClickListener(this);
        shootStart.setOnClickListener(this);//开始拍摄
        shootShiftingLL.setOnClickListener(this);
        shootLocationLL.setOnClickListener(this);
        shootDeleteLL.setOnClickListener(this);//删除按钮的监听
        shootPreviewLL.setOnClickListener(this);//保存按钮的监听
        shootSfinsh.setOnClickListener(this);
        shootSchoose.setOnClickListener(this);

        moreSlowSpeed.setOnClickListener(this);
        slowSpeed.setOnClickListener(this);
        normalSpeed.setOnClickListener(this);
        fastSpeed.setOnClickListener(this);
        moreFastSpeed.setOnClickListener(this);
        shootFilterLL.setOnClickListener(this);
        shoorCount.setOnClickListener(this);
        shootFinsh.setOnClickListener(this);
        // mFilterAdapter comes from initFilter; if this line runs before initData it throws a
        // NullPointerException.
        mFilterAdapter.setmOnChooseListener(this);
        // Compile progress, recording duration and recording start from the SDK now reach the
        // matching callbacks of this activity.
        m_streamingContext.setCompileCallback(this);
        m_streamingContext.setCaptureRecordingDurationCallback(this);
        m_streamingContext.setCaptureRecordingStartedCallback(this);
    }

    @Override
    protected void initData() {
        // Registers for CloseSelectEvent, which makes Event finish this activity.
        EventBus.getDefault().register(this);
        Util.init(getApplicationContext());
        is_activity = getIntent().getBooleanExtra("is_activity",false);
        is_acitivityID = getIntent().getStringExtra("is_acitivityID");


        try {
            // setData must come first: it creates recordVideoList, the parallel lists, the
            // MediaPlayer and the compile finish timer that later code dereferences.
            setData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Appends the beauty capture effect with the current values, which are 0 unless a subclass
        // assigned them before this point.
        beautyInit();
        initFilter();
        initEffect();
        //创建项目工程
        createTimeline();
        if (m_streamingContext != null){
            // With two or more cameras the switch button is enabled; with exactly one it is
            // disabled and device 0 is chosen when that camera faces back, otherwise index 1 is
            // kept.
            if(m_streamingContext.getCaptureDeviceCount()>1){
                shootOver.setEnabled(true);
            }else if(m_streamingContext.getCaptureDeviceCount()==1){
                shootOver.setEnabled(false);
                if (m_streamingContext.isCaptureDeviceBackFacing(0)) {
                    m_currentDeviceIndex = 0;
                }
            }

            m_streamingContext.setCaptureDeviceCallback(this);

            // Without any capture device no preview is connected and no permission is requested.
            if (m_streamingContext.getCaptureDeviceCount() == 0) {
                return;
            }
            if (!m_streamingContext.connectCapturePreviewWithLiveWindow(liveWindowShow)) {
                Log.d(TAG, "连接预览窗口失败");
                return ;
            }
            m_aspectRatio = new NvsRational(1, 1);
            // From Android M on, permissions are asked one at a time, camera then audio then
            // storage; onRequestPermissionsResult continues the chain after each grant, and
            // preview starts only when all three are held. Earlier versions grant them at install
            // time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(ShootActivity.this, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(ShootActivity.this, permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(ShootActivity.this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            m_permissionGranted = true;
                            // Chooses the compile output path before preview starts.
                            getStorageFilePath();
                            if (!startCapturePreview(false)) {
                            }
                        } else {
                            requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
                        }
                    } else {
                        requestPermissions(new String[]{permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                    }
                } else {
                    requestPermissions(new String[]{permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
                }
            } else {
                m_permissionGranted = true;
                getStorageFilePath();
                if (!startCapturePreview(false)) {
                }
            }
        }
    }

    private void beautyInit() {
         // The beauty effect is appended to the capture effect chain, so removeAllCaptureVideoFx
         // removes it along with any filter.
         NvsCaptureVideoFx  captureVideoFx = m_streamingContext.appendBeautyCaptureVideoFx();
            captureVideoFx.setFloatVal("Strength",m_strengthValue);
            captureVideoFx.setFloatVal("Whitening",m_whiteningValue);
            captureVideoFx.setFloatVal("Reddening",m_reddeningValue);

        // Seek bars work in hundredths: a parameter with floatMaxVal 1.0 gets a maximum of 100,
        // and a current value of 0.5 puts the thumb at 50. The adjust hooks receive progress in
        // this scale.
        List<NvsFxDescription.ParamInfoObject> paramList = m_streamingContext.getVideoFxDescription("Beauty").getAllParamsInfo();
        for (NvsFxDescription.ParamInfoObject paramInfoObject : paramList) {
            String name = paramInfoObject.getString("paramName");
            if (name.equals("Strength")){
                double maxVal = paramInfoObject.getFloat("floatMaxVal");
                seekBarStrength.setMax((int)(maxVal*100));
                seekBarStrength.setProgress((int)(m_strengthValue*100));
            }else if (name.equals("Whitening")){
                double maxVal = paramInfoObject.getFloat("floatMaxVal");
                textWhiteningValue.setMax((int)(maxVal*100));
                textWhiteningValue.setProgress((int)(m_whiteningValue*100));
            }else if (name.equals("Reddening")){
                double maxVal = paramInfoObject.getFloat("floatMaxVal");
                textReddeningValue.setMax((int)(maxVal*100));
                textReddeningValue.setProgress((int)(m_reddeningValue*100));
            }
        }
    }

    private void setData() throws IOException {
        // With a draft, its duration is read and a bar of matching width is drawn first, e.g. a
        // 12000 ms draft on a 1080 px screen gives 12000 * 1080 / 60000 = 216 px, nine dp high.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("draft_path"))) {

            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(getIntent().getStringExtra("draft_path"));
            duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            timerRockon.setBase(TimeUtil.convertStrTimeToLong(duration));
            m_currentThumbView = new ProcessView(this);
            long p = new Long(duration);
            int width_screen = DimensUtils.getScreenWidth(this);

            LinearLayout.LayoutParams thumb_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            thumb_layout_params.width = (int) (p * width_screen / MAX_MODE_TIME);
            thumb_layout_params.height = DimensUtils.dip2px(this, 9);

            m_currentThumbView.setLayoutParams(thumb_layout_params);
            resetThumbViewBg(m_currentThumbView);
            thumbnailView.addView(m_currentThumbView);

        } else {
            timerRockon.setBase(SystemClock.elapsedRealtime());// 计时器清零
        }

        // Every per-segment list starts empty, so index 0 of each one belongs to the first
        // recorded segment.
        recordVideoList = new ArrayList<>();
        mp = new MediaPlayer();
        musicDurtion = mp.getDuration();
        outTime = musicDurtion;
        Tran_speed = new ArrayList<Float>();
        beauty = new ArrayList<Boolean>();
        strengthValue = new ArrayList<Double>();
        whiteningValue = new ArrayList<Double>();
        reddeningValue = new ArrayList<Double>();
        filterName = new ArrayList<>();
        effectName = new ArrayList<>();
        timerValue = new ArrayList<>();
        musicTime = new ArrayList<>();
        musicOutTime = new ArrayList<>();
        effectValue = new ArrayList<>();
        // Fires onFinish once after about 50 ms; onCompileFinished starts it. onFinish hides the
        // compile page, resets the progress view and opens EditNextActivity with the compiled path
        // and the forwarded flags.
        m_countDownTimer = new CountDownTimer(50,50) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                compilePage.setVisibility(View.GONE);
                compileLinearLayout.compileVideoInitState();
                ArrayList<String> pathList = new ArrayList<>();
                pathList.add(m_compilePath);

                CustomApplication.addActivity(ShootActivity.this);
                Intent intent = new Intent(ShootActivity.this,EditNextActivity.class);
                intent.putExtra("m_compilePath",m_compilePath);
                intent.putExtra("comeFrom","Shoot");
                intent.putExtra("is_activity",is_activity );
                intent.putExtra("is_acitivityID",is_acitivityID );
                startActivity(intent);
            }
        };
        compileLinearLayout.updateCompileProgress(0);
        // getNearImags runs a full MediaStore query on each call; the first result, the matching
        // image with the highest ID, is shown in img.
        if (getNearImags().size() > 0) {
            Glide.with(this).load(getNearImags().get(0)).into(img);
        }
    }
    /**
     * Returns true when nothing needed doing (no permission yet, or preview already running
     * without force) and false only when the SDK refuses to start, in which case the record button
     * is disabled; force restarts a preview that is already running.
     */
    protected boolean startCapturePreview( boolean force) {
        // engine state 1: capture preview already running
        if (m_permissionGranted && (force || getCurrentEngineState() != 1)) {
            if (!m_streamingContext.startCapturePreview(m_currentDeviceIndex, 1, 4, null)) {
                shootStart.setEnabled(false);
                return false;
            }
            shootStart.setEnabled(true);
        }

        return true;
    }

    private void initFilter() {
        // The countdown icon shows the current is_timer state; onClick flips both together.
        if (is_timer){
            shoorCount.setBackgroundResource(R.mipmap.shoot_uncount);
        }else {
            shoorCount.setBackgroundResource(R.mipmap.shoot_count);
        }
        // "None" is put first, so filter position 0 means no filter; the reset button in onClick
        // relies on this by calling filterChoose(0).
        m_lstCaptureFx = new ArrayList();
        m_lstCaptureFx.add("None");

        m_lstCaptureFx.addAll(m_streamingContext.getAllBuiltinCaptureVideoFxNames());
        filterDataList = new ArrayList<>();

        for (Object mList : m_lstCaptureFx) {
            Filter filter = new Filter(String.valueOf(mList), R.drawable.filterhead);
            filterDataList.add(filter);
        }
        mFilterAdapter = new FilterAdapter(mActivity, filterDataList);
        // Adds 20 px on the left and right of each filter item.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(20);
        filterList.addItemDecoration(itemDecoration);
        filterList.setLayoutManager(new LinearLayoutManager(filterList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(mFilterAdapter);

    }

    private void initEffect() {
        // The order of this list matters: transcribe reads effectDataList at mEffectAdapter's
        // selected position to get the name stored in effectName, so position 0 is "None".
        effectDataList = new ArrayList<>();
        Filter none = new Filter("None", R.drawable.shoot_none, "无音乐");
        Filter audioEcho = new Filter("Audio Echo", R.drawable.shoot_audioecho, "回音");
        Filter malevoice = new Filter("Male Voice", R.drawable.shoot_malevoice, "男声");
        Filter femalevoice = new Filter("Female Voice", R.drawable.shoot_femalevoice, "女声");
        Filter cartoonvoice = new Filter("Cartoon Voice", R.drawable.shoot_cartoonvoice, "卡通");
        Filter fastcartoonvoice = new Filter("Fast Cartoon Voice", R.drawable.shoot_fastcartoonvoice, "极速卡通");
        Filter monstervoice = new Filter("Monster Voice", R.drawable.shoot_monstervoice, "怪兽");
        Filter audioReverb = new Filter("Audio Reverb", R.drawable.shoot_audioreverb, "混响");
        Filter audiowahwah = new Filter("Audio Wahwah",R.drawable.shoot_audiowahwah, "电音");

        effectDataList.add(none);
        effectDataList.add(audioEcho);
        effectDataList.add(malevoice);
        effectDataList.add(femalevoice);
        effectDataList.add(cartoonvoice);
        effectDataList.add(fastcartoonvoice);
        effectDataList.add(monstervoice);
        effectDataList.add(audioReverb);
        effectDataList.add(audiowahwah);

        mEffectAdapter = new EffectAdapter(mActivity, effectDataList);
        // The chosen effect starts as "None" each time this runs, including when onClick rebuilds
        // the adapter.
        effect = none;
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(20);
        effectList.addItemDecoration(itemDecoration);
        effectList.setLayoutManager(new LinearLayoutManager(filterList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        effectList.setAdapter(mEffectAdapter);
        mEffectAdapter.setmOnChooseListener(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty or denied result stops the chain: nothing else is requested and preview
            // stays off until the activity is recreated.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                return;
            }
            switch (requestCode) {
                // Each case re-checks only the permissions later in the chain, so a grant that was
                // already held is not asked for again.
                case REQUEST_CAMERA_PERMISSION_CODE: {
                    if (ContextCompat.checkSelfPermission(ShootActivity.this, permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(ShootActivity.this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            m_permissionGranted = true;
                            startCapturePreview(false);
                        } else {
                            requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
                        }
                    } else {
                        requestPermissions(new String[]{permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                    }
                    break;
                }
                case REQUEST_RECORD_AUDIO_PERMISSION_CODE: {
                    if (ContextCompat.checkSelfPermission(ShootActivity.this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        m_permissionGranted = true;
                        startCapturePreview(false);
                    } else {
                        requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
                    }
                    break;
                }
                // Storage is last in the chain, so reaching this case completes it; compileVideo
                // also calls getStorageFilePath itself, so each compile gets a fresh path either
                // way.
                case REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE: {
                    m_permissionGranted = true;
                    getStorageFilePath();
                    startCapturePreview(false);
                    break;
                }
            }
        }
    }



    protected int getCurrentEngineState() {
        return m_streamingContext.getStreamingEngineState();
    }


    /**
     * Timestamp name with one-second resolution, e.g. the pattern yyyyMMddHHmmss; two calls in the
     * same second return the same text, which is why transcribe adds a numeric suffix and
     * getStorageFilePath deletes an existing file first.
     */
    protected String getCharacterAndNumber() {
        String rs = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        rs = simpleDateFormat.format(curDate);
        return rs;
    }
    /**
     * Hooks the subclass implements; onClick, onProgressChanged, onChooseItem and onCheckItem
     * dispatch to them.
     */
    protected abstract void shootSound();
    protected abstract void filterChoose(int position);
    protected abstract void shoorCount();
    protected abstract void quitShoor();
    protected abstract void overCamera();
    protected abstract void flickerOff();
    protected abstract void beautyOnorOff();
    protected abstract void startTranscribe(boolean is_timer);
    protected abstract void deleteVideo();
    protected abstract void shootShift();
    protected abstract void setBeauty();
    protected abstract void adjustBeautyStrength(SeekBar seekBar, int progress, boolean fromUser);
    protected abstract void adjustBeautyWhitening(SeekBar seekBar, int progress, boolean fromUser);
    protected abstract void adjustBeautyReddening(SeekBar seekBar, int progress, boolean fromUser);
    protected abstract void choosesSpeed(int i);
    protected abstract void effectChoose(int i);

    private void createTimeline() {
        WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        int windowSizeW = windowManager.getDefaultDisplay().getWidth();
        int windowSizeH = windowManager.getDefaultDisplay().getHeight();

        // Rounds the window width up to a multiple of 4 and the height up to a multiple of 2, e.g.
        // 1079 becomes 1080 and 1919 becomes 1920.
        int shortLen = windowSizeW % 4;
        int longLen = windowSizeH % 2;
        if (shortLen != 0) {
            shortLen = 4 - shortLen;
            windowSizeW += shortLen;
        }
        if (longLen != 0) {
            longLen = 2 - longLen;
            windowSizeH += longLen;
        }

        // The timeline is fixed at 720 by 1280 square pixels, 25 fps and 48 kHz stereo, whatever
        // the screen size.
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = 720;
        videoEditRes.imageHeight = 1280;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);

        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 48000;
        audioEditRes.channelCount = 2;
        m_timeline = m_streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        // On failure the tracks stay unset, and compileVideo depends on m_timeline and
        // m_videoTrack.
        if (m_timeline == null) {
            Log.d(TAG, "创建timeline失败");
            return;
        }
        m_videoTrack = m_timeline.appendVideoTrack();
        m_audioTrack = m_timeline.appendAudioTrack();
    }



    public void getStorageFilePath() {
        // Compiled videos go to NvStreamingSdk/Compile on external storage; if the folder cannot
        // be made, m_compilePath keeps its previous value, which may be null.
        File storageDir = new File(Environment.getExternalStorageDirectory(), "NvStreamingSdk" + File.separator + "Compile");
        if (!storageDir.exists()) {
            boolean mkdirs = storageDir.mkdirs();
            if (!mkdirs) {
                Log.d(TAG, "Failed to make Compile directory");
                return;
            }
        }
        File mediaFile = new File(storageDir, getCharacterAndNumber() + ".mp4");
        // A file left over under the same timestamp name is deleted so the compile writes a fresh
        // file.
        if (mediaFile.exists()) {
            mediaFile.delete();
        }
        m_compilePath = mediaFile.getAbsolutePath();
    }
    /**
     * The SDK device and recording callbacks below are accepted and ignored.
     */
    @Override
    public void onCaptureDeviceCapsReady(int deviceIndex) {  }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int deviceIndex) {  }

    @Override
    public void onCaptureDevicePreviewStarted(int deviceIndex) {  }

    @Override
    public void onCaptureDeviceError(int deviceIndex, int errorCode) {  }

    @Override
    public void onCaptureDeviceStopped(int deviceIndex) {  }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean complete) {  }

    @Override
    public void onCaptureRecordingFinished(int deviceIndex) {
    }

    @Override
    public void onCaptureRecordingError(int errorCode) {
    }

    private  void compileVideo(){
        getStorageFilePath();
        // Reads the chronometer's "mm:ss" text, as written by onCaptureRecordingDuration, as
        // seconds, e.g. "01:05" gives 65; text of any other form throws NumberFormatException.
        // Under five seconds nothing is compiled.
        int time = Integer.parseInt( timerRockon.getText().toString().split(":")[0])*60+Integer.parseInt(timerRockon.getText().toString().split(":")[1]);

        if (time>=5){
            // engine state 2: recording
            if(getCurrentEngineState() == 2) {
                // Stopping a live segment here follows the same steps as transcribe: the timer is
                // cancelled so the bar stops growing, and preTime is saved so the total stays
                // correct.
                if (m_captureTimer != null){
                    m_captureTimer.cancel();
                    m_captureTimer = null;
                }
                m_streamingContext.stopRecording();
                preTimeArry.add(preTime);
                updateEditLayout(EDIT_STOP);
                isplaying = false;
                timerValue.add(timerRockon.getText().toString());

            }
            compilePage.setVisibility(View.VISIBLE);
            // The video track is rebuilt from scratch, so a retry after a failed compile does not
            // add clips twice.
            m_timeline.removeVideoTrack(0);
            m_videoTrack.removeAllClips();
            m_videoTrack = m_timeline.appendVideoTrack();
            // The draft clip, when there is one, is placed before all recorded segments.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("draft_path"))) {
                m_videoTrack.appendClip(getIntent().getStringExtra("draft_path"));
            }
            String str = null;
            for (int i = 0; i < recordVideoList.size(); i++) {
                str = recordVideoList.get(i);
                // A clip that cannot be added is reported and skipped, but i still indexes
                // Tran_speed, so the remaining speeds stay with their own files.
                NvsVideoClip clip = m_videoTrack.appendClip(str);
                if (clip == null) {
                    Toast.makeText(ShootActivity.this, "视频片段错误" + str, Toast.LENGTH_LONG).show();
                } else {
                    clip.changeSpeed(Tran_speed.get(i), true);
                }
            }
            // Compiles the whole timeline to m_compilePath; the outcome arrives through
            // onCompileProgress, onCompileFinished or onCompileFailed.
            m_streamingContext.compileTimeline(m_timeline, 0, m_timeline.getDuration(), m_compilePath, 4, 2, 0);
        }
    }


    protected void transcribe(){
        // engine state 2: recording
        if (getCurrentEngineState() == 2) {
            if (m_captureTimer != null){
                m_captureTimer.cancel();
                m_captureTimer = null;
            }
            m_streamingContext.stopRecording();
            preTimeArry.add(preTime);
            updateEditLayout(EDIT_STOP);
            isplaying = false;
            shootStart.setBackgroundResource(R.mipmap.shoot_start);
            timerValue.add(timerRockon.getText().toString());
            // A 4 dp full-height separator is appended to the progress bar after each finished
            // segment.
            final View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(4), LinearLayout.LayoutParams.MATCH_PARENT);
            thumbnailView.addView(view,params);
            view.setBackgroundColor(ContextCompat.getColor(ShootActivity.this,R.color.FFF1C923));
        } else {
            // The new segment's bar starts at zero width; the timer below posts a resize every 10
            // ms.
            addView();
            m_captureTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    final Message message = new Message();
                    message.what = MESSAGE_REFRESHTHUMB;
                    m_captureHandler.sendMessage(message);
                    resetThumbViewBg(m_currentThumbView);
                }
            };
            m_captureTimer.schedule(timerTask,0,10);

            shootStart.setBackgroundResource(R.mipmap.shoot_stop);

            updateEditLayout(EDIT_START);
            // Only before the first segment is the chronometer base reset, to the draft length if
            // there is one, otherwise to now.
            if (recordVideoList.size() <= 0) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("draft_path"))) {
                    timerRockon.setBase(TimeUtil.convertStrTimeToLong(TimeUtil.getFormatHMS(Long.parseLong(duration))));
                } else {
                    timerRockon.setBase(SystemClock.elapsedRealtime());// 计时器清零
                }
            }
            isplaying = true;
            // Segments are saved to Douyin/Compile on external storage; if the folder cannot be
            // made, recording is not started.
            File hvVideoPath = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Compile");
            if (!hvVideoPath.exists()) {
                boolean mkdirs = hvVideoPath.mkdirs();
                if (!mkdirs) {
                    Log.e(TAG, "Failed to make DouYin directory");
                    return;
                }
            }

            String fileName = getCharacterAndNumber() + ".mp4";

            File mediaFile = new File(hvVideoPath, fileName);
            int suffix = 1;
            // Avoids reusing a name this session already recorded, e.g. NAME.mp4 taken gives
            // NAME_1.mp4, then NAME_2.mp4.
            while (recordVideoList.contains(mediaFile.getAbsolutePath())) {
                mediaFile = new File(hvVideoPath, getCharacterAndNumber() + "_" + suffix++ + ".mp4");
            }
            if (mediaFile.exists()) {
                mediaFile.delete();
            }
            float videoRecoredBitrateMultiplier = m_streamingContext.getCompileVideoBitrateMultiplier();
            videoRecoredBitrateMultiplier = 1.5F;
            // Records at a 1.5 bitrate multiplier and asks for a GOP size of 6 and a bitrate of
            // 10000000 through the config table.
            m_streamingContext.setRecordVideoBitrateMultiplier(videoRecoredBitrateMultiplier);
            Hashtable<String, Object> hashTable = new Hashtable<>();
            hashTable.put("gopsize", 6);
            hashTable.put("bitrate", 10000000);


            // The parallel lists grow only when recording really starts, which keeps their indexes
            // aligned with recordVideoList.
            if (m_streamingContext.startRecording(mediaFile.getAbsolutePath(), 0, hashTable)) {
                recordVideoList.add(mediaFile.getAbsolutePath());
                effectName.add(effectDataList.get(mEffectAdapter.getSelectedPos()).getName());
                Tran_speed.add(m_speed);
                beauty.add(m_useBeauty);
                // With beauty off, zeros are stored so every list still gets one entry per
                // segment.
                if (m_useBeauty) {
                    strengthValue.add(m_strengthValue);
                    whiteningValue.add(m_whiteningValue);
                    reddeningValue.add(m_reddeningValue);
                } else {
                    strengthValue.add(0.0);
                    whiteningValue.add(0.0);
                    reddeningValue.add(0.0);
                }
                filterName.add(m_currentFxName);
            }
        }
    }
    @Override
    public void  onCaptureRecordingDuration(int deviceIdx, long timestamp){
        // Divides by m_speed to turn recorded time into playback time, e.g. 4000000 at speed 2
        // gives 2000000.
        m_each_capture_time_count = (long)(timestamp/m_speed);
        preTime = m_each_capture_time_count;

        Long beanTime = new Long(duration);
        long addTimes = 0;
        for (int i=0;i<preTimeArry.size();i++){
            addTimes=addTimes+preTimeArry.get(i);
        }
        // Total seconds = (current segment + finished segments + draft milliseconds * 1000) /
        // 1000000, e.g. (2000000 + 3000000 + 12000 * 1000) / 1000000 = 17; sec then holds 0 whole
        // minutes and sec_f 17 seconds, shown as "00:17".
        long time = (preTime+addTimes+beanTime*1000)/(1000*1000);
        int sec = (int)(time/60);
        int sec_f = (int)(time%60);
        String str_sec = sec+"";
        String str_sec_f = sec_f+"";
        if (str_sec.length()<2){
            str_sec = "0"+str_sec;
        }
    if (str_sec_f.length()<2){
            str_sec_f = "0"+str_sec_f;
        }
        timerRockon.setText(str_sec+":"+str_sec_f);
        int times = Integer.parseInt( timerRockon.getText().toString().split(":")[0])*60+Integer.parseInt(timerRockon.getText().toString().split(":")[1]);
        // Past five seconds the preview button and eye indicator come on, matching the five-second
        // minimum in compileVideo.
        if (times>5){
            ivEye.setSelected(true);
            shootPreviewLL.setEnabled(true);
        }
        // At sixty seconds the recording is stopped and compiled automatically.
        if (times>=60){
            compileVideo();
        }

    }

    @Override
    public void onCaptureRecordingStarted(int deviceIdx){
        // Resets the segment length so the new bar starts from zero.
        m_each_capture_time_count = 0;
    }

    @Override
    public void  onCompileProgress(NvsTimeline timeline, int progress){
        // Progress from the SDK goes straight to the compile progress view.
        compileLinearLayout.updateCompileProgress(progress);
    }

    @Override
    public void  onCompileFinished(NvsTimeline timeline){
        compileLinearLayout.compileVideoFinishState();
        // Navigation waits for the 50 ms timer built in setData.
        m_countDownTimer.start();
    }
    @Override
    public void  onCompileFailed(NvsTimeline timeline){
        // On failure the compile page closes and the recorded segments stay, so the user can
        // compile again.
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is in the hundredths scale that beautyInit set on each bar.
        switch (seekBar.getId()) {

            case R.id.textReddeningValue: {
                adjustBeautyReddening(seekBar, progress, fromUser);
                break;
            }
            case R.id.textWhiteningValue: {
                adjustBeautyWhitening(seekBar, progress, fromUser);
                break;
            }
            case R.id.seekBarStrength: {
                adjustBeautyStrength(seekBar, progress, fromUser);
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onChooseItem(int position) {
        // The filter adapter reports its picks here, and the effect adapter reports to
        // onCheckItem.
        filterChoose(position);
    }

    @Override
    public void onCheckItem(int postion) {
        effectChoose(postion);
    }

    /**
     * A missing file is ignored, and a failed delete is not reported.
     */
    protected void removeFile(String filePath) {
        File fileToDelete = new File(filePath);
        if (fileToDelete.exists()) {
            fileToDelete.delete();
        }
    }
    /**
     * Filter names in list order, "None" first, then the built-in capture effects; filled by
     * initFilter.
     */
    private ArrayList m_lstCaptureFx;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shootBeautyLL://美颜设置
                beautyOnorOff();
                break;
            case R.id.shootSoundLL:
                shootSound();
                break;
            case R.id.shootFilterLL:
                showFilterLL.setVisibility(View.VISIBLE);
                break;
            case R.id.shootFfinsh:
                // Resets to position 0, "None", and clears the adapter's selection.
                filterChoose(0);
                mFilterAdapter.setNone();
                showFilterLL.setVisibility(View.GONE);
                break;
            case R.id.shootFchoose:
                showFilterLL.setVisibility(View.GONE);
                break;
            case R.id.shootSfinsh://恢复
                // Drops the effect adapter; the confirm button below builds a new one with "None"
                // selected when it finds it null.
                mEffectAdapter = null;
                updateEditLayout(EDIT_TYPE_NONE);
                break;
            case R.id.shootSchoose://完成


                if (mEffectAdapter == null) {
                    initEffect();
                }
                updateEditLayout(EDIT_TYPE_NONE);

                break;

            case R.id.shootFinsh:
                quitShoor();
                break;
            case R.id.shoorFlicker:
                flickerOff();
                break;
            case R.id.shootOver:
                overCamera();
                break;
            case R.id.shoorCount:
                // Flips countdown mode; the flag is passed to startTranscribe on the next record
                // press.
                if (is_timer){
                    is_timer = false;
                    shoorCount.setBackgroundResource(R.mipmap.shoot_count);
                }else {
                    is_timer = true;
                    shoorCount.setBackgroundResource(R.mipmap.shoot_uncount);
                }
                break;
            case R.id.shootStart://开始录制
               startTranscribe(is_timer);
                break;
            case R.id.shootBfinsh:
                // Puts the bars back to the stored values and rebuilds the capture chain with only
                // the beauty effect at those values; a capture filter in the chain is removed as
                // well.
                textReddeningValue.setProgress((int)(m_reddeningValue*100));
                textWhiteningValue.setProgress((int)(m_whiteningValue*100));
                seekBarStrength.setProgress((int)(m_strengthValue*100));
                m_streamingContext.removeAllCaptureVideoFx();
               NvsCaptureVideoFx captureVideoFx =  m_streamingContext.appendBeautyCaptureVideoFx();
                captureVideoFx.setFloatVal("Strength",m_strengthValue);
                captureVideoFx.setFloatVal("Whitening",m_whiteningValue);
                captureVideoFx.setFloatVal("Reddening",m_reddeningValue);

                beautyOnorOff();
                break;
            case R.id.shootDeleteLL://删除
              deleteVideo();
                break;
            case R.id.shootPreviewLL:
                compileVideo();
                break;
            case R.id.shootBchoose://美颜美型
                setBeauty();
                break;
            case R.id.shootShiftingLL:
                shootShift();
                break;
            case R.id.shootLocationLL:
               // Opens the resource picker with the forwarded flags; a CloseSelectEvent later
               // finishes this activity through Event.
               startActivity(new Intent(this, SelectResoureActivity.class)
                        .putExtra("is_activity",is_activity)
                        .putExtra("is_acitivityID",is_acitivityID));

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
        }
    }

    void updateEditLayout(int editType) {
        // Each case sets only the views it names; any other view keeps the visibility an earlier
        // call gave it.
        switch (editType) {
            case EDIT_TYPE_NONE:
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                showEffectLL.setVisibility(View.GONE);
                speed.setVisibility(View.GONE);
                //底部工具条
                shootBeautyLL.setVisibility(View.VISIBLE);
                shootFilterLL.setVisibility(View.VISIBLE);
                shootStart.setVisibility(View.VISIBLE);
                if ("".equals(timerRockon)){
                    shootPreviewLL.setVisibility(View.VISIBLE);
                    shootDeleteLL.setVisibility(View.VISIBLE);
                }else {
                    shootLocationLL.setVisibility(View.VISIBLE);
                    shootShiftingLL.setVisibility(View.VISIBLE);
                }
                break;
            case EDIT_TYPE_BEAUTY:
                //显示的VIew
                showBeautyLL.setVisibility(View.VISIBLE);
                showFilterLL.setVisibility(View.GONE);
                showEffectLL.setVisibility(View.GONE);
                speed.setVisibility(View.GONE);
                //底部工具条
                shootBeautyLL.setVisibility(View.GONE);
                shootShiftingLL.setVisibility(View.GONE);

                shootFilterLL.setVisibility(View.GONE);
                shootLocationLL.setVisibility(View.GONE);
                shootStart.setVisibility(View.GONE);

                break;
            case EDIT_TYPE_FX:
                //显示的VIew
                showBeautyLL.setVisibility(View.GONE);
                showEffectLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.VISIBLE);

                speed.setVisibility(View.GONE);
                //底部工具条
                shootBeautyLL.setVisibility(View.GONE);
                shootShiftingLL.setVisibility(View.GONE);

                shootFilterLL.setVisibility(View.GONE);
                shootLocationLL.setVisibility(View.GONE);
                shootStart.setVisibility(View.GONE);

                shootPreviewLL.setVisibility(View.GONE);
                shootDeleteLL.setVisibility(View.GONE);

                break;
            case EDIT_TYPE_SHIFT:
                //显示的VIew
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                speed.setVisibility(View.VISIBLE);
              break;
            case EDIT_START:
                //显示的VIew
                showBeautyLL.setVisibility(View.GONE);
                showEffectLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                speed.setVisibility(View.GONE);
                //底部工具条
                shootLocationLL.setVisibility(View.GONE);
                // INVISIBLE rather than GONE, so the filter button keeps its space in the toolbar
                // while recording.
                shootFilterLL.setVisibility(View.INVISIBLE);
                shootShiftingLL.setVisibility(View.GONE);
                shootBeautyLL.setVisibility(View.GONE);
                //顶部工具条
                shoorFlicker.setVisibility(View.GONE);
                shoorCount.setVisibility(View.GONE);
                timerRockon.setVisibility(View.VISIBLE);
                shootDeleteLL.setVisibility(View.GONE);
                shootPreviewLL.setVisibility(View.VISIBLE);
                shootStart.setBackgroundResource(R.mipmap.shoot_stop);
                titleRockon.setVisibility(View.GONE);
                break;
            case EDIT_STOP:
                //显示的VIew
                showEffectLL.setVisibility(View.GONE);
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                //底部工具条
                shootLocationLL.setVisibility(View.GONE);
                shootFilterLL.setVisibility(View.VISIBLE);
                shootShiftingLL.setVisibility(View.GONE);
                shootBeautyLL.setVisibility(View.VISIBLE);
                //顶部工具条
                shoorFlicker.setVisibility(View.VISIBLE);
                shoorCount.setVisibility(View.VISIBLE);

                shootDeleteLL.setVisibility(View.VISIBLE);
                shootPreviewLL.setVisibility(View.VISIBLE);
                shootStart.setBackgroundResource(R.mipmap.shoot_start);
                // The speed panel comes back after a stop only if isClickSpeed is set.
                if (isClickSpeed){
                    speed.setVisibility(View.VISIBLE);
                }else {
                    speed.setVisibility(View.GONE);
                }
                int time = Integer.parseInt( timerRockon.getText().toString().split(":")[0])*60+Integer.parseInt(timerRockon.getText().toString().split(":")[1]);

                // Under five seconds the title is shown instead of the timer, the same threshold
                // compileVideo uses.
                if (time<5){
                    titleRockon.setVisibility(View.VISIBLE);
                    timerRockon.setVisibility(View.GONE);

                }else {
                    titleRockon.setVisibility(View.GONE);
                    timerRockon.setVisibility(View.VISIBLE);

                }
                break;
            case EDIT_EFFECT:
                //显示的VIew
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                showEffectLL.setVisibility(View.VISIBLE);
                speed.setVisibility(View.GONE);
                break;
            case EDIT_DELETE:
                //显示的VIew
                showEffectLL.setVisibility(View.GONE);
                showBeautyLL.setVisibility(View.GONE);
                showFilterLL.setVisibility(View.GONE);
                speed.setVisibility(View.GONE);
                //底部工具条
                shootLocationLL.setVisibility(View.VISIBLE);
                shootFilterLL.setVisibility(View.VISIBLE);
                shootShiftingLL.setVisibility(View.VISIBLE);
                shootBeautyLL.setVisibility(View.VISIBLE);
                //顶部工具条
                shoorFlicker.setVisibility(View.VISIBLE);
                shoorCount.setVisibility(View.VISIBLE);
                //底部工具条
                timerRockon.setVisibility(View.GONE);
                shootDeleteLL.setVisibility(View.GONE);
                shootPreviewLL.setVisibility(View.GONE);
                shootStart.setBackgroundResource(R.mipmap.shoot_start);
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MEDIA:
                // Only a confirmed pick opens EditActivity; each selected item adds one string to
                // mPath, sent as "videoFilePathArray".
                if (resultCode == RESULT_OK) {
                    List<MediaItem> selectedList = MediaPickerActivity.a(data);
                    ArrayList<String> mPath = new ArrayList<>();
                    for (MediaItem mediaItem : selectedList) {
                        mPath.add(mediaItem.a(this));
                    }
                    CustomApplication.addActivity(this);
                    Intent intent = new Intent(this, EditActivity.class);
                    intent.putStringArrayListExtra("videoFilePathArray", mPath);
                    intent.putExtra("is_activity",is_activity);
                    intent.putExtra("is_acitivityID",is_acitivityID);
                    startActivity(intent);

                }
                break;

        }
    }

    @Override
    protected void onPause() {
        // engine state 2: recording
        if (getCurrentEngineState() == 2){
            transcribe();
        }
        if (m_streamingContext != null) {
            // Stopping the engine ends the preview; onResume starts it again.
            m_streamingContext.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-enables the camera switch only with two or more devices; the preview button is
        // enabled on every resume.
        if(m_streamingContext.getCaptureDeviceCount()>1){
            shootOver.setEnabled(true);
        }
        startCapturePreview(false);
        m_streamingContext.setCompileCallback(this);
        super.onResume();
        shootPreviewLL.setEnabled(true);
    }
    @Override
    public void onBackPressed() {
        //先停止录制

        if (m_streamingContext != null) {
            // Releases the engine, the timeline and the capture effects, then clears the timeline
            // fields before leaving.
            m_streamingContext.stop();
        }

        if (m_timeline != null) {
            m_streamingContext.removeTimeline(this.m_timeline);
        }
        if (m_streamingContext != null) {
            m_streamingContext.removeAllCaptureVideoFx();
        }
      m_streamingContext.clearCachedResources(false);
      m_videoTrack=null;
      m_audioTrack=null;
      m_timeline=null;
        super.onBackPressed();
    }

    protected void addView(){
        // Adds a zero-width, nine dp bar for the new segment; CaptureHandler sets its width while
        // recording runs.
        m_currentThumbView = new ProcessView(this);
        m_currentThumbView.setBackgroundColor(ContextCompat.getColor(ShootActivity.this,R.color.colorshoott));
        LinearLayout.LayoutParams thumb_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thumb_layout_params.width = 0;
        thumb_layout_params.height = DimensUtils.dip2px(this, 9);
        thumbnailView.addView(m_currentThumbView,thumb_layout_params);

    }
    protected void removeView() {
        if (thumbnailView != null) {
            // With an even number of children the last one is removed first;
            // removeAllViewsInLayout then removes every child without asking for a new layout
            // pass.
            if (0 == thumbnailView.getChildCount() % 2){
                View childView = thumbnailView.getChildAt(thumbnailView.getChildCount()-1);
                if (childView != null) {
                    childView.clearAnimation();
                    thumbnailView.removeView(childView);
                }

            }
            thumbnailView.removeAllViewsInLayout();
        }
    }


    /**
     * Applies the segment bar colour to m_currentThumbView whenever the given view is non-null.
     */
    private void resetThumbViewBg(View view) {
        if (view != null) {
                m_currentThumbView.setBackgroundColor(ContextCompat.getColor(ShootActivity.this,R.color.colorshoott));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds the @BindView ids in the activity's content view; until it runs
        // every bound field is null.
        ButterKnife.bind(this);
    }
    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone is
     * dropped instead of touching it.
     */
    class CaptureHandler extends Handler {
        WeakReference<ShootActivity> mWeakReference;

        public CaptureHandler(ShootActivity activity) {
            this.mWeakReference = new WeakReference<ShootActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ShootActivity doVideoAct = mWeakReference.get();
            if (doVideoAct == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_REFRESHTHUMB:
                    // engine state 2: recording
                    if (doVideoAct.m_currentThumbView != null && doVideoAct.getCurrentEngineState() == 2) {
                        long duration = doVideoAct.m_each_capture_time_count /1000;
                        int width_screen = doVideoAct.thumbnailView.getWidth();
                        LinearLayout.LayoutParams thumb_layout_params = (LinearLayout.LayoutParams) doVideoAct.m_currentThumbView.getLayoutParams();
                        thumb_layout_params.width = (int) (duration * width_screen / MAX_MODE_TIME);
                        thumb_layout_params.height = DimensUtils.dip2px(ShootActivity.this, 9);
                        doVideoAct.m_currentThumbView.setLayoutParams(thumb_layout_params);
                        resetThumbViewBg(m_currentThumbView);

                    }
                    if (doVideoAct.checkTimeIsUp() && doVideoAct.getCurrentEngineState() == 2) {
                    }
                    break;

            }
        }
    }

    private boolean checkTimeIsUp() {
        boolean isMaxTime = false;

        // Also counts as full when the children's widths, separators included, add up to the
        // container width or more.
        if ((m_capture_time_count_all/1000)>= MAX_MODE_TIME) {
            isTimeUp = true;
            isMaxTime = true;
        } else {
            int wid =0;
            for (int i = 0; i < thumbnailView.getChildCount(); i++) {
            View view = thumbnailView.getChildAt(i);
            wid+=view.getWidth();
            }
            if (wid>=thumbnailView.getWidth()){
                isTimeUp = true;
                isMaxTime = true;
            }
        }
        return isMaxTime;
    }

    @Override
    protected void onRestart() {
        // A new timeline is made before the activity returns to the foreground.
        createTimeline();
        super.onRestart();
    }

    private ArrayList<String> getNearImags() {
        ArrayList<String> imgNames = new ArrayList<>();
        String addPath = Environment.getExternalStorageDirectory().toString();
        ContentResolver contentResolver = getContentResolver();
        //按ID倒序获取相机目录下的图片地址
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},//要查询的列
                MediaStore.Images.Media.MIME_TYPE + "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?", //查询条件
                new String[]{"image/jpeg", "image/png"},//查询条件的值
                MediaStore.Images.Media._ID + " DESC");
        while (cursor.moveToNext()) {

            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // Keeps only files under the DCIM camera folders whose paths start with one of these
            // three prefixes.
            if (path.startsWith(addPath + "/DCIM/100MEDIA") || path.startsWith(addPath + "/DCIM/Camera/") || path.startsWith(addPath + "/DCIM/100Andro")) {
                imgNames.add(path + "");
            }
        }

        cursor.close();
        return imgNames;
    }
    /**
     * 定义Item之间的间隔
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Raw pixel gap put on both sides of each item, so neighbours sit twice this far apart.
         */
        private int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
        }
    }

    /**
     * Runs on the main thread and finishes this activity whenever a CloseSelectEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseSelectEvent event){
        finish();
    }
}
