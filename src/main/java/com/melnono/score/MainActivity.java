/*
 * Runs the app's main screen: a left drawer with the user's avatar, name and menu, mail badges, a
 * radar chart of per-module correct rates, a handout carousel, a class list and a three-tab bar.
 * On the first resume it sends three ScoreApi requests: main data, personal info and app versions.
 * Their callbacks switch to the UI thread to save values in preferences and fill the views, and
 * renderMainData builds most of the screen from the cached mainBean. Drawer menu clicks only
 * record a pending action and close the drawer; onDrawerClosed then starts the chosen screen and
 * resets pendingDrawerAction to 0. The review tab and the feedback item first ask the server, and
 * their callbacks pick the screen to open.
 */
package com.melnono.score;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.adapter.CourseMainAdapter;
import com.melnono.score.adapter.HandoutsCoverAdapter;
import com.melnono.score.bean.MainBean;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.learnpath.MyErrorActivity;
import com.melnono.score.learnpath.OldDataActivity;
import com.melnono.score.learnpath.ScorerakActivity;
import com.melnono.score.mailbox.MailBoxActivity;
import com.melnono.score.personal.AboutActivity;
import com.melnono.score.personal.ChTeacherActivity;
import com.melnono.score.personal.FeedListActivity;
import com.melnono.score.personal.HistorDataActivity;
import com.melnono.score.personal.NewFeedBackActivity;
import com.melnono.score.personal.PersonalAccountActivity;
import com.melnono.score.review.MarkingActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.FileTask;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.AppraiseDialog2;
import com.melnono.score.widget.UpdateDialog;
import com.melnono.score.widget.carouselviewpager.CarouselAdapter;
import com.melnono.score.widget.carouselviewpager.CarouselViewPager;
import com.melnono.score.widget.radarview.RadarDataSet;
import com.melnono.score.widget.radarview.RadarView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drawer open and close events arrive here through DrawerListener, which drives the lock mode and
 * the deferred drawer navigation. bindListeners registers this activity as the click listener for
 * the header and drawer views, so their taps come through onClick.
 */
public class MainActivity extends BaseActivity implements DrawerLayout.DrawerListener {
    private DrawerLayout drawerLayout;

    private RelativeLayout drawerView, myErrorLayout, myRankingLayout, headMailView, aboutUsView, customerCommandView, noCourseLayout, teacherControlLayout, noHandoutLayout;
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private RadarView radarView;
    private ListView listView;
    private TextView myErrorValueView;
    private TextView currentRankingValueView, messageNumView, correctRateView, percentView;
    private TextView correctRateValueView, noExerciseView, messageSlineNumView;
    private ImageView meImage, historyImage;
    private CarouselViewPager handoutsPager;
    private UpdateDialog loadingDialog, inputDialog;
    private UpdateDialog progressDialog;
    private CarouselAdapter carouselAdapter;
    private HandoutsCoverAdapter itemAdapter;
    private CourseMainAdapter classAdapter;
    /**
     * Codes stored in pendingDrawerAction. The value 0, set after each close, matches none of them
     * and falls to the default branch of onDrawerClosed.
     */
    private final int drawerMailAction = 1;
    private final int drawerAboutAction = 2;
    private final int drawerFeedbackAction = 3;
    private final int drawerAccountAction = 4;
    /**
     * Makes onResume call loadMainData only once; later resumes only refresh the header.
     */
    private boolean firstLoad = true;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Because it starts at
     * 0, the first press is far more than 2000 ms later and only shows the hint.
     */
    private long lastBackPressTime = 0;
    private MainDataCallback mainDataCallback;
    List<MainBean.ClassListBean> classList;
    private AppraiseDialog2 evaluationPopup;
    private String nickname, userId;
    private String facePath = "";
    /**
     * Keyed by evaluation id, so each pending evaluation gets one dialog even when main data is
     * rendered more than once.
     */
    private HashMap<Integer, AppraiseDialog2> evaluationDialogs = new HashMap<>();

    private MainBean mainBean;
    private List<MainBean.MaterialListBean> materialList;
    /**
     * The pattern "##0" prints no fraction digits. A rate of 0.756 becomes 75.6 after multiplying
     * by 100 and is printed as "76" under DecimalFormat's default half-even rounding.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0");

    /**
     * Built once in initAvatarHierarchy and applied to the avatar view both in bindViews and on
     * every refreshHeader.
     */
    private GenericDraweeHierarchy avatarHierarchy;

    /**
     * Sets the content view and status bar, starts TimeService, and registers for the two exercise
     * broadcast actions through the base class. It then builds the avatar hierarchy and binds the
     * views, in that order.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_main);
        StatusBarHelper.setStatusBar(this);
        startService(new Intent(this, TimeService.class));
        IntentFilter exerciseFilter = new IntentFilter("action_do_exercise");
        exerciseFilter.addAction("action_not_do_exercise");
        registerBroadcast(exerciseFilter);
        // Has to run before bindViews, because bindViews applies avatarHierarchy to the avatar
        // view and would otherwise get an unbuilt hierarchy.
        initAvatarHierarchy();
        bindViews();
    }

    /**
     * Sends taps on the header images, the summary tiles, the drawer items and the correct-rate
     * value to onClick.
     */
    @Override
    public void bindListeners() {
        drawerLayout.setDrawerListener(this);
        avatarView.setOnClickListener(this);
        meImage.setOnClickListener(this);
        historyImage.setOnClickListener(this);
        myErrorLayout.setOnClickListener(this);
        teacherControlLayout.setOnClickListener(this);
        myRankingLayout.setOnClickListener(this);
        headMailView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        customerCommandView.setOnClickListener(this);
        correctRateValueView.setOnClickListener(this);
        // With the drawer locked closed it can't be swiped open; it opens only through openDrawer
        // from the me image or the me tab. onDrawerOpened unlocks it while it is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Runs on every tap of the teacher-control tile, and both listeners are attached again each
     * time. A non-empty entry is echoed back as a toast, the field is cleared and the dialog
     * closes; an empty entry keeps the dialog open and shows the "please input a number" hint. The
     * input only accepts numbers.
     */
    private void showInputDialog() {
        inputDialog.show();
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.getPasswordInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.findViewById(R.id.img_close_inputdialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        inputDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(inputDialog.getInputText().toString())) {
                    ToastUtils3.showToast(inputDialog.getInputText().toString());
                    inputDialog.getPasswordInput().setText("");
                    inputDialog.dismiss();
                } else {
                    ToastUtils3.showToast(getString(R.string.please_input_num));
                }
            }
        });
    }

    /**
     * Runs on each resume. It resizes the drawer to 83.4% of the screen width, reloads the
     * nickname and avatar path from preferences, and resets the carousel geometry. On a 1080 px
     * wide screen the width is (int)(1080 * 0.834) = 900 px.
     */
    private void refreshHeader() {
        int random = (int) (AppUtils.getScreenWidth() * 0.834);
        ViewGroup.LayoutParams params = drawerView.getLayoutParams();
        ((DrawerLayout.LayoutParams) params).width = random;
        drawerView.setLayoutParams(params);
        // Both values fall back to null when nothing is stored, and they are passed as they are to
        // the name view and the image loader.
        nickname = AppUtils.getPrefString(null, "key_sp_nickname", null);
        facePath = AppUtils.getPrefString(null, "key_sp_facepath", null);
        nameView.setText(nickname);
        avatarView.setHierarchy(avatarHierarchy);
        ImageLoader.loadImage(avatarView,facePath,R.drawable.avatar_n);
        handoutsPager.setClipToPadding(false);
        handoutsPager.setScrollDurationFactor(1.5);
        // These are the values before any handouts load. When handouts exist, renderMainData
        // changes them to 0.76 and 2, but the next resume puts 0.711 and 16 back.
        handoutsPager.setPageWidth((float) 0.711);
        handoutsPager.settPaddingBetweenItem(16);
        handoutsPager.setAlpha(1.0f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Avatar drawn as a cropped circle with a 100 ms fade. avatar_n is the placeholder while
     * loading and the image shown when loading fails.
     */
    private void initAvatarHierarchy() {
        avatarHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        avatarHierarchy.setRoundingParams(roundingParams);
    }

    /**
     * Set by a drawer-item click just before closeDrawer, then read and cleared in onDrawerClosed.
     * Navigation therefore starts only once the drawer has finished closing.
     */
    private int pendingDrawerAction;

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /**
     * Unlocks the open drawer so it can be swiped shut; onDrawerClosed locks it again.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Starts the screen that was chosen before the drawer closed, then highlights the score tab
     * again, because opening the drawer from the me tab highlighted tab 2. Feedback is the
     * exception: it first requests personal info, and FeedbackCallback picks the screen and
     * selects the tab.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        switch (pendingDrawerAction) {
            case drawerMailAction:
                MailBoxActivity.start(this);
                selectTab(1);
                break;
            case drawerAboutAction:
                AboutActivity.start(this);
                selectTab(1);
                break;
            case drawerFeedbackAction:
                fetchFeedbackEntry();
                break;
            case drawerAccountAction:
                PersonalAccountActivity.start(this);
                selectTab(1);
                break;
            default:
                selectTab(1);
                break;
        }
        // Clearing the action means a later close without a menu tap, such as a swipe, lands in
        // the default branch instead of repeating the last navigation.
        pendingDrawerAction = 0;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }


    /**
     * Looks up every view and creates the dialogs and the class adapter. At this point nickname is
     * still null and facePath is still empty, because refreshHeader reads them from preferences on
     * resume, so the first setText and loadImage use those values.
     */
    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        meImage = (ImageView) findViewById(R.id.img_me_main);
        historyImage = (ImageView) findViewById(R.id.img_histoty_main);
        drawerView = (RelativeLayout) findViewById(R.id.drawer_view);
        myErrorLayout = (RelativeLayout) findViewById(R.id.rl_my_error_main);
        myRankingLayout = (RelativeLayout) findViewById(R.id.rl_my_ranking_main);
        myErrorValueView = (TextView) findViewById(R.id.tv_my_error_exercise_value);
        messageNumView = (TextView) findViewById(R.id.tv_message_num);
        correctRateView = (TextView) findViewById(R.id.tv_correct_rate);
        correctRateValueView = (TextView) findViewById(R.id.tv_correct_rate_value);
        noExerciseView = (TextView) findViewById(R.id.tv_no_doexercise_record_mian);
        percentView = (TextView) findViewById(R.id.tv_percent_main);
        currentRankingValueView = (TextView) findViewById(R.id.tv_current_ranking_value);
        listView = (ListView) findViewById(R.id.listview);
        nameView = (TextView) findViewById(R.id.tv_name_personal_slide);
        nameView.setText(nickname);
        avatarView = (SimpleDraweeView) findViewById(R.id.iv_personal_slide);
        avatarView.setHierarchy(avatarHierarchy);
        ImageLoader.loadImage(avatarView,facePath,R.drawable.avatar_n);
        messageSlineNumView = (TextView) findViewById(R.id.tv_message_sline_num);
        // Read once here, with "" when nothing is stored. Every ScoreApi request in this class
        // sends this value. UserInfoCallback later stores a uid in preferences but does not change
        // this field.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        headMailView = (RelativeLayout) findViewById(R.id.iia_head_mail_silde);
        aboutUsView = (RelativeLayout) findViewById(R.id.iia_about_us_silde);
        customerCommandView = (RelativeLayout) findViewById(R.id.iia_customer_command_silde);
        noCourseLayout = (RelativeLayout) findViewById(R.id.rl_no_course_mian);
        noHandoutLayout = (RelativeLayout) findViewById(R.id.rl_no_handsout_mian);
        teacherControlLayout = (RelativeLayout) findViewById(R.id.rl_teacher_control);
        handoutsPager = (CarouselViewPager) findViewById(R.id.cv_handouts_main);
        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
        inputDialog = new UpdateDialog(this, R.layout.dialog_inputnick_custom);
        radarView = (RadarView) findViewById(R.id.radarView);
        classAdapter = new CourseMainAdapter(this);
        listView.setAdapter(classAdapter);
        // Tab index 0 is review, 1 is score and 2 is me. These indexes match tabIconsNormal,
        // tabIconsSelected and the index passed to selectTab. The score tab starts highlighted.
        tabViews[0] = (TextView) findViewById(R.id.tab_review);
        tabViews[1] = (TextView) findViewById(R.id.tab_score);
        tabViews[2] = (TextView) findViewById(R.id.tab_me);
        tabViews[1].setTextColor(getResources().getColor(R.color.blue009));

        tabViews[0].setOnClickListener(tabClickListener);
        tabViews[1].setOnClickListener(tabClickListener);
        tabViews[2].setOnClickListener(tabClickListener);
    }

    /**
     * Runs on the UI thread after MainDataCallback has set mainBean. It saves class number, module
     * code and the current flag, then fills in the mail badges, either the radar or a no-exercise
     * notice, the carousel or its empty layout, the class list or its empty layout, and one dialog
     * per new pending evaluation.
     */
    private void renderMainData() {
        if (mainBean != null) {
            AppUtils.putPrefString(null, "key_sp_class_number", mainBean.getClassNumber());
            AppUtils.putPrefString(null, "key_sp_module_code", mainBean.getModuleCode());
            AppUtils.putPrefString(null, "key_sp_is_current_flg", mainBean.getIsCurrentFlg() + "");
            // The count appears on both badge views only when it is positive; zero or a negative
            // count hides both.
            if (mainBean.getMailCount() > 0) {
                messageSlineNumView.setText(mainBean.getMailCount() + "");
                messageSlineNumView.setVisibility(View.VISIBLE);
                messageNumView.setText(mainBean.getMailCount() + "");
                messageNumView.setVisibility(View.VISIBLE);
            } else {
                messageSlineNumView.setVisibility(View.GONE);
                messageNumView.setVisibility(View.GONE);
            }

            MainBean.QuestionSituationMapBean questionSituationMap = mainBean.getQuestionSituationMap();
            // The radar and rank are shown only when the flag equals 1. Any other value hides the
            // radar and shows the class name followed by a "no class exercise data" notice.
            if (questionSituationMap.getIsExistDataFlg() == 1) {
                renderRadarChart(mainBean.getFiveStarList());
                radarView.setVisibility(View.VISIBLE);
                correctRateView.setVisibility(View.GONE);
                myErrorValueView.setVisibility(View.VISIBLE);
                correctRateValueView.setVisibility(View.GONE);
                currentRankingValueView.setVisibility(View.VISIBLE);
                percentView.setVisibility(View.GONE);
                // Keeps up to 11 fraction digits and drops trailing zeros. A rate of 0.5 shows
                // "50" and a rate of 0.125 shows "12.5".
                DecimalFormat df = new DecimalFormat("###################.###########");
                correctRateValueView.setText(df.format(questionSituationMap.getCorrectRate() * 100.0) + "");
                noExerciseView.setVisibility(View.GONE);
            } else {
                radarView.setVisibility(View.GONE);
                correctRateView.setVisibility(View.GONE);
                correctRateValueView.setVisibility(View.GONE);
                percentView.setVisibility(View.GONE);
                noExerciseView.setText(questionSituationMap.getCurrentClass() + "\n当前无课堂做题数据");
                noExerciseView.setVisibility(View.VISIBLE);
            }
            // The error count and rank are written in both branches, so they update even when
            // there is no exercise data.
            myErrorValueView.setText(questionSituationMap.getErrorQuestionCount() + "");
            currentRankingValueView.setText(questionSituationMap.getRank() + "");
            materialList = mainBean.getMaterialList();
            // A null or empty handout list hides the carousel and shows the empty-handout layout
            // instead.
            if (materialList == null || materialList.size() == 0) {
                handoutsPager.setVisibility(View.GONE);
                noHandoutLayout.setVisibility(View.VISIBLE);
            } else {
                handoutsPager.setVisibility(View.VISIBLE);
                noHandoutLayout.setVisibility(View.GONE);
                // A new adapter is built on each render, and it also receives page changes from
                // the carousel.
                carouselAdapter = new CarouselAdapter(this, handoutsPager, getSupportFragmentManager(), materialList);
                handoutsPager.setAdapter(carouselAdapter);
                handoutsPager.setPageWidth((float) (0.76));
                handoutsPager.settPaddingBetweenItem(2);
                handoutsPager.addOnPageChangeListener(carouselAdapter);
                // The off-screen limit equals the number of handouts, so all pages stay loaded.
                // For example, 5 handouts give a limit of 5.
                handoutsPager.setOffscreenPageLimit(materialList.size());
            }
            classList = mainBean.getClassList();
            if (classList != null && classList.size() != 0) {
                listView.setVisibility(View.VISIBLE);
                noCourseLayout.setVisibility(View.GONE);
                classAdapter.setClassList(mainBean.getClassList());
            } else {
                listView.setVisibility(View.GONE);
                noCourseLayout.setVisibility(View.VISIBLE);
            }

            // This list is used without a null check, so the bean must carry a list, which may be
            // empty.
            List<MainBean.NoEvaluationMapBean> noevaluationList = mainBean.getNoEvaluationList();
            for (int i = 0; i < noevaluationList.size(); i++) {
                // A dialog is created and shown only for an evaluation id not yet in the map.
                // Loading the same evaluation again therefore doesn't open a second dialog.
                if (evaluationDialogs.get(noevaluationList.get(i).getEvaluationId()) == null) {
                    AppraiseDialog2 dialog = new AppraiseDialog2(this, noevaluationList.get(i));
                    dialog.show();
                    evaluationDialogs.put(noevaluationList.get(i).getEvaluationId(), dialog);
                }
            }
        }
    }

    /**
     * Reorders the list in place into the fixed order of the five module names and drops entries
     * with any other name. For example, [判断, 常识, an unlisted name] becomes [常识, 判断]. A name that
     * appears twice is kept twice. Each remaining entry becomes a vertex label, a percent text and
     * a value of rate * 100 on a scale with a fixed maximum of 100. Because the list is changed in
     * place, the click listener's index follows this filtered order.
     */
    private void renderRadarChart(final List<MainBean.FiveStarListBean> list) {
        if (list != null && list.size() != 0) {
            List<MainBean.FiveStarListBean> listFilter = new ArrayList<>();
            String[] rates = new String[]{"常识", "数量", "言语", "判断", "资料"};
            for (int i = 0; i < rates.length; i++) {
                for (int j = 0; j < list.size(); j++) {
                    MainBean.FiveStarListBean fiveStarListBean = list.get(j);
                    if (rates[i].equals(fiveStarListBean.getModuleName())) {
                        listFilter.add(fiveStarListBean);
                    }
                }
            }
            list.clear();
            list.addAll(listFilter);
            radarView.clear();
            radarView.setLayerLineWidth(1.5f);
            // 无数据时的提示文字
            radarView.setEmptyHint("无数据");
            List<Integer> vertexIconDrawable = new ArrayList<Integer>();
            List<Integer> layerColor = new ArrayList<>();
            List<String> vertexText = new ArrayList<>();
            List<String> vertexNum = new ArrayList<>();
            List<Float> vertexValue = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                vertexText.add(list.get(i).getModuleName());
                // A rate of exactly 0 shows "0%"; any other rate is formatted with decimalFormat,
                // so 0.756 shows "76%".
                vertexNum.add((list.get(i).getRate() == 0 ? 0 : decimalFormat.format(list.get(i).getRate() * 100)) + "%");
                // One transparent layer colour and one icon id are added per vertex, keeping these
                // lists the same length as the vertex texts.
                layerColor.add(Color.TRANSPARENT);
                vertexIconDrawable.add(R.mipmap.power);
                vertexValue.add(list.get(i).getRate() * 100);
            }
            // 设置第一层多边形的颜色, 可透明化
            radarView.setLayerColor(layerColor);
            radarView.setVertexTextSize(AppUtils.dp2px(10f));
            radarView.setVertexTextOffset(AppUtils.dp2px(20f));
            radarView.setVertexText(vertexText, vertexNum);
            radarView.setVertexIconResid(vertexIconDrawable);
            // An icon size of 0 keeps the icons from taking space, even though an icon id is set
            // for each vertex.
            radarView.setVertexIconSize(0);
            RadarDataSet dataSet = new RadarDataSet(vertexValue);
            // 设置是否填充
            dataSet.setFilled(true);
            // 设置颜色
            dataSet.setColor(Color.WHITE);

            // The line width is converted from 10 dp to pixels, like the text size and offset
            // above.
            dataSet.setLineWidth((float) AppUtils.dp2px(10f));
            dataSet.setAlpha(1.0f);

            radarView.setMaxValue(100f);

            radarView.setDataSet(dataSet);

            // A module with a rate of 0 only shows a no-data toast. Any other module opens its
            // history, but only when the class number and the module code are both non-empty.
            radarView.setOnItemClickListener(new RadarView.OnRadarItemClickListener() {
                @Override
                public void onItemClick(String text, int index) {
                    if (list.get(index).getRate() == 0) {
                        ToastUtils3.showToast(MainActivity.this, getString(R.string.text_moudle_no_data));
                        return;
                    }
                    if (mainBean != null && !StringUtils.isEmpty(mainBean.getQuestionSituationMap().getClassNumber()) && !StringUtils.isEmpty(list.get(index).getModuleCode())) {
                        HistorDataActivity.startWithModule(mainBean.getQuestionSituationMap().getClassNumber(),MainActivity.this, "MaiInten", list.get(index).getModuleCode());
                    }
                }
            });

        }
    }

    /**
     * The ranking tile and the correct-rate value need mainBean loaded with a non-empty class
     * number; otherwise the tap does nothing. Drawer items and the avatar only close the drawer
     * and store their action for onDrawerClosed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_teacher_control:
                showInputDialog();
                break;
            case R.id.tv_correct_rate_value:
                if (mainBean != null && !StringUtils.isEmpty(mainBean.getQuestionSituationMap().getClassNumber())) {
                    HistorDataActivity.start(mainBean.getQuestionSituationMap().getClassNumber(),this, "MaiInten");
                }
                break;
            case R.id.img_me_main:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.img_histoty_main:
                OldDataActivity.launch(this);
                break;
            case R.id.rl_my_error_main:
                MyErrorActivity.start(this);
                break;
            case R.id.rl_my_ranking_main:
                if (mainBean != null && !StringUtils.isEmpty(mainBean.getQuestionSituationMap().getClassNumber())) {
                    ScorerakActivity.startByClass(mainBean.getQuestionSituationMap().getClassNumber(),this);
                }
                break;
            case R.id.iv_personal_slide:
                drawerLayout.closeDrawer(Gravity.LEFT);
                pendingDrawerAction = drawerAccountAction;
                break;
            case R.id.iia_head_mail_silde:
                drawerLayout.closeDrawer(Gravity.LEFT);
                pendingDrawerAction = drawerMailAction;
                break;
            case R.id.iia_about_us_silde:
                drawerLayout.closeDrawer(Gravity.LEFT);
                pendingDrawerAction = drawerAboutAction;
                break;
            case R.id.iia_customer_command_silde:
                drawerLayout.closeDrawer(Gravity.LEFT);
                pendingDrawerAction = drawerFeedbackAction;
                break;
            default:
                break;
        }
    }

    /**
     * Stops TimeService only when isServiceRunning finds its fully qualified class name among the
     * running services.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (isServiceRunning(getApplicationContext(), "com.melnono.score.TimeService")) {
            stopService(new Intent(getApplicationContext(), TimeService.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * CLEAR_TOP removes activities above an existing MainActivity in the task. The source goes
     * into the "Activity_From" extra, which onNewIntent compares with "ToMyDirectActivity".
     */
    public static void startWithSource(Activity activity, String source) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Activity_From", source);
        activity.startActivity(intent);
    }


    /**
     * Data loads only on the first resume, while the drawer header and carousel geometry refresh
     * on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOnFirstResume();
        refreshHeader();
    }

    private void loadOnFirstResume() {
        if (firstLoad) {
            loadMainData();
            firstLoad = false;
        }
    }

    /**
     * This requests the main data, the profile and the app versions; the versions go to FileTask.
     */
    public void loadMainData() {
        // The three requests are sent one after another without waiting for each other, and
        // nothing here orders their callbacks. The new MainDataCallback is also kept in
        // mainDataCallback.
        mainDataCallback = new MainDataCallback(this);
        ScoreApi.getMainData(userId, mainDataCallback);
        ScoreApi.getPersonalInfo(userId, new UserInfoCallback(this));
        DownloadCallback downloadCallback = new DownloadCallback(this);
        ScoreApi.fetchAppVersions(downloadCallback);
    }

    /**
     * On success it expects a String[] of download URLs and passes them to FileTask on the UI
     * thread. A failure message goes to onStatus, which does nothing.
     */
    public class DownloadCallback extends ApiCallback {
        public MainActivity activity;

        public DownloadCallback(MainActivity activity) {
            WeakReference<MainActivity> weakReference = new WeakReference<>(activity);
            this.activity = weakReference.get();
        }

        @Override
        public void onSuccess(Object obj) {
            final String[] downloadUrls = (String[]) obj;
            showDownloadDialog(downloadUrls);
        }

        @Override
        public void onFailure(Object obj) {
            // 版本检测失败，不做处理
            final String message = (String) obj;
            onStatus(message);
        }

        @SuppressWarnings("deprecation")
        public void showDownloadDialog(final String[] downloadUrls) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // FileTask gets the outer activity as its context and the tag
                        // "fromMainActivity" together with the URLs.
                        new FileTask(MainActivity.this, "fromMainActivity", downloadUrls, null).execute();
                    }
                });
            }
        }

        public void onStatus(String message) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if ("ToMyDirectActivity".equals(intent.getStringExtra("Activity_From"))) {
            }
        }
    }

    /**
     * Only the first down event of a back press, with a repeat count of 0, reaches
     * handleBackPress, so holding the key doesn't trigger it repeatedly. The method returns false
     * for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
        }
        return false;
    }

    /**
     * Two back presses within 2000 ms exit. Presses at t=10000 and t=11500 are 1500 ms apart, so
     * the second finishes the activity and, one second later through the drawer's handler, ends
     * the process with System.exit(0). At t=12500, 2500 ms after the first, the toast ("press
     * again to exit") shows again and resets the timer.
     */
    private void handleBackPress() {
        long currentBackPressTime = System.currentTimeMillis();
        if (currentBackPressTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentBackPressTime;
        } else {
            finish();
            drawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1000);
        }
    }

    /**
     * Compares each running service's class name for an exact match with className. An empty list
     * returns false straight away, and the loop stops at the first match.
     */
    private boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onSessionChanged() {
        super.onSessionChanged();
    }

    /**
     * Reuses the personal-info request so that FeedbackCallback can decide between the feedback
     * list and a new feedback form.
     */
    private void fetchFeedbackEntry() {
        FeedbackCallback callback = new FeedbackCallback(this);
        ScoreApi.getPersonalInfo(userId, callback);
    }

    /**
     * A getisAdvice() value of 1 opens the feedback list, any other value opens the new-feedback
     * screen, and a null bean does nothing. Either screen is followed by highlighting the score
     * tab.
     */
    private static class FeedbackCallback extends ApiCallback {
        private MainActivity activity;

        public FeedbackCallback(MainActivity activity) {
            WeakReference<MainActivity> weakReference = new WeakReference<>(activity);
            this.activity = weakReference.get();
        }

        @Override
        public void onSuccess(Object obj) {
            PersonalInfoBean infoBean = (PersonalInfoBean) obj;
            handleFeedbackInfo(infoBean);
        }

        @Override
        public void onFailure(Object obj) {
            String message = (String) obj;
            showError(message);
        }

        @SuppressWarnings("deprecation")
        public void handleFeedbackInfo(final PersonalInfoBean infoBean) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (infoBean != null) {
                            if (infoBean.getisAdvice() == 1) {
                                FeedListActivity.start(activity);
                                activity.selectTab(1);
                            } else {
                                NewFeedBackActivity.start(activity);
                                activity.selectTab(1);
                            }
                        }
                    }
                });
            }
        }

        /**
         * The message "11" shows the network string, "-11" shows the save_fail string, and any
         * other message is shown as it is.
         */
        @SuppressWarnings("deprecation")
        public void showError(final String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (message.equals("11")) {
                        ToastUtils3.showToast(R.string.network);
                    } else if (message.equals("-11")) {
                        ToastUtils3.showToast(R.string.save_fail);
                    } else {
                        ToastUtils3.showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Indexed like tabViews. The review tab uses the same icon in both states.
     */
    private int[] tabIconsNormal = new int[]{R.drawable.ic_py, R.drawable.ic_score_g, R.drawable.ic_my};
    private int[] tabIconsSelected = new int[]{R.drawable.ic_py, R.drawable.ic_score, R.drawable.ic_my_c};
    private TextView[] tabViews = new TextView[3];

    /**
     * The score tab only highlights itself. The me tab highlights itself and opens the drawer;
     * closing the drawer highlights score again. The review tab leaves the highlight alone and
     * asks the server through isMarkingExist, and ReviewCallback picks the screen.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_score:
                    selectTab(1);
                    break;
                case R.id.tab_me:
                    selectTab(2);
                    drawerLayout.openDrawer(Gravity.LEFT);
                    break;
                case R.id.tab_review:
                    ScoreApi.isMarkingExist(userId, new ReviewCallback(MainActivity.this));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Indexes outside 0 to 2 are ignored. Each tab gets its selected icon and blue text if it is
     * the chosen index, otherwise its normal icon and gray text.
     */
    public void selectTab(int index) {
        if (index < 0 || index > 2)
            return;

        for (int i = 0; i < tabViews.length; i++) {
            TextView tab = tabViews[i];
            if (index == i) {
                tab.setCompoundDrawables(null, loadScaledDrawable(tabIconsSelected[i]), null, null);
                tab.setTextColor(getResources().getColor(R.color.blue009));
            } else {
                tab.setCompoundDrawables(null, loadScaledDrawable(tabIconsNormal[i]), null, null);
                tab.setTextColor(getResources().getColor(R.color.gray037));
            }
        }
    }

    /**
     * setCompoundDrawables draws a drawable only when bounds are set, so the bounds are set to the
     * drawable's minimum size.
     */
    public Drawable loadScaledDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        return drawable;
    }

    /**
     * A result of 1 opens MarkingActivity; any other value opens ChTeacherActivity, with the outer
     * activity as the context.
     */
    public class ReviewCallback extends ApiCallback {

        public MainActivity activity;

        public ReviewCallback(MainActivity activity) {
            WeakReference<MainActivity> weakReference = new WeakReference<>(activity);
            this.activity = weakReference.get();
        }

        @Override
        public void onSuccess(Object obj) {
            final Integer result = (Integer) obj;
            navigateAfterCheck(result);
        }

        @Override
        public void onFailure(Object obj) {
            final String message = (String) obj;
            showError(message);
        }

        @SuppressWarnings("deprecation")
        public void navigateAfterCheck(final Integer result) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 1) {
                            MarkingActivity.start(MainActivity.this);
                        } else {
                            ChTeacherActivity.start(MainActivity.this);
                        }
                    }
                });
            }
        }

        /**
         * Same mapping as FeedbackCallback: "11" shows the network string, "-11" shows save_fail,
         * and anything else is shown as it is.
         */
        @SuppressWarnings("deprecation")
        public void showError(final String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (message.equals("11")) {
                        ToastUtils3.showToast(R.string.network);
                    } else if (message.equals("-11")) {
                        ToastUtils3.showToast(R.string.save_fail);
                    } else {
                        ToastUtils3.showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Drives the loading dialog, caches the main bean on the activity and asks for the screen to
     * be rendered, or shows the empty layouts when no data arrives.
     */
    private class MainDataCallback extends ApiCallback {
        private MainActivity activity;

        public MainDataCallback(MainActivity activity) {
            WeakReference<MainActivity> weakReference = new WeakReference<>(activity);
            this.activity = weakReference.get();
        }

        /**
         * The loading dialog appears only while the "key_sp_loading" preference is "1", which is
         * also the default when it is unset. The preference is then set to "2", so later loads
         * that find that value skip the dialog.
         */
        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                String loadingFlg = AppUtils.getPrefString(null, "key_sp_loading", "1");
                if (loadingFlg.equals("1")) {
                    activity.loadingDialog.show();
                    AppUtils.putPrefString(null, "key_sp_loading", "2");
                }
            }
        }

        @Override
        public void onSuccess(Object obj) {
            final MainBean bean = (MainBean) obj;
            onMainDataLoaded(bean);
        }

        @Override
        public void onFailure(Object obj) {
            final String message = (String) obj;
            onMainDataError(message);
        }

        /**
         * The bean is stored in activity.mainBean before renderMainData is posted to the UI
         * thread, because renderMainData reads only that field. A null bean shows the server-error
         * toast and switches both sections to their empty layouts.
         */
        @SuppressWarnings("deprecation")
        public void onMainDataLoaded(final MainBean bean) {
            if (activity != null) {
                activity.loadingDialog.dismiss();
                if (bean != null) {
                    activity.mainBean = bean;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.renderMainData();
                        }
                    });
                } else {
                    ToastUtils3.showToast(R.string.server_error);
                    listView.setVisibility(View.GONE);
                    noCourseLayout.setVisibility(View.VISIBLE);
                    handoutsPager.setVisibility(View.GONE);
                    noHandoutLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The empty layouts appear only when no data was loaded before, so a failed reload keeps
         * what is already shown. Here "-11" shows server_error, and any other message shows no
         * toast.
         */
        @SuppressWarnings("deprecation")
        public void onMainDataError(final String message) {
            activity.loadingDialog.dismiss();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                        if (activity.mainBean == null) {
                            activity.listView.setVisibility(View.GONE);
                            activity.noCourseLayout.setVisibility(View.VISIBLE);
                            activity.handoutsPager.setVisibility(View.GONE);
                            activity.noHandoutLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Saves gold, uid, points and first_pass to preferences and shows the server nickname in the
     * drawer. The next refreshHeader puts back the stored "key_sp_nickname" value, which this
     * callback does not write.
     */
    private class UserInfoCallback extends ApiCallback {

        private MainActivity activity;

        public UserInfoCallback(MainActivity activity) {
            WeakReference<MainActivity> weakReference = new WeakReference<>(activity);
            this.activity = weakReference.get();
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onSuccess(Object obj) {
            final PersonalInfoBean bean = (PersonalInfoBean) obj;
            updateUserInfo(bean);
        }

        @Override
        public void onFailure(Object obj) {
            final String message = (String) obj;
            showError(message);
        }

        @SuppressWarnings("deprecation")
        public void updateUserInfo(final PersonalInfoBean info) {
            if (activity != null && info != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.putPrefString(null, "key_sp_gold", info.getGold());
                        AppUtils.putPrefString(null, "key_sp_userid", info.getUid());
                        AppUtils.putPrefString(null, "key_sp_user_point", info.getUserPoint());
                        AppUtils.putPrefString(null, "key_sp_first_pass", info.getFirst_pass());
                        activity.nameView.setText(info.getNickname());
                    }
                });
            }
        }

        /**
         * Only "11" and "-11" produce a toast; any other failure message is ignored.
         */
        @SuppressWarnings("deprecation")
        public void showError(final String message) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Saves the subject string under "key_sp_video_subjects" on the UI thread when the activity
     * reference is set. A failure goes to onError, which does nothing.
     */
    private static class VideoSubjectCallback extends ApiCallback {

        private MainActivity activity;

        public VideoSubjectCallback(MainActivity activity) {
            WeakReference<MainActivity> weakReference = new WeakReference<>(activity);
            this.activity = weakReference.get();
        }


        @Override
        public void onSuccess(Object obj) {
            final String subjects = (String) obj;
            saveVideoSubjects(subjects);
        }

        @Override
        public void onFailure(Object obj) {
            String error = (String) obj;
            onError(error);
        }

        public void saveVideoSubjects(final String subjects) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.putPrefString(null, "key_sp_video_subjects", subjects);
                    }
                });
            }
        }

        public void onError(String error) {
        }
    }

}
