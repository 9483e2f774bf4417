/*
 * Binds a list of wrong-answer records for subjective questions to list rows, each showing a
 * title, score and gold lines, a collect toggle, a question image sized from the record's aspect
 * ratio, and a bottom bar of three tabs (reference answer, knowledge point, parse with teacher
 * remarks). Two adapter fields, mode and selectedPosition, hold the expansion state for the whole
 * list. getView reads them to pick hideAllViews or one of the three show methods, and the tab
 * click handlers write them and call notifyDataSetChanged so every visible row is redrawn. Collect
 * clicks go to the caller's click listener with the record as the view tag, and teacher remarks go
 * to a nested ProposalAdapter per row.
 */
package com.melnono.score.learnpath.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.melnono.score.PhotoViewActivity;
import com.melnono.score.R;
import com.melnono.score.learnpath.MySubjectiveActivity;
import com.melnono.score.learnpath.bean.ErrorRecordBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.TextDrawableUtils;
import com.melnono.score.widget.CustomSimpleDraweeView.java.MySimpleDraweeView;
import com.melnono.score.widget.CustomSimpleDraweeView.java.ScreenUtils;

import java.util.List;

/**
 * 主观题错题本
 */

public class SubjectiveErrorAdapter extends BaseAdapter {

    /**
     * May be null, which getCount reports as zero rows and getItem and getErrorQuestion report as
     * a null item; only the four-argument constructor or setQuestions assigns it.
     */
    private List<ErrorRecordBean.ErrorQuestionListBean> questions;
    public MySubjectiveActivity activity;
    private QuestionSelectListener listener;
    /**
     * Only the row whose position equals selectedPosition shows the panel for this mode, and every
     * other row is collapsed; each tab handler sets it to 1, 2 or 3, or back to 0 when the same
     * tab is clicked again on the same row.
     */
    private int mode = 0; // 0 表示初始化，1表示选择的状态，2表示知识点的状态，3表示解析的状态
    /**
     * Starts at -1, which matches no row, so all rows open collapsed; after a click it keeps the
     * last clicked position even when mode drops back to 0.
     */
    private int selectedPosition = -1;
    /**
     * Set as the click listener of every row's collect area, which carries that row's record as
     * its tag; stays null with the one-argument constructor.
     */
    private View.OnClickListener clickListener;

    @Override
    public Object getItem(int position) {
        ErrorRecordBean.ErrorQuestionListBean errorQuestionBean;

        if (questions == null) {
            errorQuestionBean = null;
        } else {
            errorQuestionBean = questions.get(position);

        }

        return errorQuestionBean;
    }

    /*
    * 构造方法
    * */
    public SubjectiveErrorAdapter(MySubjectiveActivity activity) {
        this.activity = activity;
    }

    /*
    * 构造方法
    * */
    public SubjectiveErrorAdapter(MySubjectiveActivity activity, int position, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }


    /*
    * 构造方法
    * */
    public SubjectiveErrorAdapter(MySubjectiveActivity activity, List<ErrorRecordBean.ErrorQuestionListBean> questions, int position, View.OnClickListener clickListener) {
        this.activity = activity;
        this.questions = questions;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * Typed form of getItem that getView relies on; getView dereferences the result without a null
     * check, so it is only called for positions below getCount.
     */
    public ErrorRecordBean.ErrorQuestionListBean getErrorQuestion(int position) {
        return questions == null ? null : questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item id equals the row position.
        return position;
    }

    /**
     * Caches a row's views and is stored as the row's tag, so a recycled convertView skips the
     * findViewById calls; it is also set as the tag of the three tab TextViews so their click
     * handlers can reach it.
     */
    class ViewHolder2 {
        public MySimpleDraweeView iconView;
        public MySimpleDraweeView analysisImage;
        public MySimpleDraweeView answerImage;
        public ImageView opinionImage;
        public RelativeLayout reviewedLayout;
        public RelativeLayout noOpLayout;
        public RelativeLayout chooseLayout;
        public RelativeLayout collectLayout;
        public TextView chooseText;
        public TextView knowledgeText;
        public TextView parseText;
        public TextView correctAnswerLabel;
        public TextView correctAnswerValue;
        public TextView paperTitle;
        public TextView scoreText;
        public TextView goldText;
        public TextView deleteText;
        public TextView collectText;
        public ImageView chooseFlag;
        public ImageView knowledgeFlag;
        public ImageView parseFlag;
        public ListView reviewedList;
        View lineView, lineView2;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;

        if (convertView == null) {
            /*实例化对象*/
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_subjective, null);

            holder.iconView = (MySimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            holder.analysisImage = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis);
            holder.answerImage = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis_keguan);


            /*分隔线*/
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.lineView2 = convertView.findViewById(R.id.view_line2);

            /*底部选择栏 / 已点评 */
            holder.chooseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_choose);
            holder.reviewedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reviewed_layout);

            holder.noOpLayout = (RelativeLayout) convertView.findViewById(R.id.rl_no_op);


            /*选择 / 知识点 / 解析 */
            holder.chooseText = (TextView) convertView.findViewById(R.id.tv_bottom_choose);

            holder.knowledgeText = (TextView) convertView.findViewById(R.id.tv_bottom_knowledge);
            holder.parseText = (TextView) convertView.findViewById(R.id.tv_bottom_parse);

            /*参考答案   本题考查*/
            holder.correctAnswerLabel = (TextView) convertView.findViewById(R.id.tv_correct_answer);

            /*选择、知识点、解析的标识*/
            holder.chooseFlag = (ImageView) convertView.findViewById(R.id.img_flag_choose);
            holder.knowledgeFlag = (ImageView) convertView.findViewById(R.id.img_flag_knowledge);
            holder.parseFlag = (ImageView) convertView.findViewById(R.id.img_flag_parse);

            /*教师点评意见*/
            holder.opinionImage = (ImageView) convertView.findViewById(R.id.img_message_opinion);


            /*参考答案或考点内容*/
            holder.correctAnswerValue = (TextView) convertView.findViewById(R.id.tv_correct_answer_value);


            /*试题标题 周四-行政职业能力测试 */
            holder.paperTitle = (TextView) convertView.findViewById(R.id.tv_title_paper);
            /*自评成绩/获得金币*/
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_score_reviewed);
            holder.goldText = (TextView) convertView.findViewById(R.id.tv_gold_reviewed);

            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_del);

            /*教师点评*/
            holder.reviewedList = (ListView) convertView.findViewById(R.id.lv_reviewed);
            holder.collectText = (TextView) convertView.findViewById(R.id.tv_bottom_collect);
            holder.collectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_collect);

            convertView.setTag(holder);

        } else {
            // A recycled row keeps its old listeners and visibility, which is why everything below
            // is set again on every bind.
            holder = ((SubjectiveErrorAdapter.ViewHolder2) convertView.getTag());
        }
        //错题记录
        final ErrorRecordBean.ErrorQuestionListBean question = getErrorQuestion(position);

        //试题 周四-行政职业测试

        holder.paperTitle.setText(question.getDateTime() + "-" + question.getPaperName());

        // Colours are reset on each bind because a recycled row may carry another row's styling.
        holder.chooseLayout.setBackgroundResource(R.color.blue007);
        holder.lineView.setBackgroundResource(R.color.blue011);
        holder.lineView2.setBackgroundResource(R.color.blue011);
        holder.scoreText.setText(question.getMark() + "分");
        holder.goldText.setText(question.getGold() + "个");
        // Only 1 shows the filled collected icon and text; any other value shows the plain collect
        // state.
        if (question.getIsCollectMark() == 1) {  //0表示没收藏 1 收藏了
            holder.collectText.setText("已收藏");
            TextDrawableUtils.setTextDrawable(activity, holder.collectText, R.drawable.ic_sc_y, 5);
        } else {
            holder.collectText.setText("收藏");
            TextDrawableUtils.setTextDrawable(activity, holder.collectText, R.drawable.ic_sc, 5);
        }

        /*
         * 设置错题图片
         */
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)// 正在加载
                .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)// 加载失败
                .build();
        holder.iconView.setHierarchy(hierarchy);

        // The scale text must hold two numbers around a colon; a missing colon throws
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
        String scale = question.getScale();
        String[] separated = scale.split(":");// 拆分字符串
        float width = Float.parseFloat(separated[1]);
        float height = Float.parseFloat(separated[0]);
        // The second part is divided by the first, and 0.05 is added before multiplying by screen
        // width: for "4:3", sca is 3/4 = 0.75 and a 1080-pixel screen gives 0.80 × 1080 = 864 as
        // the second size argument.
        float sca = width / height;
        holder.iconView.setSize(ScreenUtils.getScreenWidth(activity), (sca + 0.05f) * ScreenUtils.getScreenWidth(activity));

        ImageLoader.loadImage(holder.iconView, question.getUrl(), R.drawable.pic_xbb);

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.start(activity, question.getUrl());
            }
        });

        // This image opens the record's reply picture, and answerImage opens the analysis picture;
        // showParseState and showChooseState load them the same way.
        holder.analysisImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.start(activity, question.getReply_pic());
            }
        });

        //参考答案图片
        holder.answerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.start(activity, question.getAnalysis());
            }
        });

        /*三个TextView的tag*/
        holder.chooseText.setTag(holder);
        holder.knowledgeText.setTag(holder);
        holder.parseText.setTag(holder);


        // Expansion is redrawn from the shared state on every bind; a mode of 0 on the selected
        // row also collapses it.
        if (selectedPosition == position) {
            if (mode == 1) {//选择
                showChooseState(holder, question);
            } else if (mode == 2) {
                showKnowledgeState(holder, question);
            } else if (mode == 3) {
                showParseState(holder, question);
            } else {
                hideAllViews(holder);
            }
        } else {
            hideAllViews(holder);
        }


        holder.chooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: row 5 shows knowledge (mode 2); clicking this tab on row 5 sets mode 1
                // and shows the answer, and clicking it again sets mode 0 and collapses. Clicking
                // it on row 7 instead moves selectedPosition to 7, and the refresh redraws row 5
                // collapsed.
                if (!(mode == 1 && selectedPosition == position)) {// 不存在选择条件下才可以设置
                    mode = 1;
                    showChooseState(((SubjectiveErrorAdapter.ViewHolder2) v.getTag()), question);
                } else {//又点击了,所以就收起来
                    mode = 0;
                    hideAllViews(((SubjectiveErrorAdapter.ViewHolder2) v.getTag()));
                }
                selectedPosition = position;
                // The direct show or hide call above updates this row at once; the refresh then
                // re-binds all visible rows so the previously expanded row collapses and this row
                // is drawn again from mode and selectedPosition.
                notifyDataSetChanged();
            }
        });

        holder.knowledgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(mode == 2 && selectedPosition == position)) {// 不存在选择条件下才可以设置
                    mode = 2;
                    showKnowledgeState(((SubjectiveErrorAdapter.ViewHolder2) v.getTag()), question);
                } else {//又点击了,所以就收起来
                    mode = 0;
                    hideAllViews(((SubjectiveErrorAdapter.ViewHolder2) v.getTag()));
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });


        holder.parseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(mode == 3 && selectedPosition == position)) {// 不存在选择条件下才可以设置
                    mode = 3;
                    showParseState(((SubjectiveErrorAdapter.ViewHolder2) v.getTag()), question);
                } else {//又点击了,所以就收起来
                    mode = 0;
                    hideAllViews(((SubjectiveErrorAdapter.ViewHolder2) v.getTag()));
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        /*收藏*/
        holder.collectLayout.setTag(question);
        holder.collectLayout.setOnClickListener(clickListener);

        /*老师点评*/
        List<ErrorRecordBean.ErrorQuestionListBean.ProposalBean> proposal = question.getProposal();
        /*老师点评列表*/
        holder.reviewedList.setAdapter(new ProposalAdapter(activity, position, proposal));


        return convertView;
    }


    /**
     * The collapsed state: hides the three tab markers, the review and no-remark layouts, both
     * answer texts with their text cleared, and both answer images; the remark list's own
     * visibility and the bottom bar are left as they are.
     */
    private void hideAllViews(ViewHolder2 holder) {
        holder.chooseFlag.setVisibility(View.GONE);
        holder.knowledgeFlag.setVisibility(View.GONE);
        holder.parseFlag.setVisibility(View.GONE);

        holder.reviewedLayout.setVisibility(View.GONE);
        holder.noOpLayout.setVisibility(View.GONE);

        holder.correctAnswerLabel.setVisibility(View.GONE);
        holder.correctAnswerLabel.setText("");
        holder.correctAnswerValue.setVisibility(View.GONE);
        holder.correctAnswerValue.setText("");

        holder.analysisImage.setVisibility(View.GONE);
        holder.answerImage.setVisibility(View.GONE);
    }

    /**
     * Shows the parse tab: the review layout becomes visible and the reference-answer image is
     * hidden, and then the remark list and the no-remark layout are chosen from the record's
     * status and content; getStatus, getProposal and getReply_pic must be non-null because methods
     * are called on each.
     */
    private void showParseState(ViewHolder2 holder, ErrorRecordBean.ErrorQuestionListBean question) {
        //处理3个标志的显示隐藏
        holder.chooseFlag.setVisibility(View.GONE);
        holder.knowledgeFlag.setVisibility(View.GONE);
        holder.parseFlag.setVisibility(View.VISIBLE);

        holder.reviewedLayout.setVisibility(View.VISIBLE);
        holder.answerImage.setVisibility(View.GONE);
        holder.noOpLayout.setVisibility(View.GONE);

        // For any status other than "150000" the remark list is shown, and the no-remark layout
        // appears only when the remark list is empty and the reply picture is empty as StringUtils
        // judges it; for "150000" the list is hidden and the no-remark layout shown.
        if (!question.getStatus().equals("150000")) {
            holder.reviewedList.setVisibility(View.VISIBLE);
            if (question.getProposal().size() == 0 && (StringUtils.isEmpty(question.getReply_pic()))) {
                holder.noOpLayout.setVisibility(View.VISIBLE);
            } else {
                holder.noOpLayout.setVisibility(View.GONE);
            }
        } else {// 状态为 150000 时隐藏点评列表
            holder.reviewedList.setVisibility(View.GONE);
            holder.noOpLayout.setVisibility(View.VISIBLE);
        }
        //回答是图片时显示图片
        if (question.getReply_pic().contains(".png") || question.getReply_pic().contains(".jpg") || question.getReply_pic().contains(".jpeg")) {

            GenericDraweeHierarchy hierarchyAnalysis = new GenericDraweeHierarchyBuilder(activity.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.FIT_CENTER)// 正在加载
                    .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.FIT_CENTER)// 加载失败
                    .build();
            holder.analysisImage.setHierarchy(hierarchyAnalysis);
            ImageLoader.loadImage(holder.analysisImage, question.getReply_pic(), R.drawable.pic_xbb);
            holder.analysisImage.setVisibility(View.VISIBLE);
        } else {
            holder.analysisImage.setVisibility(View.GONE);
            holder.correctAnswerValue.setVisibility(View.GONE);
            holder.correctAnswerValue.setText("");
            holder.correctAnswerLabel.setText("");
            holder.correctAnswerLabel.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Shows the knowledge tab: every image, review and no-remark layout is hidden and the two text
     * views show a fixed label followed by the record's point text.
     */
    private void showKnowledgeState(ViewHolder2 holder, ErrorRecordBean.ErrorQuestionListBean question) {
        //处理3个标志的显示隐藏
        holder.chooseFlag.setVisibility(View.GONE);
        holder.analysisImage.setVisibility(View.GONE);
        holder.knowledgeFlag.setVisibility(View.VISIBLE);
        holder.parseFlag.setVisibility(View.GONE);

        holder.answerImage.setVisibility(View.GONE);
        holder.reviewedLayout.setVisibility(View.GONE);

        holder.noOpLayout.setVisibility(View.GONE);

        holder.correctAnswerValue.setVisibility(View.VISIBLE);
        holder.correctAnswerLabel.setVisibility(View.VISIBLE);
        holder.correctAnswerLabel.setText("本题考查：");
        holder.correctAnswerValue.setText(question.getPoint());
    }

    /**
     * Shows the answer tab: the analysis field decides between an image and text, using the same
     * case-sensitive extension test as the parse tab, and getAnalysis must be non-null.
     */
    private void showChooseState(ViewHolder2 holder, ErrorRecordBean.ErrorQuestionListBean question) {
        //处理3个标志的显示隐藏
        holder.chooseFlag.setVisibility(View.VISIBLE);
        holder.analysisImage.setVisibility(View.GONE);
        holder.knowledgeFlag.setVisibility(View.GONE);
        holder.parseFlag.setVisibility(View.GONE);

        holder.reviewedLayout.setVisibility(View.GONE);

        holder.noOpLayout.setVisibility(View.GONE);
        //处理正确答案文字的显示
        if (question.getAnalysis().contains(".png") || question.getAnalysis().contains(".jpg") || question.getAnalysis().contains(".jpeg")) {

            //参考答案是图片
            GenericDraweeHierarchy hierarchyAnalysis = new GenericDraweeHierarchyBuilder(activity.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)// 正在加载
                    .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)// 加载失败
                    .build();
            holder.answerImage.setHierarchy(hierarchyAnalysis);
            // Unlike the other images, this one is loaded through AppUtils with the screen width
            // passed as the third argument.
            AppUtils.loadImage(holder.answerImage, question.getAnalysis(), AppUtils.getScreenWidth());
            holder.correctAnswerLabel.setVisibility(View.GONE);
            holder.correctAnswerValue.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.VISIBLE);
        } else {
            holder.correctAnswerLabel.setVisibility(View.VISIBLE);
            holder.correctAnswerLabel.setText("参考答案：");
            holder.correctAnswerValue.setVisibility(View.VISIBLE);
            holder.correctAnswerValue.setText(question.getAnswer());
            holder.answerImage.setVisibility(View.GONE);
        }


    }


    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged to redraw, and mode
     * and selectedPosition carry over, so the same row index stays expanded in the new list.
     */
    public void setQuestions(List<ErrorRecordBean.ErrorQuestionListBean> questions) {
        this.questions = questions;
    }

    public void setListener(QuestionSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Callback type that receives a single record.
     */
    public interface QuestionSelectListener {
        void onQuestionSelected(ErrorRecordBean.ErrorQuestionListBean question);
    }

    /**
     * 带两个文本view的holder
     */
    class TextPairHolder {
        public TextView primary;
        public TextView secondary;
    }


}
