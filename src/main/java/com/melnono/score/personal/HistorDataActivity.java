/*
 * Shows a user's answer-accuracy history as a line chart, plus the question list and rank of one
 * selected paper, and lets the user collect questions and reply to a teacher's marking comments.
 * initData reads the paper number, paperId and optional moduleCode from the Intent, and the
 * paperId picks which ScoreApi query runs. ChartDataCallback stores the results in resultList,
 * then fills the chart through setRates and the list through loadChildQuestions. Local broadcasts
 * then either switch the shown paper through selectPaper or open the reply popup. parentPos and
 * childPos, set by the popup, decide which comment thread onClick and onActivityResult append to.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.courses.AddMessageActivity;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.learnpath.adapter.ErrorListAdapter2;
import com.melnono.score.learnpath.bean.ReplyBean;
import com.melnono.score.personal.bean.HisotBean.ResultEntity;
import com.melnono.score.utils.AppConstants;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.CustomListView;
import com.melnono.score.widget.UpdateDialog;
import com.melnono.score.widget.linecharview.LineChartView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 历史数据
 */
public class HistorDataActivity extends BaseActivity {
    private TextView tv_main_title;
    private RelativeLayout rl_main_left;
    private CustomListView listview;
    private TextView tv_myraik;
    private TextView tv_classname;
    private TextView tv_his_num;
    private LineChartView line_chart_view;
    /**
     * Chart points keyed "x_0", "x_1", …; LinkedHashMap keeps insertion order, so points are drawn
     * in the order setRates adds them.
     */
    private LinkedHashMap<String, String> data;
    /**
     * Parsed by Color.parseColor in #AARRGGBB form, so the chart fill is drawn semi-transparent.
     */
    static final String fillColor = "#59F8E71C";
    static final String lineColor = "#9341EF";
    private UpdateDialog loadingDialog;
    private ErrorListAdapter2 adapter;
    // 试卷编号
    private String number;
    // 模块code
    private String moduleCode="";
    // 用户编号
    private String userId;
    // 试卷类别
    private String paperId;
    // 所有试卷的正确率
    private List<Double> rates = new ArrayList<>();
    //题目结果
    private List<ResultEntity.ChildQuestionsEntity> childQuestions = new ArrayList<>();
    //试卷结果
    private List<ResultEntity> resultList = new ArrayList<>();
    //当前的试卷下标
    private int currentIndex;
    // 弹出框回复的位置
    private int parentPos, childPos;
    // 评论框
    private EditText ed_pop_msg;
    // 评论发送按钮
    private TextView tv_but;
    /**
     * Local broadcast action that makes the screen switch to the paper index stored under
     * AppConstants.oldIndexKey.
     */
    public static final String actionCwq = "action_cwq";

    // 弹出框
    private PopupWindow pop;

    @Override
    public void initData() {
        // The layout must be set before the findViewById calls below, and the receiver is
        // registered before loading, so broadcasts can arrive while data is still loading.
        setContentView(R.layout.activity_histor_data);
        StatusBarHelper.setStatusBar(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionCwq);
        filter.addAction("action_send_student_message_sub");
        registerLocalReceiver(filter);
        this.number = getIntent().getStringExtra("number");
        paperId = getIntent().getStringExtra("paperId");
        moduleCode = getIntent().getStringExtra("moduleCode");
        // The key_sp_old_main value written here is read back in ChartDataCallback.showData:
        // "MaiInten" makes the header show the first record, anything else shows the record at
        // currentIndex. A missing paperId extra makes these equals calls throw.
        if (paperId.equals("MaiInten") || paperId.equals("Accuracy")) {
            AppUtils.putPrefString(null, "key_sp_old_main", "MaiInten");
            AppUtils.putPrefString(null, "key_sp_old_touch", "MaiInten");
        } else {
            AppUtils.putPrefString(null, "key_sp_old_main", "Oldright");
            AppUtils.putPrefString(null, "key_sp_old_touch", "over");
        }
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        this.rl_main_left = (RelativeLayout) this.findViewById(R.id.rl_main_left);
        this.tv_main_title = (TextView) this.findViewById(R.id.tv_main_title);
        this.listview = (CustomListView) this.findViewById(R.id.listview);
        this.tv_myraik = (TextView) this.findViewById(R.id.tv_myraik);
        this.tv_classname = (TextView) this.findViewById(R.id.tv_classname);
        tv_main_title.setText("做题正确率曲线图");
        line_chart_view = (LineChartView) this.findViewById(R.id.chart_view);
        tv_his_num = (TextView) findViewById(R.id.tv_his_num);
        // Shown and hidden only by ReplyCallback while a marking comment is being sent.
        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
        loadData();

    }

    /**
     * All three queries report to the same ChartDataCallback, so they must all deliver a List of
     * ResultEntity: "MaiInten" queries module records, "Accuracy" the history list, and any other
     * value the records of that paper type.
     */
    private void loadData() {
        ChartDataCallback callback = new ChartDataCallback(this);
        if (paperId.equals("MaiInten")) {
            ScoreApi.fetchModuleRecords(userId, number,moduleCode, callback);
        } else if (paperId.equals("Accuracy")) {
            ScoreApi.getHistoryList(userId, number, callback);
        } else {
            ScoreApi.fetchPaperRecords(userId, number, paperId, callback);

        }
    }

    @Override
    public void bindListeners() {
        rl_main_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            // The clicked view's tag must hold the ChildQuestionsEntity for that row. The mark is
            // flipped and the list redrawn as soon as the request is sent; CollectCallback only
            // shows a toast and does not touch the mark.
            case R.id.rl_bottom_collect:     //收藏题目或者删除收藏题目
                ResultEntity.ChildQuestionsEntity entity = (ResultEntity.ChildQuestionsEntity) v.getTag();
                if (entity.getIsCollectMark() == 1) {
                    uncollectQuestion(entity);
                    entity.setIsCollectMark(0);
                    adapter.notifyDataSetChanged();
                } else {
                    collectQuestion(entity);
                    entity.setIsCollectMark(1);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Sends the popup draft to AddMessageActivity. The appended comment comes back through
            // onActivityResult and is placed under the parentPos and childPos thread saved when
            // the popup opened.
            case R.id.iv_addmsg:
                //老师批阅跳到追加评论界面
                pop.dismiss();
                ReplyBean.CommentsBean commentsBean1 = (ReplyBean.CommentsBean) v.getTag();
                AddMessageActivity.startForResult(this,"MoldDetailActivity",""+childQuestions.get(parentPos).getReply().getParentId(),commentsBean1.getChildId(),ed_pop_msg.getText().toString());
                // Cleared after the draft has been passed on, so a new popup does not reuse the
                // old text.
                ed_pop_msg.setText("");
                break;
            // Empty text and text over 140 characters both return without dismissing, so the popup
            // stays open for editing.
            case R.id.tv_but:
                //老师批阅评论内的发送功能
                if (ed_pop_msg.getText().length() == 0) {
                    return;
                } else if (ed_pop_msg.getText().length() > 140) {
                    return;
                } else {
                    pop.dismiss();
                    // Whitespace-only text dismisses the popup but adds and sends nothing.
                    // Otherwise the comment is added to the local thread first, so it appears
                    // before the server replies.
                    if (ed_pop_msg.getText().toString().trim().length() > 0) {
                        ReplyBean.CommentsBean commentsBean = (ReplyBean.CommentsBean) v.getTag();
                        List<ReplyBean.CommentsBean.StudentCommentsBean> studentComments = childQuestions.get(parentPos).getReply().getComments().get(childPos).getStudentComments();
                        ReplyBean.CommentsBean.StudentCommentsBean sbean = new ReplyBean.CommentsBean.StudentCommentsBean();
                        sbean.setContent(ed_pop_msg.getText().toString().trim());
                        sbean.setTime(StringUtils.formatTime(StringUtils.getCurrentTime()));
                        studentComments.add(sbean);
                        adapter.notifyDataSetChanged();
                        // Only comments with a childId are sent to the server; others stay only in
                        // the local list.
                        if (commentsBean.getChildId() != null) {
                            ReplyCallback replyCallback = new ReplyCallback(this);
                            ScoreApi.sendMarkingComments(""+childQuestions.get(parentPos).getReply().getParentId(), commentsBean.getChildId(), ed_pop_msg.getText().toString().trim(), replyCallback);
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen without a moduleCode, so moduleCode is read back as null; only the
     * "MaiInten" query uses it.
     */
    public static void start(String number, Activity context, String paperId) {
        Intent intent = new Intent(context, HistorDataActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("paperId", paperId);
        context.startActivity(intent);
    }
    public static void startWithModule(String number, Activity context, String paperId,String moduleCode) {
        Intent intent = new Intent(context, HistorDataActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("paperId", paperId);
        intent.putExtra("moduleCode", moduleCode);
        context.startActivity(intent);
    }

    /**
     * Appends one rate per record. For "MaiInten" and "Accuracy" it walks the list from the end,
     * so the last element becomes x_0. Each rate is turned into a percentage rounded half-up to
     * one decimal place: a rate of 0.8567 gives 85.67 and is stored as "85.7". The chart's max
     * value is 100.0, so rates are expected to lie between 0 and 1.
     */
    public void setRates(List<ResultEntity> sets) {
        if (paperId.equals("MaiInten") || paperId.equals("Accuracy")) {
            for (int i = 0; i < sets.size(); i++) {
                rates.add(sets.get(sets.size() - (i + 1)).getRate());
            }
        } else {
            for (int i = 0; i < sets.size(); i++) {
                rates.add(sets.get(i).getRate());
            }
        }

        data=new LinkedHashMap<>();
        for (int i = 0; i < rates.size(); i++) {
            BigDecimal bignum=new BigDecimal(rates.get(i) * 100);
            double num= bignum.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

            data.put("x_" + i, "" + num);
        }
        // Every chart setting must be applied before refresh() for the new data to be drawn.
        line_chart_view.getLineParameters().setData(data).setLineColor(Color.parseColor(lineColor)).setLineMode(0).setPointColor(Color.WHITE).setBottomMargin(40).setLineWidth(2).setLeftMargin(20).setXSpacing(60)
                .setTopMargin(0).setRightMargin(0).setYAxisOffset(0).setFillColor(Color.parseColor(fillColor)).setMaxValue(100.0).setLabelTextSize(20).setYDivisions(5).setPointRadius(6).setLabelPadding(10).setXAxisHeight(40);
        line_chart_view.refresh();
    }

    /**
     * "action_send_student_message_sub" carries the thread positions and the teacher comment to
     * reply to. Any other action, here only actionCwq, switches papers. The stored index defaults
     * to 1 and is parsed with Integer.parseInt, so a non-numeric value throws.
     */
    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        super.onBroadcastReceive(context, intent);
        if (intent.getAction().equals("action_send_student_message_sub")) {
            parentPos = intent.getIntExtra("parentPos", 0);
            childPos = intent.getIntExtra("childPositions", 0);
            ReplyBean.CommentsBean commentsBean = (ReplyBean.CommentsBean) intent.getSerializableExtra("CommentsBean");
            showReplyPopup(parentPos, childPos, commentsBean);
        } else {
            selectPaper(Integer.parseInt(AppUtils.getPrefString(null, AppConstants.oldIndexKey, "1")));
        }
    }

    /**
     * For "MaiInten" and "Accuracy", currentIndex is reset to 0 so that collect requests use the
     * first record's id. Otherwise the index read from key_sp_old_index in showData is used, and
     * an index past the end of sets throws.
     */
    public void loadChildQuestions(List<ResultEntity> sets) {
        childQuestions.clear();
        if (paperId.equals("MaiInten") || paperId.equals("Accuracy")) {
            currentIndex = 0;
            childQuestions.addAll(sets.get(0).getChildQuestions());
        } else {
            childQuestions.addAll(sets.get(currentIndex).getChildQuestions());
        }

        // The adapter wraps the childQuestions list itself, so the list is refilled in place and
        // notifyDataSetChanged is enough after the first load.
        if (adapter == null) {
            adapter = new ErrorListAdapter2(this, childQuestions, 2, this);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * index refers to resultList, which holds every record loaded so far. Updating currentIndex
     * last makes later collect and uncollect calls target this paper's id.
     */
    public void selectPaper(int index) {
        childQuestions.clear();
        childQuestions.addAll(resultList.get(index).getChildQuestions());
        if (adapter == null) {
            adapter = new ErrorListAdapter2(this, childQuestions, 2, this);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        tv_myraik.setText("当前排名：" + resultList.get(index).getRank());
        tv_his_num.setText("题量:" + resultList.get(index).getChildQuestions().size());
        tv_classname.setText(resultList.get(index).getpaperName());
        currentIndex = index;
    }


    /**
     * 曲线图数据的回调处理类
     */
    private class ChartDataCallback extends ApiCallback {
        /**
         * An inner class, not static, so run() uses the activity's own fields such as currentIndex
         * and resultList directly as well as through this reference.
         */
        private HistorDataActivity activity;

        @Override
        public void onFailure(Object o) {
            showError((String) o);
        }

        @Override
        public void onSuccess(Object o) {
            showData((List<ResultEntity>) o);
        }

        public ChartDataCallback(HistorDataActivity activity) {
            WeakReference<HistorDataActivity> weakReference = new WeakReference<HistorDataActivity>(activity);
            this.activity = weakReference.get();
        }

        /**
         * Null or empty results return without touching the screen. All state changes run on the
         * UI thread, in this order: the stored index is read first because loadChildQuestions and
         * the header branch depend on it.
         */
        public void showData(final List<ResultEntity> sets) {
            if (activity == null || sets == null || sets.size() <= 0) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentIndex = Integer.valueOf(AppUtils.getPrefString(null, "key_sp_old_index", "0"));
                    resultList.addAll(sets);
                    setRates(sets);
                    loadChildQuestions(sets);
                    if (sets.size() > 0) {
                        // Matches the value initData wrote for this paperId. Example: for paperId
                        // "Oldright", with stored index 2, the header shows rank, name and
                        // question count of sets[2].
                        if (AppUtils.getPrefString(null, "key_sp_old_main", "MaiInten").equals("MaiInten")) {
                            tv_myraik.setText("当前排名：" + sets.get(0).getRank());
                            tv_classname.setText(sets.get(0).getpaperName());
                            tv_his_num.setText("题量:" + sets.get(0).getChildQuestions().size());
                        } else {
                            tv_myraik.setText("当前排名：" + sets.get(currentIndex).getRank());
                            tv_classname.setText(sets.get(currentIndex).getpaperName());
                            tv_his_num.setText("题量:" + sets.get(currentIndex).getChildQuestions().size());
                        }

                    }
                }
            });
        }

        public void showError(final String errorCode) {
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only codes "11" (network) and "-11" (server) show a toast; any other failure
                    // of the chart query is silent.
                    if (errorCode.equals("11")) {
                        ToastUtils3.showToast(R.string.network);
                    } else if (errorCode.equals("-11")) {
                        ToastUtils3.showToast(R.string.server_error);
                    }
                }
            });
        }
    }


    /**
     * Reports the outcome of collect and uncollect requests as toasts; on success it shows the
     * message string the API returns.
     */
    private static class CollectCallback extends ApiCallback {
        private HistorDataActivity activity;

        @Override
        public void onFailure(Object o) {
            showError((String) o);
        }

        @Override
        public void onSuccess(Object o) {
            showSuccess((String) o);
        }

        public CollectCallback(HistorDataActivity activity) {
            WeakReference<HistorDataActivity> weakReference = new WeakReference<HistorDataActivity>(activity);
            this.activity = weakReference.get();
        }

        public void showSuccess(final String message) {
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils3.showToast(activity, message);
                }
            });
        }

        /**
         * Unlike the chart callback, unknown error codes are shown as the raw code text.
         */
        public void showError(final String errorCode) {
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (errorCode.equals("11")) {
                        ToastUtils3.showToast(R.string.network);
                    } else if (errorCode.equals("-11")) {
                        ToastUtils3.showToast(R.string.server_error);
                    } else {
                        ToastUtils3.showToast(errorCode);
                    }
                }
            });
        }
    }

    /**
     * The request pairs the id of the paper at currentIndex with the question's number, so
     * currentIndex must match the list on screen.
     */
    private void collectQuestion(ResultEntity.ChildQuestionsEntity entity) {
        CollectCallback callback = new CollectCallback(this);
        ScoreApi.collectQuestion(resultList.get(currentIndex).getId(), entity.getnumber(), callback);
    }

    private void uncollectQuestion(ResultEntity.ChildQuestionsEntity entity) {
        CollectCallback callback = new CollectCallback(this);
        ScoreApi.cancelCollectQuestion(resultList.get(currentIndex).getId(), entity.getnumber(), callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2222 carries the comment text under "contents". It is appended locally to
        // the thread chosen when the popup opened, without another server call here.
        if (resultCode == 2222) {
            String contents = data.getStringExtra("contents");
            List<ReplyBean.CommentsBean.StudentCommentsBean> studentComments = childQuestions.get(parentPos).getReply().getComments().get(childPos).getStudentComments();
            ReplyBean.CommentsBean.StudentCommentsBean sbean = new ReplyBean.CommentsBean.StudentCommentsBean();
            sbean.setContent(contents);
            sbean.setTime(StringUtils.formatTime(StringUtils.getCurrentTime()));
            studentComments.add(sbean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @param commentsBean 老师的批阅信息
     */
    public void showReplyPopup(int positions, int childPositions, ReplyBean.CommentsBean commentsBean) {
        // Each call builds a new popup and replaces pop, ed_pop_msg and tv_but, so onClick always
        // works on the most recent popup. The teacher comment is stored as the tag of both buttons
        // so onClick can read its childId.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.item_pop_addmsg, null);
        // Full-screen and focusable, so the EditText can take the keyboard and touches outside the
        // content reach rl_popwindos.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        parentPos = positions;
        childPos = childPositions;
        pop.setBackgroundDrawable(new PaintDrawable(0));
        pop.setOutsideTouchable(false);
        // Dims the activity window to 70% alpha while the popup is open; the dismiss listener sets
        // it back to 1, whichever way the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // rl_popwindos covers the popup, so tapping the empty area around the input closes it.
        View rl_popwindos = layout.findViewById(R.id.rl_popwindos);
        rl_popwindos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        ed_pop_msg = (EditText) layout.findViewById(R.id.ed_pop_msg);
        ed_pop_msg.addTextChangedListener(createTextWatcher());
        tv_but = (TextView) layout.findViewById(R.id.tv_but);
        tv_but.setTag(commentsBean);
        View iv_addmsg = layout.findViewById(R.id.iv_addmsg);
        iv_addmsg.setTag(commentsBean);
        iv_addmsg.setOnClickListener(this);
        tv_but.setOnClickListener(this);
        // Anchored to the title view only to get a window token; Gravity.BOTTOM places it at the
        // bottom of the screen.
        pop.showAtLocation(tv_main_title, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only the send button's color changes: gray when the field is empty, blue otherwise. Length
     * limits are enforced in onClick, not here.
     */
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    tv_but.setTextColor(getResources().getColor(R.color.gray002));
                } else {
                    tv_but.setTextColor(getResources().getColor(R.color.blue014));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Handles the result of sendMarkingComments. onStart shows the loading dialog and both
     * outcomes dismiss it. Failures use the same error-code mapping as CollectCallback.
     */
    public class ReplyCallback extends ApiCallback {
        private HistorDataActivity activity;

        @Override
        public void onFailure(Object o) {
            showError((String) o);
        }

        @Override
        public void onSuccess(Object o) {
            showSuccess((String) o);
        }

        public ReplyCallback(HistorDataActivity activity) {
            WeakReference<HistorDataActivity> weakReference = new WeakReference<HistorDataActivity>(activity);
            this.activity = weakReference.get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if(activity!=null){
                activity.loadingDialog.show();
            }
        }

        /**
         * Returns without dismissing the loading dialog when the activity reference is null.
         */
        public void showSuccess(final String message) {
            if (activity == null) { return; }
                activity.loadingDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(activity, message);
                    }
                });
        }

        /**
         * The dialog is dismissed inside the UI-thread Runnable before the toast is chosen.
         */
        public void showError(final String errorCode) {
            if (activity == null) { return; }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        if (errorCode.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if (errorCode.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        } else {
                            ToastUtils3.showToast(errorCode);
                        }
                    }
                });
            }
        }
}
