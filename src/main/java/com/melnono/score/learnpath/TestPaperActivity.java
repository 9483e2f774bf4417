/*
 * Shows the analysis of one test paper: a list header with either a radar chart of per-module
 * rates or a single rate figure, plus ranking and question count, above a paged list of scored
 * questions. loadData asks ScoreApi.getPaperAnalyze for one page, and QuestionListCallback handles
 * the reply on the UI thread. On a refresh it rebuilds the header, then passes the page to
 * onQuestionsLoaded, which appends it to questionList; finishLoad then resets the spinner, the
 * footer, the adapter and the paging flag. Pull-to-refresh, radar taps and scrolling to the bottom
 * all go back through loadData. A broadcast opens a reply popup whose text is added locally and
 * posted, or handed to AddMessageActivity and added on its result.
 */
package com.melnono.score.learnpath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.courses.AddMessageActivity;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.learnpath.adapter.ScoreQuestionAdapter;
import com.melnono.score.learnpath.bean.ErrorRecordBean;
import com.melnono.score.learnpath.bean.ReplyBean;
import com.melnono.score.learnpath.bean.TestDetailBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;
import com.melnono.score.widget.radarview.RadarDataSet;
import com.melnono.score.widget.radarview.RadarView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TestPaperActivity extends BaseActivity {
    public static final String TAG = "MyAvailableActivity";
    //顶部标题区域
    private TextView titleView;
    private TextView subjectNameView;
    private TextView noDataView;
    private RelativeLayout mainLeftLayout;
    private PercentRelativeLayout noDataLayout;
    private PercentRelativeLayout networkLayout;
    private ImageView imageView;
    private RotateAnimation rotateAnimation;
    /**
     * Gate for scroll-triggered paging: QuestionListCallback.onStart clears it when a load starts,
     * and finishLoad sets it from hasData, so only one page request is started at a time.
     */
    private boolean canLoadMore;
    /**
     * Zero-based page sent to the server: reset to 0 by a refresh, raised by each load-more, and
     * stepped back when a load-more fails.
     */
    public int pageIndex = 0;
    /**
     * Rows per page; initView raises it above 5 when the stored count is larger, e.g. a stored
     * count of 12 gives 13 rows per page.
     */
    private int pageSize = 5;


    private UpdateDialog loadingDialog;
    /**
     * False once a load returns an empty or null list; finishLoad copies it into canLoadMore, so
     * paging stops at the first empty page.
     */
    private boolean hasData = true;
    private ListView listView;
    private ScoreQuestionAdapter adapter;
    /**
     * The rows the adapter shows: a refresh clears it and each page is appended; parentPos indexes
     * into it.
     */
    private List<TestDetailBean.ScoreQuestionListBean> questionList = new ArrayList<>();
    private String userId = "222666";
    private SwipeRefreshLayout refreshLayout;
    private View loadingFooterView;
    private View loadingIcon;
    private int errorListCount = 0;
    /**
     * Module filter for getPaperAnalyze; empty means no module is chosen. A radar vertex tap sets
     * it and a tap on the radar itself clears it.
     */
    private String moduleCode = "";

    /**
     * Both formats round to a whole number with no fraction part, e.g. 87.6 becomes "88"; this one
     * labels radar vertices and rateFormat fills the single-rate text.
     */
    private DecimalFormat percentFormat = new DecimalFormat("##0");
    private DecimalFormat rateFormat = new DecimalFormat("###");
    private String projectCode = "";
    private String paperId = "16515379ec7b73908ad15f71cad6feb5";
    private int itemIndex = 0;

    /**
     * Detail from the last successful load; the collect and cancel-collect requests read its id,
     * so they depend on a load having succeeded.
     */
    private TestDetailBean testDetail;


    @Override
    public void initView() {
        setContentView(R.layout.activity_test_paper);
        StatusBarHelper.setStatusBar(this);
        // Listens for the broadcast that asks this screen to open the reply popup; onReceive
        // handles it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_send_student_message_sub");
        registerBroadcast(intentFilter);
        userId = AppUtils.getPrefString(null,
                "key_sp_userid", "");
        projectCode = AppUtils.getPrefString(null,
                "key_sp_project_code", "");
        subjectCode = AppUtils.getPrefString(null,
                "key_sp_subject_code", "");
        // getStringExtra gives null when no paperId extra was added, as when the screen is opened
        // through start().
        paperId = getIntent().getStringExtra("paperId");
        // The stored value is parsed as an int, with "0" as the default; a non-numeric stored
        // value makes parseInt throw.
        errorListCount = Integer.parseInt(AppUtils.getPrefString(null,
                "key_sp_my_error_list_x", "0"));
        bindViews();
        networkLayout = (PercentRelativeLayout) findViewById(R.id.rl_wifi);
        // The spinning footer is added before the adapter is set, so it shows during the first
        // load; finishLoad removes it.
        loadingFooterView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingFooterView.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        adapter = new ScoreQuestionAdapter(this, 0, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        listView.addFooterView(loadingFooterView);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(adapter);
        // Sizes the page so the whole stored count fits in one page plus one extra row.
        if (errorListCount > pageSize) {
            pageSize = errorListCount + 1;
        }
        // First load, starting from page 0; the header views it fills are looked up just below.
        loadData(true);
        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
        // Header with the radar chart, rate, ranking and total views; showDetail reads these
        // fields on each refresh.
        View shortcut = getLayoutInflater().inflate(R.layout.layout_head_paper_analysis, null);
        radarView = (RadarView) shortcut.findViewById(R.id.radarView);
        noClassView = (TextView) shortcut.findViewById(R.id.tv_no_class_learn_path);
        textPercentView = (TextView) shortcut.findViewById(R.id.tv_text_percent_learn_path);
        dataView = (TextView) shortcut.findViewById(R.id.tv_data_learn_path);
        percentView = (TextView) shortcut.findViewById(R.id.tv_percent_learn_path);
        rankingView = (TextView) shortcut.findViewById(R.id.tv_ranking_learn_path);
        allRankingView = (TextView) shortcut.findViewById(R.id.tv_all_ranking_learn_path);
        topLayout = (RelativeLayout) shortcut.findViewById(R.id.rl_top_learn_parth);
        totalView = (TextView) shortcut.findViewById(R.id.tv_total_);
        listView.addHeaderView(shortcut);

    }

    /**
     * 绑定UI控件
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_main_title);
        subjectNameView = (TextView) findViewById(R.id.tv_subject_name);
        noDataView = (TextView) findViewById(R.id.tv_mind_nodata);
        noDataView.setText("暂无做题记录");
        titleView.setText(getString(R.string.my_subjective_exercise));
        mainLeftLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initListener() {
        mainLeftLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getId() == R.id.ll_loading) {
                }
            }
        });
        // Pull-to-refresh empties the list at once, then reloads page 0 with the current module
        // filter.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                questionList.clear();
                adapter.setQuestions(questionList);
                loadData(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads the next page only when scrolling has stopped, paging is allowed, and the
                // last row is in view. getCount includes the header and footer rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canLoadMore) {
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        // Puts the spinner footer back, since finishLoad removed it after the
                        // previous page.
                        listView.addFooterView(loadingFooterView);
                        loadingIcon.startAnimation(rotateAnimation);
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // A tap on the radar itself drops the module filter, clears the highlighted vertex with
        // -1, and reloads all questions from page 0.
        radarView.setOnReaClickListener(new RadarView.OnRadarClickListener() {
            @Override
            public void onRadarClick() {
                moduleCode = "";
                radarView.setCurrentPosition(-1);
                loadData(true);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                back();
                break;
            // Toggles the collect state. The flag is flipped locally right after the request is
            // sent, without waiting for its result, so the row updates at once.
            case R.id.rl_bottom_collect:
                TestDetailBean.ScoreQuestionListBean collectBean = (TestDetailBean.ScoreQuestionListBean) view.getTag();
                if (collectBean.getIsCollectMark() == 1) {
                    cancelCollect(collectBean);
                    collectBean.setIsCollectMark(0);
                    adapter.notifyDataSetChanged();
                } else {
                    collectQuestion(collectBean);
                    collectBean.setIsCollectMark(1);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Closes the popup and opens AddMessageActivity with the reply's parent id, the
            // comment id and the draft text; the text comes back through onActivityResult.
            case R.id.iv_addmsg:
                popupWindow.dismiss();
                ReplyBean.CommentsBean tagBean = (ReplyBean.CommentsBean) view.getTag();
                // parentPos selects the question in questionList; it was set by showReplyPopup or
                // onReceive.
                AddMessageActivity.startForResult(this, "MoldDetailActivity", questionList.get(parentPos).getReply().getParentId() + "", tagBean.getId(), messageEdit.getText().toString());
                messageEdit.setText("");
                break;
            case R.id.tv_but:
                // Empty text or text over 140 characters is ignored and the popup stays open.
                if (messageEdit.getText().length() == 0 || messageEdit.getText().length() > 140) {
                    break;
                } else {
                    popupWindow.dismiss();
                    // Text of only spaces closes the popup but adds and sends nothing.
                    if (messageEdit.getText().toString().trim().length() > 0) {
                        ReplyBean.CommentsBean tag = (ReplyBean.CommentsBean) view.getTag();
                        // The new comment is appended to the comment at childPos of the question
                        // at parentPos and shown before the server call is made.
                        List<ReplyBean.CommentsBean.StudentCommentsBean> studentComments = questionList.get(parentPos).getReply().getComments().get(childPos).getStudentComments();
                        ReplyBean.CommentsBean.StudentCommentsBean addBean = new ReplyBean.CommentsBean.StudentCommentsBean();
                        addBean.setContent(messageEdit.getText().toString().trim());
                        addBean.setTime(StringUtils.formatTime(StringUtils.getCurrentTime()));
                        studentComments.add(addBean);
                        adapter.notifyDataSetChanged();
                        // The comment is posted to the server only when the tagged comment has an
                        // id; otherwise it exists only in the local list.
                        if (tag.getId() != null) {
                            SubmitCallback submitCallback = new SubmitCallback(this);
                            ScoreApi.sendMarkingComments(questionList.get(parentPos).getReply().getParentId() + "", tag.getId(), messageEdit.getText().toString().trim(), submitCallback);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for posting a reply: onStart shows the loading dialog, and success or failure hides
     * it and shows a toast.
     */
    public class SubmitCallback extends ApiCallback {
        private TestPaperActivity activity;

        public SubmitCallback(TestPaperActivity activity) {
            this.activity = new WeakReference<TestPaperActivity>(activity).get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                activity.loadingDialog.show();
            }
        }

        @Override
        public void onSuccess(Object bean) {
            showResult((String) bean);
        }

        @Override
        public void onFailure(Object error) {
            showFailure((String) error);
        }

        public void showResult(final String result) {
            if (activity != null) {
                activity.loadingDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showShort(activity, result);
                    }
                });
            }
        }

        /**
         * Error "11" shows the network message and "-11" the server-error message; any other text
         * is shown as it is.
         */
        public void showFailure(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        if (error.equals("11")) {
                            ToastUtils3.show(R.string.network);
                        } else if (error.equals("-11")) {
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.showText(error);
                        }
                    }
                });
            }
        }
    }


    /**
     * Adds no paperId extra, so initView reads it as absent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TestPaperActivity.class));
    }

    /**
     * Opens the screen for one paper; initView reads the id from the "paperId" extra.
     */
    public static void startWithPaperId(Activity activity, String paperId) {
        Intent intent = new Intent(activity, TestPaperActivity.class);
        intent.putExtra("paperId", paperId);
        activity.startActivity(intent);
    }


    /**
     * Callback of the latest loadData call; each call replaces it, and nothing in this class
     * cancels an earlier one.
     */
    private QuestionListCallback apiCallback;

    /**
     * Result handler for one page request; refresh decides whether the list is cleared first and
     * whether the header is rebuilt.
     */
    private static class QuestionListCallback extends ApiCallback {
        private TestPaperActivity activity;
        private boolean refresh;

        public QuestionListCallback(Boolean refresh, TestPaperActivity activity) {
            this.activity = new WeakReference<TestPaperActivity>(activity).get();
            this.refresh = refresh;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                // Blocks scroll paging while this request is pending; finishLoad enables it again.
                activity.canLoadMore = false;
                if (refresh) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.clearList();
                        }
                    });
                }
            }
        }

        @Override
        public void onSuccess(Object bean) {
            showDetail((TestDetailBean) bean);
        }

        @Override
        public void onFailure(Object error) {
            showLoadError((String) error);
        }

        /**
         * All view work runs on the UI thread. A null detail only shows the no-data layout, and
         * finishLoad is not reached, so canLoadMore stays false from onStart.
         */
        public void showDetail(final TestDetailBean detail) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (detail != null) {
                            activity.testDetail = detail;
                            activity.noDataLayout.setVisibility(View.GONE);
                            if (refresh) {
                                activity.titleView.setText(detail.getPaperName());
                                // the radar chart is shown only for 3, 5, 6 or 8 modules
                                if (detail.getStarImg().size() == 3 || detail.getStarImg().size() == 5 || detail.getStarImg().size() == 6 || detail.getStarImg().size() == 8) {
                                    // Taller header for the radar chart. With a screen width of
                                    // 1080 px the height is 979, the side margins are 72 and the
                                    // top margin is 43.
                                    activity.topLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
                                    ViewGroup.LayoutParams layoutParams = activity.topLayout.getLayoutParams();
                                    layoutParams.height = (int) (AppUtils.getScreenWidth() * 0.907);
                                    // New params keep the old width but use the new height,
                                    // centred horizontally with margins scaled to the screen
                                    // width.
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    lp.setMargins((int) (AppUtils.getScreenWidth() * 0.067), (int) (AppUtils.getScreenWidth() * 0.04), (int) (AppUtils.getScreenWidth() * 0.067), 0);
                                    activity.topLayout.setLayoutParams(lp);
                                    activity.radarView.setVisibility(View.VISIBLE);
                                    activity.textPercentView.setVisibility(View.GONE);
                                    activity.renderRadar(detail.getStarImg());
                                    activity.dataView.setVisibility(View.GONE);
                                    activity.percentView.setVisibility(View.GONE);
                                } else {
                                    // Header for the single-rate view: 0.67 of the screen width,
                                    // e.g. 723 px on a 1080 px screen, with the rate text shown
                                    // instead of the chart.
                                    activity.topLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
                                    ViewGroup.LayoutParams layoutParams = activity.topLayout.getLayoutParams();
                                    layoutParams.height = (int) (AppUtils.getScreenWidth() * 0.67);
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    lp.setMargins((int) (AppUtils.getScreenWidth() * 0.067), (int) (AppUtils.getScreenWidth() * 0.04), (int) (AppUtils.getScreenWidth() * 0.067), 0);
                                    activity.topLayout.setLayoutParams(lp);
                                    activity.radarView.setVisibility(View.GONE);
                                    activity.textPercentView.setVisibility(View.VISIBLE);
                                    activity.dataView.setVisibility(View.VISIBLE);
                                    activity.percentView.setVisibility(View.VISIBLE);
                                    activity.dataView.setText("" + activity.rateFormat.format(detail.getRate()));
                                }
                                activity.rankingView.setText(detail.getRank());
                                activity.allRankingView.setText(detail.getDate());
                                activity.totalView.setText("题量  " + detail.getTotal());
                                // A refresh clears the adapter's selected row with -1.
                                activity.adapter.setSelectedPosition(-1);
                            }
                            // The page's questions are handed on for both refresh and load-more,
                            // after any header work.
                            List<TestDetailBean.ScoreQuestionListBean> scoreQuestionListBeen = detail.getScoreQuestionList();
                            activity.onQuestionsLoaded(refresh, scoreQuestionListBeen);
                        } else {
                            activity.noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        /**
         * Passes the error string and refresh flag to onLoadFailed on the UI thread.
         */
        public void showLoadError(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onLoadFailed(refresh, error);
                    }
                });

            }
        }

    }


    /**
     * A refresh requests page 0 and a load-more the next page. For example, two load-mores reach
     * page 2, and if the second fails, onLoadFailed sets it back to 1.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        apiCallback = new QuestionListCallback(refresh, this);
        ScoreApi.getPaperAnalyze(userId, paperId, moduleCode, pageIndex, pageSize, apiCallback);
    }

    private RadarView radarView;
    private TextView noClassView;
    private TextView textPercentView;
    private TextView dataView;
    private TextView percentView;
    private TextView rankingView;
    private TextView allRankingView;
    private RelativeLayout topLayout;
    private TextView totalView;


    /**
     * Builds parallel lists with one entry per module: name, percent label, layer color, icon and
     * value. Rates are strings parsed as numbers and drawn against a maximum of 100, so they are
     * read on a 0–100 scale; a rate that is not numeric makes the parse throw.
     */
    private void renderRadar(final List<TestDetailBean.StarImgBean> starImgs) {
        if (starImgs != null || starImgs.size() != 0) {
            radarView.clearData();
            radarView.setLayerLineWidth(1.5f);
            radarView.setEmptyHint("无数据");
            List<Integer> vertexTextColorList = new ArrayList<>();
            List<String> vertexTextList = new ArrayList<>();
            List<Float> vertexValueList = new ArrayList<>();
            List<Integer> vertexList = new ArrayList<Integer>();
            List<String> special = new ArrayList<String>();
            for (int i = 0; i < starImgs.size(); i++) {
                vertexTextList.add(starImgs.get(i).getModuleName());
                // A rate of 0 gives "0%"; any other rate is rounded, so "87.6" gives "88%".
                special.add((Double.parseDouble(starImgs.get(i).getRate()) == 0 ? 0 : percentFormat.format(Double.parseDouble(starImgs.get(i).getRate()))) + "%");
                vertexTextColorList.add(0);
                vertexList.add(R.mipmap.power);
                vertexValueList.add(Float.parseFloat(starImgs.get(i).getRate()));
            }
            radarView.setLayerColor(vertexTextColorList);
            radarView.setVertexTextSize(AppUtils.dp2px(10));
            radarView.setVertexTextOffset(AppUtils.dp2px(20));
            radarView.setVertexText(vertexTextList, special);
            radarView.setVertexIconResid(vertexList);
            // Icon size 0, so no vertex icon is drawn even though one is set for each vertex.
            radarView.setVertexIconSize(0);
            RadarDataSet dataSet = new RadarDataSet(vertexValueList);
            dataSet.setValueTextEnable(true);
            dataSet.setColor(Color.WHITE);
            dataSet.setValueTextSize(AppUtils.dp2px(10));
            dataSet.setLineWidth(1.0f);
            radarView.setMaxValue(100);
            radarView.addData(dataSet);

            // A module whose isExistFlg is 0 only shows a toast. Any other module is highlighted,
            // becomes the moduleCode filter, and the list reloads from page 0.
            radarView.setOnItemClickListener(new RadarView.OnRadarItemClickListener() {
                @Override
                public void onItemClick(String strings, int position) {
                    if (starImgs.get(position).getIsExistFlg() == 0) {
                        ToastUtils3.showShort(TestPaperActivity.this, getString(R.string.text_moudle_no_data));
                    } else {
                        radarView.setCurrentPosition(position);
                        moduleCode = starImgs.get(position).getModuleCode();
                        loadData(true);
                    }
                }
            });
        }
    }


    /**
     * The no-data layout appears only when a refresh returns nothing. An empty load-more keeps the
     * current rows and only stops further paging through hasData.
     */
    public void onQuestionsLoaded(boolean refresh, List<TestDetailBean.ScoreQuestionListBean> list) {
        refreshLayout.setVisibility(View.VISIBLE);
        if (refresh && (list == null || list.size() == 0)) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        if (list == null || list.size() == 0) {
            hasData = false;
        } else {
            hasData = true;
            questionList.addAll(list);
        }
        finishLoad(refresh);
    }

    public void onLoadFailed(boolean refresh, String error) {
        // A failed load-more steps the page back so the same page is requested again next time.
        if (!refresh && pageIndex > 0) {
            pageIndex--;
        }
        // A network error on a refresh replaces the list with the network layout; on a load-more
        // it only shows a toast. Error strings other than "11" and "-11" show nothing here.
        if ("11".equals(error)) {
            ToastUtils3.show(R.string.network);
            if (refresh) {
                listView.setVisibility(View.GONE);
                networkLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else if ("-11".equals(error)) {
            ToastUtils3.show(R.string.server_error);
        }
        // Even after a failure, paging is enabled again from the hasData left by the last
        // successful load.
        finishLoad(refresh);
    }

    /**
     * Called from QuestionListCallback.onStart on a refresh, so old rows disappear before the new
     * page arrives.
     */
    public void clearList() {
        questionList.clear();
        adapter.setQuestions(questionList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared end of every finished load: stops the pull spinner, removes the footer if any footer
     * is attached, rebinds the adapter to questionList, and sets canLoadMore from hasData.
     */
    private void finishLoad(boolean refresh) {
        refreshLayout.setRefreshing(false);
        if (listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingFooterView);
        }
        if (adapter != null) {
            adapter.setQuestions(questionList);
            adapter.notifyDataSetChanged();
        }
        if (hasData) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }


    /**
     * Sets the alpha of the whole activity window, e.g. 0.7f to dim it and 1f to restore it, and
     * turns on the dim-behind flag.
     */
    public void setWindowAlpha(float a) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = a;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * 键盘的显示
     */
    public static void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 键盘的隐藏
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * showReplyPopup creates these popup views again each time; onClick reads the current ones.
     */
    private PopupWindow popupWindow;
    private EditText messageEdit;
    private TextView sendButton;
    /**
     * Position of the question in questionList and of the comment inside that question's reply;
     * used by onClick and onActivityResult after the popup has set them.
     */
    private int parentPos = 0;
    private int childPos = 0;

    /**
     * Opens a full-screen focusable popup for writing a reply. The activity window is dimmed to
     * 0.7 while the popup is open and set back to 1 on dismiss. Both buttons carry the comment
     * bean as their tag and send their clicks to onClick.
     */
    public void showReplyPopup(int parentPos, int childPos, ReplyBean.CommentsBean commentsBean) {
        View view = getLayoutInflater().inflate(R.layout.item_pop_addmsg, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        this.parentPos = parentPos;
        this.childPos = childPos;
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));
        popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The second setSoftInputMode call is the one in effect, so the popup resizes for the
        // keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // A tap on the popup's background area closes it.
        view.findViewById(R.id.rl_popwindos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        messageEdit = (EditText) view.findViewById(R.id.ed_pop_msg);
        messageEdit.addTextChangedListener(createTextWatcher());
        sendButton = (TextView) view.findViewById(R.id.tv_but);
        sendButton.setTag(commentsBean);
        View view2 = view.findViewById(R.id.iv_addmsg);
        view2.setTag(commentsBean);
        view2.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // titleView is used only to reach the window token; the popup sits at the bottom of the
        // screen.
        popupWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 2222 the returned "contents" text is added as a student comment under the
        // same parentPos and childPos and shown; this method sends nothing to the server.
        if (resultCode == 2222) {
            String contents = data.getStringExtra("contents");
            List<ReplyBean.CommentsBean.StudentCommentsBean> studentComments = questionList.get(parentPos).getReply().getComments().get(childPos).getStudentComments();
            ReplyBean.CommentsBean.StudentCommentsBean addBean = new ReplyBean.CommentsBean.StudentCommentsBean();
            addBean.setContent(contents);
            addBean.setTime(StringUtils.formatTime(StringUtils.getCurrentTime()));
            studentComments.add(addBean);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Identifies the question by the loaded paper's id and the question number.
     */
    private void collectQuestion(TestDetailBean.ScoreQuestionListBean bean) {
        ToastCallback callback = new ToastCallback(this);
        ScoreApi.collectQuestion(testDetail.getId(), bean.getQuestionNo(), callback);
    }

    private void cancelCollect(TestDetailBean.ScoreQuestionListBean bean) {
        ToastCallback callback = new ToastCallback(this);
        ScoreApi.cancelCollectQuestion(testDetail.getId(), bean.getQuestionNo(), callback);
    }

    /**
     * Callback for collect and cancel-collect: unlike SubmitCallback it shows no loading dialog,
     * only a toast with the result or the error.
     */
    private static class ToastCallback extends ApiCallback {
        private TestPaperActivity activity;

        public ToastCallback(TestPaperActivity activity) {
            this.activity = new WeakReference<TestPaperActivity>(activity).get();
        }

        @Override
        public void onSuccess(Object bean) {
            showToast((String) bean);
        }

        @Override
        public void onFailure(Object error) {
            showError((String) error);
        }

        public void showToast(final String contents) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showShort(activity, contents);
                    }
                });
            }
        }

        public void showError(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error.equals("11")) {
                            ToastUtils3.show(R.string.network);
                        } else if (error.equals("-11")) {
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.showText(error);
                        }
                    }
                });
            }
        }
    }


    /**
     * Read from preferences in initView.
     */
    private String subjectCode = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The broadcast carries the question position, the comment position and the comment bean;
        // a missing position defaults to 0.
        if (intent.getAction().equals("action_send_student_message_sub")) {
            parentPos = intent.getIntExtra("parentPos", 0);
            childPos = intent.getIntExtra("childPositions", 0);
            ReplyBean.CommentsBean bean = (ReplyBean.CommentsBean) intent.getSerializableExtra("CommentsBean");
            showReplyPopup(parentPos, childPos, bean);
        }
    }


    /**
     * Only the send button's color follows the text, gray when empty and blue otherwise; the
     * length rules are checked again in onClick.
     */
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    sendButton.setTextColor(getResources().getColor(R.color.gray002));
                } else {
                    sendButton.setTextColor(getResources().getColor(R.color.blue014));
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }


}
