/*
 * Records voice-over segments onto a single video clip and exports the mixed result. initData
 * builds a timeline with one video track and a recording audio track, fills the scrolling
 * thumbnail strip and prepares the output path. setListener wires the buttons: starting a
 * recording plays the timeline from the cursor while RecordManager captures audio, and ending it
 * places the audio file on the recording track. m_audioInfoList, the recording track and the
 * strip's record areas are all keyed by in point, and that key drives delete, volume and effect
 * changes for the selected segment. The done button compiles the timeline and, after a short
 * timer, returns the output path as the activity result.
 */
package com.example.huatu01.doufen.shoot.record;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.huatu01.doufen.common.AppManager;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.shoot.EditNextActivity;
import com.example.huatu01.doufen.shoot.Filter;
import com.example.huatu01.doufen.shoot.adapter.EffectAdapter;
import com.example.huatu01.doufen.shoot.adapter.OnChooseListener;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.VerticalSeekBar;
import com.melnono.score.widget.CustomSimpleDraweeView.java.ScreenUtils;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioFx;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditRecordActivity extends BaseActivity {
    private final int  REQUEST_RECORD_AUDIO_PERMISSION_CODE=100;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 103;
    /**
     * Values for m_seekTimeline. DRAG is set when the user scrolls the strip by hand, PLAY when
     * the engine reports state 3, and NULL for any other engine state.
     */
    private final int  SEEK_TYPE_NULL=0,SEEK_TYPE_DRAG=1,SEEK_TYPE_PLAY=2;
    /**
     * Source video path taken from the intent; it is appended as the only clip on the video track.
     */
    private String m_compilePath="";
    private String draft_id = "";
    /**
     * Output file for compileVideo, set by getStorageFilePath; it stays empty if the output folder
     * cannot be made.
     */
    private String m_compilePath_next="";
    private NvsStreamingContext mStreamingContext;
    private NvsTimeline m_timeline;
    private NvsVideoTrack m_videoTrack;
    private NvsMultiThumbnailSequenceView m_multiThumbnailSequenceView;
    private SqView m_sequenceView;
    /**
     * Second audio track (index 1); it is the only track that receives recorded clips.
     */
    private NvsAudioTrack m_recordAudioTrack;
    private NvsAudioTrack m_audioTrack;
    /**
     * Set from the permission checks; the begin button checks it again on every click.
     */
    private boolean m_haveRecordPermission=false;
    private RecordManager m_recordManager;
    private CountDownTimer m_countDownTimer;
    private boolean m_isRecording=false;
    /**
     * Single reusable holder for the recording in progress; doOnRecordStart clears it each time,
     * so addAudioClip stores a clone rather than this object.
     */
    private RecordAudioInfo m_recordAudioInfo;
    /**
     * Recorded segments keyed by timeline in point. The same in point identifies the clip on
     * m_recordAudioTrack and the area drawn in sqView, so all three must be changed together.
     */
    private Map<Long,RecordAudioInfo> m_audioInfoList=new HashMap<>();
    private int m_seekTimeline = SEEK_TYPE_PLAY;
    /**
     * In point of the selected segment, or of the one being recorded; the delete, volume and
     * effect actions all use it as their key.
     */
    private long m_curRecordInPoint;
    private boolean mRecording = false;
    /**
     * Minimum recording length before the stop button is enabled: 1000000 microseconds of timeline
     * time, which is one second.
     */
    private long m_minRecordDuration = 1000000;
    private NotificationManager m_notificationManager;
    /**
     * Playhead position captured when the effect panel is opened.
     */
    private long m_curPositon;
    private NvsVideoClip curClip;
    private boolean m_isSelectFx = false;
    @BindView(R.id.control_layout)
    RelativeLayout controlLayout;
    @BindView(R.id.live_window)
    NvsLiveWindow liveWindow;
    @BindView(R.id.zoom_out_btn)
    RelativeLayout zoomOutBtn;
    @BindView(R.id.play_btn)
    Button playBtn;
    @BindView(R.id.play_cur_time)
    TextView playCurTime;
    @BindView(R.id.zoom_in_btn)
    RelativeLayout zoomInBtn;
    @BindView(R.id.play_btn_layout)
    RelativeLayout playBtnLayout;
    @BindView(R.id.sq_view)
    SqLayout sqView;
    @BindView(R.id.record_btn_layout)
    RelativeLayout recordBtnLayout;
    @BindView(R.id.record_begin_btn)
    Button recordBeginBtn;
    @BindView(R.id.record_stop_btn)
    Button recordStopBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.timeline_edit_layout)
    RelativeLayout timelineEditLayout;
    @BindView(R.id.record_volume_seekBar)
    VerticalSeekBar recordVolumeSeekBar;
    @BindView(R.id.record_del_btn)
    Button recordDelBtn;
    @BindView(R.id.recordFxButton)
    Button recordFxButton;
    @BindView(R.id.showEffectLL)
    PercentLinearLayout showEffectLL;
    @BindView(R.id.recordSfinsh)
    ImageView recordSfinsh;
    @BindView(R.id.recordSchoose)
    ImageView recordSchoose;
    @BindView(R.id.effectList)
    RecyclerView effectList;
    @BindView(R.id.subtitleSelectLL)
    PercentLinearLayout subtitleSelectLL;
    @BindView(R.id.shootSfinsh)
    ImageView shootSfinsh;
    @BindView(R.id.shootSchoose)
    ImageView shootSchoose;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;

    private EffectAdapter mEffectAdapter;
    private ArrayList<Filter> effectDataList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * The extra keys written here are the ones initData reads. RESULT_CODE is used as the request
     * code, and the compile timer later answers with result code 103.
     */
    public static void actionStart(Activity activity, String m_compilePath,String draft_id,int RESULT_CODE) {
        Intent intent = new Intent(activity, EditRecordActivity.class);
        intent.putExtra("m_compilePath", m_compilePath);
        intent.putExtra("draft_id", draft_id);
        activity.startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    protected int getLayoutId() {

        // The streaming context is created here from a license file in assets; the other methods
        // use mStreamingContext and most of them do so without a null check.
        mStreamingContext= NvsStreamingContext.init(this,"assets:/1569-72-661276861c3b91d89535c7a65fcd0313.lic");

        return R.layout.activity_edit_record;
    }

    @Override
    protected void setListener() {
        playBtn.setOnClickListener((View v) ->{
            playVideo();
        });

        // Closes without compiling, releasing the recorder first if a recording is running.
        recordSfinsh.setOnClickListener((View v) ->{
            if (m_isRecording) {
                m_recordManager.release();
            }
            finish();
        });

        recordSchoose.setOnClickListener((View v) ->{
            //表示正在录制音频，需要先停止录音，然后再开始压缩；
            if (recordStopBtn.getVisibility() == View.VISIBLE) {
                // On Android N and later, switching the ringer to silent (as doOnRecordStart does)
                // needs Do Not Disturb access. Without it the user is sent to that settings screen
                // and the click does nothing else.
                m_notificationManager = (NotificationManager) CustomApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && m_notificationManager != null && !m_notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intents = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CustomApplication.getAppContext().startActivity(intents);
                    return;
                }
                m_recordManager.release();
            }
            compileVideo();

        });

        sqView.setHorizontalScrollListener(new SqLayout.HorizontalScrollListener() {
            @Override
            public void horizontalScrollStoped() {

            }

            // isHandAction marks user drags. An outPoint of -1 means no recorded area is under the
            // cursor; any other value is passed to haveRecordArea as the segment key.
            @Override
            public void horizontalScrollChanged(long timestamp, boolean isHandAction,long outPoint) {
                //如果是手动滑动，则重新设置一下位置播放器。
                if (isHandAction) {
                    m_seekTimeline = SEEK_TYPE_DRAG;
                }

                //如果是拖动了水平滚动条，且没有再录音，则自动检索一下当前时间戳是否在录音区域内部
                if ((m_seekTimeline == SEEK_TYPE_DRAG || m_seekTimeline == SEEK_TYPE_PLAY) && !m_isRecording){
                    // Outside any area the idle button set is restored, so a new recording can
                    // begin here.
                    if (outPoint != -1){
                        haveRecordArea(outPoint);
                    }else{
                        recordBeginBtn.setVisibility(View.VISIBLE);
                        recordDelBtn.setVisibility(View.GONE);
                        recordStopBtn.setVisibility(View.GONE);
                        recordFxButton.setVisibility(View.GONE);
                        recordVolumeSeekBar.setVisibility(View.GONE);
                    }
                }
                // Only hand drags seek the engine, so scroll changes driven by playback do not
                // trigger a seek.
                if (m_seekTimeline == SEEK_TYPE_DRAG){
                    seekTimeline(timestamp,0);
                    updatePlaytimeText(timestamp);
                }

            }
        });


        recordBeginBtn.setOnClickListener((View v) ->{
            // Same Do Not Disturb check as the done button, because a recording silences the
            // ringer.
            m_notificationManager = (NotificationManager) CustomApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && m_notificationManager != null && !m_notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intents = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CustomApplication.getAppContext().startActivity(intents);
                return;
            }

            // The record permission is checked again on every click. onRequestPermissionsResult
            // ignores the audio request, so after granting it the user taps again to start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                    return;
                } else {
                    m_haveRecordPermission = true;
                }
            } else {
                m_haveRecordPermission = true;
            }

            if (m_haveRecordPermission) {
                // The recorder gets a fresh file path; the activity reacts to it only through the
                // listener registered below.
                m_recordManager.prepareAudio(PathUtils.getAudioRecordFilePath());
            }
        });

        recordStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same access check before stopping, since doOnRecordEnd sets the ringer back to
                // normal.
                m_notificationManager = (NotificationManager) CustomApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && m_notificationManager != null && !m_notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intents = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CustomApplication.getAppContext().startActivity(intents);
                    return;
                }

                m_recordManager.release();
            }
        });

        recordDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the buttons to the idle layout and removes the selected segment from the
                // track, the map and the strip.
                recordBeginBtn.setVisibility(View.VISIBLE);
                recordDelBtn.setVisibility(View.GONE);
                recordStopBtn.setVisibility(View.GONE);
                recordFxButton.setVisibility(View.GONE);
                recordVolumeSeekBar.setVisibility(View.GONE);
                deleteAudioClip(m_curRecordInPoint);
            }
        });

        recordFxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the playhead, then swaps the bottom controls for the effect panel.
                m_curPositon = mStreamingContext.getTimelineCurrentPosition(m_timeline);
                showEffectLL.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                if (m_recordAudioTrack != null) {
                    for (int i = 0; i < m_recordAudioTrack.getClipCount(); i++) {
                        NvsAudioClip clip = m_recordAudioTrack.getClipByIndex(i);
                        if (clip != null && clip.getInPoint() == m_curRecordInPoint) {
                            NvsAudioFx audioFx = clip.getFxByIndex(0);
                            if (audioFx == null)
                                return;
                            String audioFxName = audioFx.getBuiltinAudioFxName();
                            if (audioFxName == null || audioFxName.isEmpty())
                                return;
                            break;
                        }
                    }
                }
            }
        });

        // Needs m_recordManager to be assigned, which initData does. Recorder start and end events
        // are routed to doOnRecordStart and doOnRecordEnd.
        m_recordManager.setOnRecordStart(new RecordManager.OnRecordStartListener() {
            @Override
            public void onRecordStart(Long id, String path) {
                doOnRecordStart(id,path);
            }

            @Override
            public void onRecordEnd() {
                doOnRecordEnd();
            }
        });

        recordVolumeSeekBar.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            @Override
            public void onStart(VerticalSeekBar slideView, int progress) {

            }

            @Override
            public void onProgress(VerticalSeekBar slideView, int progress) {
                //更新当前的音量数据；
                //设置当前录音段的音量
                float volume = progress / 100.0f * 3.0f;
                Log.e("===>", "record volume: " + volume);
                setAudioClipVolume(m_curRecordInPoint, volume);
            }

            @Override
            public void onStop(VerticalSeekBar slideView, int progress) {

            }
        });
    }

    @Override
    protected void initData() {
        mStreamingContext.setThemeEndingEnabled(false);
        Intent getIntent = getIntent();
        m_compilePath = getIntent.getStringExtra("m_compilePath");
        draft_id = getIntent.getStringExtra("draft_id");
        // Order matters: createTimeline makes m_videoTrack for addVideoClip, and
        // updateSequenceView needs the timeline duration that exists only once the clip is on it.
        createTimeline();
        addVideoClip();
        updateSequenceView();
        m_recordManager = RecordManager.getInstance();
        updatePlaytimeText(0);
        initEffect();
        // The output path needs storage access; when access has to be requested,
        // onRequestPermissionsResult fills m_compilePath_next once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getStorageFilePath();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
            }
        }else {
            getStorageFilePath();
        }
        // Asks for Do Not Disturb access up front; unlike the click handlers, this only opens the
        // settings screen and then carries on.
        m_notificationManager = (NotificationManager) CustomApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && m_notificationManager != null && !m_notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intents = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CustomApplication.instance.startActivity(intents);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                m_haveRecordPermission = true;
            } else {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
            }
        } else {
            m_haveRecordPermission = true;
        }
        // Shows the first frame in the live window.
        seekTimeline(0, SEEK_TYPE_PLAY);

        // A single 500 ms delay after a successful compile shows the finished state. It then
        // returns result code 103 to EditNextActivity with the output path under
        // "m_compilePath_next".
        m_countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                AppManager.getInstance().finishActivity(EditNextActivity.class);
                compilePage.setVisibility(View.GONE);
                compileLinearLayout.compileVideoInitState();
                Intent next = new Intent();
                next.putExtra("m_compilePath_next",m_compilePath_next);
                setResult(103,next);
                finish();
            }
        };
    }

    /*创建时间线*/
    private void createTimeline() {
        // Fixed 720x1280 portrait canvas with square pixels, 25 fps and 48 kHz stereo audio,
        // whatever the source clip's size.
        int videoWidth = 720;
        int videoHeight = 1280;

        NvsVideoResolution videoEditRes = new NvsVideoResolution ();
        videoEditRes.imageWidth = videoWidth;
        videoEditRes.imageHeight = videoHeight;
        videoEditRes.imagePAR = new NvsRational (1, 1);
        NvsRational videoFps = new NvsRational (25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution ();
        audioEditRes.sampleRate = 48000;
        audioEditRes.channelCount = 2;
        m_timeline = this.mStreamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        // The callbacks and tracks are set up only when the timeline exists; addVideoClip and the
        // recording code depend on the tracks made here.
        if (m_timeline != null) {
            liveWindow.clearVideoFrame();
            mStreamingContext.connectTimelineWithLiveWindow(m_timeline, liveWindow);
            mStreamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
                @Override
                public void onCompileProgress(NvsTimeline timeline, int i) {
                    compileLinearLayout.updateCompileProgress(i);
                }

                @Override
                public void onCompileFinished(NvsTimeline timeline) {
                    // On success the view shows its finished state, and the 500 ms timer delays
                    // returning the result.
                    compileLinearLayout.compileVideoFinishState();
                    m_countDownTimer.start();
                }

                @Override
                public void onCompileFailed(NvsTimeline timeline) {
                    // On failure the compile overlay is hidden and reset, and the user stays on
                    // this screen.
                    compilePage.setVisibility(View.GONE);
                    compileLinearLayout.compileVideoInitState();
                }
            });

            mStreamingContext.setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
                @Override
                public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

                }

                @Override
                public void onPlaybackStopped(NvsTimeline nvsTimeline) {

                }

                @Override
                public void onPlaybackEOF(NvsTimeline nvsTimeline) {
                    //播放完毕获取取消录音；
                    if (m_isRecording){
                        m_recordManager.release();
                    }

                    // After that, a recording that starts at 0 is selected as the current segment.
                    for (int i = 0; i < m_recordAudioTrack.getClipCount(); i++) {
                        NvsAudioClip clip = m_recordAudioTrack.getClipByIndex(i);
                        if (clip != null && clip.getInPoint() == 0) {
                            haveRecordArea(0);
                            break;
                        }
                    }
                }
            });

            mStreamingContext.setPlaybackCallback2(new NvsStreamingContext.PlaybackCallback2() {
                @Override
                public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long curPos) {
                    updatePlaytimeText(curPos);
                    if (m_sequenceView != null) {
                        // Maps the playhead to pixels. For example, a duration of 10000000, curPos
                        // 2500000 and a 2000 px sequence give a scroll position of 500 px.
                        int scrollPos = Math.round((float) curPos / m_timeline.getDuration() * m_sequenceView.getSequenceWidth());
                        m_sequenceView.smoothScrollTo(scrollPos, 0);
                    }

                    // While recording, the area on the strip grows up to the playhead; stop
                    // becomes tappable once the segment reaches m_minRecordDuration.
                    if (m_isRecording) {
                        sqView.updateRecordView(m_curRecordInPoint, curPos);
                        if (curPos - m_curRecordInPoint >= m_minRecordDuration) {
                            recordStopBtn.setEnabled(true);
                        }
                    }
                }
            });
            mStreamingContext.setStreamingEngineCallback(new NvsStreamingContext.StreamingEngineCallback() {
                @Override
                public void onStreamingEngineStateChanged(int i) {
                    // Engine state 3 is treated as playing: the button shows pause and scroll
                    // events count as playback. Every other state shows play and sets
                    // SEEK_TYPE_NULL, so only hand scrolls then update the selection and seek.
                    if (3 == i) {
                        m_seekTimeline = SEEK_TYPE_PLAY;
                        playBtn.setBackgroundResource(R.mipmap.icon_edit_pause);
                    } else {
                        m_seekTimeline = SEEK_TYPE_NULL;
                        playBtn.setBackgroundResource(R.mipmap.icon_edit_play);
                    }
                }

                @Override
                public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

                }
            });

            // Two audio tracks are appended, and the second one (index 1) becomes the recording
            // track.
            m_videoTrack = m_timeline.appendVideoTrack();
            m_timeline.appendAudioTrack();
            m_timeline.appendAudioTrack();
            m_recordAudioTrack = m_timeline.getAudioTrackByIndex(1);
            m_timeline.audioTrackCount();
            if (m_videoTrack == null) {

            }
        }
    }
    /*添加视频剪辑到轨道*/
    private void addVideoClip(){
        // A null clip is reported with a toast showing the path, and the strip then gets no
        // thumbnails.
        NvsVideoClip clip = m_videoTrack.appendClip(m_compilePath);
        if (clip == null){
            Toast.makeText(this, "视频片段错误"+m_compilePath, Toast.LENGTH_LONG).show();
        }
    }

    /*获取录音compile路径*/
    public  void getStorageFilePath(){
        // Output goes into a fixed subfolder of external storage, named with a 14-digit
        // yyyyMMddHHmmss timestamp plus .mp4. A leftover file with the same name is deleted first
        // so the compile writes a fresh file.
        File mVideoFile = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Achieve");
        if (mVideoFile.exists() || mVideoFile.mkdirs()){
            String videoName = getCharacterAndNumber() + ".mp4";
            File videoFile = new File(mVideoFile, videoName);
            if (videoFile.exists()){
                videoFile.delete();
            }
            m_compilePath_next = videoFile.getAbsolutePath();
        }
    }
    protected String getCharacterAndNumber() {

        // The name has one-second resolution, so two calls within the same second produce the same
        // name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(new Date(System.currentTimeMillis()));
        return date;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted storage request needs action here.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getStorageFilePath();
        }
    }

    /*改变时间线*/
    private void seekTimeline(long seekTime, int seekMode) {
        // seekMode is passed to the SDK as its seek flags.
        this.mStreamingContext.seekTimeline(this.m_timeline, seekTime, 1, seekMode);
    }

    /*更新录制对应的轨道*/
    private void updateSequenceView(){
        if (m_timeline != null){
            m_sequenceView = sqView.getSqView();
            // Builds one thumbnail descriptor per video clip, copying the clip's trim range and
            // timeline range.
            ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> mThumbnailSequenceDescArray = new ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>();
            NvsVideoTrack videoTrack = m_timeline.getVideoTrackByIndex(0);
            if (videoTrack != null) {
                for (int i = 0; i < videoTrack.getClipCount(); i++) {
                    NvsVideoClip clip = videoTrack.getClipByIndex(i);
                    if (clip != null) {
                        NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc thumbnailSequenceDesc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
                        thumbnailSequenceDesc.mediaFilePath = clip.getFilePath();
                        thumbnailSequenceDesc.trimIn = clip.getTrimIn();
                        thumbnailSequenceDesc.trimOut = clip.getTrimOut();
                        thumbnailSequenceDesc.inPoint = clip.getInPoint();
                        thumbnailSequenceDesc.outPoint = clip.getOutPoint();
                        thumbnailSequenceDesc.stillImageHint = false;
                        mThumbnailSequenceDescArray.add(thumbnailSequenceDesc);
                    }
                }

                double mDuration = m_timeline.getDuration();
                int screenWidth = ScreenUtils.getScreenWidth(this);
                // The start padding puts time 0 at half the screen width minus the width of the
                // play button block. For example, a 1080 px screen with 20 px margins and a 100 px
                // wide layout gives 540 - 140 = 400 px. An end padding of half a screen lets the
                // last frame scroll to the centre.
                int mStartPadding = screenWidth/2;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playBtnLayout.getLayoutParams();
                int start = params.leftMargin+params.width;
                int end = params.rightMargin+start;
                mStartPadding = mStartPadding - end;
                m_sequenceView.setStartPadding(mStartPadding);
                m_sequenceView.setEndPadding(screenWidth/2);
                sqView.initData((long) mDuration,mThumbnailSequenceDescArray);
            }
        }
    }

    /**
     * 更新当前播放进度的时间戳描述；
     * @param currDuration
     */
    private void updatePlaytimeText(long currDuration){
        // Both times go through TimeFormatUtil and are shown as "current/total".
        String toatlDuration = TimeFormatUtil.formatUsToString(m_timeline.getDuration());
        String total = TimeFormatUtil.formatUsToString(currDuration);

        String placeDescription = total+ "/" + toatlDuration;
        playCurTime.setText(placeDescription);

    }
    public void doOnRecordStart(Long fxID, String filePath){
        // Silences the ringer for the length of the recording; doOnRecordEnd sets it back to
        // normal mode.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null){
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.getStreamVolume(AudioManager.STREAM_RING);
            Log.e("===>", "已被静音");
        }

        m_isRecording = true;
        // The segment starts at the playhead, and playback runs from there to the timeline end so
        // the video plays under the voice.
        m_curRecordInPoint = mStreamingContext.getTimelineCurrentPosition(m_timeline);
        playVideo(m_curRecordInPoint, m_timeline.getDuration());
        // The area starts with out point 0; onPlaybackTimelinePosition widens it as playback
        // advances.
        sqView.addRecordView(m_curRecordInPoint, 0);
        setRecordState(true);

        if (m_recordAudioInfo == null) {
            m_recordAudioInfo = new RecordAudioInfo();
        }

        // The holder is reused, so it is cleared before the new id, path and in point are set.
        m_recordAudioInfo.clear();
        m_recordAudioInfo.setId(fxID);
        m_recordAudioInfo.setPath(filePath);
        m_recordAudioInfo.setInPoint(m_curRecordInPoint);
    }

    public void doOnRecordEnd(){

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.getStreamVolume(AudioManager.STREAM_RING);
            Log.e("===>", "取消静音");
        }

        // Stopping playback freezes the playhead, and its position becomes the segment's out
        // point.
        if (mStreamingContext != null)
            mStreamingContext.stop();

        m_isRecording = false;
        setRecordState(false);

        if (m_recordAudioInfo != null){
            long curPos = mStreamingContext.getTimelineCurrentPosition(m_timeline);
            m_recordAudioInfo.setOutPoint(curPos);
        }

        // Still called when m_recordAudioInfo is null, in which case addAudioClip does nothing.
        addAudioClip(m_recordAudioInfo);
    }
    //添加音频剪辑
    private void addAudioClip(RecordAudioInfo recordAudioInfo){
        // Overlaps are checked only for clips that start inside the new segment; a clip that
        // starts earlier and runs into it is left unchanged.
        if (recordAudioInfo != null && m_recordAudioTrack != null){
            List<NvsAudioClip> needDeleteClips = new ArrayList<>();

            for (int i = 0; i < m_recordAudioTrack.getClipCount(); i++) {
                NvsAudioClip clip = m_recordAudioTrack.getClipByIndex(i);
                if (clip != null) {
                    Log.e("===>", "clip in: " + clip.getInPoint() + " rr in: " + recordAudioInfo.getInPoint() + " rr out: " + recordAudioInfo.getOutPoint());
                    // Clips lying wholly inside the new range are dropped; for example, with a new
                    // segment from 1s to 3s, an old clip from 1.5s to 2.5s goes.
                    if (clip.getInPoint() < recordAudioInfo.getOutPoint() && clip.getInPoint() >= recordAudioInfo.getInPoint() && clip.getOutPoint() <= recordAudioInfo.getOutPoint()) {
                        //clip需要删除；
                        needDeleteClips.add(clip);
                        Log.e("===>", "remove: " + clip.getFilePath() + " " + clip.getInPoint());
                    } else if (clip.getInPoint() < recordAudioInfo.getOutPoint() && clip.getInPoint() >= recordAudioInfo.getInPoint() && clip.getOutPoint() > recordAudioInfo.getOutPoint()) {
                        //clip的trimIn需要设置一下；
                        Log.e("===>", "change trimIn: " + clip.getFilePath() + " " + clip.getInPoint());
                        // A clip that starts inside the new segment but ends after it keeps only
                        // its tail. With a new segment from 1s to 3s and an old clip from 2s to
                        // 5s, newTrimIn is trimIn + 3s - 2s. The tail is added again at 3s with
                        // the same volume, and its map entry moves from key 2s to key 3s.
                        RecordAudioInfo delRAI = deleteAudioInfoData(clip.getInPoint());
                        long newTrimIn = clip.getTrimIn() + recordAudioInfo.getOutPoint() - clip.getInPoint();
                        // a trim keeps the clip's in point, so its rest is placed again after the new recording
                        needDeleteClips.add(clip);
                        NvsAudioClip rest = m_recordAudioTrack.addClip(clip.getFilePath(), recordAudioInfo.getOutPoint(), newTrimIn, clip.getTrimOut());
                        if (rest != null) {
                            rest.setVolumeGain(clip.getVolumeGain().leftVolume, clip.getVolumeGain().rightVolume);
                        }
                        if (delRAI != null) {
                            delRAI.setInPoint(recordAudioInfo.getOutPoint());
                            delRAI.setTrimIn(newTrimIn);
                            m_audioInfoList.put(delRAI.getInPoint(),delRAI);
                        }
                        // The moved tail becomes the selected segment, which shows its delete
                        // button and volume slider.
                        haveRecordArea(recordAudioInfo.getOutPoint());
                    }
                }
            }

            // Deletions run before the new clip is added. deleteAudioClip removes the first clip
            // and the map entry with a matching in point, so if it ran later it would hit the new
            // recording whenever an old clip started at the same point.
            if (needDeleteClips.size() > 0){
                for (int i = 0; i < needDeleteClips.size(); i++) {
                    deleteAudioClip(needDeleteClips.get(i).getInPoint());
                }
            }
            // A clone is stored because m_recordAudioInfo is reused for the next recording.
            m_audioInfoList.put(recordAudioInfo.getInPoint(),recordAudioInfo.clone());
            // The strip is redrawn from the map, so areas for deleted clips disappear and a moved
            // tail appears at its new in point.
            sqView.clearAllAreas();
            Iterator<Map.Entry<Long, RecordAudioInfo>> iterator = m_audioInfoList.entrySet().iterator();
            Map.Entry<Long, RecordAudioInfo> e = null;
            while (iterator.hasNext()) {
                e = iterator.next();
                RecordAudioInfo recordAudioInfo1 = e.getValue();
                if (recordAudioInfo1 != null){
                    sqView.addRecordView(recordAudioInfo1.getInPoint(), recordAudioInfo1.getOutPoint());
                }
            }


            // The recording is placed at its in point and trimmed from 0 to its length; for
            // example, in 1s and out 3s give a 2s trim from the start of the file.
            m_recordAudioTrack.addClip(recordAudioInfo.getPath(), recordAudioInfo.getInPoint(), 0, recordAudioInfo.getOutPoint() - recordAudioInfo.getInPoint());
        }
    }
    //修改录制音频信息列表
    private RecordAudioInfo deleteAudioInfoData(long inPoint){
        // Removes the entry keyed by inPoint and returns a clone of it, or null when there is
        // none; at most one entry can match because map keys are unique.
        RecordAudioInfo recordAudioInfo = null;
        Iterator<Map.Entry<Long, RecordAudioInfo>> iterator = m_audioInfoList.entrySet().iterator();
        Map.Entry<Long, RecordAudioInfo> e = null;
        while (iterator.hasNext()) {
            e = iterator.next();
            if (inPoint == e.getKey()) {
                recordAudioInfo = e.getValue().clone();
                iterator.remove();
                return recordAudioInfo;
            }
        }
        return recordAudioInfo;
    }
    /**
     * Removes a segment from the strip, the map and the track. Only the first track clip with that
     * in point is removed, and an in point with no clip leaves the track unchanged.
     */
    private void deleteAudioClip(long inPoint){
        if (m_recordAudioTrack != null){
            sqView.deleteRecordView(inPoint);
            deleteAudioInfoData(inPoint);
            for (int i = 0; i < m_recordAudioTrack.getClipCount(); i++) {
                NvsAudioClip clip = m_recordAudioTrack.getClipByIndex(i);
                if (clip != null && clip.getInPoint() == inPoint) {
                    m_recordAudioTrack.removeClip(i, true);
                    return;
                }
            }
        }
    }

    /**
     * Selects the segment keyed by inPoint: it shows delete and hides begin and stop. The volume
     * slider is shown, set from the clip's gain, only when a clip starts exactly at inPoint.
     */
    private void haveRecordArea(long inPoint){
        m_curRecordInPoint = inPoint;
        recordDelBtn.setVisibility(View.VISIBLE);
        recordBeginBtn.setVisibility(View.GONE);
        recordStopBtn.setVisibility(View.GONE);

        float volume = getAudioClipVolume(m_curRecordInPoint);
        if (volume != -1) {
            // Inverse of the slider mapping; for example, a gain of 1.0 gives progress 33 after
            // truncation.
            recordVolumeSeekBar.setProgress((int)((volume / 3.0f * 100)));
            recordVolumeSeekBar.setVisibility(View.VISIBLE);
        } else
            recordVolumeSeekBar.setVisibility(View.GONE);
    }

    /**
     * Returns the left-channel gain of the clip at inPoint, or -1 when there is no track or no
     * such clip; the slider itself only sets gains from 0 to 3.
     */
    private float getAudioClipVolume(long inPoint)
    {
        if (m_recordAudioTrack == null)
            return -1;

        for (int i = 0; i < m_recordAudioTrack.getClipCount(); i++) {
            NvsAudioClip clip = m_recordAudioTrack.getClipByIndex(i);
            if (clip != null && clip.getInPoint() == inPoint) {
                return clip.getVolumeGain().leftVolume;
            }
        }
        return -1;
    }
    /*播放与停止*/
    private void playVideo(){
        // Toggles playback: when the engine is not in playback it plays from the current playhead
        // to the end, otherwise it stops.
        if (mStreamingContext.getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK){
            playVideo(mStreamingContext.getTimelineCurrentPosition(m_timeline), m_timeline.getDuration());
        }else{
            stopEngine();
        }

    }
    public void playVideo(long startPos,long endPos){
        this.mStreamingContext.playbackTimeline(this.m_timeline, startPos, endPos, 1, true, 0);

    }
    public void stopEngine() {
        if (this.mStreamingContext != null) {
            this.mStreamingContext.stop();
        }
    }

    /**
     * Changes the gain on both channels, and the stored volume, only when both a track clip and a
     * map entry exist for inPoint.
     */
    private void setAudioClipVolume(long inPoint, float newVolume)
    {
        if (m_recordAudioTrack == null)
            return;

        RecordAudioInfo rr = m_audioInfoList.get(inPoint);
        for (int i = 0; i < m_recordAudioTrack.getClipCount(); i++)
        {
            NvsAudioClip clip = m_recordAudioTrack.getClipByIndex(i);
            if (clip != null && clip.getInPoint() == inPoint && rr != null)
            {
                clip.setVolumeGain(newVolume, newVolume);
                rr.setVolume(newVolume);
                break;
            }
        }
    }
    /**
     * While recording, stop is shown but stays disabled until m_minRecordDuration has passed, play
     * and effect are disabled, and sqView is enabled. The idle state brings back the begin button.
     */
    private void setRecordState(boolean recording)
    {
        if (recording)
        {
            recordBeginBtn.setVisibility(View.GONE);
            recordDelBtn.setVisibility(View.GONE);
            recordStopBtn.setVisibility(View.VISIBLE);
            recordFxButton.setVisibility(View.GONE);
            recordStopBtn.setEnabled(false);
        }
        else
        {
            recordBeginBtn.setVisibility(View.VISIBLE);
            recordDelBtn.setVisibility(View.GONE);
            recordStopBtn.setVisibility(View.GONE);
            recordFxButton.setVisibility(View.GONE);
        }

        playBtn.setEnabled(!recording);
        recordFxButton.setEnabled(!recording);
        sqView.setEnabled(recording);
        mRecording = recording;
    }
    private void initEffect() {
        effectDataList = new ArrayList<>();
        // Each Filter's first argument is the name passed to appendFx; "None" is the entry that
        // only removes an effect.
        Filter filterNone = new Filter("None", R.drawable.shoot_none, "无音乐");
        Filter filterAudioEcho = new Filter("Audio Echo", R.drawable.shoot_audioecho, "回音");
        Filter filterMaleVoice = new Filter("Male Voice", R.drawable.shoot_malevoice, "男声");
        Filter filterFemaleVoice = new Filter("Female Voice", R.drawable.shoot_femalevoice, "女声");
        Filter filterCartoonVoice = new Filter("Cartoon Voice", R.drawable.shoot_cartoonvoice, "卡通");
        Filter filterFastCartoonVoice = new Filter("Fast Cartoon Voice", R.drawable.shoot_fastcartoonvoice, "极速卡通");
        Filter filterMonsterVoice = new Filter("Monster Voice", R.drawable.shoot_monstervoice, "怪兽");
        Filter filterAudioReverb = new Filter("Audio Reverb", R.drawable.shoot_audioreverb, "混响");
        Filter filterAudioWahwah = new Filter("Audio Wahwah", R.drawable.shoot_audiowahwah, "电音");
        effectDataList.add(filterNone);
        effectDataList.add(filterAudioEcho);
        effectDataList.add(filterMaleVoice);
        effectDataList.add(filterFemaleVoice);
        effectDataList.add(filterCartoonVoice);
        effectDataList.add(filterFastCartoonVoice);
        effectDataList.add(filterMonsterVoice);
        effectDataList.add(filterAudioReverb);
        effectDataList.add(filterAudioWahwah);

        mEffectAdapter = new EffectAdapter(mActivity, effectDataList);
        SpaceItemDecoration space = new SpaceItemDecoration(20);
        effectList.addItemDecoration(space);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectList.setLayoutManager(linearLayoutManager);
        effectList.setAdapter(mEffectAdapter);
        mEffectAdapter.setmOnChooseListener(new OnChooseListener() {
            @Override
            public void onChooseItem(int position) {
            }

            @Override
            public void onCheckItem(int position) {
                Filter filter = effectDataList.get(position);
                // Acts on the selected segment and does nothing when the map has no entry for
                // m_curRecordInPoint.
                RecordAudioInfo rr = m_audioInfoList.get(m_curRecordInPoint);
                if (rr == null || m_recordAudioTrack == null)
                    return;

               NvsAudioClip clip = null;
                for (int i = 0; i < m_recordAudioTrack.getClipCount(); i++)
                {
                    clip = m_recordAudioTrack.getClipByIndex(i);
                    if (clip != null && clip.getInPoint() == rr.getInPoint())
                        break;
                }

                if (clip != null) {
                    // A segment keeps at most one effect: the effect at index 0 is removed, then
                    // the chosen one is appended unless it is "None".
                    clip.removeFx(0);
                    rr.setFxID(filter.getName());
                    if (!filter.getName().equals("None")){
                        clip.appendFx(filter.getName());
                    }

                    m_isSelectFx = true;
                    // Plays just this segment so the new effect can be heard.
                    playVideo(rr.getInPoint(), rr.getOutPoint());
                }

            }
        });
    }

    /**
     * Adds mSpace pixels on each side of every item, so neighbouring items are 2 × mSpace apart
     * (40 px with the 20 used above).
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
        }
    }

    //合成视频；
    private void compileVideo(){
        // Stops playback, then compiles the whole timeline, from 0 to its duration, into
        // m_compilePath_next; progress and outcome arrive through the compile callback set in
        // createTimeline.
        compilePage.setVisibility(View.VISIBLE);
        if ((getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK))
            stopEngine();

        mStreamingContext.compileTimeline(
                m_timeline,
                0,
                m_timeline.getDuration(),
                m_compilePath_next,
                4,
                2,
                0);
    }
    private int getCurrentEngineState() {
        return mStreamingContext.getStreamingEngineState();
    }



}
