/*
 * Lets the user scrub through one video file in a thumbnail strip with a live preview, and returns
 * the chosen position to the caller as the "timeStamp" result extra. initData reads the file path
 * from the m_compilePath extra. It then builds a 1080x1920, 25 fps, 48 kHz stereo timeline with
 * the Meicam streaming SDK, appends the file as its only clip, fills the thumbnail editor and
 * shows position 0. Scrolling the editor while not playing seeks the preview and remembers the
 * position. Playback callbacks move the strip in step and jump back to the start at the end, with
 * isPlayState telling playback-driven scrolling apart from user scrolling.
 */
package com.example.huatu01.doufen.shoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.shoot.view.timelineeditor.NvsTimelineEditor;
import com.melnono.score.R;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import java.util.ArrayList;

public class SelectCoverActivity extends BaseActivity implements View.OnClickListener, NvsStreamingContext.CompileCallback, NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2 {
    @BindView(R.id.coverClose)
    TextView coverClose;
    @BindView(R.id.coverFinsh)
    TextView coverFinsh;
    @BindView(R.id.timelineEditor)
    NvsTimelineEditor timelineEditor;
    @BindView(R.id.sss)
    NvsLiveWindow sss;

    private String m_compilePath;
    private NvsStreamingContext m_streamingContext;
    private NvsTimeline m_timeline;
    private NvsVideoTrack m_videoTrack;
    private NvsVideoClip curClip;
    private NvsMultiThumbnailSequenceView m_multiThumbnailSequenceView = null;
    private NvsVideoFrameRetriever videoFrameRetriever;
    /**
     * Set to true by every playback position update and back to false when the user touches the
     * thumbnail strip; while true, editor scrolls are not taken as a choice.
     */
    private boolean isPlayState=false;//视频是否在播放
    /**
     * Last position picked by scrolling, in the same units passed to seekTimeline. It stays 0 if
     * the user never scrolls, so finishing at once returns 0.
     */
    private long mTimeStamp;
    /**
     * Message code for the handler step that rewinds the strip and preview once playback reaches
     * the end.
     */
    private static final int UPDATE_PLAYSTATE = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_cover;
    }

    @Override
    protected void setListener() {
        timelineEditor.setOnScrollListener(new NvsTimelineEditor.OnScrollChangeListener() {
            @Override
            public void onScrollX(long x) {
                // While playback is moving the strip, scroll events neither change mTimeStamp nor
                // seek, so playback cannot overwrite the chosen position.
                if (!isPlayState){
                    mTimeStamp=x;

                   seekTimeline(x, NvsStreamingContext.STREAMING_CONTEXT_SEEK_FLAG_SHOW_CAPTION_POSTER);
                }

            }
        });
        m_multiThumbnailSequenceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the touch still reach the strip's own scrolling; clearing
                // the flag makes the scrolls that follow count as user choices.
                isPlayState=false;
                return false;
            }
        });

        coverFinsh.setOnClickListener(this);
        coverClose.setOnClickListener(this);
    }

    private void seekTimeline(long timelineCurrentPosition, int seekFlag) {
        m_streamingContext.seekTimeline(m_timeline, timelineCurrentPosition,
                1, seekFlag);

    }

    @Override
    protected void initData() {
        m_compilePath = getIntent().getStringExtra("m_compilePath");
        m_streamingContext = NvsStreamingContext.getInstance();
        m_streamingContext.setThemeEndingEnabled(false);
        m_multiThumbnailSequenceView = timelineEditor.getMultiThumbnailSequenceView();
        // The order is required: addVideoClip needs m_videoTrack from createTimeline, and
        // initSequenceView reads the clip that addVideoClip appended.
        createTimeline();
        addVideoClip();
        initSequenceView(m_compilePath);
        seekTimeline(0,NvsStreamingContext.STREAMING_CONTEXT_SEEK_FLAG_SHOW_CAPTION_POSTER);
    }

    private void createTimeline() {
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = 1080;
        videoEditRes.imageHeight = 1920;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 48000;
        audioEditRes.channelCount = 2;
        // createTimeline can return null; in that case no window, callbacks or track are set up.
        m_timeline = m_streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        if (m_timeline != null) {
            // Connecting the live window makes every seek and playback render into sss.
            m_streamingContext.connectTimelineWithLiveWindow(m_timeline, sss);
            m_streamingContext.setCompileCallback(this);
            m_streamingContext.setPlaybackCallback(this);
            m_streamingContext.setPlaybackCallback2(this);
            m_videoTrack = m_timeline.appendVideoTrack();
            if (m_videoTrack == null) {
            }
        }
    }

    private void addVideoClip() {

        NvsVideoClip videoClip = m_videoTrack.appendClip(m_compilePath);
        videoFrameRetriever = m_streamingContext.createVideoFrameRetriever(m_compilePath);

        // On a null clip a long toast with the path is shown; the frame retriever above is created
        // either way.
        if (videoClip == null) {
            Toast.makeText(this, "视频片段错误" + m_compilePath, Toast.LENGTH_LONG).show();
            return;
        }

    }

    private void initSequenceView(String mediaFilePath) {
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray = new
                ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc>();

        // Index 0 is the clip appended in addVideoClip; if appending failed there is none, and the
        // editor is left uninitialized.
        curClip = m_videoTrack.getClipByIndex(0);
        if (curClip == null) {
            return;
        }
        NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc thumbnailSequenceDesc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
        thumbnailSequenceDesc.mediaFilePath = mediaFilePath;
        // Copying the trim and in/out points makes the thumbnails cover exactly the span the clip
        // takes on the timeline.
        thumbnailSequenceDesc.trimIn = curClip.getTrimIn();
        thumbnailSequenceDesc.trimOut = curClip.getTrimOut();
        thumbnailSequenceDesc.inPoint = curClip.getInPoint();
        thumbnailSequenceDesc.outPoint = curClip.getOutPoint();
        thumbnailSequenceDesc.stillImageHint = false;

        //设置缩略图的链表
        thumbnailSequenceDescArray.add(thumbnailSequenceDesc);
        timelineEditor.initTimelineEditor(thumbnailSequenceDescArray, m_timeline.getDuration(), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no timeStamp.
            case R.id.coverClose:
                finish();
                break;
            case R.id.coverFinsh:
                Intent intent=new Intent();
                // The result carries mTimeStamp, the last scrolled position, not the current
                // playback position.
                intent.putExtra("timeStamp",mTimeStamp);
                setResult(Activity.RESULT_OK,intent);
                finish();

                break;
        }
    }

    /**
     * Compile callbacks are registered in createTimeline but need no handling here.
     */
    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {

    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {

    }



    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {
        //从当前位置继续播放到时间线结尾
        long timelineCurrentPosition = m_streamingContext.getTimelineCurrentPosition(m_timeline);
        // Whenever playback stops, it is restarted from the current position to the end of the
        // timeline, so the preview keeps playing after any stop.
        m_streamingContext.playbackTimeline(m_timeline, timelineCurrentPosition, m_timeline.
                        getDuration(),1, true,
                0);


    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {

        // The background thread only posts back to m_handler, and the posted runnable then sends
        // UPDATE_PLAYSTATE. The rewind therefore runs on the thread that owns m_handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Message message=new Message();
                        message.what=UPDATE_PLAYSTATE;
                        m_handler.sendMessage(message);
                    }
                });
            }
        }).start();


    }

    /**
     * Created in a field initializer with no Looper argument, so it binds to the thread that
     * constructs the activity, which is the main thread.
     */
    private Handler m_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case UPDATE_PLAYSTATE:
                    // Scrolls the strip back to its left edge and shows position 0, so the next
                    // playback and scrolling start from the beginning.
                    m_multiThumbnailSequenceView.fullScroll(m_multiThumbnailSequenceView.FOCUS_LEFT);
                    seekTimeline(0,NvsStreamingContext.STREAMING_CONTEXT_SEEK_FLAG_SHOW_CAPTION_POSTER);
                    break;
            }
        }
    };

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long l) {

    if (m_multiThumbnailSequenceView!=null){
        isPlayState=true;
        // Maps the playback position to pixels as position / duration × strip width. Example: l =
        // 3,000,000 of a 12,000,000 duration on a 2,000 px strip gives 0.25 × 2000 = 500 px.
        m_multiThumbnailSequenceView.smoothScrollTo(Math.round(1.0f * l / m_timeline.getDuration() * timelineEditor.getSequenceWidth()), 0);
    }

    }


}
