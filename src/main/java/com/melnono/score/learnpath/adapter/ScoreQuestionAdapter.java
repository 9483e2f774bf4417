/*
 * Renders scored questions as list rows, each with a question image sized from its aspect ratio
 * and a bottom bar. The bar holds answer, knowledge point and analysis/review tabs, plus collect
 * and delete controls whose look depends on collectMode and on whether the answer was right. Only
 * one row at a time shows an open panel, tracked by the shared fields selectedPosition and
 * actionMode. Tab clicks update these fields and call notifyDataSetChanged, so getView reapplies
 * the state through the show* methods or resetViews on every row. Review comments go to a nested
 * ListView through CommentAdapter. Collect and delete clicks go to the listener given at
 * construction, with the question stored in the clicked view's tag.
 */
package com.melnono.score.learnpath.adapter;

import android.app.Activity;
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
import com.melnono.score.learnpath.bean.ReplyBean;
import com.melnono.score.learnpath.bean.TestDetailBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.TextDrawableUtils;
import com.melnono.score.widget.CustomSimpleDraweeView.java.MySimpleDraweeView;
import com.melnono.score.widget.CustomSimpleDraweeView.java.ScreenUtils;

import java.util.List;

public class ScoreQuestionAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount is 0 and getQuestion returns null.
     */
    private List<TestDetailBean.ScoreQuestionListBean> questions;

    /**
     * Panel open on the selected row: 0 none, 1 answer, 2 knowledge point, 3 analysis or review. A
     * single value is shared by all rows.
     */
    private int actionMode = 0;

    public Activity activity;

    private int collectMode = 0;

    private QuestionListener listener;

    /**
     * One listener serves both the delete text and the collect area; each carries its question as
     * its tag.
     */
    private View.OnClickListener actionListener;

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    /**
     * Leaves collectMode at 0 and the action listener null; questions come later through
     * setQuestions.
     */
    public ScoreQuestionAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param collectMode 0：按题目标记显示收藏状态，1：全部显示为已收藏，2：显示删除按钮
     */
    public ScoreQuestionAdapter(Activity activity, int collectMode,
                                View.OnClickListener listener) {
        this.activity = activity;
        this.collectMode = collectMode;
        this.actionListener = listener;
    }

    public ScoreQuestionAdapter(Activity activity,
                                List<TestDetailBean.ScoreQuestionListBean> questions,
                                int collectMode, View.OnClickListener listener) {
        this.activity = activity;
        this.questions = questions;
        this.collectMode = collectMode;
        this.actionListener = listener;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    public TestDetailBean.ScoreQuestionListBean getQuestion(int position) {
        // Out-of-range positions throw from List.get, so callers must stay within getCount.
        return questions == null ? null : questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 means no row is expanded. Being a single int, it allows at most one expanded row.
     */
    private int selectedPosition = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder2;
        // Inflate and cache all child views only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder2 = new ViewHolder2();
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_mold_detail, null);
            holder2.sdvIcon = (MySimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            holder2.imgAnalysis = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis);
            holder2.imgAnalysisKeguan = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis_keguan);
            holder2.viewLine = convertView.findViewById(R.id.view_line);
            holder2.viewLine2 = convertView.findViewById(R.id.view_line2);
            holder2.viewLine3 = convertView.findViewById(R.id.view_line3);
            holder2.rlBottomChoose = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_choose);
            holder2.rlReviewedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reviewed_layout);
            holder2.rlNoOp = (RelativeLayout) convertView.findViewById(R.id.rl_no_op);
            holder2.rlBottomCollect = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_collect);
            holder2.tvBottomChoose = (TextView) convertView.findViewById(R.id.tv_bottom_choose);
            holder2.tvBottomCollect = (TextView) convertView.findViewById(R.id.tv_bottom_collect);
            holder2.tvBottomKnowledge = (TextView) convertView.findViewById(R.id.tv_bottom_knowledge);
            holder2.tvBottomParse = (TextView) convertView.findViewById(R.id.tv_bottom_parse);
            holder2.tvCorrectAnswer = (TextView) convertView.findViewById(R.id.tv_correct_answer);
            holder2.imgFlagChoose = (ImageView) convertView.findViewById(R.id.img_flag_choose);
            holder2.imgFlagKnowledge = (ImageView) convertView.findViewById(R.id.img_flag_knowledge);
            holder2.imgFlagParse = (ImageView) convertView.findViewById(R.id.img_flag_parse);
            holder2.imgMessageOpinion = (ImageView) convertView.findViewById(R.id.img_message_opinion);
            holder2.tvCorrectAnswerValue = (TextView) convertView.findViewById(R.id.tv_correct_answer_value);
            holder2.tvScoreReviewed = (TextView) convertView.findViewById(R.id.tv_score_reviewed);
            holder2.tvGoldReviewed = (TextView) convertView.findViewById(R.id.tv_gold_reviewed);
            holder2.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
            holder2.lvReviewed = (ListView) convertView.findViewById(R.id.lv_reviewed);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }

        final TestDetailBean.ScoreQuestionListBean question = getQuestion(position);

        // Type 0 questions label the third tab with the review-opinion text and show the reply's
        // mark and gold. For example, mark 8 and gold 3 become "8分" and "3个".
        if (question.getType() == 0) {
            holder2.tvBottomParse.setText("批阅意见");
            if (question.getReply() != null) {
                holder2.tvScoreReviewed.setText(question.getReply().getMark() + "分");
                holder2.tvGoldReviewed.setText(question.getReply().getGold() + "个");
            }
        } else {
            holder2.tvBottomParse.setText("解析");
        }
        // Only type 1 gets the correct-answer label; every other type gets the reference-answer
        // label.
        if (question.getType() == 1) {
            holder2.tvBottomChoose.setText("正确答案");
        } else {
            holder2.tvBottomChoose.setText("参考答案");
        }
        // Outside mode 2 the delete text is hidden. Red styling goes only to non-type-0 questions
        // whose isRightFlag is not "1", and all others get blue.
        if (collectMode != 2) {
            holder2.tvDel.setVisibility(View.GONE);
            if (!question.getIsRightFlag().equals("1") && question.getType() != 0) {
                holder2.viewLine.setBackgroundResource(R.color.red011);
                holder2.viewLine2.setBackgroundResource(R.color.red011);
                holder2.viewLine3.setBackgroundResource(R.color.red011);
                holder2.rlBottomChoose.setBackgroundResource(R.color.red004);
            } else {
                holder2.rlBottomChoose.setBackgroundResource(R.color.blue007);
                holder2.viewLine.setBackgroundResource(R.color.blue011);
                holder2.viewLine2.setBackgroundResource(R.color.blue011);
                holder2.viewLine3.setBackgroundResource(R.color.blue011);
            }
            // Mode 1 forces the collected look for every row, and mode 0 follows
            // getIsCollectMark()==1. Any other value leaves the collect text as it was.
            if (collectMode == 1) {
                holder2.tvBottomCollect.setText("已收藏");
                TextDrawableUtils.setLeftDrawable(activity, holder2.tvBottomCollect,
                        R.drawable.ic_sc_y, 5);
            } else if (collectMode == 0) {
                if (question.getIsCollectMark() == 1) {
                    holder2.tvBottomCollect.setText("已收藏");
                    TextDrawableUtils.setLeftDrawable(activity, holder2.tvBottomCollect,
                            R.drawable.ic_sc_y, 5);
                } else {
                    holder2.tvBottomCollect.setText("收藏");
                    TextDrawableUtils
                            .setLeftDrawable(activity, holder2.tvBottomCollect, R.drawable.ic_sc,
                                    5);
                }
            }
        } else {
            // Mode 2 always shows delete and always uses red styling, with the collected look
            // taken from the question's mark.
            holder2.tvDel.setVisibility(View.VISIBLE);
            holder2.viewLine.setBackgroundResource(R.color.red011);
            holder2.viewLine2.setBackgroundResource(R.color.red011);
            holder2.viewLine3.setBackgroundResource(R.color.red011);
            holder2.rlBottomChoose.setBackgroundResource(R.color.red004);
            if (question.getIsCollectMark() == 1) {
                holder2.tvBottomCollect.setText("已收藏");
                TextDrawableUtils.setLeftDrawable(activity, holder2.tvBottomCollect,
                        R.drawable.ic_sc_y, 5);
            } else {
                holder2.tvBottomCollect.setText("收藏");
                TextDrawableUtils
                        .setLeftDrawable(activity, holder2.tvBottomCollect, R.drawable.ic_sc,
                                5);
            }
        }

        // A new hierarchy on every bind shows the placeholder and failure drawable center-cropped
        // and stretches the loaded image with FIT_XY to the size set below.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources()).setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        holder2.sdvIcon.setHierarchy(hierarchy);
        // The scale string is "width:height", so height = ratio × screen width, plus 5% of the
        // width. Example: "4:3" on a 1080 px screen gives 3/4=0.75 and height
        // (0.75+0.05)×1080=864. A string without a colon throws ArrayIndexOutOfBoundsException,
        // and non-numeric parts throw NumberFormatException.
        String ss[] = question.getScale().split(":");
        float scale = Float.parseFloat(ss[1]) / Float.parseFloat(ss[0]);
        holder2.sdvIcon.setSize(ScreenUtils.getScreenWidth(activity), (scale + 0.05f) * ScreenUtils.getScreenWidth(activity));
        ImageLoader.loadImage(holder2.sdvIcon, question.getUrl(), R.drawable.pic_xbb);
        holder2.sdvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.start(activity, question.getUrl());
            }
        });
        // Opens the reply picture only for type 0 and only if its URL contains .png, .jpg or
        // .jpeg. The view is visible only after showReplyInfo has found a reply.
        holder2.imgAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question.getType() == 0 && (question.getReply().getReplyPic().contains(".png") || question.getReply().getReplyPic().contains(".jpg") || question.getReply().getReplyPic().contains(".jpeg"))) {
                    PhotoViewActivity.start(activity, question.getReply().getReplyPic());
                }

            }
        });
        // Opens the analysis image only when the analysis text contains an image extension, the
        // same test used to show this view.
        holder2.imgAnalysisKeguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question.getAnalysis().contains(".png") || question.getAnalysis().contains(".jpg") || question.getAnalysis().contains(".jpeg")) {
                    PhotoViewActivity.start(activity, question.getAnalysis());
                }
            }
        });

        final ViewHolder2 finalHolder = holder2;

        // Each tab's tag holds this row's holder, so its click handler updates the views of the
        // row it belongs to.
        holder2.tvBottomChoose.setTag(holder2);
        holder2.tvBottomKnowledge.setTag(holder2);
        holder2.tvBottomParse.setTag(holder2);

        // Reapply the panel state on every bind. All rows but the selected one are reset, which
        // clears panels that a recycled view may carry from another row.
        if (selectedPosition == position) {
            if (actionMode == 1) {
                showAnswerInfo(finalHolder, question);
            } else if (actionMode == 2) {
                showPointInfo(finalHolder, question);
            } else if (actionMode == 3) {
                if (question.getType() == 0) {
                    showReplyInfo(finalHolder, question);
                } else {
                    showAnalysisInfo(finalHolder, question);
                }
            } else {
                resetViews(finalHolder);
            }
        } else {
            resetViews(finalHolder);
        }

        // Tapping the answer tab again on the open row closes it, and any other tap opens it.
        // Either way this row becomes selected, and notifyDataSetChanged rebinds all rows.
        // Example: with row 2's answer open (mode 1, selected 2), tapping answer on row 5 sets
        // mode 1 and selected 5, and the rebind resets row 2.
        holder2.tvBottomChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode == 1 &&
                        selectedPosition == position) {
                    actionMode = 0;
                    resetViews((ViewHolder2) v.getTag());
                } else {
                    actionMode = 1;
                    showAnswerInfo((ViewHolder2) v.getTag(), question);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Same toggle as the answer tab, using mode 2 for the knowledge-point panel.
        holder2.tvBottomKnowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode == 2 &&
                        selectedPosition == position) {
                    actionMode = 0;
                    resetViews((ViewHolder2) v.getTag());
                } else {
                    actionMode = 2;
                    showPointInfo((ViewHolder2) v.getTag(), question);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Same toggle using mode 3. Type 0 questions open the review panel, and all other types
        // open the analysis panel.
        holder2.tvBottomParse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode == 3
                        && selectedPosition == position) {
                    actionMode = 0;
                    resetViews((ViewHolder2) v.getTag());
                } else {
                    actionMode = 3;
                    if (question.getType() == 0) {
                        showReplyInfo((ViewHolder2) v.getTag(), question);
                    } else {
                        showAnalysisInfo((ViewHolder2) v.getTag(), question);
                    }
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // The comment list gets a new adapter only when comments exist. Otherwise its adapter is
        // cleared, and showReplyInfo decides whether the list is shown.
        if (question.getReply() != null && question.getReply().getComments() != null && question.getReply().getComments().size() != 0) {
            List<ReplyBean.CommentsBean> commentsBeen = question.getReply().getComments();
            holder2.lvReviewed.setAdapter(new CommentAdapter(activity, commentsBeen, position));
        } else {
            holder2.lvReviewed.setAdapter(null);
        }
        // The question in the tag lets the shared action listener know which question was tapped.
        holder2.tvDel.setTag(question);
        holder2.tvDel.setOnClickListener(actionListener);
        holder2.rlBottomCollect.setTag(question);
        holder2.rlBottomCollect.setOnClickListener(actionListener);
        return convertView;
    }

    /**
     * Hides every panel view and tab marker and clears both answer texts, returning the row to the
     * closed state.
     */
    private void resetViews(ViewHolder2 viewHolder) {
        viewHolder.imgAnalysis.setVisibility(View.GONE);
        viewHolder.imgAnalysisKeguan.setVisibility(View.GONE);
        viewHolder.rlReviewedLayout.setVisibility(View.GONE);
        viewHolder.rlNoOp.setVisibility(View.GONE);
        viewHolder.imgFlagChoose.setVisibility(View.GONE);
        viewHolder.imgFlagKnowledge.setVisibility(View.GONE);
        viewHolder.imgFlagParse.setVisibility(View.GONE);
        viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
        viewHolder.tvCorrectAnswer.setText("");
        viewHolder.tvCorrectAnswerValue.setVisibility(View.GONE);
        viewHolder.tvCorrectAnswerValue.setText("");
    }

    /**
     * Makes no changes when the question has no reply. Otherwise it marks the third tab and shows
     * the review layout.
     */
    private void showReplyInfo(ViewHolder2 finalHolder, TestDetailBean.ScoreQuestionListBean question) {
        if(question.getReply()!=null){
            finalHolder.imgFlagChoose.setVisibility(View.GONE);
            finalHolder.imgFlagKnowledge.setVisibility(View.GONE);
            finalHolder.imgFlagParse.setVisibility(View.VISIBLE);
            finalHolder.rlReviewedLayout.setVisibility(View.VISIBLE);
            finalHolder.tvCorrectAnswerValue.setVisibility(View.GONE);
            finalHolder.rlNoOp.setVisibility(View.GONE);
            finalHolder.imgAnalysisKeguan.setVisibility(View.GONE);
            // Status "150000" always shows the no-opinion view. For other statuses, that view
            // appears only when there are no comments and no reply picture. Null comments count as
            // none.
            if (!question.getStatus().equals("150000")) {
                if ((question.getReply().getComments() == null || question.getReply().getComments().size() == 0) && StringUtils.isEmpty(question.getReply().getReplyPic())) {
                    finalHolder.lvReviewed.setVisibility(View.GONE);
                    finalHolder.rlNoOp.setVisibility(View.VISIBLE);
                }else {
                    finalHolder.rlNoOp.setVisibility(View.GONE);
                    finalHolder.lvReviewed.setVisibility(View.VISIBLE);
                }
            } else {
                finalHolder.lvReviewed.setVisibility(View.GONE);
                finalHolder.rlNoOp.setVisibility(View.VISIBLE);
            }
            // The reply picture is loaded only when its URL is non-empty and has an image
            // extension. This hierarchy fits the placeholder instead of cropping it.
            if (!StringUtils.isEmpty(question.getReply().getReplyPic()) && (question.getReply().getReplyPic().contains(".png") || question.getReply().getReplyPic().contains(".jpg") || question.getReply().getReplyPic().contains(".jpeg"))) {
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources()).setFadeDuration(100)
                        .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb),
                                ScalingUtils.ScaleType.FIT_CENTER)
                        .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb),
                                ScalingUtils.ScaleType.FIT_CENTER)
                        .build();
                finalHolder.imgAnalysis.setHierarchy(hierarchy);
                ImageLoader.loadImage(finalHolder.imgAnalysis, question.getReply().getReplyPic(), R.drawable.pic_xbb);
                finalHolder.tvCorrectAnswer.setVisibility(View.GONE);
                finalHolder.imgAnalysis.setVisibility(View.VISIBLE);
            } else {
                finalHolder.imgAnalysis.setVisibility(View.GONE);
                finalHolder.tvCorrectAnswer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An analysis containing an image extension is loaded as an image at screen width. Otherwise
     * the analysis is shown as text, with the value line cleared.
     */
    private void showAnalysisInfo(ViewHolder2 finalHolder, TestDetailBean.ScoreQuestionListBean question) {
        finalHolder.imgFlagChoose.setVisibility(View.GONE);
        finalHolder.imgFlagKnowledge.setVisibility(View.GONE);
        finalHolder.imgFlagParse.setVisibility(View.VISIBLE);
        finalHolder.rlReviewedLayout.setVisibility(View.GONE);
        finalHolder.rlNoOp.setVisibility(View.GONE);
        if (question.getAnalysis().contains(".png") || question.getAnalysis().contains(".jpg") || question.getAnalysis().contains(".jpeg")) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources()).setFadeDuration(100)
                    .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb),
                            ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb),
                            ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            finalHolder.imgAnalysisKeguan.setHierarchy(hierarchy);
            AppUtils.loadImage(finalHolder.imgAnalysisKeguan, question.getAnalysis(), AppUtils.getScreenWidth());
            finalHolder.tvCorrectAnswer.setVisibility(View.GONE);
            finalHolder.tvCorrectAnswerValue.setVisibility(View.GONE);
            finalHolder.imgAnalysisKeguan.setVisibility(View.VISIBLE);
        } else {
            finalHolder.tvCorrectAnswer.setVisibility(View.VISIBLE);
            finalHolder.tvCorrectAnswerValue.setVisibility(View.VISIBLE);
            finalHolder.tvCorrectAnswerValue.setText("");
            finalHolder.tvCorrectAnswer.setText(question.getAnalysis());
        }
    }

    /**
     * Shows the fixed label and the question's knowledge point in the two answer text views,
     * hiding every other panel.
     */
    private void showPointInfo(ViewHolder2 finalHolder, TestDetailBean.ScoreQuestionListBean question) {
        finalHolder.imgFlagChoose.setVisibility(View.GONE);
        finalHolder.imgAnalysis.setVisibility(View.GONE);
        finalHolder.imgAnalysisKeguan.setVisibility(View.GONE);
        finalHolder.imgFlagKnowledge.setVisibility(View.VISIBLE);
        finalHolder.imgFlagParse.setVisibility(View.GONE);
        finalHolder.rlReviewedLayout.setVisibility(View.GONE);
        finalHolder.rlNoOp.setVisibility(View.GONE);
        finalHolder.tvCorrectAnswerValue.setVisibility(View.VISIBLE);
        finalHolder.tvCorrectAnswer.setVisibility(View.VISIBLE);
        finalHolder.tvCorrectAnswer.setText("本题考查：");
        finalHolder.tvCorrectAnswerValue.setText(question.getPoint());
    }

    /**
     * Type 0 questions show the analysis as the reference answer, as an image or as text. Other
     * types show the fixed correct-answer label and getRightAnswer().
     */
    private void showAnswerInfo(ViewHolder2 finalHolder, TestDetailBean.ScoreQuestionListBean question) {
        if (question.getType() == 0) {
            finalHolder.imgFlagChoose.setVisibility(View.VISIBLE);
            finalHolder.imgAnalysis.setVisibility(View.GONE);
            finalHolder.imgFlagKnowledge.setVisibility(View.GONE);
            finalHolder.imgFlagParse.setVisibility(View.GONE);
            finalHolder.rlReviewedLayout.setVisibility(View.GONE);
            finalHolder.rlNoOp.setVisibility(View.GONE);
            if (question.getAnalysis().contains(".png") || question.getAnalysis().contains(".jpg") || question.getAnalysis().contains(".jpeg")) {
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources()).setFadeDuration(100)
                        .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb),
                                ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb),
                                ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                finalHolder.imgAnalysisKeguan.setHierarchy(hierarchy);
                AppUtils.loadImage(finalHolder.imgAnalysisKeguan, question.getAnalysis(), AppUtils.getScreenWidth());
                finalHolder.tvCorrectAnswer.setVisibility(View.GONE);
                finalHolder.tvCorrectAnswerValue.setVisibility(View.GONE);
                finalHolder.imgAnalysisKeguan.setVisibility(View.VISIBLE);
            } else {
                finalHolder.tvCorrectAnswer.setVisibility(View.VISIBLE);
                finalHolder.tvCorrectAnswerValue.setVisibility(View.VISIBLE);
                finalHolder.tvCorrectAnswerValue.setText("");
                finalHolder.tvCorrectAnswer.setText(question.getAnalysis());
            }
        } else {
            finalHolder.imgFlagChoose.setVisibility(View.VISIBLE);
            finalHolder.imgAnalysis.setVisibility(View.GONE);
            finalHolder.imgAnalysisKeguan.setVisibility(View.GONE);
            finalHolder.imgFlagKnowledge.setVisibility(View.GONE);
            finalHolder.imgFlagParse.setVisibility(View.GONE);
            finalHolder.rlReviewedLayout.setVisibility(View.GONE);
            finalHolder.rlNoOp.setVisibility(View.GONE);
            finalHolder.tvCorrectAnswer.setVisibility(View.VISIBLE);
            finalHolder.tvCorrectAnswerValue.setVisibility(View.VISIBLE);
            finalHolder.tvCorrectAnswer.setText("正确答案：");
            finalHolder.tvCorrectAnswerValue.setText(question.getRightAnswer());
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger the refresh after replacing
     * the list.
     */
    public void setQuestions(List<TestDetailBean.ScoreQuestionListBean> questions) {
        this.questions = questions;
    }

    public void setListener(QuestionListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not refresh the list or change actionMode, so the new value takes effect at the next
     * rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface QuestionListener {
        void onQuestionSelected(TestDetailBean.ScoreQuestionListBean question);
    }

    /**
     * Caches every child view of a question row, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder2 {
        public MySimpleDraweeView sdvIcon; //题主图
        public View viewLine;
        public View viewLine2;
        public View viewLine3;
        public RelativeLayout rlBottomChoose;
        public RelativeLayout rlReviewedLayout;
        public RelativeLayout rlNoOp;
        public RelativeLayout rlBottomCollect;
        public TextView tvBottomChoose; //正确答案
        public TextView tvBottomCollect; //收藏
        public TextView tvBottomKnowledge; //考点
        public TextView tvBottomParse; //解析
        public TextView tvCorrectAnswer; //答案：
        public TextView tvCorrectAnswerValue; //具体答案
        public TextView tvDel; //删除
        public TextView tvScoreReviewed;//批阅得分
        public TextView tvGoldReviewed; //奖励了多少金币
        public ListView lvReviewed;
        public ImageView imgFlagChoose; //答案
        public ImageView imgFlagKnowledge;//本题考查
        public ImageView imgFlagParse;//解析、批阅意见
        public ImageView imgMessageOpinion;
        public MySimpleDraweeView imgAnalysis;//批阅意见 图片
        public MySimpleDraweeView imgAnalysisKeguan;//解析 图片

    }

    class TwoTextHolder {
        public TextView primaryText;
        public TextView secondaryText;
    }
}
