/*
 * Shows a smart-pen notebook page and draws the pen's ink on it as each dot arrives through the
 * MainFragment listener. handleDot reads the exercise and activity state shared in MainFragment's
 * static fields. It decides whether a dot is blocked with a pause, "over" or error dialog, or
 * whether it is drawn. On pen-down it switches the shown page whenever the page, book, section or
 * owner changes, converts the dot to canvas coordinates, draws it and caches it in
 * MainFragment.pageDotsByKey. Page switches load a background from drawables or from a server page
 * list through Glide, then after 350 ms redraw cached, vote and locally stored strokes. Exercise
 * buttons post start, pause, continue and submit requests and drive an elapsed-time display from a
 * self-repeating Handler message.
 */
package com.telvotor.pen.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.common.collect.ArrayListMultimap;
import com.google.gson.Gson;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.callback.TypedCallback;
import com.telvotor.pen.entity.ActivityEntity;
import com.telvotor.pen.entity.AnswerCard;
import com.telvotor.pen.entity.DotEntity;
import com.telvotor.pen.entity.Dots;
import com.telvotor.pen.entity.DotsOff;
import com.telvotor.pen.entity.Exercise;
import com.telvotor.pen.entity.PaperInfo;
import com.telvotor.pen.entity.PaperPic;
import com.telvotor.pen.entity.PenDotQuery;
import com.telvotor.pen.entity.PenIdInfo;
import com.telvotor.pen.entity.PenXY;
import com.telvotor.pen.pen.ApiUrls;
import com.telvotor.pen.pen.ChapterTree;
import com.telvotor.pen.pen.DrawView;
import com.telvotor.pen.pen.PenHelper;
import com.telvotor.pen.util.CollectionUtils;
import com.telvotor.pen.util.CommonUtils;
import com.telvotor.pen.util.DialogUtils;
import com.telvotor.pen.util.HttpUtils;
import com.telvotor.pen.util.ImageLoader;
import com.telvotor.pen.util.ThreadPoolUtils;
import com.telvotor.pen.util.ToastUtils;
import com.telvotor.pen.widget.gesture.PanListener;
import com.telvotor.pen.widget.gesture.ZoomController;
import com.midera.tqlpencomm.Dot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives pen dots and connection changes as MainFragment's PenStateListener. It registers only
 * after the first layout pass in initDrawView, so every live dot is converted with measured sizes,
 * and it unregisters in onDestroy. Most exercise, vote and cache state lives in MainFragment
 * statics, so it outlives this activity.
 */
public class NotebookActivity extends BaseActivity implements MainFragment.PenStateListener {
    private final String tag = "NotebookActivity";

    /**
     * Main-thread handler that runs the MSG_TIMER loop and the 350 ms delayed Runnables posted
     * from showPage and loadPaperInfo; onDestroy removes MSG_TIMER, which ends the loop.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMER) {
                // Elapsed seconds since the exercise (re)started, plus seconds already banked in
                // secondUseTime. Example: started 90,500 ms ago with secondUseTime 30 gives 90 +
                // 30 = 120, because integer division drops the 500 ms.
                MainFragment.remainingUseTime = (System.currentTimeMillis() - MainFragment.exerciseStartMillis) / 1000 + MainFragment.secondUseTime;
                thisTimeText.setText(CommonUtils.formatDuration(MainFragment.remainingUseTime));
                // Re-queues itself every 300 ms, so the loop keeps running until
                // removeMessages(MSG_TIMER) is called; ticking faster than once a second makes the
                // shown second change within 300 ms of the real one.
                sendEmptyMessageDelayed(MSG_TIMER, 300);
            }
        }
    };

    /**
     * Screen top of the gesture area and content left edge, measured once in onGlobalLayout;
     * contentTop feeds computeLayoutSize's free-height calculation.
     */
    private int contentTop;
    private int contentLeft;
    /**
     * Height left below the gesture area, and height of the timer bar; both are subtracted from
     * the screen height when sizing the page.
     */
    private int barHeight;
    private int barTimeHeight;
    private RelativeLayout drawLayout;
    private RelativeLayout pageLayout;
    private RelativeLayout gestureLayout;
    private ImageView bluetoothIcon;
    private ImageView webStatusIcon;
    private DrawView drawView = null;
    private TextView pageNumberText;
    /**
     * Retry bookkeeping for the Glide target: failedPage is the page number that last failed,
     * failCount its repeat failures, loadingPage the page number most recently requested.
     */
    private int failCount;
    private int failedPage;
    private int loadingPage;
    /**
     * Retry bookkeeping for loadPicList: picRetryCount counts repeat failures for the book,
     * section, owner and page held in the four pic fields below.
     */
    private int picRetryCount;
    private int picBookId;
    private int picSectionId;
    private int picOwnerId;
    private int picPageId;
    /**
     * Burst detector for checkTestError: errorCount counts PEN_MOVE dots since errorStartTime,
     * which holds the timelong of the first dot in the burst.
     */
    private int errorCount;
    /**
     * Direction from the previous onTranslate call; page turns happen only when this is 0, so one
     * swipe turns at most one page.
     */
    private int lastDirection;
    /**
     * True only while a server-backed notebook page is shown; pocket paper and answer card pages
     * leave it false, which disables swipe paging.
     */
    private boolean pageReady;
    /**
     * Set while paper info or exam confirmation is settled and by pocket-paper writing during an
     * exam; handleDot and checkTestError read it to decide whether off-activity writing is
     * blocked.
     */
    private boolean examMode;
    private float errorStartTime;
    private String userId;

    /**
     * Page picture entries returned by the page-list request for the current book; swipe paging
     * indexes it by position, while loadPageImage matches entries by getPageNo.
     */
    private List<PaperPic.DataBean> pageList = new ArrayList<>();
    private Animation slideAnimation;
    private ImageView pageImage;
    private TextView thisTimeText;
    private TextView durationText;
    private View typeView;
    private View timeView;
    private View submitView;
    private TextView submitButton;
    private TextView typeButton;
    private Dialog pauseDialog;
    private Dialog overDialog;
    private Dialog errorDialog;

    /**
     * 屏幕分辨率
     */
    public static float screenWidth;
    /**
     * Display size in real pixels, set in initDrawView; computeLayoutSize compares these against
     * exact resolutions to pick a scale.
     */
    public static float screenHeight;
    /**
     * 当前ID
     */
    private int currentPage = -1;
    /**
     * With currentPage, these start at -1 so the very first pen-down never matches and always
     * triggers setPage.
     */
    private int currentBookId = -1;
    private int currentSectionId = -1;
    private int currentOwnerId = -1;
    /**
     * 最后一点的坐标
     */
    private float lastX, lastY;
    /**
     * 画线时的上一点与当前点
     */
    public static float lastPointX, lastPointY, pointX, pointY;

    /**
     * Sliding-window state for drawCurveStroke: start, end, midpoint and next point, each with a
     * radius, plus the scaled direction and perpendicular offsets of the current segment.
     */
    public static float startX, startY, endX, endY, midX, midY, nextX, nextY;
    public static float startRadius, endRadius, midRadius, nextRadius;
    public static float deltaX, deltaY, perpX, perpY, midDeltaX, midDeltaY, segmentLength, midPerpX, midPerpY;

    /**
     * The same window state kept separately for drawAltCurveStroke, so the two stroke renderers
     * never overwrite each other's points.
     */
    public static float altStartX, altStartY, altEndX, altEndY, altMidX, altMidY, altNextX, altNextY;
    public static float altStartRadius, altEndRadius, altMidRadius, altNextRadius;
    public static float altDeltaX, altDeltaY, altPerpX, altPerpY, altMidDeltaX, altMidDeltaY, altSegmentLength, altMidPerpX, altMidPerpY;

    /**
     * 页面尺寸
     */
    private int pageWidth;
    /**
     * Size in pixels that drawLayout is given, computed by computeLayoutSize from the base page
     * size and the screen.
     */
    private int pageHeight;
    private int leftInset;
    private int topInset;

    /**
     * 请求码
     */
    private static final int REQUEST_COLOR = 1002;
    /**
     * Request codes for the colour and size pickers started from Click.
     */
    private static final int REQUEST_SIZE = 1003;

    /**
     * Message code for the exercise timer tick handled in handleMessage.
     */
    private static final int MSG_TIMER = 16;

    /**
     * Paper size in the same unit as the 1.524 dot pitch; these defaults are the pocket-paper
     * profile, and toScreenCoords overwrites them for every converted dot.
     */
    private double paperWidth = 182.03333059946698D;
    private double paperHeight = 256.03199615478513D;
    /**
     * Base page size in canvas units for the current paper profile; the drawing bitmap is twice
     * this in each direction.
     */
    private int baseWidth = ChapterTree.pocketPageWidth;
    private int baseHeight = ChapterTree.pocketPageHeight;

    // 点距1.524mm
    private final double dotPitchX = 1.524;
    private final double dotPitchY = 1.524;

    /**
     * Scale and offsets passed to the stroke renderers; with scale 1 and zero offsets
     * drawCurveStroke uses the canvas coordinates as they are.
     */
    private float scale = 1.0F;
    private int defaultLineWidth = 30;
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;

    /**
     * Stroke phase for drawCurveStroke: handleDot sets 0 on pen-down, adds 1 for every move and
     * pen-up, and returns to -1 after pen-up.
     */
    private int strokeStep = -1;//默认没有笔划，不等于-1则说明在画笔划
    private int altStrokeStep = -1;

    /**
     * Single Path rewound and rebuilt for every curve segment, shared by both curve renderers.
     */
    protected Path path = new Path();

    /**
     * Cleared in onStart and set again in onDestroy, so it is false from the activity's start
     * until it is destroyed.
     */
    public static boolean active = true;
    /**
     * Dots queued before this activity is ready to draw; the first global layout replays them
     * through onDotSaved and then empties the list.
     */
    public static ArrayList<DotEntity> pendingDots = new ArrayList<>();


    /**
     * Adds a full-size DrawView to drawLayout, records the screen size, shows a blank background
     * and defers listener registration until the gesture area has been laid out.
     */
    private void initDrawView() {
        drawView = new DrawView(activity);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Log.d(tag, "-----Pixels-----" + screenWidth + ", " + screenHeight);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.drawLayout.addView(this.drawView, param);
        clearCanvas();
        // getIdentifier returns 0 when no drawable has that name, so the blank background is set
        // only when it exists.
        int resId = getResources().getIdentifier("pen_blank", "drawable", activity.getPackageName());
        if (resId != 0) {
            pageImage.setImageResource(resId);
        }
        // Runs after layout, the first point at which getLocationOnScreen and getHeight give real
        // values.
        gestureLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Left edge of the window content view, measured after layout.
                contentLeft = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getLeft();
                // 获取手势区域在屏幕上的顶部位置
                int[] location = new int[2];
                gestureLayout.getLocationOnScreen(location);
                contentTop = location[1];
                // A height of 0 means the gesture area has not been sized yet, so no bottom bar is
                // assumed; otherwise barHeight is the space below it, e.g. 2048 - 100 - 1800 =
                // 148.
                int h = gestureLayout.getHeight();
                if (h == 0) {
                    barHeight = 0;
                } else {
                    barHeight = (int) (screenHeight - contentTop - h);
                }
                barTimeHeight = timeView.getHeight();

                Log.d(tag, "gcontentLeft:" + contentLeft + "    gcontentTop:" + contentTop + "    barHeight:" + barHeight + "    barTimeHeight:" + barTimeHeight);
                // Removed at once so the measurement and the registration below run a single time.
                gestureLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Live dots are only routed here after the sizes above exist; queued pendingDots
                // are then replayed in order and the list is cleared so none are drawn twice.
                MainFragment.setListener(NotebookActivity.this);
                if (pendingDots.size() > 0) {
                    for (DotEntity dot : pendingDots) {
                        onDotSaved(dot);
                    }
                    pendingDots.clear();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notebook;
    }

    /**
     * Binds views and click listeners, installs swipe and zoom handling, and calls initDrawView
     * last because its layout listener reads gestureLayout and timeView, which must already be
     * bound.
     */
    @Override
    public void initView() {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置沉浸模式
        StatusBarHelper.setImmersive(this);
        actionBarView.setVisibility(View.GONE);

        findViewById(R.id.sdv_back).setOnClickListener(this);
        bluetoothIcon = findViewById(R.id.sdv_blue);
        webStatusIcon = findViewById(R.id.sdv_web);
        webStatusIcon.setOnClickListener(this);
        findViewById(R.id.sdv_color).setOnClickListener(this);
        findViewById(R.id.sdv_size).setOnClickListener(this);
        pageImage = findViewById(R.id.gImageView);
        pageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thisTimeText = findViewById(R.id.tv_exer_this_time);
        durationText = findViewById(R.id.tv_exer_duration_time);
        timeView = findViewById(R.id.view_time);
        typeView = findViewById(R.id.view_exexercise_type);
        submitView = findViewById(R.id.view_exexercise_submit);
        typeButton = findViewById(R.id.exexercise_type);
        typeButton.setOnClickListener(this);
        submitButton = findViewById(R.id.exexercise_submit);
        submitButton.setOnClickListener(this);
        drawLayout = findViewById(R.id.mylayout);
        pageLayout = findViewById(R.id.view_layout);
        pageNumberText = findViewById(R.id.tv_main_page);
        gestureLayout = findViewById(R.id.view_gesture);
        // onTouchDown zeroes lastDirection, and onTranslate turns a page only when lastDirection
        // is 0, so repeated translate callbacks within one swipe cannot turn several pages.
        PanListener.PanCallback panCallback = new PanListener.PanCallback() {
            @Override
            public void onTouchDown(MotionEvent e) {
                lastDirection = 0;
            }

            @Override
            public void onTranslate(int direction, float value, float max) {
                // Direction 1 at full travel (max 1.0) moves forward. Example: with 10 entries and
                // currentPage 8 it moves to 9; at 9, 9 + 1 == 10 so it shows the end-of-book toast
                // instead.
                if (direction == 1 && lastDirection == 0 && max == 1.0f) {
                    Log.d("NotebookActivity", "下一页 = " + direction);
                    if (pageReady && pageList.size() > 0 && (currentPage + 1) < pageList.size()) {
                        currentPage++;
                        // updatePen is false, so a swipe never sends requestPageInfo; only a
                        // pen-driven switch does.
                        setPage(false, currentPage, currentBookId, currentSectionId, currentOwnerId);
                        // Slides pageLayout leftward by its own width over 300 ms; the backward
                        // branch mirrors this with +1.0 to slide right.
                        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        slideAnimation.setDuration(300);
                        pageLayout.startAnimation(slideAnimation);
                    } else if (pageReady && (currentPage + 1) == pageList.size()) {
                        ToastUtils.makeToast(getString(R.string.pen_end_page));
                    }
                } else if (direction == 2 && lastDirection == 0 && max == 1.0f) {
                    Log.d("NotebookActivity", "上一页 = " + direction);
                    // Direction 2 moves back one entry while the index stays at 0 or above; at
                    // index 0 the start-of-book toast is shown.
                    if (pageReady && pageList.size() > 0 && (currentPage - 1) >= 0) {
                        currentPage--;
                        setPage(false, currentPage, currentBookId, currentSectionId, currentOwnerId);
                        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        slideAnimation.setDuration(300);
                        pageLayout.startAnimation(slideAnimation);
                    } else if (pageReady && currentPage == 0) {
                        ToastUtils.makeToast(getString(R.string.pen_start_page));
                    }
                } else if (direction == 0){
                    Log.d("NotebookActivity", "direction = " + direction);
                }
                // Stored after every call, so a direction-0 callback within the same swipe also
                // re-arms paging, just as onTouchDown does.
                lastDirection = direction;

            }
        };
        ZoomController.create(activity, gestureLayout, pageLayout, panCallback).setZoomed(true);
        initDrawView();
    }

    /**
     * Reads the user id from preferences with an empty default; it filters local DotsOff queries
     * and deletions and is written into every DotsOff parsed from the server.
     */
    @Override
    public void initData() {
        String userPrefId = "key_sp_userid";
        String userIdDefault = "";
        userId = AppUtils.getPrefString(null, userPrefId, userIdDefault);
    }

    //监听所有点击事件
    @Override
    public void Click(View v) {
        // Each button's action; the exercise buttons disable themselves and show loading until
        // their request callback re-enables them.
        switch (v.getId()) {
            case R.id.sdv_back:
                finish();
                break;
            case R.id.sdv_web:
                // A server reconnect is attempted only while the pen is connected; the loading
                // indicator is hidden by onStateChanged with state 1.
                if (MainFragment.penConnected) {
                    showLoading();
                    MainFragment.currentInstance.connectStomp();
                }
                break;
            case R.id.sdv_size:
                // The current default width is sent as a string extra; the result returns under
                // REQUEST_SIZE.
                Intent intent2 = new Intent(this, PaintSizeActivity.class);
                intent2.putExtra("size", "" + PenHelper.defaultWidth);
                startActivityForResult(intent2, REQUEST_SIZE);
                break;
            case R.id.sdv_color:
                Intent intent = new Intent(this, IndicatorLightActivity.class);
                intent.putExtra("color", PenHelper.defaultColor);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_COLOR);
                break;
            case R.id.exexercise_type:
                showLoading();
                typeButton.setClickable(false);
                // The button label selects the operation: pause sends OPERATE_DO_TYPE#1, continue
                // sends OPERATE_DO_TYPE#2, start begins a new exercise; any other label sends
                // nothing.
                String type = typeButton.getText().toString();
                if (getString(R.string.pen_pause).equals(type)) {
                    sendExerciseStatus(currentBookId, currentPage, currentSectionId, currentOwnerId, "OPERATE_DO_TYPE#1", MainFragment.exerciseId);
                } else if (getString(R.string.pen_continue).equals(type)) {
                    sendExerciseStatus(currentBookId, currentPage, currentSectionId, currentOwnerId, "OPERATE_DO_TYPE#2", MainFragment.exerciseId);
                } else if (getString(R.string.pen_start).equals(type)) {
                    startExercise(currentBookId, currentPage, currentSectionId, currentOwnerId);
                }
                break;
            case R.id.exexercise_submit:
                showLoading();
                // Submit sends OPERATE_DO_TYPE#3 for the page currently shown; its success clears
                // all exercise state and local answer dots.
                submitButton.setClickable(false);
                sendExerciseStatus(currentBookId, currentPage, currentSectionId, currentOwnerId, "OPERATE_DO_TYPE#3", MainFragment.exerciseId);
                break;
        }
    }

    /**
     * Marks the activity as started through the shared static flag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes both status icons from MainFragment's flags, since connection changes can
        // happen while the activity is not in front.
        if (MainFragment.penConnected) {
            bluetoothIcon.setImageResource(R.drawable.pen_blue_ok);
        } else {
            bluetoothIcon.setImageResource(R.drawable.pen_blue_err);
        }
        if (MainFragment.webConnected) {
            webStatusIcon.setImageResource(R.drawable.pen_web_ok);
        } else {
            webStatusIcon.setImageResource(R.drawable.pen_web_err);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending page image and stops the timer loop before the views go away.
        ImageLoader.getInstance().cancelRequest();
        handler.removeMessages(MSG_TIMER);
        active = true;
        // Unregistering before drawView.release means no further dot reaches handleDot once the
        // drawing surface is released.
        MainFragment.setListener(null);
        drawView.release();
    }

    /**
     * Entry point for every live dot; handleDot's accept/reject result is not used here.
     */
    @Override
    public void onDotSaved(DotEntity dot) {
        handleDot(dot);
    }

    @Override
    public void onStateChanged(int state, boolean success) {
        // State 0 is the pen link: the canvas is wiped either way, and a failed link closes the
        // activity. State 1 is the server link and ends the loading started by a reconnect click.
        if (state == 0) {
            clearCanvas();
            drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (success) {
                bluetoothIcon.setImageResource(R.drawable.pen_blue_ok);
            } else {
                bluetoothIcon.setImageResource(R.drawable.pen_blue_err);
                finish();
            }
        } else if (state == 1) {
            hideLoading();
            if (success) {
                webStatusIcon.setImageResource(R.drawable.pen_web_ok);
            } else {
                webStatusIcon.setImageResource(R.drawable.pen_web_err);
            }
        }
    }

    @Override
    public void onActivityUpdated(ActivityEntity.DataBean dataBean) {
        // Wipes the canvas for activity type 1 or 2 when status is 1, and for type 1 with any
        // other status; type 2 with another status leaves the drawing as it is.
        if (dataBean.getActivityStatus() == 1) {
            if (dataBean.getActivityType() == 1) {
                //clear data
                clearCanvas();
                drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else if (dataBean.getActivityType() == 2) {
                //clear data
                clearCanvas();
                drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } else {
            if (dataBean.getActivityType() == 1) {
                //clear data
                clearCanvas();
                drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else if (dataBean.getActivityType() == 2) {//1投票 2考试 3刷题

            }
        }
    }

    /**
     * Resets the DrawView; callers that also need transparent pixels follow it with a CLEAR
     * drawColor.
     */
    public void clearCanvas() {
        drawView.reset();
    }


    /**
     * Appends an already converted canvas point to the per-session multimap under its page id,
     * creating and registering that multimap on first use, so redrawPageStrokes can replay it.
     */
    private void cacheDot(int bookId,int pageId,int sectionId, int ownerId,float pointX,float pointY,
                          int f,int type,int width,int color, int channelId, int angle){
        Dots dots = new Dots(pointX, pointY, f, type, width, color);
            // The session key combines section, owner and book, so each book keeps separate
            // per-page dot lists.
            String key = MainFragment.buildSessionKey(sectionId, ownerId, bookId);
            ArrayListMultimap<Integer, Dots> mPageDotsMap = MainFragment.pageDotsByKey.get(key);
            if (mPageDotsMap == null) {
                mPageDotsMap = ArrayListMultimap.create();
                MainFragment.pageDotsByKey.put(key, mPageDotsMap);
            }
            mPageDotsMap.put((pageId), dots);
    }


    /**
     * Scale = screenWidth × k / 72 / width, with k 63, 60 or 67 for three exact resolutions and 70
     * otherwise. Example: a 1080-wide screen with width 1000 gives 1080 × 70 / 72 / 1000 = 1.05,
     * so the page is 1.05 × base size.
     */
    private void computeLayoutSize(int width) {
        float pageScale = 0.0F;
        if ((screenWidth == 1536.0F) && (screenHeight == 2048.0F)) {
            pageScale = screenWidth * 63.0F / 72.0F / width;
        } else if ((screenWidth == 1536.0F) && (screenHeight == 1952.0F)) {
            pageScale = screenWidth * 60.0F / 72.0F / width;
        } else if ((screenWidth == 1600.0F) && (screenHeight == 2452.0F)) {
            pageScale = screenWidth * 67.0F / 72.0F / width;
        } else {
            pageScale = screenWidth * 70.0F / 72.0F / width;
        }
        pageWidth = (int) (baseWidth * pageScale);
        pageHeight = (int) (pageScale * baseHeight);
        // When the timer bar is visible, the page shrinks until half of the leftover height is at
        // least the bar height, keeping the aspect ratio.
        if (timeView.getVisibility() == View.VISIBLE) {
            barTimeHeight = timeView.getHeight();
            // Example: 2000 - 100 - 1700 - 100 leaves 100 px, half is 50; a 80 px bar needs 30
            // more, so height drops by 60 and a 1200 px width drops by 60 × 1200 / 1700 ≈ 42 to
            // 1157.
            int tempHeight = (int) (screenHeight - contentTop - pageHeight - barHeight);
            int temp2H = tempHeight / 2;
            if (temp2H < barTimeHeight) {
                int heightReduce = barTimeHeight - temp2H;
                pageWidth = (int) (pageWidth - (float) (heightReduce * 2) * pageWidth / pageHeight);
                pageHeight = pageHeight - heightReduce * 2;
            }
        }
    }

    //笔点坐标转换为屏幕坐标
    private float[] toScreenCoords(int x, int fx, int y, int fy, int book_id, int section_id, int ownerId) {
        // Converts a pen dot (integer cell plus hundredths) to bitmap coordinates. It also sets
        // the paper profile fields and page layout size as a side effect, which
        // handleAnswerCardDot and showPage later read.
        float[] coords = new float[2];
        // Example: x 69 with fx 50 becomes 69.5 cells.
        float x1 = (float) ((float) fx / 100.0) + x;
        float y1 = (float) ((float) fy / 100.0) + y;
        // Book 100, section 0, owner 0 is pocket paper; every other book uses the A4 profile from
        // ChapterTree.
        if (book_id == 100 && section_id == 0 && ownerId == 0) {
            //随身纸
            this.paperWidth = 182.03333059946698D;
            this.paperHeight = 256.03199615478513D;
            baseWidth = ChapterTree.pocketPageWidth;
            baseHeight = ChapterTree.pocketPageHeight;
        } else {
            this.paperWidth = 210.31;
            this.paperHeight = 297.18;
            baseWidth = ChapterTree.a4PageWidth;
            baseHeight = ChapterTree.a4PageHeight;
        }
        // Recomputed on every conversion so pageWidth and pageHeight always match the profile of
        // the last converted dot before showPage applies them.
        computeLayoutSize(baseWidth);
        // Cells times bitmap width over cells across the sheet. Example: 69.5 cells on A4 with a
        // base width of 1000 gives 69.5 × 2000 / 138.0 ≈ 1007.
        float xx = x1 * (baseWidth * 2) / (float) (this.paperWidth / dotPitchX);
        float yy = y1 * (baseHeight * 2) / (float) (this.paperHeight / dotPitchY);
        coords[0] = xx;
        coords[1] = yy;
        return coords;
    }

    //处理笔点
    private boolean handleDot(DotEntity dot) {
        // Returns false when the dot is rejected (negative force or a blocking state) and true
        // once it has been drawn or handled, including pen-up.
        int force = dot.force;
        // A negative force is dropped before any page, stroke or cache state changes.
        if (force < 0) {
            Log.i(tag, "Counter=0, Pressure=" + force + "  Cut!!!!!");
            return false;
        } else {
            // Converted first because the conversion also fixes the paper profile used by
            // answer-card hit testing below.
            float[] coords = toScreenCoords(dot.x, dot.fx, dot.y, dot.fy, dot.getBookid(), dot.getSectionid(), dot.getOwnerid());
            float xX = coords[0];
            float yY = coords[1];
            final int pageId = dot.getPageid();
            final int bookId = dot.getBookid();
            final int sectionId = dot.getSectionid();
            final int ownerId = dot.getOwnerid();

            // Practice (exercise type 3) running alongside an exam or vote: the exercise book,
            // pocket paper and other notebooks each get their own blocking rules.
            if (MainFragment.exerciseType == 3 && (MainFragment.activityType == 2 || MainFragment.activityType == 1)) {//考试或投票状态下刷题
                // Writing on the exercise book itself is only blocked while the exercise is
                // paused.
                if (MainFragment.exerciseBookId == bookId && MainFragment.exerciseOwnerId == ownerId && MainFragment.exerciseSectionId == sectionId) {//活动题
                    if ("EXERCISE_STATUS#1".equals(MainFragment.exerciseStatus)) {//活动题暂停
                        // The page still follows the pen-down before the pause dialog blocks the
                        // dot, so the right page is shown behind the dialog.
                        checkPageSwitch(dot, force, pageId, bookId, sectionId, ownerId);
                        showPauseDialog();
                        return false;
                    }
                } else if (!(MainFragment.activityBookId == bookId && MainFragment.activityOwnerId == ownerId && MainFragment.activitySectionId == sectionId)) {//非考试或投票题和刷题的手写轨迹
                    // Answer-card dots (book 0, section 2, owner 0) are never blocked here and
                    // fall through to hit testing.
                    if (bookId == 0 && ownerId == 0 && sectionId == 2) {
                        //笔盒答题卡
                    } else if (bookId == 100 && ownerId == 0 && sectionId == 0) {
                        //随身纸手写
                        if (MainFragment.activityType == 2) {//考试状态
                            // Pocket paper during an exam sets examMode and clears tempText, so
                            // checkTestError's conditions hold and its burst check runs.
                            examMode = true;
                            MainFragment.tempText = "";
                            checkTestError(dot, bookId, sectionId, ownerId);
                            return false;
                        } else if (MainFragment.activityType == 1) {//投票状态
                            showOverDialog();
                            return false;
                        }

                    } else {//其他手写
                        // Other notebooks: once examMode is set, writing is blocked unless
                        // tempText is EXAM_TYPE#1 or #2; with EXAM_TYPE#1 it is blocked only by
                        // the over dialog.
                        checkPageSwitch(dot, force, pageId, bookId, sectionId, ownerId);
                        if (examMode && !MainFragment.tempText.equals("EXAM_TYPE#1") && !MainFragment.tempText.equals("EXAM_TYPE#2")) {
                            if (MainFragment.activityType == 2) {//考试状态
                                checkTestError(dot, bookId, sectionId, ownerId);
                                return false;
                            } else if (MainFragment.activityType == 1) {//投票状态
                                showOverDialog();
                                return false;
                            }
                        } else if (examMode && MainFragment.tempText.equals("EXAM_TYPE#1")) {//考场模式
                            showOverDialog();
                            return false;
                        }
                    }
                }
            } else if (MainFragment.exerciseType == 3) {//普通刷题模式
                // Plain practice mode switches the page first, so even blocked dots keep the view
                // on the page being written.
                checkPageSwitch(dot, force, pageId, bookId, sectionId, ownerId);
                // Writing on the exercise book is blocked only while the exercise is paused;
                // answer-card dots pass unchanged.
                if (MainFragment.exerciseBookId == dot.bookid && MainFragment.exerciseOwnerId == dot.ownerid && MainFragment.exerciseSectionId == dot.sectionid) {
                    if ("EXERCISE_STATUS#1".equals(MainFragment.exerciseStatus)) {//活动题暂停
                        showPauseDialog();
                        return false;
                    }
                } else if (!(bookId == 0 && ownerId == 0 && sectionId == 2)) {//非刷题的手写轨迹
                    // Pocket paper always ends in the over dialog in this mode, and other
                    // notebooks do so while examMode is set and tempText is not EXAM_TYPE#2.
                    if (bookId == 100 && ownerId == 0 && sectionId == 0) {
                        //随身纸手写
                        showOverDialog();
                        return false;
                    } else {
                        if (examMode && !MainFragment.tempText.equals("EXAM_TYPE#2")) {
                            showOverDialog();
                            return false;
                        }
                    }
                }
            } else if (MainFragment.activityType == 2) {//考试状态
                // Exam only: dots from the activity book pass untouched, the answer card passes,
                // pocket paper always runs the burst check, and other notebooks do so while
                // examMode is set without EXAM_TYPE#2.
                if (!(MainFragment.activityBookId == bookId && MainFragment.activityOwnerId == ownerId && MainFragment.activitySectionId == sectionId)) {//非考试或投票题和刷题的手写轨迹
                    checkPageSwitch(dot, force, pageId, bookId, sectionId, ownerId);
                    if (bookId == 0 && ownerId == 0 && sectionId == 2) {
                        //笔盒答题卡
                    } else if (bookId == 100 && ownerId == 0 && sectionId == 0) {
                        //随身纸手写
                        examMode = true;
                        // Clearing tempText makes the later EXAM_TYPE comparisons fail, so
                        // subsequent notebook writing is checked as well.
                        MainFragment.tempText = "";
                        checkTestError(dot, bookId, sectionId, ownerId);
                        return false;
                    } else {
                        if (examMode && !MainFragment.tempText.equals("EXAM_TYPE#2")) {//普通笔记本
                            checkTestError(dot, bookId, sectionId, ownerId);
                            return false;
                        }
                    }
                }
            }

            // Positive force carries pen-down and move dots; zero force only matters for pen-up.
            if (force > 0) {
                if (dot.type == Dot.DotType.PEN_DOWN) {
                    // A new stroke starts; the curve renderer reads 0 as "record the first point".
                    strokeStep = 0;
                    // Dots that reached here may not have switched page yet; if an earlier branch
                    // already switched, the ids match and nothing happens twice.
                    checkPageSwitch(dot, force, pageId, bookId, sectionId, ownerId);
                    // Answer-card dots are hit-tested against answer boxes instead of being inked.
                    if (bookId == 0 && sectionId == 2 && ownerId == 0) {
                        handleAnswerCardDot(drawView, dot, xX, yY, 0);
                    } else {
                        // Type 0 makes the segment start at this point, so a pen-down draws a
                        // zero-length line, i.e. a single dot of the stroke width.
                        drawSimpleLine(drawView, scale, offsetX, offsetY, dot.getWeight(), dot.getColor(), xX, yY, force, 0);
                        // Repaints a rectangle spanning the previous stored point and this one,
                        // padded by 30 px to cover the stroke width.
                        drawView.invalidate((int) Math.min(lastX, xX) - 30, (int) Math.min(lastY, yY) - 30, (int) Math.max(lastX, xX) + 30, (int) Math.max(lastY, yY) + 30);

                        // The cached point stores PenHelper's current default width and colour;
                        // these are what redrawPageStrokes uses when the page is shown again.
                        cacheDot(bookId, pageId, sectionId, ownerId, xX, yY, force, 0, PenHelper.defaultWidth, PenHelper.defaultColor, dot.getCounter(), dot.angle);


                    }
                    lastX = xX;
                    lastY = yY;
                }
                // Each move advances the stroke phase and extends the line from the previous
                // point.
                if (dot.type == Dot.DotType.PEN_MOVE) {
                    strokeStep++;
                    // Because lastX and lastY are updated before the invalidate call, the
                    // rectangle below covers 30 px around the new point.
                    lastX = xX;
                    lastY = yY;

                    if (!(bookId == 0 && sectionId == 2 && ownerId == 0)) {
                        drawSimpleLine(drawView, scale, offsetX, offsetY, dot.getWeight(), dot.getColor(), xX, yY, force, 1);

                        drawView.invalidate((int) Math.min(lastX, xX) - 30, (int) Math.min(lastY, yY) - 30, (int) Math.max(lastX, xX) + 30, (int) Math.max(lastY, yY) + 30);
                        cacheDot(bookId, pageId, sectionId, ownerId, xX, yY, force, 1, PenHelper.defaultWidth, PenHelper.defaultColor, dot.getCounter(), dot.angle);

                    }
                }
            } else {
                if (dot.type == Dot.DotType.PEN_UP) {
                    // A pen-up with a zero coordinate reuses the last stored point, so the closing
                    // segment does not run toward the page origin.
                    if (dot.x == 0 || dot.y == 0) {
                        xX = lastX;
                        yY = lastY;
                    }
                    // The phase still advances on pen-up before being reset to -1 below.
                    strokeStep++;

                    if (!(bookId == 0 && sectionId == 2 && ownerId == 0)) {
                        //答题卡则隐藏
                        drawSimpleLine(drawView, scale, offsetX, offsetY, dot.getWeight(), dot.getColor(), xX, yY, force, 2);
                        drawView.invalidate((int) Math.min(lastX, xX) - 30, (int) Math.min(lastY, yY) - 30, (int) Math.max(lastX, xX) + 30, (int) Math.max(lastY, yY) + 30);
                        ((View) drawView.getParent()).invalidate();
                        // Pen-up is cached with type 2 so a later replay ends the stroke at the
                        // same point.
                        cacheDot(bookId, pageId, sectionId, ownerId, xX, yY, force, 2, PenHelper.defaultWidth, PenHelper.defaultColor, dot.getCounter(), dot.angle);

                    }
                    // -1 means no stroke in progress until the next pen-down.
                    strokeStep = -1;
                }
            }
            return true;
        }
    }


    /**
     * Only a pen-down with positive force on a different page, book, section or owner switches the
     * page; moves and pen-ups never do.
     */
    private void checkPageSwitch(DotEntity dot, int force, int pageId, int bookId, int sectionId, int ownerId) {
        if (force > 0) {
            if (dot.type == Dot.DotType.PEN_DOWN) {
                if (pageId != currentPage || bookId != currentBookId || sectionId != currentSectionId || ownerId != currentOwnerId) {
                    setPage(true, pageId, bookId, sectionId, ownerId);
                }
            }
        }
    }

    /**
     * Counts PEN_MOVE dots while no error dialog is open and exam rules apply. On the 13th dot the
     * elapsed timelong is checked and the counter resets either way.
     */
    private void checkTestError(DotEntity dot, int bookId, int sectionId, int ownerId) {
        if (errorDialog == null && dot.type == Dot.DotType.PEN_MOVE && examMode && !MainFragment.tempText.equals("EXAM_TYPE#1")) {
            // The first counted dot starts the time window.
            if (errorCount == 0) {
                errorStartTime = dot.timelong;
            }
            errorCount++;
            if (errorCount > 12) {
                // Example: first dot at timelong 1000 and 13th at 1200 gives 200 < 300, so the
                // error dialog appears; a 13th dot at 1400 just restarts counting.
                if (dot.timelong - errorStartTime < 300) {
                    errorDialog = DialogUtils.showOkDialog(activity, getString(R.string.pen_test_err), getString(R.string.pen_test_err1), new DialogUtils.AlertCallback() {
                        @Override
                        public void onConfirm(String inputText, Dialog dialog) {
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    // Clearing the field on dismiss lets a later burst show the dialog again;
                    // while it is open, counting is suspended by the null check above.
                    if (errorDialog != null)
                        errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                errorDialog = null;
                            }
                        });
                }
                // Counter and window are reset after every 13 dots whether or not the dialog was
                // shown.
                errorCount = 0;
                errorStartTime = 0;
            }
            Log.d("dot_info_err", "Sectionid" + sectionId + "    Ownerid" + ownerId + "    BookID" + bookId);
        }
    }

    /**
     * At most one pause dialog exists at a time; confirming asks the server to continue the
     * exercise for the page currently shown.
     */
    private void showPauseDialog() {
        if (pauseDialog == null){
            pauseDialog = DialogUtils.showConfirmDialog(activity,getString(R.string.pen_exercise_pause), getString(R.string.pen_exercise_continue), new DialogUtils.AlertCallback() {
                @Override
                public void onConfirm(String inputText, Dialog dialog) {
                    // OPERATE_DO_TYPE#2 is the continue operation; on success sendExerciseStatus
                    // sets the status back to EXERCISE_STATUS#0.
                    sendExerciseStatus(currentBookId, currentPage, currentSectionId, currentOwnerId, "OPERATE_DO_TYPE#2", MainFragment.exerciseId);
                    dialog.dismiss();
                }
                @Override
                public void onCancel() {
                }
            });
            // Nulling the field on dismiss lets a later blocked dot open a fresh dialog.
            if (pauseDialog != null)
                pauseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        pauseDialog = null;
                    }
                });
        }
    }

    /**
     * At most one over dialog at a time; confirming submits the exercise using the exercise's own
     * ids and page 0, not the page on screen.
     */
    private void showOverDialog() {
        if (overDialog == null){
            overDialog = DialogUtils.showConfirmDialog(activity,getString(R.string.pen_exercise_no), getString(R.string.pen_exercise_over), new DialogUtils.AlertCallback() {
                @Override
                public void onConfirm(String inputText, Dialog dialog) {
                    // OPERATE_DO_TYPE#3 submits; on success all exercise state and local answer
                    // dots for that book are cleared.
                    sendExerciseStatus(MainFragment.exerciseBookId, 0, MainFragment.exerciseSectionId, MainFragment.exerciseOwnerId, "OPERATE_DO_TYPE#3", MainFragment.exerciseId);
                    dialog.dismiss();
                }
                @Override
                public void onCancel() {
                }
            });
            if (overDialog != null)
                overDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        overDialog = null;
                    }
                });
        }
    }

    /**
     * showPage runs before the current ids are updated, so inside it the current fields still
     * describe the previous page; its same-book test depends on that order, while its delayed
     * Runnables see the new ids.
     */
    private void setPage(boolean updatePen, int pageId, int bookId, int sectionId, int ownerId) {
        // Argument order differs from setPage's: bookId comes before pageId here.
        showPage(updatePen, bookId, pageId, sectionId, ownerId);
        currentPage = pageId;
        currentBookId = bookId;
        currentSectionId = sectionId;
        currentOwnerId = ownerId;
    }

    /**
     * Resizes the drawing area, clears it, then loads the background and strokes for one of three
     * kinds of page: pocket paper, answer card or server-backed notebook.
     */
    private void showPage(boolean updatePen, int bookId, final int pageId, final int sectionId, final int ownerId) {
        ViewGroup.LayoutParams param = this.drawLayout.getLayoutParams();
        param.width = pageWidth;
        param.height = pageHeight;
        this.drawLayout.setLayoutParams(param);
        // The bitmap is twice the base page size, matching the factor of 2 in toScreenCoords.
        drawView.bitmap.setWidth(baseWidth * 2);
        drawView.bitmap.setHeight(baseHeight * 2);
        // Reset on every switch; only the notebook branch sets it back to true.
        pageReady = false;
        this.clearCanvas();
        drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Pocket pages use a bundled drawable named "p" plus the page id; if none exists the
        // background, exercise UI and strokes are left unchanged.
        if (bookId == 100 && sectionId == 0 && ownerId == 0) {
            //随身纸
            int resId = getResources().getIdentifier("p" + pageId, "drawable", activity.getPackageName());
            // Cancelling the pending network request keeps a late page image from replacing the
            // bundled one.
            if (resId != 0) {
                pageNumberText.setVisibility(View.GONE);
                ImageLoader.getInstance().cancelRequest();
                pageImage.setImageResource(resId);

                // Pocket paper never has an exam type, so tempText is cleared before the exercise
                // bar is refreshed.
                MainFragment.tempText = "";
                updateExerciseUi(bookId, pageId, sectionId, ownerId);
                clearCanvas();
                redrawPageStrokes(bookId, pageId, sectionId, ownerId);
            }
        } else if (bookId == 0 && sectionId == 2 && ownerId == 0) {//answer card
            // Answer-card pages 0 and 1 have bundled images; a missing image returns early, while
            // any other page id keeps the old image but still redraws the ticks.
            pageNumberText.setVisibility(View.GONE);
            ImageLoader.getInstance().cancelRequest();
            int resId;
            if (pageId == 0) {
                resId = getResources().getIdentifier("answercard01", "drawable", activity.getPackageName());
                if (resId == 0) {
                    return;
                }
                pageImage.setImageResource(resId);
            } else if (pageId == 1) {
                resId = getResources().getIdentifier("answercard02", "drawable", activity.getPackageName());
                if (resId == 0) {
                    return;
                }
                pageImage.setImageResource(resId);
            }
            // Answer cards carry no exam type, so the exercise bar is hidden before the ticks are
            // redrawn.
            MainFragment.tempText = "";
            updateExerciseUi(bookId, pageId, sectionId, ownerId);
            clearCanvas();
            redrawPageStrokes(bookId, pageId, sectionId, ownerId);
        } else {

            // Marks the page as swipeable before the background loads.
            pageReady = true;
            int resId = getResources().getIdentifier("pen_blank", "drawable", activity.getPackageName());
            if (resId != 0) {
                pageNumberText.setVisibility(View.VISIBLE);
                pageNumberText.setText((pageId + 1) + "");
                // Shows the blank background with the page number until the real picture arrives.
                resId = getResources().getIdentifier("pen_blank", "drawable", activity.getPackageName());
                pageImage.setImageResource(resId);
                // Same book, section and owner as before: reuse the page list when it covers this
                // index, otherwise refetch it. A new book refetches the list and also its paper
                // info, which sets tempText.
                if (bookId == currentBookId && sectionId == currentSectionId && ownerId == currentOwnerId){
                    if (pageList.size() > 0 && pageId < pageList.size()) {
                        loadPageImage(pageId, resId);
                    } else {
                        loadPicList(bookId, pageId, sectionId, ownerId);//传入当前的bookid, page, sectionid, ownerid参数
                    }
                    // After 350 ms, if the page is still current and the book's exam type is
                    // EXAM_TYPE#2, saved strokes are loaded from memory, the database or the
                    // server.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bookId == currentBookId && pageId == currentPage && sectionId == currentSectionId && ownerId == currentOwnerId && MainFragment.tempText.equals("EXAM_TYPE#2")) {
                                loadSavedDots(bookId, pageId, sectionId, ownerId);
                            }
                        }
                    }, 350);

                } else {
                    // A new book also resets examMode through loadPaperInfo until its exam type is
                    // known.
                    loadPicList(bookId, pageId, sectionId, ownerId);//传入当前的bookid, page, sectionid, ownerid参数
                    loadPaperInfo(bookId, pageId, sectionId, ownerId);
                }
                // Page info is reported only for pen-driven switches onto the running exercise's
                // book.
                if ("EXERCISE_STATUS#0".equals(MainFragment.exerciseStatus) && updatePen && MainFragment.exerciseBookId == bookId && MainFragment.exerciseOwnerId == ownerId && MainFragment.exerciseSectionId == sectionId) {
                    requestPageInfo(bookId, pageId, sectionId, ownerId, MainFragment.exerciseId);
                }

                // After 350 ms, if the page is still current, redraws the locally cached ink and
                // then, for an exercise or exam book, the vote strokes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bookId == currentBookId && pageId == currentPage && sectionId == currentSectionId && ownerId == currentOwnerId){
                            clearCanvas();
                            redrawPageStrokes(bookId, pageId, sectionId, ownerId);
                            // Applies during practice or an exam when the page belongs to the
                            // exercise book or the activity book.
                            if ((MainFragment.exerciseType == 3 || MainFragment.activityType == 2) && (MainFragment.exerciseBookId == bookId && MainFragment.exerciseOwnerId == ownerId && MainFragment.exerciseSectionId == sectionId
                                    || MainFragment.activityBookId == bookId && MainFragment.activityOwnerId == ownerId && MainFragment.activitySectionId == sectionId) ) {
                                //考试或刷题状态、刷题页，才显示voteDotsMap的所有笔画
                                String key = MainFragment.buildSessionKey(sectionId, ownerId, bookId);
                                // Vote strokes already in memory are drawn directly; otherwise
                                // local DotsOff rows are converted and stored first.
                                ArrayListMultimap<Integer, Dots> mVoteDotsMap = MainFragment.voteDotsByKey.get(key);
                                if (mVoteDotsMap != null && !CollectionUtils.isEmpty(mVoteDotsMap.get((pageId)))) {
                                    List<Dots> voteDotsMapList = mVoteDotsMap.get((pageId));
                                    Log.d(tag, voteDotsMapList.size() + "//////////");
                                    // The page may have changed while drawing was prepared, so the
                                    // ids are checked again before drawing.
                                    if (bookId == currentBookId && pageId == currentPage && sectionId == currentSectionId && ownerId == currentOwnerId)//如果翻页则放弃绘制
                                        drawDots(voteDotsMapList);
                                } else {
                                    List<DotsOff> dotsList = null;
                                    if (MainFragment.exerciseBookId == bookId && MainFragment.exerciseOwnerId == ownerId && MainFragment.exerciseSectionId == sectionId) {// 刷题的本地笔画
                                        // Exercise-book rows are filtered by the exercise id and
                                        // activity-book rows by the activity id, so answers from
                                        // different sessions are kept apart.
                                        dotsList = PenHelper.database.query(DotsOff.class, "pageid=" + pageId + " and sectionid=" + sectionId + " and userId=\"" + userId + "\" and bookid=" + bookId + " and activityId=" + MainFragment.exerciseId + " and ownerid=" + ownerId);
                                    } else if (MainFragment.activityBookId == bookId && MainFragment.activityOwnerId == ownerId && MainFragment.activitySectionId == sectionId) {// 考试或投票的本地笔画
                                        dotsList = PenHelper.database.query(DotsOff.class, "pageid=" + pageId + " and sectionid=" + sectionId + " and userId=\"" + userId + "\" and bookid=" + bookId + " and activityId=" + MainFragment.activityId + " and ownerid=" + ownerId);
                                    }
                                    if (CollectionUtils.isNotEmpty(dotsList)) {
                                        for (DotsOff dotsOff : dotsList) {
                                            // Each stored row goes through the same conversion as
                                            // live dots, which also refreshes the paper profile.
                                            float[] coords = toScreenCoords(dotsOff.getX(), dotsOff.getFx(), dotsOff.getY(), dotsOff.getFy(), dotsOff.getBookid(), dotsOff.getSectionid(), dotsOff.getOwnerid());
                                            Dots dots = new Dots(coords[0], coords[1], dotsOff.getForce(), dotsOff.getType(), dotsOff.getWeight(), dotsOff.getColor());
                                            // The vote multimap is created and registered lazily,
                                            // only when there is at least one row to put in it.
                                            if (mVoteDotsMap == null) {
                                                mVoteDotsMap = ArrayListMultimap.create();
                                                MainFragment.voteDotsByKey.put(key, mVoteDotsMap);
                                            }
                                            mVoteDotsMap.put((pageId), dots);
                                        }
                                        // The whole page list is drawn, including entries added
                                        // before this call.
                                        List<Dots> dotsMapSize = mVoteDotsMap.get(pageId);
                                        Log.d(tag, dotsMapSize.size() + "/////");
                                        if (bookId == currentBookId && pageId == currentPage && sectionId == currentSectionId && ownerId == currentOwnerId)//如果翻页则放弃绘制
                                            drawDots(dotsMapSize);
                                    }
                                }
                            }
                        }
                    }
                }, 350);
            }
        }
    }

    /**
     * Queues low-priority preloads of up to five entries after the given index. Example: index 3
     * with 6 entries preloads positions 4 and 5.
     */
    private void preloadPages(int currentPage) {
        for (int i = 0; i < 5; i++) {// 向后预加载5页
            if (currentPage + 1 + i < pageList.size()) {
                final String perciousUrl = pageList.get(currentPage + 1 + i).getPicUrl();
                String preUrl = ApiUrls.toFullUrl(perciousUrl);
                ImageLoader.getInstance().preloadLowPriority(activity, preUrl, pageImage);
            }
        }
    }

    private void loadPageImage(int pageId, int resId) {
        // Linear search by page number; only the first match is loaded, and when nothing matches
        // the blank background stays.
        for (int i = 0; i < pageList.size(); i++) {
            if (pageId == pageList.get(i).getPageNo()) {
                final String bgUrl = pageList.get(i).getPicUrl();
                String picUrl = ApiUrls.toFullUrl(bgUrl);
                pageNumberText.setVisibility(View.GONE);
                // Recorded so the Glide target's retry and preload know which page the result
                // belongs to.
                loadingPage = pageId;
                ImageLoader.getInstance().loadBitmapIntoTarget(activity, resId, picUrl, pageImage, glideTarget);
                break;
            }
        }
    }

    /**
     * 绘制一个线段
     */
    private void drawLineSegment(DrawView drawView, float scale, float offsetX, float offsetY, float width, int color, float x0, float y0, int force, int type) {//x,y已经经过单位转换
        // Replays a cached stroke point; type 0 starts a new segment at the point, any other type
        // extends from the previous end point kept in the static start fields.
        if (drawView.paint != null) {
            // Width is doubled to match the doubled bitmap resolution.
            int penWidth = (int) (width * 2);
            int penColor = CommonUtils.getColorRgb(color);
            if (type == 0) {
                startX = x0;
                startY = y0;
                endX = x0;
                endY = y0;
            }
            if (type == 2)//笔抬起时画点
            {
                endX = x0;
                endY = y0;
            } else {
                endX = x0;
                endY = y0;
            }
            drawView.paint.setStrokeWidth(penWidth);
            drawView.paint.setColor(penColor);
            // Draws from the previous end to this point, then advances so the next call continues
            // from here.
            drawView.canvas.drawLine(startX, startY, endX, endY, drawView.paint);
            startX = endX;
            startY = endY;
        }
    }

    /**
     * Live-ink and vote-replay renderer with the same logic as drawLineSegment but its own static
     * endpoints, so a live stroke and a cache replay do not share state.
     */
    private void drawSimpleLine(DrawView drawView, float scale, float offsetX, float offsetY, int width, int color, float x, float y, int force, int type) {
        if (drawView.paint != null) {
            int penWidth = width * 2;
            int penColor = CommonUtils.getColorRgb(color);
            if (type == 0) {
                lastPointX = x;
                lastPointY = y;
                pointX = x;
                pointY = y;
            }
            if (type == 2)//笔抬起时画点
            {
                pointX = x;
                pointY = y;
            } else {
                pointX = x;
                pointY = y;
            }
            drawView.paint.setStrokeWidth(penWidth);
            drawView.paint.setColor(penColor);
            // On type 0 both endpoints are the same point, so only a round dot of the stroke width
            // is drawn.
            drawView.canvas.drawLine(lastPointX, lastPointY, pointX, pointY, drawView.paint);
            lastPointX = pointX;
            lastPointY = pointY;
        }
    }

    /**
     * 绘制笔画
     */
    private void drawCurveStroke(DrawView drawView, float scale, float offsetX, float offsetY,
                                 int penWidth, int penColor, float xX, float yY, int force) {
        // Variable-width renderer. The pen width is doubled and 8 added, force is capped at 40,
        // and radius = width × force / 100 × scale + 1. Example: width 2 gives 12; force 30 gives
        // 12 × 0.3 + 1 = 4.6; force 80 is capped to give 5.8.
        if (drawView.paint != null) {
            penWidth *= 2;
            penWidth += 8;

            int color = CommonUtils.getColorRgb(penColor);
            drawView.paint.setColor(color);

            if (force > 40) {
                force = 40;
            }
            try {
                // Phase 0 records the first point and marks it with a 0.5 px dot.
                if (strokeStep == 0) {
                    startX = xX * scale + offsetX + 0.1F;
                    startY = yY * scale + offsetY;
                    startRadius = penWidth *force/100.0F * scale + 1.0F;
                    drawView.canvas.drawCircle(startX, startY, 0.5F, drawView.paint);
                } else if (strokeStep == 1) {
                    // Phase 1 records the second point and the segment direction.
                    endX = xX * scale + offsetX + 0.1F;
                    endY = yY * scale + offsetY;
                    endRadius = penWidth *force/100.0F * scale + 1.0F;
                    deltaX = endX - startX;
                    deltaY = endY - startY;
                    // segmentLength is twice the real length, so the deltas below are the unit
                    // direction times half the radius; the 1.0E-4 term keeps coincident points
                    // from dividing by zero.
                    segmentLength = 2.0F * (float)Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY + 1.0E-4F));
                    deltaX = deltaX / segmentLength * startRadius;
                    deltaY = deltaY / segmentLength * startRadius;
                    // Perpendicular offset: the scaled direction rotated a quarter turn, used to
                    // place the stroke's two outline edges.
                    perpX = deltaY;
                    perpY = -deltaX;
                } else if (strokeStep > 1 && strokeStep < 10000) {
                    // Phases 2 to 9999 work on three points: start, end and the new point, with
                    // the segment ending at the midpoint between end and new point.
                    nextX = xX * scale + offsetX + 0.1F;
                    nextY = yY * scale + offsetY;
                    nextRadius = penWidth *force/100.0F * scale + 1.0F;
                    midX = (endX + nextX) / 2.0F;
                    midY = (endY + nextY) / 2.0F;
                    midRadius = (endRadius + nextRadius) / 2.0F;
                    midDeltaX = endX - midX;
                    midDeltaY = endY - midY;
                    // Same half-length scaling as above, using the midpoint radius so width
                    // changes smoothly between points.
                    segmentLength = 2.0F * (float)Math.sqrt((double)(midDeltaX * midDeltaX + midDeltaY * midDeltaY + 1.0E-4F));
                    midDeltaX = midDeltaX / segmentLength * midRadius;
                    midDeltaY = midDeltaY / segmentLength * midRadius;
                    midPerpX = -midDeltaY;
                    midPerpY = midDeltaX;
                    // The closed outline runs along one side to the midpoint, rounds the midpoint
                    // cap, returns along the other side and rounds the start cap.
                    path.rewind();
                    path.moveTo(startX + perpX, startY + perpY);
                    path.cubicTo(endX + perpX, endY + perpY, endX + midPerpX, endY + midPerpY, midX + midPerpX, midY + midPerpY);
                    path.cubicTo(midX + midPerpX - midDeltaX, midY + midPerpY - midDeltaY, midX - midPerpX - midDeltaX, midY - midPerpY - midDeltaY, midX - midPerpX, midY - midPerpY);
                    path.cubicTo(endX - midPerpX, endY - midPerpY, endX - perpX, endY - perpY, startX - perpX, startY - perpY);
                    path.cubicTo(startX - perpX - deltaX, startY - perpY - deltaY, startX + perpX - deltaX, startY + perpY - deltaY, startX + perpX, startY + perpY);
                    drawView.canvas.drawPath(path, drawView.paint);
                    // Slides the window forward: the midpoint becomes the next start, the new
                    // point the next end, with the direction reversed to face forward.
                    startX = midX;
                    startY = midY;
                    startRadius = midRadius;
                    endX = nextX;
                    endY = nextY;
                    endRadius = nextRadius;
                    deltaX = -midDeltaX;
                    deltaY = -midDeltaY;
                    perpX = midPerpX;
                    perpY = midPerpY;
                } else if (strokeStep >= 10000) {
                    // At 10000 or more the new point is the segment end itself and the window is
                    // not advanced.
                    midX = xX * scale + offsetX + 0.1F;
                    midY = yY * scale + offsetY;
                    midRadius = penWidth *force/100.0F * scale + 1.0F;
                    midDeltaX = endX - midX;
                    midDeltaY = endY - midY;
                    segmentLength = 2.0F * (float)Math.sqrt((double)(midDeltaX * midDeltaX + midDeltaY * midDeltaY + 1.0E-4F));
                    midDeltaX = midDeltaX / segmentLength * midRadius;
                    midDeltaY = midDeltaY / segmentLength * midRadius;
                    midPerpX = -midDeltaY;
                    midPerpY = midDeltaX;
                    path.rewind();
                    path.moveTo(startX + perpX, startY + perpY);
                    path.cubicTo(endX + perpX, endY + perpY, endX + midPerpX, endY + midPerpY, midX + midPerpX, midY + midPerpY);
                    path.cubicTo(midX + midPerpX - midDeltaX, midY + midPerpY - midDeltaY, midX - midPerpX - midDeltaX, midY - midPerpY - midDeltaY, midX - midPerpX, midY - midPerpY);
                    path.cubicTo(endX - midPerpX, endY - midPerpY, endX - perpX, endY - perpY, startX - perpX, startY - perpY);
                    path.cubicTo(startX - perpX - deltaX, startY - perpY - deltaY, startX + perpX - deltaX, startY + perpY - deltaY, startX + perpX, startY + perpY);
                    drawView.canvas.drawPath(path, drawView.paint);
                }
            } catch (Exception e) {
                // Any drawing exception is logged and the point is skipped, so one bad point does
                // not end the stroke.
                e.printStackTrace();
            }
        }
    }

    /**
     * 备用笔画绘制
     */
    private void drawAltCurveStroke(DrawView drawView, float scale, float offsetX, float offsetY,
                                    int penWidth, int penColor, float xX, float yY, int force) {
        // Identical curve math to drawCurveStroke, driven by altStrokeStep and the alt fields;
        // only the shared path object is common to both.
        if (drawView.paint != null) {
            penWidth *= 2;
            penWidth += 8;

            int color = CommonUtils.getColorRgb(penColor);
            drawView.paint.setColor(color);

            if (force > 40) {
                force = 40;
            }
            try {
                // Phase 0 records the first point of the alternate stroke.
                if (altStrokeStep == 0) {
                    altStartX = xX * scale + offsetX + 0.1F;
                    altStartY = yY * scale + offsetY;
                    altStartRadius = penWidth*force/100.0F * scale + 1.0F;
                    drawView.canvas.drawCircle(altStartX, altStartY, 0.5F, drawView.paint);
                } else if (altStrokeStep == 1) {
                    altEndX = xX * scale + offsetX + 0.1F;
                    altEndY = yY * scale + offsetY;
                    altEndRadius = penWidth*force/100.0F * scale + 1.0F;
                    altDeltaX = altEndX - altStartX;
                    altDeltaY = altEndY - altStartY;
                    altSegmentLength = 2.0F * (float)Math.sqrt((double)(altDeltaX * altDeltaX + altDeltaY * altDeltaY + 1.0E-4F));
                    altDeltaX = altDeltaX / altSegmentLength * altStartRadius;
                    altDeltaY = altDeltaY / altSegmentLength * altStartRadius;
                    altPerpX = altDeltaY;
                    altPerpY = -altDeltaX;
                } else if (altStrokeStep > 1 && altStrokeStep < 10000) {
                    altNextX = xX * scale + offsetX + 0.1F;
                    altNextY = yY * scale + offsetY;
                    altNextRadius = penWidth*force/100.0F * scale + 1.0F;
                    altMidX = (altEndX + altNextX) / 2.0F;
                    altMidY = (altEndY + altNextY) / 2.0F;
                    altMidRadius = (altEndRadius + altNextRadius) / 2.0F;
                    altMidDeltaX = altEndX - altMidX;
                    altMidDeltaY = altEndY - altMidY;
                    altSegmentLength = 2.0F * (float)Math.sqrt((double)(altMidDeltaX * altMidDeltaX + altMidDeltaY * altMidDeltaY + 1.0E-4F));
                    altMidDeltaX = altMidDeltaX / altSegmentLength * altMidRadius;
                    altMidDeltaY = altMidDeltaY / altSegmentLength * altMidRadius;
                    altMidPerpX = -altMidDeltaY;
                    altMidPerpY = altMidDeltaX;
                    path.rewind();
                    path.moveTo(altStartX + altPerpX, altStartY + altPerpY);
                    path.cubicTo(altEndX + altPerpX, altEndY + altPerpY, altEndX + altMidPerpX, altEndY + altMidPerpY, altMidX + altMidPerpX, altMidY + altMidPerpY);
                    path.cubicTo(altMidX + altMidPerpX - altMidDeltaX, altMidY + altMidPerpY - altMidDeltaY, altMidX - altMidPerpX - altMidDeltaX, altMidY - altMidPerpY - altMidDeltaY, altMidX - altMidPerpX, altMidY - altMidPerpY);
                    path.cubicTo(altEndX - altMidPerpX, altEndY - altMidPerpY, altEndX - altPerpX, altEndY - altPerpY, altStartX - altPerpX, altStartY - altPerpY);
                    path.cubicTo(altStartX - altPerpX - altDeltaX, altStartY - altPerpY - altDeltaY, altStartX + altPerpX - altDeltaX, altStartY + altPerpY - altDeltaY, altStartX + altPerpX, altStartY + altPerpY);
                    drawView.canvas.drawPath(path, drawView.paint);
                    // Slides the alternate window forward exactly as the main renderer does.
                    altStartX = altMidX;
                    altStartY = altMidY;
                    altStartRadius = altMidRadius;
                    altEndX = altNextX;
                    altEndY = altNextY;
                    altEndRadius = altNextRadius;
                    altDeltaX = -altMidDeltaX;
                    altDeltaY = -altMidDeltaY;
                    altPerpX = altMidPerpX;
                    altPerpY = altMidPerpY;
                } else if (altStrokeStep >= 10000) {
                    // Terminal case: the new point closes the segment without advancing.
                    altMidX = xX * scale + offsetX + 0.1F;
                    altMidY = yY * scale + offsetY;
                    altMidRadius = penWidth*force/100.0F * scale + 1.0F;
                    altMidDeltaX = altEndX - altMidX;
                    altMidDeltaY = altEndY - altMidY;
                    altSegmentLength = 2.0F * (float)Math.sqrt((double)(altMidDeltaX * altMidDeltaX + altMidDeltaY * altMidDeltaY + 1.0E-4F));
                    altMidDeltaX = altMidDeltaX / altSegmentLength * altMidRadius;
                    altMidDeltaY = altMidDeltaY / altSegmentLength * altMidRadius;
                    altMidPerpX = -altMidDeltaY;
                    altMidPerpY = altMidDeltaX;
                    path.rewind();
                    path.moveTo(altStartX + altPerpX, altStartY + altPerpY);
                    path.cubicTo(altEndX + altPerpX, altEndY + altPerpY, altEndX + altMidPerpX, altEndY + altMidPerpY, altMidX + altMidPerpX, altMidY + altMidPerpY);
                    path.cubicTo(altMidX + altMidPerpX - altMidDeltaX, altMidY + altMidPerpY - altMidDeltaY, altMidX - altMidPerpX - altMidDeltaX, altMidY - altMidPerpY - altMidDeltaY, altMidX - altMidPerpX, altMidY - altMidPerpY);
                    path.cubicTo(altEndX - altMidPerpX, altEndY - altMidPerpY, altEndX - altPerpX, altEndY - altPerpY, altStartX - altPerpX, altStartY - altPerpY);
                    path.cubicTo(altStartX - altPerpX - altDeltaX, altStartY - altPerpY - altDeltaY, altStartX + altPerpX - altDeltaX, altStartY + altPerpY - altDeltaY, altStartX + altPerpX, altStartY + altPerpY);
                    drawView.canvas.drawPath(path, drawView.paint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleAnswerCardDot(DrawView drawView, DotEntity dot, float xX, float yY, int type) {
        // Outside a vote only a toast is shown, and hit testing continues so ticks can still be
        // drawn.
        if (MainFragment.activityType != 1) {
            ToastUtils.makeToast(getString(R.string.pen_no_voting_currently));
        }
        // Tests the raw dot cell against each answer box on the card; every box that contains the
        // dot is processed.
        for (AnswerCard.RECORDSBean rec : PenHelper.answerCard.getRECORDS()) {
            if (dot.x >= rec.getCode_x() && dot.x <= rec.getCode_x() + rec.getCode_width() && dot.y >= rec.getCode_y() && dot.y <= rec.getCode_y() + rec.getCode_height()) {
                // Box centre in cells, truncated to int; e.g. a box at 10 with width 4 gives 12.
                int x = (int) (rec.getCode_x() + rec.getCode_width() / 2.0D);
                int y = (int) (rec.getCode_y() + rec.getCode_height() / 2.0D);
                // Same scaling as toScreenCoords, but without the fractional part and truncated to
                // whole pixels.
                int xx = (int) ((float) (x * (baseWidth * 2)) / (float) (paperWidth / dotPitchX));
                int yy = (int) ((float) (y * (baseHeight * 2)) / (float) (paperHeight / dotPitchY));
                // Each card page has its own record-id ranges for multiple choice, single choice,
                // true/false and clear.
                if (dot.pageid == 0) {
                    if ((rec.getId() >= 28 && rec.getId() <= 32) || (rec.getId() >= 41 && rec.getId() <= 45))//多选
                    {
                        markMultipleChoice(drawView, dot.pageid, xx, yy);
                    } else if ((rec.getId() >= 33 && rec.getId() <= 37) || (rec.getId() >= 46 && rec.getId() <= 50))//单选
                    {
                        markChoice(drawView, dot.pageid, xx, yy);
                    } else if ((rec.getId() >= 38 && rec.getId() <= 39) || (rec.getId() >= 51 && rec.getId() <= 52))//判断
                    {
                        markTrueFalse(drawView, dot.pageid, xx, yy);
                    } else if (rec.getId() == 27 || rec.getId() == 40)//清除
                    {
                        clearVoteMarks(drawView, dot.pageid);
                    }
                } else if (dot.pageid == 1) {
                    // Page 1 uses a higher id range with the same four groups.
                    if ((rec.getId() >= 54 && rec.getId() <= 61) || (rec.getId() >= 73 && rec.getId() <= 80))//多选
                    {
                        markMultipleChoice(drawView, dot.pageid, xx, yy);
                    } else if ((rec.getId() >= 62 && rec.getId() <= 69) || (rec.getId() >= 81 && rec.getId() <= 88))//单选
                    {
                        markChoice(drawView, dot.pageid, xx, yy);
                    } else if ((rec.getId() >= 70 && rec.getId() <= 71) || (rec.getId() >= 89 && rec.getId() <= 90))//判断
                    {
                        markTrueFalse(drawView, dot.pageid, xx, yy);
                    } else if (rec.getId() == 53 || rec.getId() == 72)//清除
                    {
                        clearVoteMarks(drawView, dot.pageid);
                    }
                }
            }
        }
    }

    private void markMultipleChoice(DrawView drawView, int pageId, int xx, int yy) {
        // In a vote the question must be multiple choice (VOTE_TYPE#0); outside a vote multiple
        // ticks are always allowed.
        if (MainFragment.activityType == 1 && !"VOTE_TYPE#0".equals(MainFragment.voteType)) {//该投票题不是多选模式
            showVoteTypeToast();
        } else {
            //多选
            if (MainFragment.penXyByVote.get(pageId).size() > 0 || MainFragment.penXyCache.get(pageId).size() > 0) {
                // Existing single-choice or true/false ticks clear the canvas and all three mark
                // lists, so multiple-choice ticks accumulate only while no other kind is present.
                clearCanvas();
                drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                MainFragment.penXyByPage.removeAll(pageId);
                MainFragment.penXyByVote.removeAll(pageId);
                MainFragment.penXyCache.removeAll(pageId);
            }

            //绘制对号
            drawView.paint.setColor(ContextCompat.getColor(activity, R.color.penColorRed));
            // Ticks are drawn as bold red text 108 px high and centred horizontally on the box.
            drawView.paint.setTextSize(108);
            drawView.paint.setTypeface(Typeface.DEFAULT_BOLD);
            drawView.paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = drawView.paint.getFontMetrics();
            float tr = fontMetrics.top;
            float br = fontMetrics.bottom;
            // FontMetrics.top is negative, so the baseline sits half the ascent below the centre.
            // Example: top -100 puts the baseline 50 px below yy.
            int baseLineY = (int) (yy - tr / 2);
            PenXY penXY = new PenXY(xx, baseLineY);
            // A tick whose position already has an equal entry is not recorded or drawn again.
            if (!MainFragment.penXyByPage.containsEntry(pageId, penXY)) {
                MainFragment.penXyByPage.put(pageId, penXY);
                drawView.canvas.drawText("✔", xx, baseLineY, drawView.paint);
                drawView.invalidate();
            }
        }
    }

    private void markChoice(DrawView drawView, int pageId, int xx, int yy) {
        // In a vote the question must be single choice (VOTE_TYPE#1); outside a vote this is
        // always allowed.
        if (MainFragment.activityType == 1 && !"VOTE_TYPE#1".equals(MainFragment.voteType)) {//该投票题不是单选模式
            showVoteTypeToast();
        } else {
            // Single choice wipes the canvas and all marks on the page before drawing.
            if (MainFragment.penXyByPage.get(pageId).size() > 0 || MainFragment.penXyByVote.get(pageId).size() > 0 || MainFragment.penXyCache.get(pageId).size() > 0) {
                //对号清除
                clearCanvas();
                // After any mark is cleared, at most one single-choice tick remains on the page.
                drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                MainFragment.penXyByPage.removeAll(pageId);
                MainFragment.penXyByVote.removeAll(pageId);
                MainFragment.penXyCache.removeAll(pageId);
            }
            //绘制对号
            drawView.paint.setColor(ContextCompat.getColor(activity, R.color.penColorRed));
            drawView.paint.setTextSize(108);
            drawView.paint.setTypeface(Typeface.DEFAULT_BOLD);
            drawView.paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = drawView.paint.getFontMetrics();
            float tr = fontMetrics.top;
            float br = fontMetrics.bottom;
            int baseLineY = (int) (yy - tr / 2);
            PenXY penXY = new PenXY(xx, baseLineY);
            // Recorded in penXyByVote so redrawPageStrokes can redraw it later.
            if (!MainFragment.penXyByVote.containsEntry(pageId, penXY)) {
                MainFragment.penXyByVote.put(pageId, penXY);
                drawView.canvas.drawText("✔", xx, baseLineY, drawView.paint);
                drawView.invalidate();
            }
        }
    }

    /**
     * In a vote the question must be true/false (VOTE_TYPE#2).
     */
    private void markTrueFalse(DrawView drawView, int pageId, int xx, int yy) {
        if (MainFragment.activityType == 1 && !"VOTE_TYPE#2".equals(MainFragment.voteType)) {//该投票题不是对错题模式
            showVoteTypeToast();
        } else {
            // Every true/false tick wipes the page first, so only the latest answer remains.
            clearCanvas();
            drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            MainFragment.penXyByPage.removeAll(pageId);
            MainFragment.penXyByVote.removeAll(pageId);
            MainFragment.penXyCache.removeAll(pageId);

            //绘制对号
            drawView.paint.setColor(ContextCompat.getColor(activity, R.color.penColorRed));
            drawView.paint.setTextSize(108);
            drawView.paint.setTypeface(Typeface.DEFAULT_BOLD);
            drawView.paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = drawView.paint.getFontMetrics();
            float tr = fontMetrics.top;
            float br = fontMetrics.bottom;
            int baseLineY = (int) (yy - tr / 2);
            PenXY penXY = new PenXY(xx, baseLineY);
            // Recorded in penXyCache so redrawPageStrokes can redraw it later.
            if (!MainFragment.penXyCache.containsEntry(pageId, penXY)) {
                MainFragment.penXyCache.put(pageId, penXY);
                drawView.canvas.drawText("✔", xx, baseLineY, drawView.paint);
                drawView.invalidate();
            }
        }
    }

    /**
     * The card's clear boxes wipe the canvas and every tick list for the page.
     */
    private void clearVoteMarks(DrawView drawView, int pageId) {
        clearCanvas();
        drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        MainFragment.penXyByPage.removeAll(pageId);
        MainFragment.penXyByVote.removeAll(pageId);
        MainFragment.penXyCache.removeAll(pageId);
    }

    private void showVoteTypeToast() {
        String wrongMsg = getString(R.string.pen_answering_incorrect);
        // The toast names the type the current question expects, falling back to a generic message
        // for any other vote type.
        if ("VOTE_TYPE#0".equals(MainFragment.voteType)) {
            wrongMsg = getString(R.string.pen_answering_multiple);
        } else if ("VOTE_TYPE#1".equals(MainFragment.voteType)) {
            wrongMsg = getString(R.string.pen_answering_choice);
        } else if ("VOTE_TYPE#2".equals(MainFragment.voteType)) {
            wrongMsg = getString(R.string.pen_answering_true_or_false);
        }
        ToastUtils.makeToast(wrongMsg);
    }

    //重绘指定页的笔迹
    public void redrawPageStrokes(int bookId, int pageId, int sectionId, int ownerId) {
        // Answer-card pages redraw only the stored ticks from all three lists, using the same
        // paint settings as when they were made.
        if (bookId == 0 && sectionId == 2 && ownerId == 0) {
            //答题卡只绘制对号
            drawView.paint.setColor(ContextCompat.getColor(activity, R.color.penColorRed));
            drawView.paint.setTextSize(108);
            drawView.paint.setTypeface(Typeface.DEFAULT_BOLD);
            drawView.paint.setTextAlign(Paint.Align.CENTER);

            // The multimap get calls are used without a null check.
            List<PenXY> pageMapList = MainFragment.penXyByPage.get(pageId);
            List<PenXY> voteMapList = MainFragment.penXyByVote.get(pageId);
            List<PenXY> cacheMapList = MainFragment.penXyCache.get(pageId);
            for (int i = 0; i < pageMapList.size(); i++) {
                drawView.canvas.drawText("✔", pageMapList.get(i).getX(), pageMapList.get(i).getY(), drawView.paint);
                drawView.invalidate();
            }
            for (int i = 0; i < voteMapList.size(); i++) {
                drawView.canvas.drawText("✔", voteMapList.get(i).getX(), voteMapList.get(i).getY(), drawView.paint);
                drawView.invalidate();
            }
            for (int i = 0; i < cacheMapList.size(); i++) {
                drawView.canvas.drawText("✔", cacheMapList.get(i).getX(), cacheMapList.get(i).getY(), drawView.paint);
                drawView.invalidate();
            }
        } else {//重新取该页的mPageDotMap的数据
            // Other pages replay the session's cached ink for this page.
            String key = MainFragment.buildSessionKey(sectionId, ownerId, bookId);
            ArrayListMultimap<Integer, Dots> mPageDotsMap = MainFragment.pageDotsByKey.get(key);
            if (mPageDotsMap == null) {
                // A missing session map is replaced by an empty one that is not stored in
                // pageDotsByKey.
                mPageDotsMap = ArrayListMultimap.create();
            }
            // Also published as MainFragment.dotsByPage, the current session's page map.
            MainFragment.dotsByPage = mPageDotsMap;
            if (!MainFragment.dotsByPage.isEmpty()) {
                for (Integer integer : MainFragment.dotsByPage.keySet()) {
                    int pageID = integer;
                    if (pageID == pageId) {
                        List<Dots> dotsList = MainFragment.dotsByPage.get(pageID);
                        for (int k = 0; k < dotsList.size(); k++) {
                            // If a page's first cached dot is not a pen-down and more follow, it
                            // is turned into one, so the replay does not join this page's first
                            // stroke to the last point drawn before. This changes the cached
                            // object itself.
                            if(k==0 && dotsList.get(0).getType()!=0 && dotsList.size() > 1 && dotsList.get(1)!=null)
                                dotsList.get(0).setType(0);
                            Log.i(tag, "=========pageID=======" + dotsList.get(k).getPointX() + "====" + dotsList.get(k).getPointY() + "===" + dotsList.get(k).getType());
                            // Stops the replay if the paint has gone, so nothing is drawn on a
                            // released view.
                            if (drawView.paint == null) {
                                return;
                            }
                            // Replays the stored canvas coordinates directly; they were converted
                            // when first cached.
                            drawLineSegment(drawView, scale, offsetX, offsetY, (float) dotsList.get(k).getWidth(), dotsList.get(k).getColor(), dotsList.get(k).getPointX(), dotsList.get(k).getPointY(), dotsList.get(k).getForce(), dotsList.get(k).getType());
                        }
                    }
                }
                // postInvalidate repaints once after the whole replay rather than per point.
                drawView.postInvalidate();
                altStrokeStep = -1;
            }
        }
    }

    private void updateExerciseUi(int bookId, int pageId, int sectionId, int ownerId) {
        // Controls appear only for books whose exam type is EXAM_TYPE#1; every other type hides
        // the timer, type and submit bars.
        if (MainFragment.tempText.equals("EXAM_TYPE#1")) {
            typeView.setVisibility(View.VISIBLE);
            // On the running exercise's book the controls show the exercise status: running shows
            // pause and runs the timer, paused shows continue, anything else shows start.
            if (MainFragment.exerciseBookId == bookId && MainFragment.exerciseOwnerId == ownerId && MainFragment.exerciseSectionId == sectionId) {//活动题
                if ("EXERCISE_STATUS#0".equals(MainFragment.exerciseStatus)) {//该活动题状态为”进行中”
                    // Delay 0 starts the tick loop on the next handler pass.
                    handler.sendEmptyMessageDelayed(MSG_TIMER, 0); //开始计时
                    typeButton.setText(getString(R.string.pen_pause));
                    timeView.setVisibility(View.VISIBLE);
                    submitView.setVisibility(View.VISIBLE);
                } else if ("EXERCISE_STATUS#1".equals(MainFragment.exerciseStatus)) {//该活动题状态为”暂停”
                    //停止计时
                    handler.removeMessages(MSG_TIMER);
                    // The timer stops, but the bars stay visible while paused.
                    typeButton.setText(getString(R.string.pen_continue));
                    timeView.setVisibility(View.VISIBLE);
                    submitView.setVisibility(View.VISIBLE);
                } else {
                    handler.removeMessages(MSG_TIMER);
                    typeButton.setText(getString(R.string.pen_start));
                    timeView.setVisibility(View.GONE);
                    submitView.setVisibility(View.GONE);
                }
            } else {
                // On a different book during practice all controls are hidden; otherwise only the
                // start button is offered.
                if (MainFragment.exerciseType == 3) {//普通刷题模式
                    timeView.setVisibility(View.GONE);
                    typeView.setVisibility(View.GONE);
                    submitView.setVisibility(View.GONE);
                } else {
                    handler.removeMessages(MSG_TIMER);
                    typeButton.setText(getString(R.string.pen_start));
                    timeView.setVisibility(View.GONE);
                    submitView.setVisibility(View.GONE);
                }
            }
        } else {
            // Books without EXAM_TYPE#1 show no exercise controls.
            timeView.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
            submitView.setVisibility(View.GONE);
        }

        //布局完成后重新计算画板尺寸
        timeView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the visibility changes are laid out, because
                // computeLayoutSize reads the timer bar's visibility and height.
                computeLayoutSize(baseWidth);
                ViewGroup.LayoutParams paras = drawLayout.getLayoutParams();
                paras.width = pageWidth;
                paras.height = pageHeight;
                drawLayout.setLayoutParams(paras);
            }
        });

    }

    /**
     * Glide target for page pictures: success shows the bitmap and preloads the following pages;
     * failure retries a limited number of times.
     */
    SimpleTarget<Bitmap> glideTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            // Delegates to showBitmap, which does the actual display.
            showBitmap(resource, transition);
        }

        public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            Log.d("SimpleTarget", "onResourceReady");
            // Ends the loading indicator started in onLoadStarted.
            hideLoading();
            pageImage.setImageBitmap(resource);
            // Preloads the entries after loadingPage; that page number is used here as a list
            // index.
            preloadPages(loadingPage);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            Log.d("SimpleTarget", "onLoadStarted");
            // Shown until success, failure or clearing hides it.
            showLoading();
        }
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            Log.d("SimpleTarget", "onLoadFailed");
            hideLoading();
            // The blank drawable is passed as the placeholder for each retry.
            int resId = getResources().getIdentifier("pen_blank", "drawable", activity.getPackageName());
            // A page other than the last failed one starts with failCount 0 and retries; further
            // failures raise it to 1 (retry) and 2 (stop), giving up to two retries.
            if (failedPage == loadingPage) {
                failCount++;
                if (failCount < 2) {
                    loadPageImage(loadingPage, resId);
                }
            } else {
                // A new failing page takes over the retry record.
                failCount = 0;
                failedPage = loadingPage;
                loadPageImage(loadingPage, resId);
            }
        }
        @Override
        public void onLoadCleared(Drawable placeholder) {
            Log.d("SimpleTarget", "onLoadCleared");
            hideLoading();
        }
    };

    /**
     * Fetches the picture list for a book; a result replaces pageList and loads the requested
     * page, while an onProgress call clears the list and retries a limited number of times.
     */
    private void loadPicList(final int bookId, final int pageId, final int sectionId, final int ownerId) {
        Log.d(tag,"getPicList");
        // Only book, section and owner are sent, so the list covers the whole book.
        PenIdInfo penId = new PenIdInfo();
        penId.setSectionId(sectionId);
        penId.setOwnerId(ownerId);
        penId.setBookId(bookId);
        Gson gson = new Gson();
        String json = gson.toJson(penId);
        // The ids are sent as a Gson-serialised JSON body to the page-list endpoint.
        new HttpUtils().post("https://api.example/api/exam/picList", json, PaperPic.class, new TypedCallback<PaperPic>() {
            @Override
            public void onProgress(String status, final String message){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared first, so swipe paging is disabled until a later
                        // request succeeds.
                        pageList.clear();
                        // A new id set records itself and retries; the same set retries while
                        // picRetryCount stays below 2, giving up to two retries.
                        if (picBookId == bookId && picPageId == pageId && picSectionId == sectionId && picOwnerId == ownerId) {
                            picRetryCount++;
                            if (picRetryCount < 2) {
                                loadPicList(bookId, pageId, sectionId, ownerId);//传入当前的bookid, page, sectionid, ownerid参数
                            }
                        } else {
                            picRetryCount = 0;
                            picBookId = bookId;
                            picPageId = pageId;
                            picSectionId = sectionId;
                            picOwnerId = ownerId;
                            loadPicList(bookId, pageId, sectionId, ownerId);//传入当前的bookid, page, sectionid, ownerid参数
                        }
                    }
                });
            }

            @Override
            public void onResult(final PaperPic paperPic) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null data list leaves pageList empty and no picture is loaded.
                        List<PaperPic.DataBean> paperList = paperPic.getData();
                        pageList.clear();
                        if (paperList != null) {
                            pageList.addAll(paperList);
                            final int resId = getResources().getIdentifier("pen_blank", "drawable", activity.getPackageName());

                            // Loads the page the pen is on, looked up by its page number in the
                            // new list.
                            loadPageImage(pageId, resId);
                        }
                    }
                });
            }
        });
    }

    private void confirmExam(final int bookId,final int pageId,final int sectionId, final int ownerId) {
        // Cleared while the confirmation is pending; both callbacks set it back to true.
        examMode = false;
        Map map = new HashMap<String, Object>();
        map.put("examType", "EXAM_TYPE#1");
        map.put("sectionId", sectionId);
        map.put("ownerId", ownerId);
        map.put("bookId", bookId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The serialised map tells the server that this book uses EXAM_TYPE#1.
        new HttpUtils().post("https://api.example/api/exercise/confirm", json, null, new TypedCallback<String>() {
            @Override
            public void onProgress(final String status, final String message){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                        // Any onProgress call restores examMode; network and server errors also
                        // show their message.
                        examMode = true;
                    }
                });
            }

            @Override
            public void onResult(final String status) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success switches the book to EXAM_TYPE#1 and shows the banked times
                        // before the controls are refreshed.
                        examMode = true;
                        MainFragment.tempText = "EXAM_TYPE#1";
                        durationText.setText(CommonUtils.formatDuration(MainFragment.firstUseTime));
                        thisTimeText.setText(CommonUtils.formatDuration(MainFragment.secondUseTime));
                        updateExerciseUi(bookId, pageId, sectionId, ownerId);
                    }
                });
            }
        });
    }

    /**
     * Requests a new exercise for the page shown; on success copies its fields into MainFragment,
     * restarts the clock from the banked time and clears the exercise session's cached ink.
     */
    private void startExercise(final int bookId,final int pageId,final int sectionId, final int ownerId) {
        Map map = new HashMap<String, Object>();
        map.put("sectionId", sectionId);
        map.put("ownerId", ownerId);
        map.put("bookId", bookId);
        map.put("pageNo", pageId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Posts the ids and page number to the exercise start endpoint; the reply is parsed as an
        // Exercise.
        new HttpUtils().post("https://api.example/api/exercise/exerciseDo", json, Exercise.class, new TypedCallback<Exercise>() {
            @Override
            public void onProgress(final String status, final String message){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                        hideLoading();
                        typeButton.setClickable(true);
                    }
                });
            }

            @Override
            public void onResult(final Exercise exercise) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        typeButton.setClickable(true);
                        // Activity status 1 means the exercise has started; any other status
                        // clears all exercise state.
                        if (exercise.getData().getActivityStatus() == 1) {//答题开始
                            MainFragment.exerciseId = exercise.getData().getActivityId();
                            MainFragment.exerciseType = exercise.getData().getActivityType();
                            MainFragment.exerciseBookId = exercise.getData().getBookId();
                            MainFragment.exerciseOwnerId = exercise.getData().getOwnerId();
                            MainFragment.exerciseSectionId = exercise.getData().getSectionId();
                            MainFragment.exerciseVoteType = exercise.getData().getVoteType();
                            MainFragment.exerciseStatus = exercise.getData().getExerciseStatus();
                            MainFragment.useTime = exercise.getData().getUseTime();
                            // Resets the clock origin so the timer shows secondUseTime plus time
                            // elapsed from now.
                            MainFragment.exerciseStartMillis = System.currentTimeMillis();
                            MainFragment.exerciseActive = true;
                            if (!TextUtils.isEmpty(MainFragment.useTime)) {
                                // useTime is "first,second" in seconds. Example: "120,45" gives
                                // firstUseTime 120 and secondUseTime 45; a value of 0 or less is
                                // stored as 0.
                                String[] sArray = MainFragment.useTime.split(",");
                                if (sArray[0] != null) {
                                    long firstTime = Long.valueOf(sArray[0]);
                                    if (firstTime > 0) {
                                        MainFragment.firstUseTime = firstTime;
                                    } else {
                                        MainFragment.firstUseTime = 0L;
                                    }
                                }
                                if (sArray[1] != null) {
                                    // The second value seeds both the banked time and the
                                    // displayed remaining time.
                                    long secondTime = Long.valueOf(sArray[1]);
                                    if (secondTime > 0) {
                                        MainFragment.secondUseTime = secondTime;
                                        MainFragment.remainingUseTime = secondTime;
                                    } else {
                                        MainFragment.secondUseTime = 0L;
                                        MainFragment.remainingUseTime = 0L;
                                    }
                                }
                            }
                            //clear data
                            clearCanvas();
                            // The canvas and both cached-stroke maps for the exercise book are
                            // cleared, so the new exercise starts empty.
                            drawView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                            String key = MainFragment.buildSessionKey(MainFragment.exerciseSectionId, MainFragment.exerciseOwnerId, MainFragment.exerciseBookId);
                            ArrayListMultimap<Integer, Dots> mPageDotsMap = MainFragment.pageDotsByKey.get(key);
                            ArrayListMultimap<Integer, Dots> mVoteDotsMap = MainFragment.voteDotsByKey.get(key);
                            if (mPageDotsMap != null) {
                                mPageDotsMap.clear();
                            }
                            if (mVoteDotsMap != null) {
                                mVoteDotsMap.clear();
                            }
                        } else {
                            //clear status
                            MainFragment.exerciseId = 0;
                            // Same reset as a submit, leaving no exercise active.
                            MainFragment.exerciseType = 0;
                            MainFragment.exerciseBookId = 0;
                            MainFragment.exerciseOwnerId = 0;
                            MainFragment.exerciseSectionId = 0;
                            MainFragment.exerciseVoteType = "";
                            MainFragment.exerciseStatus = "";
                            MainFragment.useTime = "";
                            MainFragment.exerciseActive = false;
                            MainFragment.firstUseTime = 0L;
                            MainFragment.secondUseTime = 0L;
                            MainFragment.remainingUseTime = 0L;
                        }
                        // Both time displays are refreshed before updateExerciseUi decides which
                        // controls and timer to show.
                        durationText.setText(CommonUtils.formatDuration(MainFragment.firstUseTime));
                        thisTimeText.setText(CommonUtils.formatDuration(MainFragment.secondUseTime));
                        updateExerciseUi(bookId, pageId, sectionId, ownerId);
                    }
                });
            }
        });
    }

    /**
     * Sends a pause, continue or submit operation. Success banks the elapsed time, updates the
     * status, and after a submit clears all exercise state and deletes the local answer dots.
     */
    private void sendExerciseStatus(final int bookId,final int pageId,final int sectionId, final int ownerId,final String operateType,final int exerciseDoRdId) {
        Map map = new HashMap<String, Object>();
        map.put("sectionId", sectionId);
        map.put("ownerId", ownerId);
        map.put("bookId", bookId);
        map.put("pageNo", pageId);
        map.put("operateDoType", operateType);
        map.put("exerciseDoRdId", exerciseDoRdId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Posts the ids, page number, operation and exercise id to the status endpoint.
        new HttpUtils().post("https://api.example/api/exercise/status", json, null, new TypedCallback<String>() {
            @Override
            public void onProgress(final String status, final String message){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                        // Any onProgress call re-enables both buttons, so a failed request can be
                        // tried again.
                        hideLoading();
                        typeButton.setClickable(true);
                        submitButton.setClickable(true);
                    }
                });
            }

            @Override
            public void onResult(final String status) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        typeButton.setClickable(true);
                        submitButton.setClickable(true);
                        // Banks the displayed time and restarts the clock, so a pause freezes the
                        // value and a continue resumes from it. Example: banked 30, shown 75 at
                        // pause gives 75; after continuing the timer shows 75 plus new elapsed
                        // time.
                        MainFragment.secondUseTime = MainFragment.remainingUseTime;
                        MainFragment.exerciseStartMillis = System.currentTimeMillis();
                        // Pause maps to EXERCISE_STATUS#1 and continue to EXERCISE_STATUS#0, the
                        // values updateExerciseUi and handleDot check.
                        if ("OPERATE_DO_TYPE#1".equals(operateType)) {//暂停状态
                            MainFragment.exerciseStatus = "EXERCISE_STATUS#1";
                        } else if ("OPERATE_DO_TYPE#2".equals(operateType)) {//继续状态
                            MainFragment.exerciseStatus = "EXERCISE_STATUS#0";
                        } else if ("OPERATE_DO_TYPE#3".equals(operateType)) {//提交状态
                            //clear status
                            MainFragment.exerciseId = 0;
                            // After a submit every exercise field is reset, so handleDot's
                            // exercise-book checks no longer match any dot.
                            MainFragment.exerciseType = 0;
                            MainFragment.exerciseBookId = 0;
                            MainFragment.exerciseOwnerId = 0;
                            MainFragment.exerciseSectionId = 0;
                            MainFragment.exerciseVoteType = "";
                            MainFragment.exerciseStatus = "";
                            MainFragment.useTime = "";
                            MainFragment.exerciseActive = false;
                            MainFragment.firstUseTime = 0L;
                            MainFragment.secondUseTime = 0L;
                            MainFragment.remainingUseTime = 0L;
                            // Confirms the submit; the delete below covers every page of this book
                            // for the current user.
                            ToastUtils.makeToast(getString(R.string.pen_exercise_ok));
                            //删除本地的答题数据
                            PenHelper.database.deleteWhere(DotsOff.class, "sectionid=" + sectionId + " and userId=\"" + userId + "\" and bookid=" + bookId + " and ownerid=" + ownerId);
                        }
                        // Runs for all three operations, so the buttons and timer follow the new
                        // status.
                        updateExerciseUi(bookId, pageId, sectionId, ownerId);
                    }
                });
            }
        });
    }

    /**
     * Reports the page the pen moved to within the running exercise; the response is not
     * processed.
     */
    private void requestPageInfo(final int bookId,final int pageId,final int sectionId, final int ownerId, final int exerciseDoRdId) {
        Map map = new HashMap<String, Object>();
        map.put("sectionId", sectionId);
        map.put("ownerId", ownerId);
        map.put("bookId", bookId);
        map.put("pageNo", pageId);
        map.put("exerciseDoRdId", exerciseDoRdId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Posts the ids and page number with the exercise record id to the page-info endpoint.
        new HttpUtils().post("https://api.example/api/exercise/pageinfo", json, null, new TypedCallback<String>() {
            @Override
            public void onProgress(final String status, final String message){
            }

            @Override
            public void onResult(final String status) {
            }
        });
    }

    /**
     * Replays converted vote strokes with drawSimpleLine, then ends the loading started by
     * loadSavedDots.
     */
    public void drawDots(List<Dots> dotsList) {
        if (dotsList != null) {
            for (int k = 0; k < dotsList.size(); k++) {
                // Forces the first dot to pen-down when more follow, so the replay does not
                // connect to the previously drawn point; this changes the stored object.
                if(k==0 && dotsList.get(0).getType()!=0 && dotsList.size() > 1 && dotsList.get(1)!=null)
                    dotsList.get(0).setType(0);
                drawSimpleLine(drawView, scale, offsetX, offsetY, dotsList.get(k).getWidth(), dotsList.get(k).getColor(), dotsList.get(k).getPointX(), dotsList.get(k).getPointY(), dotsList.get(k).getForce(), dotsList.get(k).getType());
            }
            // One repaint after the whole list, posted so it is also valid off the UI thread.
            drawView.postInvalidate();
            altStrokeStep = -1;
            // Ends any loading shown by loadSavedDots, even when the list is empty.
            this.hideLoading();
        }
    }

    /**
     * Fetches the book's exam type into tempText, refreshes the controls and may load saved
     * strokes; examMode stays false until a callback arrives.
     */
    private void loadPaperInfo(final int bookId, final int pageId,final int sectionId, final int ownerId) {
        // Cleared while the paper info is pending, which suspends the examMode-based blocking in
        // handleDot.
        examMode = false;
        Map map = new HashMap<String, Object>();
        map.put("sectionid", sectionId);
        map.put("ownerid", ownerId);
        map.put("bookid", bookId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Posts the ids (lower-case keys) to the paper-info endpoint; the reply is parsed as
        // PaperInfo.
        new HttpUtils().post("https://api.example/api/dotpaper/info", json, PaperInfo.class, new TypedCallback<PaperInfo>() {
            @Override
            public void onProgress(final String status, final String message){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                        // Any onProgress call restores examMode; network and server errors also
                        // show their message.
                        examMode = true;
                    }
                });
            }

            @Override
            public void onResult(final PaperInfo paperInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PaperInfo.DataBean paperInfoBean = paperInfo.getData();
                        if (paperInfoBean != null) {
                            // A null exam type becomes an empty string, so the later equals calls
                            // on tempText never see null.
                            if (paperInfoBean.getExamType() != null) {
                                MainFragment.tempText = paperInfoBean.getExamType();
                            } else {
                                MainFragment.tempText = "";
                            }
                            durationText.setText(CommonUtils.formatDuration(MainFragment.firstUseTime));
                            thisTimeText.setText(CommonUtils.formatDuration(MainFragment.secondUseTime));
                            updateExerciseUi(bookId, pageId, sectionId, ownerId);
                            // The same 350 ms delayed saved-dot load as in showPage, now that the
                            // exam type is known.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (bookId == currentBookId && pageId == currentPage && sectionId == currentSectionId && ownerId == currentOwnerId && MainFragment.tempText.equals("EXAM_TYPE#2")) {
                                        loadSavedDots(bookId, pageId, sectionId, ownerId);
                                    }
                                }
                            }, 350);
                            // Set only when data is present; a null data block leaves examMode
                            // false.
                            examMode = true;
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the thread pool. It draws vote strokes already in memory, or else local DotsOff rows
     * plus server dots from outside their time span, or the whole page from the server when no
     * local rows exist.
     */
    private void loadSavedDots(final int bookId,final int pageId,final int sectionId, final int ownerId) {
        ThreadPoolUtils.execute(new Thread(new Runnable() {
            @Override
            public void run() {
                // The loading indicator is shown on the UI thread before any work starts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });
                // Memory is checked first; a non-empty list for the page means no database or
                // network access.
                String key = MainFragment.buildSessionKey(sectionId, ownerId, bookId);
                ArrayListMultimap<Integer, Dots> mVoteDotsMap = MainFragment.voteDotsByKey.get(key);
                // CollectionUtils.isEmpty guards the page lookup in the vote map.
                if (mVoteDotsMap != null && !CollectionUtils.isEmpty(mVoteDotsMap.get((pageId)))) {
                    final List<Dots> dotsMapList = mVoteDotsMap.get((pageId));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bookId == currentBookId && pageId == currentPage && sectionId == currentSectionId && ownerId == currentOwnerId)//如果翻页则放弃绘制
                                drawDots(dotsMapList);
                        }
                    });
                } else {
                    // Local rows are filtered by page, section, user, book and owner, without an
                    // activity id.
                    final List<DotsOff> dotsList = PenHelper.database.query(DotsOff.class, "pageid=" + pageId + " and sectionid=" + sectionId + " and userId=\"" + userId + "\" and bookid=" + bookId + " and ownerid=" + ownerId);
                    // Sorted by DotsOff's natural order; the first and last rows' timelong values
                    // bound the two server queries.
                    Collections.sort(dotsList);
                    if (CollectionUtils.isNotEmpty(dotsList)) {//有离线演算
                        // Fetches dots before the first local row and after the last, with 0 as
                        // the open end, then draws the local rows themselves.
                        queryDots(bookId, pageId, sectionId, ownerId, 0, dotsList.get(0).getTimelong(), true);//先下载第一个时间前所有的笔点
                        queryDots(bookId, pageId, sectionId, ownerId, dotsList.get(dotsList.size() - 1).getTimelong(), 0, true);//再下载最后一个时间后所有的笔点
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                drawDotsOff(bookId, pageId, sectionId, ownerId, dotsList, true);//再绘制离线笔点
                            }
                        });
                    } else {//没有演算
                        // With no local rows, 0 for both bounds asks for the whole page.
                        queryDots(bookId, pageId, sectionId, ownerId, 0, 0, true);
                    }
                }
            }
        }));
    }

    /**
     * 查询笔点
     */
    private void queryDots(final int book_id, final int page_id, final int section_id, final int owner_id, final long start_time, final long end_time, final boolean type) {
        // Fetches up to 5000 dots for a page and time range; each batch is drawn, a full batch
        // triggers the next, and every batch is stored locally in one transaction.
        Map map = new HashMap<String, Object>();
        map.put("bookid", book_id);
        map.put("ownerid", owner_id);
        map.put("pageid", page_id);
        map.put("sectionid", section_id);
        // 5000 is the batch size; a reply of exactly this many rows is taken to mean more may
        // follow.
        map.put("limit", 5000);
        // Serialised by Gson as a two-element array of start and end timelong.
        map.put("timelongRange", new long[]{start_time, end_time});
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The request body goes to the pen-data query endpoint; the reply is parsed as
        // PenDotQuery.
        new HttpUtils().post("https://api.example/api/pendata/query", json, PenDotQuery.class, new TypedCallback<PenDotQuery>() {
            @Override
            public void onProgress(final String status, final String message){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResult(final PenDotQuery penDot) {
                // A null data list just ends the loading indicator.
                List<String> data = penDot.getData();
                if (data != null) {
                    final List<DotsOff> offList = new ArrayList<>();
                    for (String bean : data) {
                        // Each row is a comma-separated string read by fixed positions.
                        String[] dt = bean.split(",");
                        // Fields 4, 18 and 19 are not read; field 17 is parsed as a long and also
                        // serves as the paging cursor below.
                        offList.add(new DotsOff(Integer.valueOf(dt[0]), Integer.valueOf(dt[1]), Integer.valueOf(dt[2]), Integer.valueOf(dt[3]), Integer.valueOf(dt[5]), Integer.valueOf(dt[6]), Integer.valueOf(dt[7]), Integer.valueOf(dt[8])
                                , Integer.valueOf(dt[9]), Integer.valueOf(dt[10]), Float.valueOf(dt[11]), Float.valueOf(dt[12]), Integer.valueOf(dt[13]), Integer.valueOf(dt[14]), Integer.valueOf(dt[15]), Integer.valueOf(dt[16]), Long.valueOf(dt[17]), Integer.valueOf(dt[20]), Float.valueOf(dt[21]), userId));
                    }

                    //绘制离线笔点
                    activity.runOnUiThread(new Runnable() {
                        // Drawing is handed to the UI thread; drawDotsOff then stores the
                        // converted points and draws the page.
                        @Override
                        public void run() {
                            drawDotsOff(book_id, page_id, section_id, owner_id, offList, type);
                        }
                    });
                    //再下一批
                    if (data.size() == 5000) {//可能还有数据需要继续查询
                        // Example: a full batch whose last row has timelong T leads to a next
                        // query over T to end_time with type false, so its first dot is not forced
                        // to pen-down and the stroke continues.
                        String[] dt = data.get(data.size() - 1).split(",");
                        queryDots(book_id, page_id, section_id, owner_id, Long.valueOf(dt[17]), end_time, false);
                    }

                    //保存离线笔点到数据库中
                    PenHelper.database.beginTransaction();
                    // Every parsed row of the batch is written within one transaction and
                    // committed with setTransactionSuccessful.
                    for (DotsOff dot : offList) {
                        PenHelper.database.insert(dot);
                    }
                    // Marks the transaction successful; endTransaction then commits it.
                    PenHelper.database.setTransactionSuccessful();
                    PenHelper.database.endTransaction();
                } else {
                    // An empty reply only hides the loading indicator.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });

                }
            }
        });
    }

    /**
     * Converts rows to canvas coordinates, appends them to the session's vote map for the page,
     * then draws the page's whole vote list if it is still current.
     */
    public void drawDotsOff(final int bookId, final int pageId, final int sectionId, final int ownerId, final List<DotsOff> dotsOffList, final boolean type) {
        if (dotsOffList != null) {
            // The key and vote map match those read by showPage and loadSavedDots, so converted
            // dots are reused next time.
            String key = MainFragment.buildSessionKey(sectionId, ownerId, bookId);
            ArrayListMultimap<Integer, Dots> mVoteDotsMap = MainFragment.voteDotsByKey.get(key);
            if (mVoteDotsMap == null) {
                mVoteDotsMap = ArrayListMultimap.create();
                MainFragment.voteDotsByKey.put(key, mVoteDotsMap);
            }
            for (int i = 0; i < dotsOffList.size(); i++) {
                // Only for a first batch (type true): a leading non-pen-down row becomes pen-down
                // so the stroke does not join an earlier drawing.
                if(type && i == 0 && dotsOffList.get(0).getType() != 0 && dotsOffList.size() > 1 && dotsOffList.get(1)!=null){
                    dotsOffList.get(0).setType(0);
                }
                // The same conversion as live dots, so stored and live ink line up.
                float[] coords = toScreenCoords(dotsOffList.get(i).getX(), dotsOffList.get(i).getFx(), dotsOffList.get(i).getY(), dotsOffList.get(i).getFy(), dotsOffList.get(i).getBookid(), dotsOffList.get(i).getSectionid(), dotsOffList.get(i).getOwnerid());
                Dots dots = new Dots(coords[0], coords[1], dotsOffList.get(i).getForce(), dotsOffList.get(i).getType(), dotsOffList.get(i).getWeight(), dotsOffList.get(i).getColor()); //dotsList加需要计算过的,不能直接加dotdata
                if (mVoteDotsMap == null) {
                    mVoteDotsMap = ArrayListMultimap.create();
                    MainFragment.voteDotsByKey.put(key, mVoteDotsMap);
                }
                // Points are appended, so repeated calls grow the list and each draw replays
                // everything stored for the page.
                mVoteDotsMap.put((pageId), dots);
            }
            // Read after the loop so the draw includes earlier batches as well as this one.
            final List<Dots> dotsMapSize = mVoteDotsMap.get((pageId));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page may have changed while data was fetched; drawing is skipped in that
                    // case, but the points stay stored.
                    if (bookId == currentBookId && pageId == currentPage && sectionId == currentSectionId && ownerId == currentOwnerId)//如果翻页则放弃绘制
                        drawDots(dotsMapSize);//再绘制离线笔点
                }
            });
        }

    }
}
