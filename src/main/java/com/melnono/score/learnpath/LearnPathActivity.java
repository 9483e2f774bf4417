/*
 * Shows a learner's progress screen for one subject: it requests a summary for the stored user and
 * subject, then fills a top panel with a radar chart of per-module rates, a single accuracy figure
 * or a no-data message, along with ranks and error, collection and subjective counts. The fields
 * subjectCode, projectCode, classNumber and className hold the current selection, and an empty
 * classNumber means all classes. Only in all-classes mode does the summary response redraw the top
 * panel; picking a class in the bottom dialog requests that class's data, which redraws the panel
 * through showClassData. Picking a subject in the title popup resets the class to all and reloads,
 * and every onResume repeats the summary request. Results come back through two ApiCallback
 * subclasses that hand the parsed beans to the UI thread.
 */
package com.melnono.score.learnpath;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.learnpath.bean.AllClassBean;
import com.melnono.score.learnpath.bean.LearnPathBean;
import com.melnono.score.personal.HistorDataActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.TextDrawableUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;
import com.melnono.score.widget.radarview.RadarDataSet;
import com.melnono.score.widget.radarview.RadarView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * initListener passes this activity to setOnClickListener without declaring the interface here, so
 * BaseActivity must provide View.OnClickListener; every registered click ends in onClick below.
 */
public class LearnPathActivity extends BaseActivity {

    private RelativeLayout rlMainLeft;
    private RelativeLayout rlError;
    private RelativeLayout rlCollection;
    private RelativeLayout rlSubjective;
    private RelativeLayout rlHistory;
    /**
     * rlTopLayout is the top panel whose background, height and top margin are rebuilt each time
     * it switches between radar, text and no-data modes.
     */
    private RelativeLayout rlTopLayout;

    private TextView tvMainTitle;
    /**
     * tvTextPercent, tvData and tvPercent are shown and hidden together as the text accuracy
     * display.
     */
    private TextView tvTextPercent;
    private TextView tvData;
    private TextView tvPercent;
    private TextView tvRanking;
    private TextView tvAllRanking;
    private TextView tvError;
    private TextView tvCollection;
    private TextView tvSubjective;
    /**
     * tvNoClass carries the no-data message; the summary callback also shows it when a request
     * fails before any summary has loaded.
     */
    private TextView tvNoClass;
    /**
     * These three badges show the error, collection and subjective counts and are hidden when
     * their count is 0.
     */
    private TextView errorCountView;
    private TextView collectionCountView;
    private TextView subjectiveCountView;
    /**
     * allClassView is the class selector label: it shows the chosen class name or the all-classes
     * text, and tapping it opens the class dialog.
     */
    private TextView allClassView;

    private RadarView radarView;

    /**
     * Last summary response. It is replaced only by a non-null result and never cleared, so the
     * callbacks use it to tell whether anything has loaded, and click handlers need it non-null
     * before opening ranking or history screens.
     */
    private LearnPathBean learnPathBean;
    /**
     * Class list shared with ClassListAdapter, which reads it live. loadLearnPath empties it
     * before each request and showLearnPathData replaces it only when the response has classes.
     */
    private List<LearnPathBean.ClassListBean> classList;
    /**
     * Subjects for the title popup, taken from the last response that listed any.
     */
    private List<LearnPathBean.TypeListBean> typeList;

    /**
     * Replaced in initView by the id stored under key_sp_userid, which is empty when nothing is
     * stored.
     */
    private String userId = "222424";
    /**
     * percentFormat rounds radar labels to whole numbers with at least one digit, e.g. 66.6
     * becomes 67. rateFormat rounds the class accuracy text, e.g. 85.5 becomes 86 under
     * DecimalFormat's default half-even rounding.
     */
    private DecimalFormat percentFormat;
    private DecimalFormat rateFormat;

    /**
     * Created by the first class dialog and reused by later ones, so its rows always reflect the
     * current classList and classNumber.
     */
    private LearnPathActivity.ClassListAdapter classAdapter;
    private TextView allClassTextView;
    /**
     * subjectCode and projectCode come from the title popup or the summary response; classNumber
     * and className come from the class dialog.
     */
    private String projectCode;
    private String subjectCode;
    private String classNumber;
    private String className;
    /**
     * Loading dialog, shown by LearnPathCallback.onStart only while the stored loading flag allows
     * it.
     */
    private UpdateDialog loadingDialog;

    /**
     * Replaced by loadLearnPath on every request.
     */
    private LearnPathCallback callback;

    /**
     * Empty strings rather than null let the selection fields go straight into requests and be
     * compared with equals, as ClassListAdapter.getView does with classNumber.
     */
    public LearnPathActivity() {
        this.percentFormat = new DecimalFormat("##0");
        this.rateFormat = new DecimalFormat("###");
        this.projectCode = "";
        this.subjectCode = "";
        this.classNumber = "";
        this.className = "";
    }

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_learn_path);
        StatusBarHelper.setStatusBar(this);
        // loadLearnPath and loadClassData send this id with every request.
        this.userId = AppUtils.getSpString(null, "key_sp_userid", "");
        this.loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
        this.rlMainLeft = (RelativeLayout) this.findViewById(R.id.rl_main_left);
        this.rlError = (RelativeLayout) this.findViewById(R.id.rl_error_learn_path);
        this.rlCollection = (RelativeLayout) this.findViewById(R.id.rl_collection_learn_path);
        this.rlSubjective = (RelativeLayout) this.findViewById(R.id.rl_subjective_learn_path);
        this.rlHistory = (RelativeLayout) this.findViewById(R.id.rl_history_learn_path);
        this.rlTopLayout = (RelativeLayout) this.findViewById(R.id.rl_top_learn_parth);
        this.tvMainTitle = (TextView) this.findViewById(R.id.tv_main_title);
        this.tvTextPercent = (TextView) this.findViewById(R.id.tv_text_percent_learn_path);
        this.tvData = (TextView) this.findViewById(R.id.tv_data_learn_path);
        this.tvPercent = (TextView) this.findViewById(R.id.tv_percent_learn_path);
        this.tvRanking = (TextView) this.findViewById(R.id.tv_ranking_learn_path);
        this.tvAllRanking = (TextView) this.findViewById(R.id.tv_all_ranking_learn_path);
        this.tvError = (TextView) this.findViewById(R.id.tv_error_learn_path);
        this.tvCollection = (TextView) this.findViewById(R.id.tv_collection_learn_path);
        this.tvSubjective = (TextView) this.findViewById(R.id.tv_subjective_learn_path);
        this.tvNoClass = (TextView) this.findViewById(R.id.tv_no_class_learn_path);
        this.errorCountView = (TextView) this.findViewById(R.id.tv_error_count);
        this.collectionCountView = (TextView) this.findViewById(R.id.tv_collection_count);
        this.subjectiveCountView = (TextView) this.findViewById(R.id.tv_subjective_count);
        this.allClassView = (TextView) this.findViewById(R.id.tv_all_class_path);
        this.radarView = (RadarView) this.findViewById(R.id.radarView);
        // The down-triangle on the title marks it as the opener of the subject popup handled in
        // onClick.
        TextDrawableUtils.setRightDrawable(this, this.tvMainTitle, R.drawable.tri_down, 10);
    }

    @Override
    public void initListener() {
        // Each of these views dispatches through onClick by id; tvData is registered later, only
        // when the text accuracy display is shown.
        this.rlMainLeft.setOnClickListener(this);
        this.rlError.setOnClickListener(this);
        this.rlCollection.setOnClickListener(this);
        this.rlSubjective.setOnClickListener(this);
        this.rlHistory.setOnClickListener(this);
        this.findViewById(R.id.v_all_ranking).setOnClickListener(this);
        this.findViewById(R.id.v_my_ranking).setOnClickListener(this);
        this.tvMainTitle.setOnClickListener(this);
        this.allClassView.setOnClickListener(this);
        // While no class is chosen, tapping the radar opens the all-classes screen with the empty
        // classNumber. Once a class is chosen, it opens the single-class screen with that class's
        // number and name.
        this.radarView.setOnReaClickListener(new RadarView.OnRadarClickListener() {
            @Override
            public void onRadarClick() {
                if (StringUtils.isEmpty(LearnPathActivity.this.classNumber)) {
                    AllClassesActivity.start(LearnPathActivity.this, LearnPathActivity.this.subjectCode, LearnPathActivity.this.classNumber);
                } else {
                    SignClassesActivity.start(LearnPathActivity.this, LearnPathActivity.this.classNumber, LearnPathActivity.this
                            .className, LearnPathActivity.this.subjectCode);
                }
            }
        });
    }

    /**
     * Starts a summary request for the current user and subject. Clearing classList first means a
     * response without classes leaves the list empty, so the class dialog then shows the no-data
     * toast rather than the previous subject's classes.
     */
    private void loadLearnPath() {
        this.callback = new LearnPathCallback(this);
        if (this.classList != null) {
            this.classList.clear();
        }

        ScoreApi.getNewLearnPathData(this.userId, this.subjectCode, this.callback);
    }

    /**
     * Reloads on every resume, so returning from any screen opened here refreshes ranks and
     * counts; subjectCode keeps the last selection across reloads.
     */
    protected void onResume() {
        super.onResume();
        this.loadLearnPath();
    }

    /**
     * The ranking and history-data targets open only after a summary has loaded. They pass the
     * current classNumber, which is empty in all-classes mode.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                this.goBack();
                break;
            case R.id.tv_main_title:
                // The popup opens only once a response has supplied at least one subject.
                if (this.typeList != null && this.typeList.size() > 0) {
                    this.showSubjectPopup(view, this.typeList);
                }
                break;
            case R.id.tv_data_learn_path:
                if (this.learnPathBean != null) {
                    HistorDataActivity.start(this.classNumber, this, "Accuracy");
                }
                break;
            case R.id.tv_all_class_path:
                // An empty or null list covers both "no response yet" and "a response with no
                // classes".
                if (this.classList != null && this.classList.size() > 0) {
                    this.showAllClassDialog();
                } else {
                    ToastUtils3.showMessage(this, "当前暂无做题信息");
                }
                break;
            case R.id.v_my_ranking:
                if (this.learnPathBean != null) {
                    NewRankActivity.launch(this, 1, this.classNumber);
                }
                break;
            case R.id.v_all_ranking:
                if (this.learnPathBean != null) {
                    ScorerakActivity.start(this, 2, this.classNumber);
                }
                break;
            case R.id.rl_error_learn_path:
                MyErrorActivity.start(this);
                break;
            case R.id.rl_collection_learn_path:
                MyAvailableActivity.start(this);
                break;
            case R.id.rl_subjective_learn_path:
                MySubjectiveActivity.start(this);
                break;
            case R.id.rl_history_learn_path:
                OldDataActivity.launch(this);
        }

    }

    /**
     * Launches with no extras; the user id comes from stored preferences and the subject from the
     * response.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LearnPathActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Applies the summary bean to the screen. The top panel is redrawn only in all-classes mode,
     * because a chosen class's panel comes from showClassData; ranks, subject title, class list
     * and count badges refresh in either mode. Does nothing while no summary has loaded.
     */
    private void showLearnPathData() {
        if (this.learnPathBean != null) {
            if (StringUtils.isEmpty(this.classNumber)) {
                // A flag of 1 means data exists; any other value shows the no-data message
                // instead.
                if (this.learnPathBean.getIsExistDataFlg() == 1) {
                    // The radar chart is only used for 3, 5, 6 or 8 modules; otherwise the accuracy is shown as text
                    if (this.learnPathBean.getStarImg().size() != 3 && this.learnPathBean.getStarImg().size() != 5 && this
                            .learnPathBean.getStarImg().size() != 6 && this.learnPathBean.getStarImg().size() != 8) {
                        this.rlTopLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
                        ViewGroup.LayoutParams layoutParams = this.rlTopLayout.getLayoutParams();
                        // Text mode uses the shorter panel. On a 1080-pixel-wide screen the height
                        // is (int)(1080 × 0.8733) = 943 pixels and the top margin is (int)(1080 ×
                        // 0.07) = 75 pixels.
                        layoutParams.height = (int) ((double) AppUtils.getScreenWidth() * 0.8733);
                        // New RelativeLayout params replace the old ones so the rule and margin
                        // take effect. Rule 14 is RelativeLayout.CENTER_HORIZONTAL, which centres
                        // the panel.
                        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams.width,
                                layoutParams.height);
                        relativeParams.addRule(14);
                        relativeParams.setMargins(0, (int) ((double) AppUtils.getScreenWidth() * 0.07), 0, 0);
                        this.rlTopLayout.setLayoutParams(relativeParams);
                        // The radar and the text percent views are always switched as a pair.
                        this.radarView.setVisibility(View.GONE);
                        this.tvTextPercent.setVisibility(View.VISIBLE);
                        this.tvData.setVisibility(View.VISIBLE);
                        this.tvPercent.setVisibility(View.VISIBLE);
                        // The summary rate is shown as returned, without formatting; the class
                        // path rounds through rateFormat instead.
                        this.tvData.setText("" + this.learnPathBean.getCorrectRate());
                        // tvData becomes clickable only here and in showClassData, and its click
                        // opens the history data screen for the current classNumber.
                        this.tvData.setOnClickListener(this);
                    } else {
                        this.rlTopLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
                        ViewGroup.LayoutParams layoutParams = this.rlTopLayout.getLayoutParams();
                        // Radar mode makes the panel taller: 1080 × 1.01 = 1090.8, truncated to
                        // 1090 pixels.
                        layoutParams.height = (int) ((double) AppUtils.getScreenWidth() * 1.01);
                        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams.width,
                                layoutParams.height);
                        relativeParams.addRule(14);
                        relativeParams.setMargins(0, (int) ((double) AppUtils.getScreenWidth() * 0.07), 0, 0);
                        this.rlTopLayout.setLayoutParams(relativeParams);
                        this.radarView.setVisibility(View.VISIBLE);
                        // A module count of 0 never reaches this branch, because 0 is not one of
                        // the radar sizes.
                        this.setupRadar(this.learnPathBean.getStarImg());
                        this.tvTextPercent.setVisibility(View.GONE);
                        this.tvData.setVisibility(View.GONE);
                        this.tvPercent.setVisibility(View.GONE);
                    }

                    this.tvNoClass.setVisibility(View.GONE);
                } else {
                    // No data uses a different background with the same 0.8733 height as text
                    // mode, and hides both the radar and the text display.
                    this.rlTopLayout.setBackgroundResource(R.drawable.bg_xxgj);
                    ViewGroup.LayoutParams layoutParams = this.rlTopLayout.getLayoutParams();
                    layoutParams.height = (int) ((double) AppUtils.getScreenWidth() * 0.8733);
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams.width,
                            layoutParams.height);
                    relativeParams.addRule(14);
                    relativeParams.setMargins(0, (int) ((double) AppUtils.getScreenWidth() * 0.07), 0, 0);
                    this.rlTopLayout.setLayoutParams(relativeParams);
                    this.radarView.setVisibility(View.GONE);
                    this.tvTextPercent.setVisibility(View.GONE);
                    this.tvData.setVisibility(View.GONE);
                    this.tvPercent.setVisibility(View.GONE);
                    this.tvNoClass.setText("当前暂无做题信息");
                    this.tvNoClass.setVisibility(View.VISIBLE);
                }
            }

            // Everything from here on runs in both modes, so ranks and counts reflect the overall
            // summary even while a single class fills the top panel.
            this.tvAllRanking.setText("" + this.learnPathBean.getClassRank());
            this.tvRanking.setText("" + this.learnPathBean.getExamRank());
            if (this.learnPathBean.getTypeList() != null && this.learnPathBean.getTypeList().size() > 0) {
                this.tvMainTitle.setVisibility(View.VISIBLE);
                // The current subject stays selected if the response lists it; otherwise the first
                // subject in the list becomes the current one. It is also written to shared
                // preferences so other screens use the same codes.
                this.typeList = this.learnPathBean.getTypeList();
                // The check above guarantees get(0) has an element. For example, with subject
                // codes A and B and subjectCode still empty, nothing matches and A becomes
                // current; once B is picked, later reloads find B and keep it.
                LearnPathBean.TypeListBean currentType = this.typeList.get(0);
                for (LearnPathBean.TypeListBean type : this.typeList) {
                    if (this.subjectCode != null && this.subjectCode.equals(type.getSubjectCode())) {
                        currentType = type;
                        break;
                    }
                }
                this.tvMainTitle.setText(currentType.getProjectName() + "-" + currentType.getSubjectName
                        ());
                this.subjectCode = currentType.getSubjectCode();
                this.projectCode = currentType.getProjectCode();
                AppUtils.putSpString(null, "key_sp_subject_code", currentType.getSubjectCode());
                AppUtils.putSpString(null, "key_sp_project_code", currentType.getProjectCode());
            }

            // A response without classes keeps the list that loadLearnPath cleared, so it stays
            // empty.
            if (this.learnPathBean.getClassList() != null && this.learnPathBean.getClassList().size() > 0) {
                this.classList = this.learnPathBean.getClassList();
            }

            // Each badge hides at 0 and its tile falls back to its own icon; otherwise the count
            // shows over the shared bg_gjinfor background. The three blocks follow one pattern and
            // should change together.
            if (this.learnPathBean.getCollectCount() == 0) {
                this.collectionCountView.setVisibility(View.GONE);
                this.tvCollection.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_wdsc));
            } else {
                this.tvCollection.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_gjinfor));
                this.collectionCountView.setText("" + this.learnPathBean.getCollectCount());
                this.collectionCountView.setVisibility(View.VISIBLE);
            }

            if (this.learnPathBean.getSubjectiveCount() == 0) {
                this.subjectiveCountView.setVisibility(View.GONE);
                this.tvSubjective.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_wdzgt));
            } else {
                this.subjectiveCountView.setText("" + this.learnPathBean.getSubjectiveCount());
                this.tvSubjective.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_gjinfor));
                this.subjectiveCountView.setVisibility(View.VISIBLE);
            }

            if (this.learnPathBean.getErrorCount() == 0) {
                this.errorCountView.setVisibility(View.GONE);
                this.tvError.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_wdct));
            } else {
                this.tvError.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_gjinfor));
                this.errorCountView.setText("" + this.learnPathBean.getErrorCount());
                this.errorCountView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Fills the radar from the summary modules, one vertex per module, labelled with its name and
     * its rate rounded by percentFormat: 66.6 gives 67% and 0 gives 0%. Raw rates are plotted
     * against a maximum of 100. The chart is cleared before the new data set is added on each
     * redraw, and a null or empty list leaves the radar as it was.
     */
    private void setupRadar(final List<LearnPathBean.StarImgBean> starImgs) {
        if (starImgs != null && starImgs.size() != 0) {
            this.radarView.clearData();
            this.radarView.setLayerLineWidth(1.5F);
            this.radarView.setEmptyHint("无数据");
            List<Integer> iconResIds = new ArrayList();
            List<Integer> layerColors = new ArrayList();
            List<String> vertexNames = new ArrayList();
            List<String> vertexValues = new ArrayList();
            List<Float> rateValues = new ArrayList();

            for (int i = 0; i < starImgs.size(); ++i) {
                vertexNames.add(starImgs.get(i).getModuleName());
                vertexValues.add((float) 0 == starImgs.get(i).getRate() ? 0 + "%" : this.percentFormat.format(starImgs.get(i)
                        .getRate()) + "%");
                // Every layer gets colour 0, which is fully transparent as an ARGB int, and every
                // vertex gets the same icon.
                layerColors.add(0);
                iconResIds.add(R.mipmap.power);
                rateValues.add(starImgs.get(i).getRate());
            }

            this.radarView.setLayerColor(layerColors);
            this.radarView.setVertexTextSize(AppUtils.dp2px(10.0F));
            this.radarView.setVertexTextOffset(AppUtils.dp2px(20.0F));
            this.radarView.setVertexText(vertexNames, vertexValues);
            this.radarView.setVertexIconResid(iconResIds);
            this.radarView.setVertexIconSize(0.0F);
            RadarDataSet firstDataSet = new RadarDataSet(rateValues);
            firstDataSet.setValueTextEnable(true);
            firstDataSet.setColor(Color.WHITE);
            firstDataSet.setValueTextSize((float) AppUtils.dp2px(10.0F));
            firstDataSet.setLineWidth(1.0F);
            this.radarView.setMaxValue(100.0F);
            this.radarView.addData(firstDataSet);
            // Tapping a vertex with isExistFlg 0 shows the no-data notice. Otherwise it opens that
            // module's history only when a summary is loaded and the module has a code. The
            // listener captures this starImgs list until the next setup replaces the listener.
            this.radarView.setOnItemClickListener(new RadarView.OnRadarItemClickListener() {
                @Override
                public void onItemClick(String label, int position) {
                    if (starImgs.get(position).getIsExistFlg() == 0) {
                        ToastUtils3.showNotice(LearnPathActivity.this, LearnPathActivity.this.getString(R.string.text_moudle_no_data));
                    } else if (LearnPathActivity.this.learnPathBean != null && !StringUtils.isEmpty(starImgs
                            .get(position).getModuleCode())) {
                        HistorDataActivity.startWithModule(LearnPathActivity.this.classNumber, LearnPathActivity.this, "MaiInten",
                                starImgs.get(position).getModuleCode());
                    }

                }
            });
        }

    }

    /**
     * Drops a full-width subject list below the title and dims the activity window while the list
     * is open.
     */
    private void showSubjectPopup(View view, List<LearnPathBean.TypeListBean> typeList) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_pop_subject_choose, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; true makes the popup focusable
        // so it receives touch and back events.
        final PopupWindow popupWindow = new PopupWindow(rootView, -1, -2, true);
        // A background drawable is set, here colour 0, which is transparent, so that outside
        // touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));
        // Both side views dismiss the popup and act as tap-to-close margins.
        rootView.findViewById(R.id.v_left_popsc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        rootView.findViewById(R.id.v_right_popsc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView listview = (ListView) rootView.findViewById(R.id.lv_show_popsc);
        listview.setAdapter(new LearnPathActivity.TypeListAdapter(typeList));
        popupWindow.setOutsideTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popupWindow.showAsDropDown(view);
        // The dismiss listener below undoes this dim: it restores alpha 1 and clears flag 2,
        // WindowManager.LayoutParams.FLAG_DIM_BEHIND, which setWindowAlpha adds.
        this.setWindowAlpha(0.5F);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                LearnPathActivity.this.setWindowAlpha(1.0F);
                LearnPathActivity.this.getWindow().clearFlags(2);
            }
        });
        // Choosing a subject stores its codes in preferences, resets the class selection to all
        // and reloads. The response then confirms the subject through showLearnPathData.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                LearnPathBean.TypeListBean typeListBean = (LearnPathBean.TypeListBean) arg0.getAdapter().getItem(pos);
                LearnPathActivity.this.projectCode = typeListBean.getProjectCode();
                LearnPathActivity.this.subjectCode = typeListBean.getSubjectCode();
                AppUtils.putSpString(null, "key_sp_subject_code", LearnPathActivity.this.subjectCode);
                AppUtils.putSpString(null, "key_sp_project_code", LearnPathActivity.this.projectCode);
                LearnPathActivity.this.tvMainTitle.setText(typeListBean.getProjectName() + "-" + typeListBean.getSubjectName());
                LearnPathActivity.this.classNumber = "";
                LearnPathActivity.this.className = "";
                LearnPathActivity.this.allClassView.setText("全部班级");
                LearnPathActivity.this.loadLearnPath();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets this activity window's alpha and adds FLAG_DIM_BEHIND. The popup pairs a 0.5 call on
     * open with a 1.0 call on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = alpha;
        this.getWindow().setAttributes(params);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Bottom sheet for choosing a class. Its header row means all classes and is marked while
     * classNumber is empty; the list rows come from classList through the shared classAdapter.
     * onClick calls it only when classList has entries.
     */
    private void showAllClassDialog() {
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_all_class, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The dialog content is stretched to the full display width.
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        final View selectAllIcon = view.findViewById(R.id.img_select_all_class);
        // Kept in a field so the row listeners can recolour it after this method returns.
        this.allClassTextView = (TextView) view.findViewById(R.id.tv_all_class);
        if (StringUtils.isEmpty(this.classNumber)) {
            selectAllIcon.setVisibility(View.VISIBLE);
            this.allClassTextView.setTextColor(this.getResources().getColor(R.color.blue014));
        } else {
            this.allClassTextView.setTextColor(this.getResources().getColor(R.color.black007));
            selectAllIcon.setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_cancle_all_class).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv_all_class_dialog);
        if (this.classAdapter == null) {
            this.classAdapter = new LearnPathActivity.ClassListAdapter();
        }

        // Choosing all classes redraws from the cached summary without a new request.
        // showLearnPathData's top-panel branch runs because classNumber is now empty.
        view.findViewById(R.id.rl_top_dialog_all_class).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectAllIcon.setVisibility(View.VISIBLE);
                LearnPathActivity.this.allClassTextView.setTextColor(LearnPathActivity.this.getResources().getColor(R.color
                        .blue014));
                LearnPathActivity.this.allClassView.setText("全部班级");
                LearnPathActivity.this.classNumber = "";
                dialog.dismiss();
                LearnPathActivity.this.showLearnPathData();
                if (LearnPathActivity.this.classAdapter != null) {
                    LearnPathActivity.this.classAdapter.notifyDataSetChanged();
                }

            }
        });
        listView.setAdapter(this.classAdapter);
        // Picking a class stores the number and name at the tapped position of classList and
        // requests that class's data. The top panel changes only when the answer reaches
        // showClassData.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                LearnPathActivity.this.allClassView.setText(LearnPathActivity.this.classList.get
                        (pos).getClassName());
                LearnPathActivity.this.allClassTextView.setTextColor(LearnPathActivity.this.getResources().getColor(R.color
                        .black007));
                LearnPathActivity.this.classNumber = LearnPathActivity.this.classList.get
                        (pos).getClassNumber();
                LearnPathActivity.this.className = LearnPathActivity.this.classList.get
                        (pos).getClassName();
                selectAllIcon.setVisibility(View.GONE);
                dialog.dismiss();
                LearnPathActivity.this.loadClassData();
            }
        });
    }

    /**
     * AllClassCallback passes a non-null result to showClassData on the UI thread.
     */
    private void loadClassData() {
        LearnPathActivity.AllClassCallback allClassCallback = new LearnPathActivity.AllClassCallback(this);
        ScoreApi.getClassInfo(this.userId, this.classNumber, this.subjectCode, allClassCallback);
    }

    /**
     * Redraws only the top panel for one class, using the same three modes and sizes as
     * showLearnPathData but reading the class bean; ranks and badges stay as the summary left
     * them. A null bean leaves the screen unchanged.
     */
    private void showClassData(AllClassBean bean) {
        if (bean != null) {
            if (bean.getIsExistDataFlg() == 1) {
                // The radar chart is only used for 3, 5, 6 or 8 modules; otherwise the accuracy is shown as text
                if (bean.getStarImg().size() != 3 && bean.getStarImg().size() != 5 && bean.getStarImg().size() != 6 && bean
                        .getStarImg().size() != 8) {
                    this.rlTopLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
                    ViewGroup.LayoutParams layoutParams = this.rlTopLayout.getLayoutParams();
                    layoutParams.height = (int) ((double) AppUtils.getScreenWidth() * 0.8733);
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams.width,
                            layoutParams.height);
                    relativeParams.addRule(14);
                    relativeParams.setMargins(0, (int) ((double) AppUtils.getScreenWidth() * 0.07), 0, 0);
                    this.rlTopLayout.setLayoutParams(relativeParams);
                    this.radarView.setVisibility(View.GONE);
                    this.tvTextPercent.setVisibility(View.VISIBLE);
                    this.tvData.setVisibility(View.VISIBLE);
                    this.tvPercent.setVisibility(View.VISIBLE);
                    // The class rate arrives as a string and is parsed before rounding, so 85.5
                    // becomes 86. A string that is not a number throws NumberFormatException.
                    this.tvData.setText("" + this.rateFormat.format(Double.parseDouble(bean.getCorrectRate())));
                    this.tvData.setOnClickListener(this);
                } else {
                    this.rlTopLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
                    ViewGroup.LayoutParams layoutParams = this.rlTopLayout.getLayoutParams();
                    layoutParams.height = (int) ((double) AppUtils.getScreenWidth() * 1.01);
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams.width,
                            layoutParams.height);
                    relativeParams.addRule(14);
                    relativeParams.setMargins(0, (int) ((double) AppUtils.getScreenWidth() * 0.07), 0, 0);
                    this.rlTopLayout.setLayoutParams(relativeParams);
                    this.radarView.setVisibility(View.VISIBLE);
                    this.setupClassRadar(bean.getStarImg());
                    this.tvTextPercent.setVisibility(View.GONE);
                    this.tvData.setVisibility(View.GONE);
                    this.tvPercent.setVisibility(View.GONE);
                }

                this.tvNoClass.setVisibility(View.GONE);
            } else {
                this.rlTopLayout.setBackgroundResource(R.drawable.bg_xxgj);
                ViewGroup.LayoutParams layoutParams = this.rlTopLayout.getLayoutParams();
                layoutParams.height = (int) ((double) AppUtils.getScreenWidth() * 0.8733);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams.width,
                        layoutParams.height);
                relativeParams.addRule(14);
                relativeParams.setMargins(0, (int) ((double) AppUtils.getScreenWidth() * 0.07), 0, 0);
                this.rlTopLayout.setLayoutParams(relativeParams);
                this.radarView.setVisibility(View.GONE);
                this.tvTextPercent.setVisibility(View.GONE);
                this.tvData.setVisibility(View.GONE);
                this.tvPercent.setVisibility(View.GONE);
                this.tvNoClass.setText("当前无课堂做题数据");
                this.tvNoClass.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Class version of setupRadar. Module rates are strings, parsed with Double for the label and
     * with Float for the plotted value, so 72.4 is labelled 72% and plotted at 72.4.
     */
    private void setupClassRadar(final List<AllClassBean.StarImgEntity> starImgs) {
        if (starImgs != null && starImgs.size() != 0) {
            this.radarView.clearData();
            this.radarView.setLayerLineWidth(1.5F);
            this.radarView.setEmptyHint("无数据");
            List<Integer> iconResIds = new ArrayList();
            List<Integer> layerColors = new ArrayList();
            List<String> vertexNames = new ArrayList();
            List<String> vertexValues = new ArrayList();
            List<Float> rateValues = new ArrayList();

            for (int i = 0; i < starImgs.size(); ++i) {
                vertexNames.add(starImgs.get(i).getModuleName());
                vertexValues.add(0.0D == Double.parseDouble(starImgs.get(i).getRate()) ? 0 + "%" : this.percentFormat.format
                        (Double.parseDouble(starImgs.get(i).getRate())) + "%");
                layerColors.add(0);
                iconResIds.add(R.mipmap.power);
                rateValues.add(Float.parseFloat(starImgs.get(i).getRate()));
            }

            this.radarView.setLayerColor(layerColors);
            this.radarView.setVertexTextSize(AppUtils.dp2px(10.0F));
            this.radarView.setVertexTextOffset(AppUtils.dp2px(20.0F));
            this.radarView.setVertexText(vertexNames, vertexValues);
            this.radarView.setVertexIconResid(iconResIds);
            this.radarView.setVertexIconSize(0.0F);
            RadarDataSet firstDataSet = new RadarDataSet(rateValues);
            firstDataSet.setValueTextEnable(true);
            firstDataSet.setColor(Color.WHITE);
            firstDataSet.setValueTextSize((float) AppUtils.dp2px(10.0F));
            firstDataSet.setLineWidth(1.0F);
            this.radarView.setMaxValue(100.0F);
            this.radarView.addData(firstDataSet);
            // Unlike the summary radar, a tap here also needs a chosen class before it opens the
            // module history.
            this.radarView.setOnItemClickListener(new RadarView.OnRadarItemClickListener() {
                @Override
                public void onItemClick(String label, int position) {
                    if (starImgs.get(position).getIsExistFlg() == 0) {
                        ToastUtils3.showNotice(LearnPathActivity.this, LearnPathActivity.this.getString(R.string.text_moudle_no_data));
                    } else if (LearnPathActivity.this.learnPathBean != null && !StringUtils.isEmpty(LearnPathActivity.this
                            .classNumber) && !StringUtils.isEmpty(starImgs.get(position).getModuleCode())) {
                        HistorDataActivity.startWithModule(LearnPathActivity.this.classNumber, LearnPathActivity.this, "MaiInten",
                                starImgs.get(position).getModuleCode());
                    }

                }
            });
        }

    }

    /**
     * Receives the single-class result. A non-null bean is posted to showClassData on the UI
     * thread; a null bean is ignored without any message.
     */
    private class AllClassCallback extends ApiCallback {
        private LearnPathActivity activity;

        public AllClassCallback(LearnPathActivity activity) {
            this.activity = (LearnPathActivity) (new WeakReference(activity)).get();
        }

        public void onAllClassLoaded(final AllClassBean bean) {
            if (this.activity != null && bean != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AllClassCallback.this.activity.showClassData(bean);
                    }
                });
            }
        }

        /**
         * Code 11 shows the network message, -11 the server-error message, and any other text is
         * shown as it is. The message must be non-null, since equals is called on it.
         */
        public void onErrorMessage(final String message) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.equals("11")) {
                            ToastUtils3.showResource(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showResource(R.string.server_error);
                        } else {
                            ToastUtils3.showText(message);
                        }
                    }
                });
            }
        }

        /**
         * Failures are expected to carry a String, which is cast and handed to onErrorMessage.
         */
        @Override
        public void onFailure(Object o) {
            this.onErrorMessage((String) o);
        }

        /**
         * Success results are cast to AllClassBean; a null result is dropped by onAllClassLoaded.
         */
        @Override
        public void onSuccess(Object o) {
            this.onAllClassLoaded((AllClassBean) o);
        }
    }

    /**
     * Reads the activity's classList directly, so it may only be attached while that list is
     * non-null; showAllClassDialog is reached only in that state.
     */
    class ClassListAdapter extends BaseAdapter {
        ClassListAdapter() {
        }

        public Object getItem(int position) {
            return this.getClassAt(position);
        }

        public int getCount() {
            return LearnPathActivity.this.classList.size();
        }

        public LearnPathBean.ClassListBean getClassAt(int position) {
            return LearnPathActivity.this.classList.get(position);
        }

        /**
         * Item ids are unused, so every row returns 0.
         */
        public long getItemId(int position) {
            return 0L;
        }

        /**
         * Rows are recycled through ClassItemHolder. The row whose class number equals classNumber
         * gets the check icon and blue text, and all others get black text. Both branches set
         * every styled property, so a recycled row never keeps an old highlight.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LearnPathActivity.ClassListAdapter.ClassItemHolder holder;
            if (convertView == null) {
                holder = new LearnPathActivity.ClassListAdapter.ClassItemHolder();
                convertView = LearnPathActivity.this.getLayoutInflater().inflate(R.layout.item_dialog_all_class, (ViewGroup)
                        null);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.img_selct_all_class);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_class_name);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_date_class);
                convertView.setTag(holder);
            } else {
                holder = (LearnPathActivity.ClassListAdapter.ClassItemHolder) convertView.getTag();
            }

            LearnPathBean.ClassListBean classListBean = this.getClassAt(position);
            holder.nameView.setText(classListBean.getClassName());
            // Each row shows the class's start and end dates, formatted by StringUtils.formatDate
            // and joined by a hyphen.
            holder.dateView.setText(StringUtils.formatDate(classListBean.getStartTime()) + "-" + StringUtils.formatDate(classListBean.getEndTime()));
            if (LearnPathActivity.this.classNumber.equals(classListBean.getClassNumber())) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(LearnPathActivity.this.getResources().getColor(R.color.blue014));
                holder.dateView.setTextColor(LearnPathActivity.this.getResources().getColor(R.color.blue014));
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.nameView.setTextColor(LearnPathActivity.this.getResources().getColor(R.color.black007));
                holder.dateView.setTextColor(LearnPathActivity.this.getResources().getColor(R.color.black007));
            }

            return convertView;
        }

        class ClassItemHolder {
            ImageView checkIcon;
            TextView nameView;
            TextView dateView;

            ClassItemHolder() {
            }
        }
    }

    /**
     * Backs the subject popup with the list captured when the popup opened; a null list shows no
     * rows.
     */
    class TypeListAdapter extends BaseAdapter {
        private List<LearnPathBean.TypeListBean> types;

        public TypeListAdapter(List<LearnPathBean.TypeListBean> types) {
            this.types = types;
        }

        public Object getItem(int position) {
            return this.getTypeAt(position);
        }

        public int getCount() {
            return this.types == null ? 0 : this.types.size();
        }

        public LearnPathBean.TypeListBean getTypeAt(int position) {
            return this.types.get(position);
        }

        public long getItemId(int position) {
            return 0L;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LearnPathActivity.TypeListAdapter.TypeItemHolder holder;
            if (convertView == null) {
                holder = new LearnPathActivity.TypeListAdapter.TypeItemHolder();
                convertView = LayoutInflater.from(LearnPathActivity.this).inflate(R.layout.item_subject_pop_sub_choose, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_item_text);
                convertView.setTag(holder);
            } else {
                holder = (LearnPathActivity.TypeListAdapter.TypeItemHolder) convertView.getTag();
            }

            // Backgrounds make the list read as one rounded card with striped rows. A lone item is
            // rounded all round, the first row is top-rounded, the last is bottom-rounded, and the
            // other rows alternate white and blue by 1-based index. With four subjects the rows
            // are top-rounded, blue, white, then a blue bottom-rounded last row because 4 is even.
            if (this.types.size() == 1) {
                holder.textView.setBackgroundDrawable(LearnPathActivity.this.getResources().getDrawable(R.drawable
                        .bg_rectangle_white_raduis));
            } else if (position == 0) {
                holder.textView.setBackgroundDrawable(LearnPathActivity.this.getResources().getDrawable(R.drawable
                        .bg_rectangle_white_top_raduis));
            } else if (position + 1 == this.types.size()) {
                if ((position + 1) % 2 == 0) {
                    holder.textView.setBackgroundDrawable(LearnPathActivity.this.getResources().getDrawable(R.drawable
                            .bg_rectangle_blue_bottom_raduis));
                } else {
                    holder.textView.setBackgroundDrawable(LearnPathActivity.this.getResources().getDrawable(R.drawable
                            .bg_rectangle_white_bottom_raduis));
                }
            } else if ((position + 1) % 2 == 0) {
                holder.textView.setBackgroundColor(LearnPathActivity.this.getResources().getColor(R.color.color_blue001));
            } else {
                holder.textView.setBackgroundColor(LearnPathActivity.this.getResources().getColor(R.color.white));
            }

            // The row text joins project and subject names with a hyphen, the same format the
            // title uses after a selection.
            holder.textView.setText(this.types.get(position).getProjectName() + "-" + this.types.get(position).getSubjectName());
            return convertView;
        }

        class TypeItemHolder {
            public TextView textView;

            TypeItemHolder() {
            }
        }
    }

    /**
     * Receives the summary result. It may show the loading dialog on start, stores a non-null bean
     * on the activity and redraws through showLearnPathData. On a null bean or an error it shows a
     * toast and, where needed, the no-data view.
     */
    private class LearnPathCallback extends ApiCallback {
        private LearnPathActivity activity;

        public LearnPathCallback(LearnPathActivity activity) {
            this.activity = (LearnPathActivity) (new WeakReference(activity)).get();
        }

        @Override
        public void onStart() {
            super.onStart();
            // The loading dialog is only shown while the flag is still at its initial value
            if (this.activity != null && AppUtils.getSpString(null, "key_sp_loading", "1").equals("1")) {
                this.activity.loadingDialog.show();
                AppUtils.putSpString(null, "key_sp_loading", "2");
            }

        }

        public void onLearnPathLoaded(final LearnPathBean bean) {
            if (this.activity != null) {
                this.activity.loadingDialog.dismiss();
                if (bean != null) {
                    // Stored before the redraw is posted and never cleared afterwards, so later
                    // failures can tell that data loaded earlier.
                    this.activity.learnPathBean = bean;
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LearnPathCallback.this.activity.showLearnPathData();
                        }
                    });
                } else {
                    // A null result shows the server-error toast and the no-data view, and leaves
                    // any earlier bean and panel in place.
                    ToastUtils3.showResource(R.string.server_error);
                    LearnPathActivity.this.tvNoClass.setVisibility(View.VISIBLE);
                }

            }
        }

        /**
         * Dismisses the loading dialog, then shows a toast only for codes 11 and -11; other
         * messages show nothing. The no-data view appears only if no summary has ever loaded, so a
         * failed reload keeps the last good screen.
         */
        public void onErrorMessage(final String message) {
            activity.loadingDialog.dismiss();
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.equals("11")) {
                            ToastUtils3.showResource(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showResource(R.string.server_error);
                        }

                        if (LearnPathCallback.this.activity.learnPathBean == null) {
                            LearnPathActivity.this.tvNoClass.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }

        @Override
        public void onFailure(Object o) {
            // Failures are expected to carry a String, which is cast before use.
            this.onErrorMessage((String) o);
        }

        @Override
        public void onSuccess(Object o) {
            // The success object is cast to LearnPathBean; a null result reaches
            // onLearnPathLoaded's null branch.
            this.onLearnPathLoaded((LearnPathBean) o);
        }
    }
}
