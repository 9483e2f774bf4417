/*
 * Loads one recorded video into a streaming timeline so the user can preview it, trim it, add a
 * built-in filter or a voice effect, and then compile it to a new MP4 named by the current time
 * before opening the publish screen. getLayoutId creates the streaming context. initData then
 * builds, in order, the filter and effect lists, the timeline with one video and one audio track,
 * the clip, and the thumbnail trim editor. Dragging the trim handles writes to tempIn/tempOut and
 * the clip. Confirming copies those values into m_trimIn/m_trimOut, and cancelling restores them.
 * Engine callbacks loop the preview at end of file, drive the compile progress view, and start a
 * short timer that opens PublishVideoActivity once compiling finishes.
 */
package com.example.huatu01.doufen.shoot;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.shoot.adapter.EffectAdapter;
import com.example.huatu01.doufen.shoot.adapter.FilterAdapter;
import com.example.huatu01.doufen.shoot.adapter.OnChooseListener;
import com.example.huatu01.doufen.shoot.record.EditRecordActivity;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.LiveWindow;
import com.example.huatu01.doufen.shoot.view.MultiSequenceViewPlus;
import com.example.huatu01.doufen.shoot.view.NvsTimelineEditor;
import com.example.huatu01.doufen.shoot.view.NvsTimelineTimeSpan;
import com.example.huatu01.doufen.shoot.view.Util;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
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

/**
 * 短视频编辑类
 */
public class EditNextActivity extends BaseActivity implements View.OnClickListener, OnChooseListener, NvsStreamingContext.CompileCallback, NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2 {


    /**
     * Message code posted by onPlaybackEOF; EditHandler answers it by calling playVideo, which
     * makes the preview loop.
     */
    private static final int MESSAGE_UPDATEPLAYSTATE = 1;
    /**
     * Request code shared by the subtitle and dubbing screens; onActivityResult reloads the
     * returned video for either one.
     */
    private static final int REQUESTCAPTIONSTYLE = 0x67;


    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.id_title)
    TextView idTitle;
    @BindView(R.id.id_title_my)
    TextView idTitleMy;
    @BindView(R.id.shoot_next)
    TextView shootNext;
    @BindView(R.id.shoot_next_my)
    TextView shootNextMy;
    /**
     * Marked nullable, but createTimeline calls clearVideoFrame on it without a check, so the
     * layout must contain this view.
     */
    @BindView(R.id.mLiveWindow)
    @Nullable
    LiveWindow mLiveWindow;
    /**
     * Shows the full timeline length after loading, and the trimmed span length while trimming.
     */
    @BindView(R.id.clipEdit_totalDuaration)
    TextView clipEditTotalDuaration;
    @BindView(R.id.filterList)
    RecyclerView filterList;
    @BindView(R.id.effectList)
    RecyclerView effectList;
    @BindView(R.id.shootSchoose)
    ImageView shootSchoose;
    @BindView(R.id.shootSfinsh)
    ImageView shootSfinsh;
    @BindView(R.id.showEffectLL)
    PercentLinearLayout showEffectLL;
    @BindView(R.id.shootFchoose)
    ImageView shootFchoose;
    @BindView(R.id.shootFfinsh)
    ImageView shootFfinsh;
    @BindView(R.id.showFilterLL)
    PercentLinearLayout showFilterLL;
    @BindView(R.id.shootFchooseTailor)
    ImageView shootFchooseTailor;
    @BindView(R.id.shootFfinshTailor)
    ImageView shootFfinshTailor;
    @BindView(R.id.showTailorLL)
    PercentLinearLayout showTailorLL;
    @BindView(R.id.shootSoundLL)
    PercentLinearLayout shootSoundLL;
    @BindView(R.id.shootFilterLL)
    PercentLinearLayout shootFilterLL;
    @BindView(R.id.shootTailorLL)
    PercentLinearLayout shootTailorLL;
    @BindView(R.id.timelineEditor)
    NvsTimelineEditor timelineEditor;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.shootdubLL)
    PercentLinearLayout shootdubLL;
    @BindView(R.id.shootSubtitlesLL)
    PercentLinearLayout shootSubtitlesLL;


    /**
     * Thumbnail editor scale: screen width divided by the clip's untrimmed trim-out, so the whole
     * clip fits in one screen width.
     */
    private double mPixelPerMicrosecond;
    /**
     * Holds this activity only through a weak reference; see EditHandler.
     */
    private EditHandler m_handler = new EditHandler(this);
    /**
     * Created in getLayoutId and set to null in destroy_2, which is why stopEngine checks it for
     * null.
     */
    private NvsStreamingContext m_streamingContext;
    private NvsTimeline m_timeline;
    NvsClip curClip;
    /**
     * Name of the filter now on fx index 1 of clip 0; "None" matches list entry 0, so picking the
     * current filter again does nothing.
     */
    private String m_currentFxName = "None";
    /**
     * Name of the voice effect now on the audio clip; compared the same way in onCheckItem.
     */
    private String m_currentEfName = "None";
    private NvsAudioTrack m_audioTrack;
    private NvsVideoTrack m_videoTrack;
    /**
     * Raw list of "None" followed by every built-in capture video fx name the context reports;
     * index i here equals index i in filterDataList.
     */
    private ArrayList m_lstCaptureFx;
    private EffectAdapter mEffectAdapter;
    private FilterAdapter mFilterAdapter;
    private ArrayList<Filter> filterDataList;
    private ArrayList<Filter> effectDataList;
    protected NvsCaptureVideoFx m_filterFx = null;
    /**
     * Input video path from the intent; replaced by the path returned from the subtitle or dubbing
     * screen.
     */
    private String m_compilePath;
    /**
     * Output path chosen by getStorageFilePath; compileVideo writes to it and the publish screen
     * receives it.
     */
    private String m_compilePath_next;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager pManager;
    /**
     * Fires once, 500 ms after onCompileFinished starts it, to close the compile page and open the
     * publish screen.
     */
    private CountDownTimer m_countDownTimer;
    private String draft_id;
    private long m_currentIn;
    private long m_currentOut;
    /**
     * Last confirmed trim range in microseconds; a cancelled trim restores it.
     */
    private long m_trimIn = 0;
    private long m_trimOut;
    /**
     * Trim range while the handles are being dragged; it becomes m_trimIn/m_trimOut only on
     * confirm.
     */
    private long tempIn = 0;
    private long tempOut;
    private NvsTimelineTimeSpan m_timelineTimeSpan;
    /**
     * One third of mPixelPerMicrosecond, because the formula is 2/6 of screen width over the clip
     * length.
     */
    private double m_minPerMicroSecond;
    private MultiSequenceViewPlus m_multiThumbnailSequenceView = null;
    /**
     * Set to true when the next button is pressed and back to false when the timer opens the
     * publish screen.
     */
    private boolean isnext=false;

    /**
     * When this equals "Shoot", onDestroy leaves the timeline and context in place.
     */
    private String comeFrom="";

    /**
     * Filter list position recorded when a filter choice is confirmed.
     */
    private  int lastFilterChoose=0;//上一步的滤镜

    //活动
    private  boolean is_activity=false;
    /**
     * Activity id passed on to the info and publish screens together with is_activity.
     */
    private String is_acitivityID="";

    @Override
    protected int getLayoutId() {
        // m_streamingContext is created here, so this must run before initData or setListener use
        // it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        // Initializes the SDK with a license file read from the app assets.
        m_streamingContext = NvsStreamingContext.init(this, "assets:/LICENSE_PLACEHOLDER.lic");
        return R.layout.activity_edit_next;
    }

    @Override
    protected void setListener() {
        // mFilterAdapter is created in initFilter, so initData has to run before this or the call
        // fails on a null adapter.
        mFilterAdapter.setmOnChooseListener(this);
        shootFilterLL.setOnClickListener(this);
        shootFchoose.setOnClickListener(this);
        shootFfinsh.setOnClickListener(this);
        shootFchooseTailor.setOnClickListener(this);
        shootTailorLL.setOnClickListener(this);
        shootNext.setOnClickListener(this);
        shootSoundLL.setOnClickListener(this);
        shootSfinsh.setOnClickListener(this);
        showEffectLL.setOnClickListener(this);
        shootFfinshTailor.setOnClickListener(this);
        shootSchoose.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        shootdubLL.setOnClickListener(this);
        shootSubtitlesLL.setOnClickListener(this);

        // Returning false leaves every touch unconsumed, so the thumbnail view still runs its own
        // touch handling.
        m_multiThumbnailSequenceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //约拍视频设置
        idTitleMy.setOnClickListener(this);
        // shoot_next_my compiles exactly like shoot_next; only id_title_my leads somewhere
        // different, to ShootInfoActivity.
        shootNextMy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        m_streamingContext.setThemeEndingEnabled(false);
        m_streamingContext.removeTimeline(m_timeline);
        m_compilePath = intent.getStringExtra("m_compilePath");//初始视频
        draft_id = intent.getStringExtra("draft_id");
        comeFrom = intent.getStringExtra("comeFrom");
        is_activity = intent.getBooleanExtra("is_activity",false);
        is_acitivityID = intent.getStringExtra("is_acitivityID");


        m_multiThumbnailSequenceView = timelineEditor.getMultiThumbnailSequenceView();
        // An intent with comeACt equal to "my" swaps in the alternate title and next buttons; any
        // other value, or none, shows the normal pair.
        if ("my".equals(intent.getStringExtra("comeACt"))){
            idTitleMy.setVisibility(View.VISIBLE);
            shootNextMy.setVisibility(View.VISIBLE);
            idTitle.setVisibility(View.GONE);
            shootNext.setVisibility(View.GONE);
        } else {
            idTitleMy.setVisibility(View.GONE);
            shootNextMy.setVisibility(View.GONE);
            idTitle.setVisibility(View.VISIBLE);
            shootNext.setVisibility(View.VISIBLE);
        }
        // Must run before compileVideo so that m_compilePath_next is set.
        getStorageFilePath();//视频保存路径

        // The order matters: the timeline must exist before addVideoClip uses m_videoTrack, the
        // clip before initSequenceView reads clip 0, and the time span before updateSequenceView
        // attaches listeners to it.
        initFilter();

        initEffect();

        try {
            createTimeline();
        } catch (IOException e) {
            e.printStackTrace();
        }
        addVideoClip();

        initSequenceView(m_compilePath);

        updateSequenceView();

        // Rounded to whole seconds; for example, 75,400,000 us gives 75.4 + 0.5 = 75.9, which
        // truncates to 75 s and shows as "01:15".
        clipEditTotalDuaration.setText(formatTimeStrWithUs(m_timeline.getDuration()));
    }

    /**
     * Builds a 25 fps timeline with 48 kHz stereo audio and connects it to mLiveWindow. It
     * registers this activity for compile and playback callbacks and appends one video track and
     * one audio track. If timeline creation fails, it returns early without connecting the window
     * or adding tracks.
     */
    private void createTimeline() throws IOException {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        m_streamingContext.getAVFileInfo(m_compilePath);

        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        // Unless type is "harmony", the edit size is fixed at 720x1280. Otherwise it keeps 9:16 at
        // screen width; for example, 1080 px wide gives 1080*1280/720 = 1920 px high, and
        // multiplying first avoids integer truncation.
        if (!"harmony".equals(getIntent().getStringExtra("type"))) {
            videoEditRes.imageWidth = 720;
            videoEditRes.imageHeight = 1280;
        }else {
            videoEditRes.imageWidth = metrics.widthPixels;
            videoEditRes.imageHeight = metrics.widthPixels * 1280 / 720;
        }
        // 1:1 pixel aspect ratio, meaning square pixels.
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 48000;
        audioEditRes.channelCount = 2;
        m_timeline = m_streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        if (m_timeline == null) {
            return;
        }
        mLiveWindow.clearVideoFrame();
        m_streamingContext.connectTimelineWithLiveWindow(m_timeline, mLiveWindow);

        m_streamingContext.setCompileCallback(this);
        m_streamingContext.setPlaybackCallback(this);
        m_streamingContext.setPlaybackCallback2(this);

        m_videoTrack = m_timeline.appendVideoTrack();
        m_audioTrack = m_timeline.appendAudioTrack();

        if (m_videoTrack == null) {
            return;
        }

    }

    /**
     * Appends the input file as the only video clip; if that fails, it shows a toast with the path
     * and the track stays empty.
     */
    private void addVideoClip() {
        NvsVideoClip videoClip = m_videoTrack.appendClip(m_compilePath);
        if (videoClip == null) {
            Toast.makeText(this, "视频片段错误" + m_compilePath, Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Describes clip 0 for the thumbnail editor, stores its trim range as both the working and the
     * confirmed range, sets the pixel scale, and adds one draggable span.
     */
    private void initSequenceView(String path) {
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> lstThumbnailSeqDesc = new ArrayList<>();

        curClip = m_videoTrack.getClipByIndex(0);
        NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
        desc.mediaFilePath = path;
        desc.trimIn = curClip.getTrimIn();
        desc.trimOut = curClip.getTrimOut();
        desc.inPoint = curClip.getInPoint();
        desc.outPoint = curClip.getOutPoint();
        desc.stillImageHint = false;

        lstThumbnailSeqDesc.add(desc);

        tempIn = curClip.getTrimIn();
        tempOut = curClip.getTrimOut();
        // m_trimIn and m_trimOut start as the untrimmed clip's full range, so cancelling a trim
        // before any confirm replays the whole video.
        m_trimOut = m_timeline.getDuration();
        m_trimIn = tempIn;

        int screenWidth = Util.getScreenWidth(this);
        // For example, width 1080 and trim-out 30,000,000 us give 1080 / 30,000,000 = 0.000036 px
        // per microsecond.
        mPixelPerMicrosecond = (double) screenWidth / tempOut;
        // With the same numbers: 2/6 × 1080 = 360, and 360 / 30,000,000 = 0.000012 px per
        // microsecond.
        m_minPerMicroSecond = 2.0 / 6 * screenWidth / tempOut;

        //设置滚动条的滚动速度
        //param：屏幕宽度 与时间轴总时间的比例
        timelineEditor.setPixelPerMicrosecond(mPixelPerMicrosecond);
        timelineEditor.initTimelineEditor(lstThumbnailSeqDesc, m_timeline.getDuration());


        // The span starts out covering tempIn to tempOut, which is the whole clip.
        m_timelineTimeSpan = timelineEditor.addTimeSpan(m_timeline.getDuration(), tempIn, tempOut, false);
        // Drag limits in microseconds: the span cannot be shorter than 5 s or longer than 60 s.
        // The 60 s cap lines up with the length check done before compiling in onClick.
        m_timelineTimeSpan.setMinDraggedTimeSpanDuration(1000000 * 5);
        m_timelineTimeSpan.setMaxDraggedTimeSpanDuration(1000000 * 60);
    }

    /**
     * 裁剪精确计算
     */
    private boolean updateSequenceView() {
        // Left-handle listener: moves the in point, keeps the current tempOut, and refreshes the
        // duration label on every drag step.
        m_timelineTimeSpan.setOnChangeListener(new NvsTimelineTimeSpan.OnTrimInChangeListener() {
            @Override
            public void onChange(long trimIn, boolean finished) {
                updateTrimDuration(trimIn, tempOut);
                tempIn = trimIn;
                curClip.changeTrimInPoint(tempIn, false);
                curClip.changeTrimOutPoint(tempOut, false);

                // While dragging, it seeks to timeline position 0, which now shows the new first
                // frame. On release, resetUIState replays the trimmed range.
                if (finished) {
                    resetUIState(tempIn, tempOut);
                } else {
                    seekTimeline(0, 2);
                }
            }
        });

        // Right-handle listener: keeps tempIn and moves the out point.
        m_timelineTimeSpan.setOnChangeListener(new NvsTimelineTimeSpan.OnTrimOutChangeListener() {
            @Override
            public void onChange(long trimOut, boolean finished) {
                updateTrimDuration(tempIn, trimOut);
                tempOut = trimOut;
                curClip.changeTrimInPoint(tempIn, false);
                curClip.changeTrimOutPoint(tempOut, false);

                if (finished) {
                    resetUIState(tempIn, tempOut);
                } else {
                    // Seeks to the last trimmed frame. trimOut - tempIn is the trimmed length; for
                    // example, trimOut 20,000,000 and tempIn 5,000,000 give position 15,000,000
                    // us.
                    seekTimeline(trimOut - tempIn, 2);
                }
            }
        });

        // Returns true whatever happens; both callers ignore the result.
        return true;
    }

    /**
     * Plays the whole timeline from 0. EditHandler calls it at end of file, and onActivityResult
     * calls it after reloading.
     */
    private void playVideo() {
        m_streamingContext.playbackTimeline(m_timeline, 0, m_timeline.getDuration(), NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, true, 0);
    }

    /**
     * 点击事件类
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.shoot_next:
            case R.id.shoot_next_my:
                isnext = true;
                // Compiles only when the duration is under 61,000,000 us. A 60.5 s video passes,
                // while one of exactly 61 s gets the trim toast.
                if (m_timeline.getDuration() < 1000000 * 60 + 1000000) {
                    compileVideo();
                } else {
                    ToastUtils.shortToast("视频长度大于60s，请裁剪后在发布");
                }
                break;
            case R.id.id_title_my:
                // Passes the current input video, not a compiled one, to the info screen.
                startActivity(new Intent(this,ShootInfoActivity.class).putExtra("draft_path", m_compilePath).putExtra("is_acitivityID",is_acitivityID).putExtra("is_activity",is_activity));

                break;
            case R.id.shootSoundLL:
                // mEffectAdapter becomes null after the effect panel is cancelled (shootSfinsh),
                // so the list is rebuilt here on the next open.
                if (mEffectAdapter == null) {
                    mEffectAdapter = new EffectAdapter(mActivity, effectDataList);
                    effectList.setAdapter(mEffectAdapter);
                    mEffectAdapter.setmOnChooseListener(this);
                }
                showEffectLL.setVisibility(View.VISIBLE);
                shootNext.setVisibility(View.GONE);
                idTitle.setVisibility(View.GONE);
                ibBack.setVisibility(View.GONE);
                break;
            case R.id.shootTailorLL:
                showTailorLL.setVisibility(View.VISIBLE);

                break;
            case R.id.shootFilterLL:
                // The filter button toggles the panel, hiding the top bar while it is open and
                // showing it again when it closes.
                if (showFilterLL.getVisibility() == View.GONE) {
                    if (mFilterAdapter == null) {
                        mFilterAdapter = new FilterAdapter(mActivity, filterDataList);
                        filterList.setAdapter(mFilterAdapter);
                    }
                    showFilterLL.setVisibility(View.VISIBLE);
                    shootNext.setVisibility(View.GONE);
                    idTitle.setVisibility(View.GONE);
                    ibBack.setVisibility(View.GONE);
                } else {
                    showFilterLL.setVisibility(View.GONE);
                    shootNext.setVisibility(View.VISIBLE);
                    idTitle.setVisibility(View.VISIBLE);
                    ibBack.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shootSubtitlesLL:
                // The subtitle and dubbing screens share REQUESTCAPTIONSTYLE, and either result
                // replaces m_compilePath in onActivityResult.
                EditSubtitlesActivity.actionStart(this, m_compilePath,draft_id,REQUESTCAPTIONSTYLE);
                break;
            case R.id.shootdubLL:
                EditRecordActivity.actionStart(this,m_compilePath,draft_id,REQUESTCAPTIONSTYLE);
                break;
            case R.id.shootFfinsh:
                // Cancel selects entry 0 ("None"), which removes the filter from the clip, and
                // then closes the panel.
                filterChoose(0);
                mFilterAdapter.setNone();
                showFilterLL.setVisibility(View.GONE);
                shootNext.setVisibility(View.VISIBLE);
                idTitle.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                break;
            case R.id.shootFchoose:
                // Confirm keeps the applied filter and records its list position.
                lastFilterChoose = mFilterAdapter.getmSelectedPos();//获取上一滤镜
                showFilterLL.setVisibility(View.GONE);
                shootNext.setVisibility(View.VISIBLE);
                idTitle.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                break;
            case R.id.shootFfinshTailor:
                // Cancelling a trim restores and replays the last confirmed m_trimIn to m_trimOut
                // range.
                tempIn = m_trimIn;
                tempOut = m_trimOut;
                // The second argument is true here, unlike the live drag updates in
                // updateSequenceView.
                curClip.changeTrimInPoint(tempIn, true);
                curClip.changeTrimOutPoint(tempOut, true);
                updateTrimDuration(tempIn, tempOut);
                resetUIState(m_trimIn, m_trimOut);
                showTailorLL.setVisibility(View.GONE);
                break;
            case R.id.shootFchooseTailor:
                // Confirm writes the dragged range to the clip and makes it the restore point for
                // later cancels.
                curClip.changeTrimInPoint(tempIn, true);
                curClip.changeTrimOutPoint(tempOut, true);
                m_trimIn = tempIn;
                m_trimOut = tempOut;
                resetUIState(m_trimIn, m_trimOut);
                showTailorLL.setVisibility(View.GONE);
                break;
            case R.id.shootSfinsh:
                // Clearing the adapter makes the next shootSoundLL click rebuild the list;
                // onCheckItem(0) removes the voice effect.
                mEffectAdapter = null;
                onCheckItem(0);
                showEffectLL.setVisibility(View.GONE);
                shootNext.setVisibility(View.VISIBLE);
                idTitle.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                break;
            case R.id.shootSchoose:
                // Confirm keeps the chosen voice effect and only closes the panel.
                showEffectLL.setVisibility(View.GONE);
                shootNext.setVisibility(View.VISIBLE);
                idTitle.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 滤镜列表
     */
    private void initFilter() {
        // Rebuilt on every call, including from onActivityResult; entry 0 is always "None".
        m_lstCaptureFx = new ArrayList();
        m_lstCaptureFx.add("None");
        m_lstCaptureFx.addAll(m_streamingContext.getAllBuiltinCaptureVideoFxNames());
        filterDataList = new ArrayList();
        for (Object fxNmae : m_lstCaptureFx) {
            Filter filter = new Filter(String.valueOf(fxNmae), R.drawable.filterhead);
            filterDataList.add(filter);
        }
        mFilterAdapter = new FilterAdapter(mActivity, filterDataList);
        mFilterAdapter.setmOnChooseListener(this);

        // Adds 20 px on the left and right of each filter item.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20);
        filterList.addItemDecoration(spaceItemDecoration);
        filterList.setLayoutManager(new LinearLayoutManager(filterList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(mFilterAdapter);

        // Uses a single 500 ms interval: onTick does nothing, and onFinish runs once, 500 ms after
        // start.
        m_countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isnext = false;
                compilePage.setVisibility(View.GONE);
                compileLinearLayout.compileVideoInitState();
                CustomApplication.getProcessName(EditNextActivity.this);
                // Sends the compiled output path, not the input path, along with the draft and
                // activity extras.
                startActivity(new Intent(EditNextActivity.this, PublishVideoActivity.class).putExtra("m_compilePath", m_compilePath_next).putExtra("draft_id", draft_id).putExtra("is_activity",is_activity).putExtra("is_acitivityID",is_acitivityID));
            }
        };
        // Resets the progress view to 0 before any compile starts.
        compileLinearLayout.updateCompileProgress(0);

    }

    /**
     * 音乐列表
     */
    private void initEffect() {
        // Entry 0 is "None"; the other names are passed to insertFx as audio fx names in
        // onCheckItem.
        effectDataList = new ArrayList<>();
        Filter none = new Filter("None", R.drawable.shoot_none, "无音乐");
        Filter audioEcho = new Filter("Audio Echo", R.drawable.shoot_audioecho, "回音");
        Filter audioMaleVoice = new Filter("Male Voice", R.drawable.shoot_malevoice, "男声");
        Filter audioFemaleVoice = new Filter("Female Voice", R.drawable.shoot_femalevoice, "女声");
        Filter audioCartoonvoice = new Filter("Cartoon Voice", R.drawable.shoot_cartoonvoice, "卡通");
        Filter audioFastCartoonvoice = new Filter("Fast Cartoon Voice", R.drawable.shoot_fastcartoonvoice, "极速卡通");
        Filter audioMonstervoice = new Filter("Monster Voice", R.drawable.shoot_monstervoice, "怪兽");
        Filter audioAduioreverb = new Filter("Audio Reverb", R.drawable.shoot_audioreverb, "混响");
        Filter audioWahwah = new Filter("Audio Wahwah", R.drawable.shoot_audiowahwah, "电音");
        effectDataList.add(none);
        effectDataList.add(audioEcho);
        effectDataList.add(audioMaleVoice);
        effectDataList.add(audioFemaleVoice);
        effectDataList.add(audioCartoonvoice);
        effectDataList.add(audioFastCartoonvoice);
        effectDataList.add(audioMonstervoice);
        effectDataList.add(audioAduioreverb);
        effectDataList.add(audioWahwah);
        mEffectAdapter = new EffectAdapter(mActivity, effectDataList);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20);
        effectList.addItemDecoration(spaceItemDecoration);
        effectList.setLayoutManager(new LinearLayoutManager(filterList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        effectList.setAdapter(mEffectAdapter);
        mEffectAdapter.setmOnChooseListener(this);

    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {

    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {

    }

    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        // Restarts playback through EditHandler so the preview loops.
        m_handler.sendEmptyMessage(MESSAGE_UPDATEPLAYSTATE);
    }

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long l) {

    }

    /**
     * 监听滤镜点击事件
     */
    @Override
    public void onChooseItem(int index) {
        // Called by FilterAdapter with the tapped list position.
        filterChoose(index);
    }

    /**
     * Puts the filter at index as the built-in fx at fx index 1 of clip 0, and skips the work if
     * it is already applied. Index 0 ("None") only removes the current one. It then seeks to the
     * current position, stops the engine, and replays the whole timeline so the change shows at
     * once.
     */
    private void filterChoose(int index) {
        NvsVideoClip clip = m_videoTrack.getClipByIndex(0);
        String fxName = filterDataList.get(index).getName();
        if (!fxName.equals(m_currentFxName)) {
            m_currentFxName = fxName;
            clip.removeFx(1);
            if (index != 0) {
                clip.insertBuiltinFx(fxName, 1);
            }
            seekTimeline(m_streamingContext.getTimelineCurrentPosition(m_timeline), 2);
            stopEngine();
            m_streamingContext.playbackTimeline(m_timeline, 0, m_timeline.getDuration(), NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, true, 0);
        }
    }


    /**
     * For each video clip, rebuilds the audio track from the input file trimmed to that clip's
     * range and puts the chosen effect at fx index 0. A non-"None" effect also sets the video
     * clip's gain to 0, so only the processed audio is heard. "None" leaves the gain as it is.
     */
    @Override
    public void onCheckItem(int index) {
        String fxName = effectDataList.get(index).getName();
        if (!fxName.equals(m_currentEfName)) {
            m_currentEfName = fxName;
            for (int i = 0; i < m_videoTrack.getClipCount(); i++) {
                NvsVideoClip clip = m_videoTrack.getClipByIndex(i);
                // Clearing first keeps one audio clip per choice instead of stacking copies on
                // every selection.
                m_audioTrack.removeAllClips();
                NvsAudioClip aclip = m_audioTrack.appendClip(m_compilePath);
                aclip.changeTrimInPoint(clip.getTrimIn(), true);
                aclip.changeTrimOutPoint(clip.getTrimOut(), true);
                aclip.removeFx(0);
                if (index != 0) {
                    clip.setVolumeGain(0, 0);
                    aclip.insertFx(effectDataList.get(index).getName(), 0);
                }
            }
            seekTimeline(m_streamingContext.getTimelineCurrentPosition(m_timeline), 2);
            stopEngine();
            m_streamingContext.playbackTimeline(m_timeline, 0, m_timeline.getDuration(), NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, true, 0);

        }
    }


    /**
     * Static, with a weak reference, so a queued message does not keep a finished activity alive;
     * messages that arrive after it has been collected are dropped.
     */
    static class EditHandler extends Handler {
        WeakReference<EditNextActivity> mWeakReference;

        public EditHandler(EditNextActivity editActivity) {
            mWeakReference = new WeakReference<EditNextActivity>(editActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditNextActivity theActivity = mWeakReference.get();
            if (theActivity != null) {
                switch (msg.what) {
                    case MESSAGE_UPDATEPLAYSTATE:
                        theActivity.playVideo();
                        break;
                }
            }
        }
    }

    private void seekTimeline(long timestamp, int seekShowMode) {
        m_streamingContext.seekTimeline(m_timeline, timestamp, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, seekShowMode);
    }

    /**
     * Plays from 0 to trimOut - trimIn, the trimmed length; a 5 s to 20 s trim plays 15 s of
     * timeline.
     */
    private void resetUIState(long trimIn, long trimOut) {
        long seektime = m_streamingContext.getTimelineCurrentPosition(m_timeline);

        m_streamingContext.playbackTimeline(m_timeline, 0, trimOut - trimIn, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, true, 0);
    }

    /**
     * 视频重新编译
     */
    private void compileVideo() {
        // Shows the progress page, stops playback if it is running, stamps a watermark image from
        // assets, and compiles the whole timeline. Results arrive in onCompileProgress,
        // onCompileFinished or onCompileFailed.
        compilePage.setVisibility(View.VISIBLE);
        if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
            stopEngine();
        }
        try {
            m_timeline.addWatermark("assets:/doufen_water.png", 0, 0, 1, 0, 10, 50);
        } catch (Exception e) {
            e.printStackTrace();

        }
        m_streamingContext.compileTimeline(m_timeline, 0, m_timeline.getDuration(), m_compilePath_next, 4, NvsStreamingContext.COMPILE_BITRATE_GRADE_HIGH, 0);
    }

    /**
     * 视频保存路径
     */
    public void getStorageFilePath() {
        // Output folder is Douyin/Achieve under external storage; the file is named by the current
        // time to the second.
        String storageDir = "Douyin" + File.separator + "Achieve";
        File sampleDir = new File(Environment.getExternalStorageDirectory(), storageDir);
        if (!sampleDir.exists()) {
            if (!sampleDir.mkdirs()) {
                // If the folder cannot be created, m_compilePath_next keeps its prior value, which
                // is null on the first call.
                return;
            }
        }
        String videoFileName = getCharacterAndNumber() + ".mp4";
        File recordFile = new File(sampleDir, videoFileName);
        // An existing file with the same name is deleted so the compile writes a fresh one.
        if (recordFile.exists()) {
            recordFile.delete();
        }
        m_compilePath_next = recordFile.getAbsolutePath();
    }

    /**
     * 引擎状态
     */
    private int getCurrentEngineState() {
        return m_streamingContext.getStreamingEngineState();
    }

    /**
     * 停止引擎
     */
    private void stopEngine() {
        // The null check covers calls made after destroy_2 has cleared the context.
        if (m_streamingContext != null) {
            m_streamingContext.stop();
        }
    }

    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
        // Passes the engine's progress value straight to the compile view.
        compileLinearLayout.updateCompileProgress(i);
    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        compileLinearLayout.compileVideoFinishState();
        // Shows the finished state, then lets the 500 ms timer open the publish screen.
        m_countDownTimer.start();
    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        // On failure, it hides the page and resets the view; the user must press next again.
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();
    }

    private void updateTrimDuration(long trimIn, long trimOut) {
        clipEditTotalDuaration.setText(formatTimeStrWithUs(trimOut - trimIn));
    }

    /**
     * Rounds microseconds to the nearest second and prints mm:ss, or hh:mm:ss from one hour up.
     * For example, 3,725,600,000 us gives 3725.6 + 0.5, which truncates to 3726 s and prints as
     * 01:02:06.
     */
    private String formatTimeStrWithUs(long us) {
        int second = (int) (us / 1E06 + 0.5);
        int hours = second / 3600;
        int minutes = ((second % 3600) / 60);
        second = (second % 3600) % 60;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, second) : String.format("%02d:%02d", minutes, second);
    }

    protected String getCharacterAndNumber() {
        // A 14-digit timestamp to the second, so two outputs made within the same second get the
        // same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRestart() {
        // Registers this activity again as the compile and playback callback whenever it returns
        // after being stopped.
        m_streamingContext.setCompileCallback(this);
        m_streamingContext.setPlaybackCallback(this);
        m_streamingContext.setPlaybackCallback2(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // An out point of -1 plays from the start of the trimmed timeline to its end.
        m_streamingContext.playbackTimeline(m_timeline, 0, -1, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, true, 0);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops preview or compile work while the screen is not in the foreground.
        if (m_streamingContext != null) {
            m_streamingContext.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // When opened from "Shoot", the timeline and context are kept; otherwise destroy_2 removes
        // the timeline and drops the reference.
        if(!"Shoot".equals(comeFrom)) {
            destroy_2();
        }
        super.onDestroy();
    }

    private void destroy_2() {
        m_streamingContext.removeTimeline(m_timeline);
        m_streamingContext = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result that carries data reloads the video.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUESTCAPTIONSTYLE:
                if (data != null) {
                    // The returned video becomes the new input, and the timeline is rebuilt the
                    // same way initData builds it.
                    m_compilePath=data.getStringExtra("m_compilePath_next");
                    m_streamingContext.removeTimeline(m_timeline);
                    initFilter();
                    initEffect();
                    // The new clip has no fx, so the remembered names go back to "None" to match.
                    m_currentFxName = m_currentEfName = "None";
                    try {
                        createTimeline();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    addVideoClip();
                    initSequenceView(m_compilePath);
                    updateSequenceView();
                    clipEditTotalDuaration.setText(formatTimeStrWithUs(m_timeline.getDuration()));
                    seekTimeline(m_streamingContext.getTimelineCurrentPosition(m_timeline), 2);
                    playVideo();

                }
                break;
        }
    }

    /**
     * Adds mSpace px on the left and right of every item, so neighbours sit 2 × mSpace apart,
     * which is 40 px for the value of 20 used here.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
        }
    }
}
