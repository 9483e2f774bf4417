/*
 * Lets the user type captions over one video, place, restyle and time them, and then render the
 * result to a new file that goes back to the caller. initData builds a one-track timeline from the
 * path that actionStart passed in, fills the thumbnail strip, installs four caption style packages
 * and picks an output path. setListener connects the buttons, seek bars and scrolling timeline
 * editor. mCurCaption is the caption being edited, mTimeSpanInfoList links each caption to its
 * span on the editor, and mCaptionDataListClone keeps a parallel record of caption properties
 * matched by z-value. After every edit the timeline is seeked at its current position so the
 * preview redraws, and the DrawRect box is redrawn from the caption's bounding vertices.
 */
package com.example.huatu01.doufen.shoot;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.huatu01.doufen.bean.CaptionColorInfo;
import com.example.huatu01.doufen.bean.CaptionInfo;
import com.example.huatu01.doufen.bean.TimeSpanInfo;
import com.example.huatu01.doufen.common.AppManager;
import com.example.huatu01.doufen.common.ColorUtil;
import com.example.huatu01.doufen.common.DensityUtil;
import com.example.huatu01.doufen.common.KeyBoardUtils;
import com.example.huatu01.doufen.common.TimeUtil;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.shoot.adapter.CaptionColorRecyclerAdaper;
import com.example.huatu01.doufen.shoot.adapter.SpaceItemDecoration;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.DrawRect;
import com.example.huatu01.doufen.shoot.view.Util;
import com.example.huatu01.doufen.shoot.view.timelineeditor.NvsTimelineEditor;
import com.example.huatu01.doufen.shoot.view.timelineeditor.NvsTimelineTimeSpan;
import com.melnono.score.R;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the text editor action, the DrawRect gesture callbacks and the streaming context's
 * compile, playback and engine-state callbacks, so one activity instance gets every event the
 * caption editor uses. The callbacks are registered in createTimeline, only after a timeline has
 * been created.
 */
public class EditSubtitlesActivity extends BaseActivity implements EditText.OnEditorActionListener, DrawRect.OnAlignClickListener,DrawRect.OnTouchListener, NvsStreamingContext.CompileCallback,
        NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2, NvsStreamingContext.StreamingEngineCallback{
    @BindView(R.id.live_window)
    NvsLiveWindow liveWindow;
    @BindView(R.id.timelineEditor)
    NvsTimelineEditor timelineEditor;
    @BindView(R.id.editTimer)
    TextView editTimer;
    @BindView(R.id.playVideo)
    ImageView playVideo;
    @BindView(R.id.editaddchoose)
    ImageView editaddchoose;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.add_Subtitle)
    EditText mAddSubtitle;
    @BindView(R.id.characterStyle)
    TextView characterStyle;
    @BindView(R.id.addSubtitle)
    TextView addSubtitle;
    @BindView(R.id.subtitleSelectLL)
    PercentLinearLayout subtitleSelectLL;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.characterStyleList)
    RecyclerView characterStyleList;
    @BindView(R.id.editaddfinsh)
    ImageView editaddfinsh;
    @BindView(R.id.styleTv)
    TextView styleTv;
    @BindView(R.id.styleV)
    View styleV;
    @BindView(R.id.colorTv)
    TextView colorTv;
    @BindView(R.id.colorV)
    View colorV;
    @BindView(R.id.sizeTv)
    TextView sizeTv;
    @BindView(R.id.sizeV)
    View sizeV;
    @BindView(R.id.editStyleLL)
    PercentLinearLayout editStyleLL;
    @BindView(R.id.editCharacterStyleLL)
    PercentLinearLayout editCharacterStyleLL;
    @BindView(R.id.editDXLL)
    PercentLinearLayout editDXLL;
    @BindView(R.id.editcharacterchoose)
    ImageView editcharacterchoose;
    @BindView(R.id.editcharacterfinsh)
    ImageView editcharacterfinsh;
    @BindView(R.id.editSelectorTitle)
    PercentRelativeLayout editSelectorTitle;
    @BindView(R.id.textDXValue)
    SeekBar textDXValue;
    @BindView(R.id.editDXchoose)
    ImageView editDXchoose;
    @BindView(R.id.editDXfinsh)
    ImageView editDXfinsh;
    @BindView(R.id.subtitleStye)
    PercentLinearLayout subtitleStye;
    @BindView(R.id.subtitleColor)
    PercentLinearLayout subtitleColor;
    @BindView(R.id.subtitleDaXiao)
    PercentLinearLayout subtitleDaXiao;
    @BindView(R.id.editColorLL)
    PercentLinearLayout editColorLL;
    @BindView(R.id.colorList)
    RecyclerView colorList;
    @BindView(R.id.chooseAll)
    CheckBox chooseAll;
    @BindView(R.id.editColorfinsh)
    ImageView editColorfinsh;
    @BindView(R.id.editColorchoose)
    ImageView editColorchoose;
    @BindView(R.id.textTransparencyValue)
    SeekBar textTransparencyValue;
    @BindView(R.id.draw_rect_view)
    DrawRect mDrawRect;

    /**
     * True while playback drives the thumbnail strip. The scroll listener ignores scroll events
     * while it is set, so smooth scrolling during playback does not seek the timeline back.
     * Touching the strip clears it.
     */
    private boolean isPlayState = false;

    // TimelineEditor
    private NvsTimeline m_timeline;
    private NvsVideoTrack m_videoTrack;
    private NvsMultiThumbnailSequenceView m_multiThumbnailSequenceView;
    private NvsAudioTrack m_audioTrack;
    /**
     * Input video path from the launching intent. addVideoClip appends it as the only clip and it
     * is also the thumbnail source.
     */
    private String m_compilePath;
    /**
     * Never assigned here, so it stays 0 and the thumbnail description trims from the start of the
     * file.
     */
    private long m_trimIn;
    private long m_trimOut;

    private boolean mHasAddedCaption = false;
    private NvsStreamingContext mStreamingContext;
    private NvsTimelineCaption mCurCaption = null;
    /**
     * Starts at 1 and addCaptionView also sets it to 1. Every gesture handler edits the caption
     * only when it is 1.
     */
    private int mViewMode = 1;
    private NvsVideoClip curClip;
    private String draft_id;

    /**
     * One entry per timeline caption, pairing it with its span on the timeline editor. Lookups
     * compare by reference, and readdCaptionTimeSpan rebuilds the list from scratch.
     */
    private List<TimeSpanInfo> mTimeSpanInfoList = new ArrayList<>();
    private List<CaptionColorInfo> mCaptionColorList = new ArrayList<>();
    /**
     * One CaptionInfo per caption added through addCaption, in the order they were added. Edits
     * find their record with getCaptionIndex by z-value, and nothing here removes a record.
     */
    ArrayList<CaptionInfo> mCaptionDataListClone = new ArrayList<>();
    /**
     * Output file for the compile. It stays null until storage permission is granted and
     * getStorageFilePath runs, and compileVideo does nothing while it is null.
     */
    private String m_compilePath_next;

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 103;
    private CaptionColorRecyclerAdaper mCaptionColorRecycleAdapter;
    /**
     * One builder per style slot. installAssetPackage writes each installed package's id into the
     * builder with the same index, and captionStyle reads it back as the style to apply.
     */
    StringBuilder[] mCaptionStyles = {new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder()};
    /**
     * ARGB hex strings, one per swatch in the colour list, in display order. initCaptionColorList
     * wraps each in a CaptionColorInfo.
     */
    private String[] mCaptionColors = {"#ffffffff", "#ff000000", "#ffd0021b", "#fff8e71c", "#ff05d109", "#ff02c9ff", "#ff9013fe"};

    /**
     * Becomes true once a caption has been added, and false again when deleteCaption removes the
     * last span. changeCaptionViewVisible does nothing while it is false.
     */
    private boolean mEditCaptionBtnMode = false;
    private RecyclerViewAdapter mFontPropertyRecyclerViewAdapter;

    private CountDownTimer m_countDownTimer;
    /**
     * Index of the highlighted colour swatch. It starts at 0 even though no entry is marked
     * selected, so the first pick of swatch 0 is skipped by captionColor's equality check.
     */
    private int mSelectedColorPos = 0;
    /**
     * Reset to 255 whenever a new colour is picked, so the transparency slider moves to its
     * maximum.
     */
    private int mCaptionColorOpacityValue = 100;
    /**
     * Lower bound for the size slider and its starting position. Slider values below it are raised
     * to it before they are applied.
     */
    private int mMinFont = 18;
    /**
     * Font size that editDXfinsh reapplies. captionSize overwrites it on every call, and
     * editDXchoose copies the caption's current size into it.
     */
    private int mMinFontLast = 18;
    /**
     * Text colour saved by editColorchoose. editColorfinsh puts it back on the caption, and does
     * nothing while it is still null.
     */
    private NvsColor colorposLast;

    /**
     * Starts the editor for a result. compilePath becomes m_compilePath in initData, and the
     * caller gets result code 103 with the compiled file's path when the compile finishes.
     */
    public static void actionStart(Activity activity, String compilePath, String draft_id,int requestCode) {
        Intent intent = new Intent(activity, EditSubtitlesActivity.class);
        intent.putExtra("m_compilePath", compilePath);
        intent.putExtra("draft_id", draft_id);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Creates the streaming context from an asset path inside the layout lookup. Every later
        // use of mStreamingContext, including setThemeEndingEnabled at the start of initData,
        // relies on this having already run.
        mStreamingContext = NvsStreamingContext.init(this, "assets:/1569-72-661276861c3b91d89535c7a65fcd0313.lic");
        return R.layout.activity_edit_subtitles;
    }

    @Override
    protected void setListener() {
        // Called as the user scrolls the timeline editor. scrollX is taken as a timeline position
        // and used directly for the seek and for the caption lookup.
        timelineEditor.setOnScrollListener(new NvsTimelineEditor.OnScrollChangeListener() {

            @Override
            public void onScrollX(long scrollX) {
                // During playback the scroll comes from onPlaybackTimelinePosition, so seeking
                // here would fight the player. Such events are dropped.
                if (!isPlayState) {
                    if (mViewMode == 1 && mCurCaption != null) {
                        boolean isMove = true;
                        // Captions visible at the scrolled-to position. isMove stays true only
                        // when the current caption is neither in this list nor spans scrollX.
                        List<NvsTimelineCaption> curCaptionList = m_timeline.getCaptionsByTimelinePosition(scrollX);
                        for (int i = 0; i < curCaptionList.size(); i++) {
                            if (mCurCaption == curCaptionList.get(i)) {
                                isMove = false;
                                break;
                            }
                        }

                        // Both bounds are inclusive. For example, with in point 2,000,000 and out
                        // point 7,000,000, a scroll to 7,000,000 still keeps the current caption.
                        if (mCurCaption.getInPoint() <= scrollX && mCurCaption.getOutPoint() >= scrollX) {
                            isMove = false;
                        }
                        // When no caption covers the position, mCurCaption and its box are left as
                        // they are. Otherwise the first listed caption takes over if needed, and
                        // its box and span selection are refreshed.
                        if (curCaptionList.size() != 0) {
                            if (isMove == true) {
                                mCurCaption = curCaptionList.get(0);
                            }

                            updateCaptionCoordinate(mCurCaption);
                            selectCaptionTimeSpan();
                        }
                    }

                    // Seeks for each scroll outside playback, with or without captions, so the
                    // preview and the time label follow the strip.
                    seekTimeline(scrollX, 2);
                    updateCurPlayTime((int) scrollX);
                    if (mEditCaptionBtnMode)
                        changeCaptionViewVisible();
                    playVideo.setBackgroundResource(R.mipmap.edit_play);
                }
            }

        });

        // Touching the strip hands control back to the user: isPlayState is cleared, so the scroll
        // listener seeks again. Returning false lets the strip still handle the touch and scroll.
        m_multiThumbnailSequenceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Cleared on any touch action, including during playback, so a drag made while
                // playing also seeks.
                isPlayState = false;
                return false;
            }
        });
        addSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShow(0);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShow(1);
                KeyBoardUtils.hideBoard(EditSubtitlesActivity.this);
            }
        });
        characterStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Style editing needs a caption to apply to, so without one a short toast is shown
                // and the panel stays closed.
                if (mCurCaption==null){
                    ToastTool.showShort(EditSubtitlesActivity.this,"请先添加字幕");
                }else {
                    viewShow(2);
                }
            }
        });
        // Applies style slot 0, which captionStyle turns into an empty style, and then returns to
        // the main menu.
        editcharacterfinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captionStyle(0);
                viewShow(3);
            }
        });
        // Returns to the main menu and keeps whatever style the item clicks already applied.
        editcharacterchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShow(3);
            }
        });
        playVideo.setVisibility(View.VISIBLE);
        // One button both starts and stops playback, choosing by the engine state read at click
        // time. States other than 0, 3 and 4 are ignored.
        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int streamingEngineState = mStreamingContext.getStreamingEngineState();
                // For states 4 or 0, plays from the current position to the end (-1) and shows the
                // pause icon. For state 3 it stops the engine and shows the play icon.
                if (4 == streamingEngineState || 0 == streamingEngineState) {
                    playVideo.setBackgroundResource(R.mipmap.edit_pause);
                    mStreamingContext.playbackTimeline(m_timeline,
                            mStreamingContext.getTimelineCurrentPosition(m_timeline), -1, 1, true, 0);
                } else if (3 == streamingEngineState) {

                    playVideo.setBackgroundResource(R.mipmap.edit_play);
                    mStreamingContext.stop();
                }
            }
        });
        subtitleStye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShow(4);
            }
        });
        subtitleColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShow(6);
            }
        });
        subtitleDaXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShow(5);
            }
        });

        // Reapplies mMinFontLast through captionSize, which also updates the caption record and
        // the box, and then returns to the menu.
        editDXfinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captionSize(mMinFontLast);
                viewShow(3);
            }
        });
        // Saves the caption's current font size as the value editDXfinsh will later restore. The
        // float size is truncated to an int.
        editDXchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMinFontLast = (int) mCurCaption.getFontSize();
                viewShow(3);
            }
        });
        // Restores the colour saved by editColorchoose, if any. Without a saved colour the caption
        // keeps the colour it has now.
        editColorfinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorposLast != null) {
                    mCurCaption.setTextColor(colorposLast);
                }
                viewShow(3);
            }
        });
        // Records the caption's present colour object as colorposLast before it goes back to the
        // menu.
        editColorchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorposLast = mCurCaption.getTextColor();
                viewShow(3);
            }
        });
        // Closes the screen without compiling and without setting a result.
        editaddfinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Starts rendering. The compile callbacks and the timer built in initData take the flow
        // from here.
        editaddchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compileVideo();
            }
        });
        mAddSubtitle.setOnEditorActionListener(this);
        mDrawRect.SetOnTouchListener(this);
        mDrawRect.SetOnAlignClickListener(this);
        // Slider range is 0..255 (set in initCaptionColorList) and maps inversely to the text
        // colour's alpha channel.
        textTransparencyValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are applied. captionColor's programmatic setProgress(255)
                // therefore leaves the new colour's alpha alone.
                if (fromUser==true){
                    textTransparencyValue.setProgress(progress);
                    if (mCurCaption != null) {
                        NvsColor textColorAplha = mCurCaption.getTextColor();
                        // Alpha = (255 - progress) / 255. Progress 0 gives fully opaque 1.0, 51
                        // gives 204/255 = 0.8, and 255 gives 0. Only the alpha of the caption's
                        // existing colour changes.
                        textColorAplha.a = (255 - progress)/255F;
                        mCurCaption.setTextColor(textColorAplha);

                        seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline), 2);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Size slider, range 0..100 from InitSizeRecyclerView. It applies changes on every
        // progress change, not only on user drags.
        textDXValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps to the minimum font. Progress 10 applies size 18, and progress 40 applies
                // 40.
                int minPro = progress < mMinFont ? mMinFont : progress;
                captionSize(minPro);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    @Override
    protected void initData() {
        // Turns off the theme ending before the timeline is built.
        mStreamingContext.setThemeEndingEnabled(false);
        Intent intent = getIntent();
        m_compilePath = intent.getStringExtra("m_compilePath");
        draft_id = intent.getStringExtra("draft_id");
        // The strip is owned by the timeline editor, so it is fetched from there rather than bound
        // from the layout. Its touch listener in setListener needs it to be non-null.
        m_multiThumbnailSequenceView = timelineEditor.getMultiThumbnailSequenceView();
        //视图
        viewShow(1);
        createTimeline();
        addVideoClip();
        // 预览更新
        updateSequenceView();
        //安装字幕特效
        installAssetPackage();
        // On API 23 and later, writing to external storage needs a runtime grant before the output
        // path can be created. If the grant is requested, onRequestPermissionsResult finishes the
        // job later.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkWRITEPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWRITEPermission == PackageManager.PERMISSION_GRANTED) {
                getStorageFilePath();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
            }
        } else {
            getStorageFilePath();
        }
        InitPropertyTabRecyclerView();
        InitColorRecyclerView();
        InitSizeRecyclerView();
        // Fires once, 500 ms after it is started in onCompileFinished. It then returns the
        // compiled path with result code 103 to EditNextActivity and closes this screen.
        m_countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                AppManager.getInstance().finishActivity(EditNextActivity.class);
                compilePage.setVisibility(View.GONE);
                compileLinearLayout.compileVideoInitState();
                Intent intent = new Intent();
                intent.putExtra("m_compilePath_next", m_compilePath_next);
                EditSubtitlesActivity.this.setResult(103,intent);
                finish();
            }
        };
        // Shows the first frame. The time label was already set by updateSequenceView.
        seekTimeline(0, 2);
    }

    //处理时间
    @SuppressLint("SetTextI18n")
    private void updateCurPlayTime(int curTime) {
        // Clamps the elapsed part of the label to the timeline duration. For example, curTime
        // 12,500,000 with duration 12,000,000 shows duration/duration. Positions are cast to int
        // before formatting.
        long duration = m_timeline.getDuration();
        if (curTime > duration) {
            editTimer.setText(TimeUtil.formatTimeStrWithUs((int) duration) + "/" + TimeUtil.formatTimeStrWithUs((int) duration));
        } else {
            editTimer.setText(TimeUtil.formatTimeStrWithUs(curTime) + "/" + TimeUtil.formatTimeStrWithUs((int) duration));
        }
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {
    }

    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {
    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {
    }

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long l) {
        // Maps the playback position onto the strip width. For example, position 3,000,000 of
        // 12,000,000 on a 1,200-pixel sequence scrolls to x = 300. Setting isPlayState first makes
        // the resulting scroll callbacks be ignored.
        if (m_multiThumbnailSequenceView != null) {
            isPlayState = true;
            m_multiThumbnailSequenceView.smoothScrollTo(Math.round(((float) l) / m_timeline.getDuration() * timelineEditor.getSequenceWidth()), 0);
        }
        updateCurPlayTime((int) l);
    }

    @Override
    public void onStreamingEngineStateChanged(int i) {
        // State 3 shows the pause icon and, in caption edit mode, hides the box while the engine
        // runs. States 0 or 4 show the play icon and restore the box according to the current
        // position.
        if (3 == i) {
            playVideo.setBackgroundResource(R.mipmap.edit_pause);
            if (mEditCaptionBtnMode)
                mDrawRect.setVisibility(View.INVISIBLE);
        } else if (0 == i || 4 == i) {
            playVideo.setBackgroundResource(R.mipmap.edit_play);
            changeCaptionViewVisible();
        }
    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }

    //创建时间轴
    private void createTimeline() {
        // Output format of the timeline: 720×1280 with square pixels at 25 frames per second, and
        // 48,000 Hz audio on two channels. compileVideo renders this same timeline.
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = 720;
        videoEditRes.imageHeight = 1280;
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 48000;
        audioEditRes.channelCount = 2;
        m_timeline = mStreamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        if (m_timeline != null) {
            liveWindow.clearVideoFrame();
            mStreamingContext.connectTimelineWithLiveWindow(m_timeline, liveWindow);

            // The same activity receives compile progress, playback position and engine state.
            // Without these calls, progress, the time label and the play icon would never update.
            mStreamingContext.setCompileCallback(this);
            mStreamingContext.setPlaybackCallback(this);
            mStreamingContext.setPlaybackCallback2(this);
            mStreamingContext.setStreamingEngineCallback(this);

            // A single video track and a single audio track. addVideoClip and updateSequenceView
            // both read the video track and need it non-null.
            m_videoTrack = m_timeline.appendVideoTrack();
            m_audioTrack = m_timeline.appendAudioTrack();
            if (m_videoTrack == null) {
            }
        }
    }

    private void addVideoClip(){
        // Appends the whole input file as the only clip. If the clip cannot be created, a long
        // toast shows the path and the timeline stays empty.
        NvsVideoClip clip_01 = m_videoTrack.appendClip(m_compilePath);
        if (clip_01 == null){
            Toast.makeText(this,"视频片段错误"+m_compilePath,Toast.LENGTH_LONG).show();
        }
    }

    private boolean updateSequenceView() {
        // Fills the thumbnail strip from clip 0 and sets the time label. It returns false when the
        // track has no clip.
        if (m_timeline == null && m_videoTrack == null) {
            return false;
        }else{
            //Get the trimOut of the current timeline.
            m_trimOut = m_timeline.getDuration();
            editTimer.setText("00:00/"+TimeUtil.formatTimeStrWithUs((int)m_trimOut));

            ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> multiThumbnailSequenceDesc_ArrayList = new ArrayList<>();
            //multiThumbnailSequenceView 的添加效果是最下面的帧预览 currentClip得到的是该视频的剪辑信息.
            NvsVideoClip currentClip = m_videoTrack.getClipByIndex(0);
            if (currentClip == null){
                return false;
            }else {
               //创建 Description类相当于缩略图资源
                NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
                desc.mediaFilePath = m_compilePath;
                //设置多缩率图的属性 --数值
                long curTrimIn = m_trimIn;
                long curTrimOut = m_trimOut;
                long newInpoint = currentClip.getInPoint();
                long newOutPoint = currentClip.getOutPoint();
                long viewInpoint = newOutPoint - newInpoint;
                //将获得的属性值给缩略图资源
                desc.trimIn = curTrimIn;
                desc.trimOut = curTrimOut;
                desc.inPoint = newInpoint;
                desc.outPoint = newOutPoint;
                desc.stillImageHint = false;
                //将每个缩略图加入多缩略图的列表
                multiThumbnailSequenceDesc_ArrayList.add(desc);

                // The cap is applied only after the description was filled, so the description and
                // initTimelineEditor still use the full duration.
                int thumbnailWidth = Util.dip2px(this,15);

                if (m_trimOut > 120000000){
                    m_trimOut = 120000000;
                }
                double widthForLong = (double) Util.getScreenWidth(this) / m_trimOut;
                // Builds the editor strip from the single description, sized by the timeline
                // duration, starting at 0.
                timelineEditor.initTimelineEditor(multiThumbnailSequenceDesc_ArrayList, m_timeline.getDuration(),0);
                timelineEditor.setBackgroundColor();
            }
        }
        return true;
    }

    public void getStorageFilePath() {
        // The output folder sits under external storage and is created if it is missing. If it
        // cannot be created, m_compilePath_next stays unset.
        File fileDCIM = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Achieve");
        if (fileDCIM.exists() || fileDCIM.mkdirs()) {
            String fileName = getCharacterAndNumber();
            File file = new File(fileDCIM, fileName + ".mp4");
            // The name is the current time as yyyyMMddHHmmss, 14 digits down to the second, plus
            // .mp4. A file already using that name is deleted so the compile can write there.
            if (file.exists()) {
                file.delete();
            }
            m_compilePath_next = file.getAbsolutePath();
        }
    }

    //编译
    private void compileVideo() {
        // Without an output path there is nowhere to write, so the click is ignored and no
        // progress page appears.
        if (m_compilePath_next == null) {
            return;
        }
        compilePage.setVisibility(View.VISIBLE);
        // Playback is stopped before compiling when the engine reports state 3.
        if (getCurrentEngineState() == 3) {
            stopEngine();
        }
        // Renders the full timeline, from 0 to its duration, to the chosen file. The result
        // arrives in onCompileProgress, onCompileFinished or onCompileFailed.
        mStreamingContext.compileTimeline(m_timeline, 0, m_timeline.getDuration(), m_compilePath_next,
                4,
                2,
                0);
    }

    //获取当前引擎状态
    private int getCurrentEngineState() {
        return mStreamingContext.getStreamingEngineState();
    }

    //停止调用引擎
    private void stopEngine() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
        }
    }

    //以当前时间生成文件名
    protected String getCharacterAndNumber() {
        // A new formatter on each call with the device's default locale. Two calls within the same
        // second return the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    //编译回调
    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
        compileLinearLayout.updateCompileProgress(i);
    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        // Shows the finished state and starts the 500 ms timer. Its onFinish returns the result
        // and closes the screen.
        compileLinearLayout.compileVideoFinishState();
        m_countDownTimer.start();
    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        // Hides the progress page and resets it, so the user can try compiling again. No result is
        // set.
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();
    }

    //权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only when the first permission in the result is granted. Denial leaves
        // m_compilePath_next null, so compiling is disabled.
        if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE:
                    getStorageFilePath();
                    break;
                default:
                    break;
            }
        }
    }

    //进度条
    private void seekTimeline(long timestamp, int seekMode) {
        // Every edit in this class refreshes the preview through here, at the current position
        // with seek mode 2.
        mStreamingContext.seekTimeline(m_timeline, timestamp, 1, seekMode);
    }

    //视频播放
    private void playVideo() {
        // Plays the whole timeline from 0 to its duration. The play button uses its own call
        // instead.
        mStreamingContext.playbackTimeline(m_timeline, 0, m_timeline.getDuration(),
                1, true, 0);
    }

    //添加字幕
    private void addCaption(String caption) {
        // A new caption starts at the current playhead and lasts 5,000,000 units. It is cut short
        // near the end so it never runs past the timeline.
        long inPoint = mStreamingContext.getTimelineCurrentPosition(m_timeline);
        //完结帧也添加字幕
        long duration = 5000000;
        long timelineDuration = m_timeline.getDuration();
        // For example, inPoint 8,000,000 on a 10,000,000-long timeline gives duration 2,000,000.
        if (inPoint + duration > timelineDuration) {
            duration = timelineDuration - inPoint;
        }
        // The new caption becomes the one being edited. The seek that follows draws it at the
        // playhead.
        mCurCaption = m_timeline.addCaption(caption, inPoint, duration, null);
        //seekTimeLine确定时间线，给予其进度条的初始值。当播放进度线指到字幕的入点或出点时也处理掉。
        seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline), 2);
        if (!mHasAddedCaption) {
            mHasAddedCaption = true;
        }

        // Snapshot of the new caption's starting properties, kept in mCaptionDataListClone and
        // later found by its z-value.
        CaptionInfo captionData = new CaptionInfo();
        captionData.setInPoint(mCurCaption.getInPoint());
        captionData.setDuration(duration);
        captionData.setText(mCurCaption.getText());
        captionData.setCaptionZVal((int) mCurCaption.getZValue());
        captionData.setAnchor(mCurCaption.getAnchorPoint());
        captionData.setTranslation(mCurCaption.getCaptionTranslation());
        captionData.setBold(mCurCaption.getBold());
        captionData.setItalic(mCurCaption.getItalic());
        captionData.setCaptionSize(mCurCaption.getFontSize());
        mCaptionDataListClone.add(captionData);


    }

    //===================================================================字幕数据==============================================================
    private int getCaptionIndex(int caption) {
        // Linear search by z-value. It returns the first record with a matching z-value, or -1
        // when none matches, and every caller checks for a non-negative index first.
        int count = mCaptionDataListClone.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            if (caption == mCaptionDataListClone.get(i).getCaptionZVal()) {
                index = i;
                break;
            }
        }
        return index;
    }

    //缩放和旋转当前字幕
    @Override
    public void onScaleAndRotate(float scaleOffset, PointF curCrood, float rotation) {
        // Scales around the gesture centre mapped to canonical coordinates, then rotates, then
        // redraws the box from the new vertices.
        if (mViewMode == 1) {
            mCurCaption.scaleCaption(scaleOffset, liveWindow.mapViewToCanonical(curCrood));
            mCurCaption.rotateCaption(rotation);
            updateCaptionCoordinate(mCurCaption);
        }
        // Stores the gesture's scale offset, centre point and rotation as passed in, together with
        // the caption's current size and translation.
        int index = getCaptionIndex((int) mCurCaption.getZValue());
        if (index >= 0) {
            mCaptionDataListClone.get(index).setScaleFactor(scaleOffset);
            mCaptionDataListClone.get(index).setAnchor(curCrood);
            mCaptionDataListClone.get(index).setRotation(rotation);
            mCaptionDataListClone.get(index).setCaptionSize(mCurCaption.getFontSize());
            mCaptionDataListClone.get(index).setTranslation(mCurCaption.getCaptionTranslation());
        }
        seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline),
                2);
    }

    @Override
    public void onTouchDown(PointF curCrood) {
        // Switches the current caption on a tap. selectCaption only changes anything when more
        // than one caption is visible.
        if (mViewMode == 1) {
            //点击字幕并显示边框
            selectCaption(curCrood);
        }
    }

    @Override
    public void onAlignClick() {
        if (mViewMode == 1) {
            // Cycles alignment 0 → 1 → 2 → 0 and keeps DrawRect's index in step. Any other value
            // is left unchanged.
            switch (mCurCaption.getTextAlignment()) {
                case 0:
                    mCurCaption.setTextAlignment(1);
                    mDrawRect.setalignIndex(1);
                    break;
                case 1:
                    mCurCaption.setTextAlignment(2);
                    mDrawRect.setalignIndex(2);
                    break;
                case 2:
                    mCurCaption.setTextAlignment(0);
                    mDrawRect.setalignIndex(0);
                    break;
                default:
                    break;
            }
            seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline), 2);
        }
    }

    @Override
    public void onDel() {
        if (mViewMode == 1) {
            deleteCaption();
        }
    }

    @Override
    public void onDrag(PointF lastCood, PointF curCrood) {
        // The drag delta is worked out in canonical coordinates. For example, mapped points (10,
        // 20) then (15, 12) move the caption by (5, -8).
        PointF lastPoint = liveWindow.mapViewToCanonical(lastCood);
        PointF curPoint = liveWindow.mapViewToCanonical(curCrood);
        PointF translation = new PointF(curPoint.x - lastPoint.x, curPoint.y - lastPoint.y);
        if (mViewMode == 1) {
            mCurCaption.translateCaption(translation);
            updateCaptionCoordinate(mCurCaption);
        }

        //Get the caption info
        PointF newTranslation = mCurCaption.getCaptionTranslation();
        int index = getCaptionIndex((int) mCurCaption.getZValue());
        if (index >= 0) {
            mCaptionDataListClone.get(index).setTranslation(newTranslation);
        }
        seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline), 2);

    }

    //点击完成后添加字幕并隐藏键盘
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // Whatever is in the field, empty text included, becomes a new caption.
                String text = v.getText().toString();
                addCaption(text);
                // Turns on caption edit mode, so the box can follow the playhead from now on.
                mEditCaptionBtnMode = true;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                assert imm != null;
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                // Viewing mode 1 also clears the input field. enterEditCaptionMode then rebuilds
                // all spans, so the new caption gets its span.
                viewShow(1);
                enterEditCaptionMode();
                break;
        }
        return true;
    }

    //===============================================================自定义区域====================================================================
    //根据播放位置显示或隐藏字幕边框
    private void changeCaptionViewVisible() {
        if (!mEditCaptionBtnMode)
            return;
        // Shows the box only while the playhead is within the current caption's in and out points.
        if (!isCaptionInandOut()) {
            mDrawRect.setVisibility(View.INVISIBLE);
        } else {
            mDrawRect.setVisibility(View.VISIBLE);
        }
    }

    //判断当前播放位置是否在字幕的入点与出点之间
    private boolean isCaptionInandOut() {
        if (mCurCaption == null)
            return false;
        // Both bounds are inclusive. A null current caption counts as outside.
        if (mStreamingContext.getTimelineCurrentPosition(m_timeline) < mCurCaption.getInPoint()
                || mStreamingContext.getTimelineCurrentPosition(m_timeline) > mCurCaption.getOutPoint()) {
            return false;
        }
        return true;
    }

    //seekMultiThumbnailSequenceView 根据当前播放位置滚动缩略图
    private void seekMultiThumbnailSequenceView() {
        if (m_multiThumbnailSequenceView == null) {
            return;
        }
        long curPlayTime = mStreamingContext.getTimelineCurrentPosition(m_timeline);
        long duration = m_timeline.getDuration();
        // Jumps the strip to the playhead's proportional offset without animation. The same
        // formula is used as in onPlaybackTimelinePosition.
        m_multiThumbnailSequenceView.scrollTo(Math
                .round(((float) curPlayTime) / duration * timelineEditor.getSequenceWidth()), 0);
    }

    //updateCaptionCoordinate 根据字幕的外接矩形更新边框
    private void updateCaptionCoordinate(NvsTimelineCaption curCaption) {
        if (curCaption != null) {
            // The vertices come in canonical coordinates and are mapped to live-window view
            // coordinates for DrawRect. A null caption leaves the box as it is.
            List<PointF> boundingPoints = curCaption.getBoundingRectangleVertices();
            List<PointF> pointFList = new ArrayList<>();
            for (int i = 0; i < boundingPoints.size(); i++) {
                pointFList.add(liveWindow.mapCanonicalToView(boundingPoints.get(i)));
            }
            // Always makes the box visible. Callers that care about the playhead call
            // changeCaptionViewVisible afterwards.
            mDrawRect.setVisibility(View.VISIBLE);
            mDrawRect.SetDrawRect(pointFList, 1);
        }
    }

    //进入字幕视图模式并显示第一个字幕的边框
    private void addCaptionView() {
        // Enables gesture editing and draws the first caption's box.
        mViewMode = 1;
        updateCaptionCoordinate(m_timeline.getFirstCaption());
    }

    //=====================================字幕数据区域=======================================================
    private void deleteCurCaptionTimeSpan() {
        // Removes only the first span that belongs to mCurCaption, from both the editor and the
        // list. It must run before the caption is removed, while mCurCaption still points to it.
        for (int i = 0; i < mTimeSpanInfoList.size(); i++) {
            if (mTimeSpanInfoList.get(i).caption == mCurCaption) {
                timelineEditor.deleteSelectedTimeSpan(mTimeSpanInfoList.get(i).timeSpan);
                mTimeSpanInfoList.remove(i);
                break;
            }
        }
    }

    //删除字幕
    private void deleteCaption() {
        viewShow(3);
        deleteCurCaptionTimeSpan();
        // Whatever removeCaption returns becomes the current caption.
        mCurCaption = m_timeline.removeCaption(mCurCaption);
        // When nothing came back, the caption of the first remaining span takes over. If no spans
        // remain, it stays null.
        if (mCurCaption == null) {
            if (mTimeSpanInfoList.size() > 0) {
                mCurCaption = mTimeSpanInfoList.get(0).caption;
            }
        }

        seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline), 2);
        updateCaptionCoordinate(mCurCaption);
        changeCaptionViewVisible();
        // With no spans left, edit mode is turned off and the box is cleared, so
        // changeCaptionViewVisible stops showing it.
        if (mTimeSpanInfoList.size() == 0) {
            mEditCaptionBtnMode = false;
            mDrawRect.SetDrawRect(null, 1);
        }
    }

    /**
     * *********************************鼠标点击事件********************************************
     */
    //检查鼠标点击事件
    private void selectCaption(PointF touchPoint) {
        // Only captions visible at the playhead can be picked.
        List<NvsTimelineCaption> captionList = m_timeline.getCaptionsByTimelinePosition(mStreamingContext.getTimelineCurrentPosition(m_timeline));
        // With one or no visible caption, the tap changes nothing, and the current caption stays
        // selected.
        if (captionList.size() > 1) {
            boolean isInregin = false;
            for (int i = 0; i < captionList.size(); i++) {
                NvsTimelineCaption iterator_caption = captionList.get(i);
                List<PointF> boundingPoints = iterator_caption.getBoundingRectangleVertices();
                List<PointF> pointFList = new ArrayList<>();
                for (int j = 0; j < boundingPoints.size(); j++) {
                    pointFList.add(liveWindow.mapCanonicalToView(boundingPoints.get(j)));
                }
                RectF rectF = new RectF();
                Path path = new Path();
                //向路径中添加点，组成一个封闭区间用于判定点击区域
                path.moveTo(pointFList.get(0).x, pointFList.get(0).y);
                path.lineTo(pointFList.get(1).x, pointFList.get(1).y);
                path.lineTo(pointFList.get(2).x, pointFList.get(2).y);
                path.lineTo(pointFList.get(3).x, pointFList.get(3).y);
                path.close();
                path.computeBounds(rectF, true);
                Region region = new Region();
                // The Region is clipped to the path's bounding box, so contains() tests the
                // rotated quadrilateral itself. The touch point is truncated to whole pixels.
                region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                isInregin = region.contains((int) touchPoint.x, (int) touchPoint.y);
                if (isInregin) {
                    mDrawRect.SetDrawRect(pointFList, 1);
                    mCurCaption = iterator_caption;
                    selectCaptionTimeSpan();
                    break;
                }
            }
        }
    }

    /**
     * Highlights the span of mCurCaption on the editor. Nothing is highlighted when it has no span
     * in the list.
     */
    private void selectCaptionTimeSpan() {
        for (int i = 0; i < mTimeSpanInfoList.size(); i++) {
            if (mTimeSpanInfoList.get(i).caption == mCurCaption) {
                timelineEditor.selectTimeSpan(mTimeSpanInfoList.get(i).timeSpan);
                break;
            }
        }
    }

    //进入字幕编辑模式
    private void enterEditCaptionMode() {
        // Draws the first caption's box, enables view mode 1, and then rebuilds the spans. The
        // rebuild leaves the last caption current.
        updateCaptionCoordinate(m_timeline.getFirstCaption());
        addCaptionView();
        readdCaptionTimeSpan();
        NvsTimelineCaption curCaption = m_timeline.getFirstCaption();
    }

    //再次添加字幕轴
    private void readdCaptionTimeSpan() {
        // Throws away all spans and the pairing list, then walks the timeline from the first
        // caption through getNextCaption. Each caption gets a new span and a new pair of trim
        // listeners.
        timelineEditor.deleteAllTimeSpan();
        mTimeSpanInfoList.clear();
        mCurCaption = m_timeline.getFirstCaption();
        // During the walk mCurCaption serves as the iterator, so its value before the call is
        // lost. It is set to the last caption afterwards.
        while (mCurCaption != null) {
            final NvsTimelineTimeSpan curPlayTimeSpan = timelineEditor.addTimeSpan(mCurCaption.getInPoint(), mCurCaption.getOutPoint());
            TimeSpanInfo info = new TimeSpanInfo(mCurCaption, null, curPlayTimeSpan);
            mTimeSpanInfoList.add(info);
            // Trim-in handler. It finds the caption for this span by reference. The in point
            // changes only when the drag ends (done), but the preview seeks to val on every step.
            curPlayTimeSpan.setOnChangeListener(new NvsTimelineTimeSpan.OnTrimInChangeListener() {
                @Override
                public void onChange(long val, boolean done) {
                    NvsTimelineCaption timelineCaption = null;
                    for (int i = 0; i < mTimeSpanInfoList.size(); i++) {
                        if (mTimeSpanInfoList.get(i).timeSpan == curPlayTimeSpan) {
                            timelineCaption = mTimeSpanInfoList.get(i).caption;
                            break;
                        }
                    }
                    // The caption record is looked up by the z-value of mCurCaption, not of the
                    // caption found for this span.
                    if (timelineCaption != null && done) {
                        timelineCaption.changeInPoint(val);
                        seekMultiThumbnailSequenceView();
                        //更新字幕数据里的开始时间
                        int index = getCaptionIndex((int) mCurCaption.getZValue());
                        if (index >= 0) {
                            mCaptionDataListClone.get(index).setInPoint(val);
                        }

                    }
                    // Updates the box for the new position even in the middle of a drag, before
                    // the seek.
                    changeCaptionViewVisible();
                    seekTimeline(val, 2);
                }
            });
            // Trim-out handler, registered with the same setOnChangeListener name but a different
            // listener type. It works like trim-in, and the stored duration becomes the new out
            // point minus the recorded in point.
            curPlayTimeSpan.setOnChangeListener(new NvsTimelineTimeSpan.OnTrimOutChangeListener() {
                @Override
                public void onChange(long val, boolean done) {
                    NvsTimelineCaption timelineCaption = null;
                    for (int i = 0; i < mTimeSpanInfoList.size(); i++) {
                        if (mTimeSpanInfoList.get(i).timeSpan == curPlayTimeSpan) {
                            timelineCaption = mTimeSpanInfoList.get(i).caption;
                            break;
                        }
                    }
                    if (timelineCaption != null && done) {
                        timelineCaption.changeOutPoint(val);
                        seekMultiThumbnailSequenceView();
                        //更新字幕数据里的持续时间
                        int index = getCaptionIndex((int) mCurCaption.getZValue());
                        if (index >= 0) {
                            long captionInOint = mCaptionDataListClone.get(index).getInPoint();
                            mCaptionDataListClone.get(index).setDuration(val - captionInOint);
                        }
                    }
                    changeCaptionViewVisible();
                    // Seeks one unit before the new out point, so the preview shows a frame the
                    // caption still covers.
                    seekTimeline(val - 1, 2);
                }
            });
            mCurCaption = m_timeline.getNextCaption(mCurCaption);
        }

        // The last caption becomes current, with its box and span selected at the current
        // position.
        mCurCaption = m_timeline.getLastCaption();
        updateCaptionCoordinate(mCurCaption);
        seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline),2);
        selectCaptionTimeSpan();
    }

    private void InitSizeRecyclerView() {
        // Size slider range is 0..100, and it starts at the minimum font size.
        textDXValue.setMax(100);
        textDXValue.setProgress(mMinFont);
    }
    private void InitPropertyTabRecyclerView() {
        // Horizontal list of the four caption styles from getFontStyles. Clicking item i applies
        // style slot i.
        LinearLayoutManager fontPropertyLayoutManager = new LinearLayoutManager(characterStyleList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        characterStyleList.setLayoutManager(fontPropertyLayoutManager);
        mFontPropertyRecyclerViewAdapter = new RecyclerViewAdapter(getFontStyles());
        characterStyleList.setAdapter(mFontPropertyRecyclerViewAdapter);
        characterStyleList.addItemDecoration(new SpaceItemDecoration(2,2));
        mFontPropertyRecyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                captionStyle(pos);
            }
        });
    }
    private void InitColorRecyclerView() {
        initCaptionColorList();
        LinearLayoutManager captionPropertyLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(captionPropertyLayoutManager);
        mCaptionColorRecycleAdapter = new CaptionColorRecyclerAdaper(this);
        // The cast relies on mCaptionColorList being created as an ArrayList, as its field
        // initializer does.
        mCaptionColorRecycleAdapter.setCaptionColorList((ArrayList<CaptionColorInfo>) mCaptionColorList);
        colorList.setAdapter(mCaptionColorRecycleAdapter);
        // A horizontal gap of 29 dp is converted to pixels for the swatches.
        colorList.addItemDecoration(new SpaceItemDecoration(0,DensityUtil.dip2px(this,29)));
        mCaptionColorRecycleAdapter.setOnItemClickListener(new com.example.huatu01.doufen.shoot.view.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                captionColor(pos);
            }
        });

    }
    private void initCaptionColorList() {
        textTransparencyValue.setMax(255);
        // Transparency slider range is 0..255. Each hex string becomes one unselected swatch, in
        // array order.
        for (int i = 0 ; i < mCaptionColors.length; i++) {
            CaptionColorInfo colorInfo = new CaptionColorInfo(mCaptionColors[i], false);
            mCaptionColorList.add(colorInfo);
        }
    }
    /**
     * *************特效相关******************
     ***************************************/
    /**
     * 安装字幕特效
     */
    private int installAssetPackage()
    {
        // Four style packages, each installed with the license file at the same index. The four
        // slots match the keys 0–3 of getFontStyles.
        String[] strAssetFilePaths = new String[4];

        //这是压缩包文件路径 --字幕的资源包
        strAssetFilePaths[0] = "assets:/A18E30E8-2DD9-4C59-B897-23698FF2F81D.3.captionstyle";
        strAssetFilePaths[1] = "assets:/16F0AD7A-1C59-49C5-8FFE-99025AD425CB.5.captionstyle";
        strAssetFilePaths[2] = "assets:/DF34A143-A1AF-475B-A59D-3350B2E406BC.4.captionstyle";
        strAssetFilePaths[3] = "assets:/7F3FB6A6-BF56-4A67-ACED-CB502F4F7DBF.3.captionstyle";

        //这是lic认证路径 --字幕的认证包
        String[] strAssetLicFilePaths = new String[4];
        strAssetLicFilePaths[0] = "assets:/A18E30E8-2DD9-4C59-B897-23698FF2F81D.lic" ;
        strAssetLicFilePaths[1] = "assets:/16F0AD7A-1C59-49C5-8FFE-99025AD425CB.lic" ;
        strAssetLicFilePaths[2] = "assets:/DF34A143-A1AF-475B-A59D-3350B2E406BC.lic" ;
        strAssetLicFilePaths[3] = "assets:/7F3FB6A6-BF56-4A67-ACED-CB502F4F7DBF.lic" ;

        int ret = -1;
        // Each call writes the installed package's id into mCaptionStyles[i]. The return value is
        // only the last call's result.
        for(int i = 0; i < strAssetFilePaths.length; i++)
        {
            //安装assets包
            ret = mStreamingContext.getAssetPackageManager().installAssetPackage(
                    strAssetFilePaths[i], strAssetLicFilePaths[i], 2, true, mCaptionStyles[i]);
        }
        return ret;
    }

    /**
     * 应用字幕特效
      * @param captionIndex 数组index
     */
    private void captionStyle(int captionIndex)
    {
        // Slot 0 applies an empty style. Other slots first clear the style and then apply the
        // package id stored for that slot.
        if (captionIndex == 0) {
            mCurCaption.applyCaptionStyle("");
        } else {
            // If installation left a slot's builder empty, the second call again applies an empty
            // style.
            mCurCaption.applyCaptionStyle("");
            mCurCaption.applyCaptionStyle(mCaptionStyles[captionIndex].toString());
        }
        //刷新第一个字幕的边框
        if ( m_timeline.getFirstCaption() != null)
        {
            updateCaptionCoordinate(m_timeline.getFirstCaption());
        }
        // The record stores the slot's builder text, even for slot 0, where the empty style was
        // applied.
        int index = getCaptionIndex((int) mCurCaption.getZValue());
        if (index >= 0) {
            mCaptionDataListClone.get(index).setCaptionStyleUuid(mCaptionStyles[captionIndex].toString());
        }
        seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline), 2);
        updateCaptionCoordinate(mCurCaption);
    }

    /**
     * 修改字体大小 --sizeFont -- 数值
     */
    private void captionSize(int sizeFont)
    {
        // Every size change, from the slider or from editDXfinsh, becomes the value editDXfinsh
        // will reapply.
        mMinFontLast = sizeFont;
        mCurCaption.setFontSize(sizeFont);
        seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline), 2);

        int index = getCaptionIndex((int) mCurCaption.getZValue());
        if (index >= 0) {
            mCaptionDataListClone.get(index).setCaptionSize(sizeFont);
        }
        updateCaptionCoordinate(mCurCaption);
    }

    /**
     * 修改字体颜色
     */
    private void captionColor(int colorIndex)
    {
        // Needs a current caption and a different swatch. Re-clicking the highlighted one does
        // nothing.
        if (mCurCaption != null && mSelectedColorPos != colorIndex) {
            mCaptionColorList.get(mSelectedColorPos).mSelected = false;
            mCaptionColorList.get(colorIndex).mSelected = true;
            mCaptionColorRecycleAdapter.notifyDataSetChanged();
            mSelectedColorPos = colorIndex;

            // A new colour starts at slider position 255. Because that is not a user change, the
            // slider listener does not alter the new colour's alpha.
            mCaptionColorOpacityValue = 255;
            textTransparencyValue.setProgress(mCaptionColorOpacityValue);

            // The colour comes from the swatch's hex string, and the same string is stored in the
            // caption record.
            NvsColor color = ColorUtil.colorStringtoNvsColor(mCaptionColorList.get(colorIndex).mColorValue);

            mCurCaption.setTextColor(color);

            int index = getCaptionIndex((int) mCurCaption.getZValue());
            if (index >= 0) {
                mCaptionDataListClone.get(index).setCaptionColor(mCaptionColorList.get(colorIndex).mColorValue);
            }
            seekTimeline(mStreamingContext.getTimelineCurrentPosition(m_timeline), 2);
        }
    }

    @SuppressLint("ResourceAsColor")
    protected void viewShow(int i){
        // Panel switcher. 0 opens the text input, 1 shows the main menu and clears the input, 3
        // returns to the menu, and 2, 4, 5 and 6 open the style, style, size and colour tabs,
        // highlighting that tab's label and underline.
        switch (i){
            case 0:
                subtitleSelectLL.setVisibility(View.GONE);
                rlEdit.setVisibility(View.VISIBLE);
                // The hint is wrapped in a 12 dp size span, so it shows smaller than typed text.
                SpannableString s = new SpannableString("点击输入字幕");
                AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(12,true);
                mAddSubtitle.setHintTextColor(getResources().getColor(R.color.FF999999));
                s.setSpan(textSize,0,s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mAddSubtitle.setHint(new SpannedString(s));
                break;
            case 1:
                subtitleSelectLL.setVisibility(View.VISIBLE);
                editStyleLL.setVisibility(View.VISIBLE);
                rlEdit.setVisibility(View.GONE);
                // Clearing the field here means that after a caption is added, the next input
                // starts empty.
                mAddSubtitle.setText("");
                break;
            case 2:
                // Unlike case 4, this also hides the main edit menu, because it is opened from the
                // menu.
                editStyleLL.setVisibility(View.GONE);
                editCharacterStyleLL.setVisibility(View.VISIBLE);
                editSelectorTitle.setVisibility(View.VISIBLE);
                editDXLL.setVisibility(View.GONE);
                editColorLL.setVisibility(View.GONE);
                styleTv.setTextColor(getResources().getColor(R.color.white));
                styleV.setBackgroundColor(getResources().getColor(R.color.FF8BCFFD));
                colorTv.setTextColor(getResources().getColor(R.color.FF999999));
                colorV.setBackgroundColor(getResources().getColor(R.color.lucency));
                sizeTv.setTextColor(getResources().getColor(R.color.FF999999));
                sizeV.setBackgroundColor(getResources().getColor(R.color.lucency));
                break;
            case 3:
                // Hides every tab panel and the tab title and shows the main edit menu again.
                editStyleLL.setVisibility(View.VISIBLE);
                editCharacterStyleLL.setVisibility(View.GONE);
                editDXLL.setVisibility(View.GONE);
                editColorLL.setVisibility(View.GONE);
                editSelectorTitle.setVisibility(View.GONE);
                break;
            case 4:
                editSelectorTitle.setVisibility(View.VISIBLE);
                editCharacterStyleLL.setVisibility(View.VISIBLE);
                editDXLL.setVisibility(View.GONE);
                editColorLL.setVisibility(View.GONE);
                styleTv.setTextColor(getResources().getColor(R.color.white));
                styleV.setBackgroundColor(getResources().getColor(R.color.FF8BCFFD));
                colorTv.setTextColor(getResources().getColor(R.color.FF999999));
                colorV.setBackgroundColor(getResources().getColor(R.color.lucency));
                sizeTv.setTextColor(getResources().getColor(R.color.FF999999));
                sizeV.setBackgroundColor(getResources().getColor(R.color.lucency));
                break;
            case 5:
                editSelectorTitle.setVisibility(View.VISIBLE);
                editCharacterStyleLL.setVisibility(View.GONE);
                editDXLL.setVisibility(View.VISIBLE);
                editColorLL.setVisibility(View.GONE);
                styleTv.setTextColor(getResources().getColor(R.color.FF999999));
                styleV.setBackgroundColor(getResources().getColor(R.color.lucency));
                colorTv.setTextColor(getResources().getColor(R.color.FF999999));
                colorV.setBackgroundColor(getResources().getColor(R.color.lucency));
                sizeTv.setTextColor(getResources().getColor(R.color.white));
                sizeV.setBackgroundColor(getResources().getColor(R.color.FF8BCFFD));
                break;
            case 6:
                editSelectorTitle.setVisibility(View.VISIBLE);
                editCharacterStyleLL.setVisibility(View.GONE);
                editDXLL.setVisibility(View.GONE);
                editColorLL.setVisibility(View.VISIBLE);
                styleTv.setTextColor(getResources().getColor(R.color.FF999999));
                styleV.setBackgroundColor(getResources().getColor(R.color.lucency));
                colorTv.setTextColor(getResources().getColor(R.color.white));
                colorV.setBackgroundColor(getResources().getColor(R.color.FF8BCFFD));
                sizeTv.setTextColor(getResources().getColor(R.color.FF999999));
                sizeV.setBackgroundColor(getResources().getColor(R.color.lucency));
                break;
        }
    }

    @SuppressLint("UseSparseArrays")
    private Map<Integer, FontStyle> getFontStyles() {
        // Keys are the list positions 0–3. The adapter reads items with get(position), so keys
        // must run without gaps from 0 to size - 1.
        Map<Integer, FontStyle> fontStyleMap = new HashMap<>();
        EditSubtitlesActivity.FontStyle defaultStyle = new EditSubtitlesActivity.FontStyle();
        defaultStyle.mStyleName = "默认";
        defaultStyle.mStyleResourceId = R.mipmap.edit_default;
        fontStyleMap.put(0, defaultStyle);
        EditSubtitlesActivity.FontStyle styleOne = new EditSubtitlesActivity.FontStyle();
        styleOne.mStyleName = "绿叶";
        styleOne.mStyleResourceId = R.mipmap.caption_1;
        fontStyleMap.put(1, styleOne);
        EditSubtitlesActivity.FontStyle styleTwo = new EditSubtitlesActivity.FontStyle();
        styleTwo.mStyleName = "火焰喷射";
        styleTwo.mStyleResourceId = R.mipmap.caption_2;
        fontStyleMap.put(2, styleTwo);
        EditSubtitlesActivity.FontStyle styleThree = new EditSubtitlesActivity.FontStyle();
        styleThree.mStyleName = "逐字掉落";
        styleThree.mStyleResourceId = R.mipmap.caption_3;
        fontStyleMap.put(3, styleThree);

        return fontStyleMap;
    }
    /**
     * Display data for one style item: its label and its preview image resource.
     */
    private class FontStyle {
        public String mStyleName;
        public Integer mStyleResourceId;
    }
    /**
     * Horizontal style picker. Each item view stores its position as a tag, clicks go through the
     * adapter's own onClick, and one highlighted item is tracked by selected_position.
     */
    private static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements View.OnClickListener {
        private Map<Integer, EditSubtitlesActivity.FontStyle> mFontStyles = null;
        private EditSubtitlesActivity.RecyclerViewAdapter.OnItemClickListener mOnItemClickListener = null;
        /**
         * Highlights item 0 at first. It changes only on clicks or resetState.
         */
        private int selected_position = 0;  // 设置默认选中项

        /**
         * Moves the highlight back to item 0 and redraws every item.
         */
        public void resetState() {
            selected_position = 0;
            notifyDataSetChanged();
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public RecyclerViewAdapter(Map<Integer, EditSubtitlesActivity.FontStyle> fontStyles) {
            mFontStyles = fontStyles;
        }

        @Override
        public EditSubtitlesActivity.RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_property_recyclerview_item, viewGroup, false);
            view.setOnClickListener(this);
            return new EditSubtitlesActivity.RecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EditSubtitlesActivity.RecyclerViewAdapter.ViewHolder viewHolder, int i) {
            // The map key is the adapter position, so each position needs an entry or this fails.
            viewHolder.mTextView.setText(mFontStyles.get(i).mStyleName);
            viewHolder.mImageView.setImageResource(mFontStyles.get(i).mStyleResourceId);
            // The tag is the only link from a clicked view back to its position in onClick.
            viewHolder.itemView.setTag(i);
            if (selected_position == i) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#5db5ff"));  // 选中项背景
                viewHolder.mTextView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#d6d6d6"));  // 其他项背景
                viewHolder.mTextView.setTextColor(Color.parseColor("#535353"));
            }
        }

        @Override
        public int getItemCount() {
            return mFontStyles == null ? 0 : mFontStyles.size();
        }

        @Override
        public void onClick(View v) {
            // The listener runs before the highlight moves, so the style is applied to the caption
            // first.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
            //刷新之前点击过的Item
            notifyItemChanged(selected_position);
            selected_position = (int) v.getTag();
            //刷新之后点击的Item
            notifyItemChanged(selected_position);
        }

        public void setOnItemClickListener(EditSubtitlesActivity.RecyclerViewAdapter.OnItemClickListener clickListener) {
            mOnItemClickListener = clickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImageView;
            TextView mTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById(R.id.font_property_image_view);
                mTextView = (TextView) itemView.findViewById(R.id.font_property_text_view);
            }
        }
    }
}
