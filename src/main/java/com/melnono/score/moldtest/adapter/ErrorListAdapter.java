/*
 * Binds a list of exercise cards. Each card has a question image sized from the exercise's aspect
 * ratio, a colored bottom bar, and three tabs that open an answer, a knowledge-point, or an
 * analysis/review panel under the card. All rows share selectedPosition and actionState: at most
 * one row is expanded, and a tab click updates both and calls notifyDataSetChanged. getView then
 * rebuilds every row's panels from those two fields and hides them on any row that is not
 * selected. mode controls bar colors, the delete button and the collect label. The caller's
 * clickListener handles delete and collect taps. Type 0 exercises also get a nested CommentAdapter
 * for teacher comments.
 */
package com.melnono.score.moldtest.adapter;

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
import com.melnono.score.moldtest.bean.MoldDetailExerciseBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.TextDrawableUtils;
import com.melnono.score.widget.CustomSimpleDraweeView.java.MySimpleDraweeView;
import com.melnono.score.widget.CustomSimpleDraweeView.java.ScreenUtils;

import java.util.List;

/**
 * 模考-试题详情Adapter
 */
public class ErrorListAdapter extends BaseAdapter {
    public Activity activity;
    private List<MoldDetailExerciseBean> exercises;
    /**
     * With mode 2, the delete button shows and the bar is always red. With mode 1, the collect
     * label always reads collected. With mode 0, the label follows each exercise's collect mark.
     * Any other value hides delete and does not set the collect label at all.
     */
    private int mode = 0;
    private ExerciseCallback callback;
    /**
     * 删除/收藏按钮点击监听
     */
    private View.OnClickListener clickListener;
    /**
     * 0 - 什么都没有
     * 1 - 答案/解析
     * 2 - 考查知识点
     * 3 - 解析/批阅
     */
    private int actionState = 0;
    // 标记选中的那个
    private int selectedPosition = -1;

    @Override
    public Object getItem(int position) {
        // Returns the exercise bean at the position. A position outside a set list throws
        // IndexOutOfBoundsException; null comes back only when no list is set.
        return getExercise(position);
    }

    public ErrorListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * This constructor leaves the list unset, so the adapter shows zero rows until setExercises is
     * called and the list is redrawn.
     */
    public ErrorListAdapter(Activity activity, int mode, View.OnClickListener clickListener) {
        this.activity = activity;
        this.mode = mode;
        this.clickListener = clickListener;
    }

    public ErrorListAdapter(Activity activity, List<MoldDetailExerciseBean> data, int mode, View.OnClickListener clickListener) {
        this.activity = activity;
        this.exercises = data;
        this.mode = mode;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return exercises == null ? 0 : exercises.size();
    }


    public MoldDetailExerciseBean getExercise(int position) {
        // The null branch is only reached when no list is set. getCount returns 0 then, so getView
        // never calls this with a null list.
        return exercises == null ? null : exercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExerciseHolder holder;

        if (convertView == null) {
            holder = new ExerciseHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mold_detail, null);
            holder.sdvIcon = (MySimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            holder.imgAnalysis = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis);
            holder.imgAnalysisObjective = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis_keguan);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            holder.viewLine2 = convertView.findViewById(R.id.view_line2);
            holder.viewLine3 = convertView.findViewById(R.id.view_line3);
            holder.rlChoose = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_choose);
            holder.rlReviewed = (RelativeLayout) convertView.findViewById(R.id.rl_reviewed_layout);
            holder.rlCollect = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_collect);
            holder.rlNoOp = (RelativeLayout) convertView.findViewById(R.id.rl_no_op);
            holder.tvChoose = (TextView) convertView.findViewById(R.id.tv_bottom_choose);
            holder.tvCollect = (TextView) convertView.findViewById(R.id.tv_bottom_collect);
            holder.tvKnowledge = (TextView) convertView.findViewById(R.id.tv_bottom_knowledge);
            holder.tvParse = (TextView) convertView.findViewById(R.id.tv_bottom_parse);
            holder.tvCorrectAnswer = (TextView) convertView.findViewById(R.id.tv_correct_answer);
            holder.imgFlagChoose = (ImageView) convertView.findViewById(R.id.img_flag_choose);
            holder.imgFlagKnowledge = (ImageView) convertView.findViewById(R.id.img_flag_knowledge);
            holder.imgFlagParse = (ImageView) convertView.findViewById(R.id.img_flag_parse);
            holder.imgMessageOpinion = (ImageView) convertView.findViewById(R.id.img_message_opinion);
            holder.tvCorrectAnswerValue = (TextView) convertView.findViewById(R.id.tv_correct_answer_value);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score_reviewed);
            holder.tvGold = (TextView) convertView.findViewById(R.id.tv_gold_reviewed);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_del);
            holder.lvReviewed = (ListView) convertView.findViewById(R.id.lv_reviewed);

            convertView.setTag(holder);
        } else {
            holder = (ExerciseHolder) convertView.getTag();
        }


        final MoldDetailExerciseBean bean = getExercise(position);
        // For type 0, the third tab reads "批阅意见" (review comments), and the reply's mark and gold
        // show as "N分" and "N个". When the reply is null, the score and gold texts are not set
        // during this bind.
        if (bean.getType() == 0) {
            holder.tvParse.setText("批阅意见");
            if (bean.getReply() != null) {
                holder.tvScore.setText(bean.getReply().getMark() + "分");
                holder.tvGold.setText(bean.getReply().getGold() + "个");
            }
        } else {
            holder.tvParse.setText("解析");
        }
        // Type 1 labels the first tab "正确答案" (correct answer). Every other type uses "参考答案"
        // (reference answer).
        if (bean.getType() == 1) {
            holder.tvChoose.setText("正确答案");
        } else {
            holder.tvChoose.setText("参考答案");
        }
        if (mode != 2) {
            holder.tvDelete.setVisibility(View.GONE);
            // Outside mode 2, the bar and its three divider lines are blue when the right flag is
            // "1" or the type is 0, and red otherwise. getIsRightFlag must not be null, or equals
            // throws.
            if (bean.getIsRightFlag().equals("1") || bean.getType() == 0) {//判断对错
                holder.rlChoose.setBackgroundResource(R.color.blue007);
                holder.viewLine.setBackgroundResource(R.color.blue011);
                holder.viewLine2.setBackgroundResource(R.color.blue011);
                holder.viewLine3.setBackgroundResource(R.color.blue011);
            } else {
                holder.viewLine.setBackgroundResource(R.color.red011);
                holder.viewLine2.setBackgroundResource(R.color.red011);
                holder.viewLine3.setBackgroundResource(R.color.red011);
                holder.rlChoose.setBackgroundResource(R.color.red004);
            }
            if (mode == 1) {
                holder.tvCollect.setText("已收藏");
                TextDrawableUtils.setDrawableWithPadding(activity, holder.tvCollect, R.drawable.ic_sc_y, 5);
            } else if (mode == 0) {
                // In mode 0 the label and icon follow the collect mark: "1" gives "已收藏"
                // (collected) with the filled icon, and anything else gives "收藏" with the outline
                // icon. getIsCollectMark must not be null.
                if(bean.getIsCollectMark().equals("1")){
                    holder.tvCollect.setText("已收藏");
                    TextDrawableUtils.setDrawableWithPadding(activity, holder.tvCollect, R.drawable.ic_sc_y, 5);
                }else{
                    holder.tvCollect.setText("收藏");
                    TextDrawableUtils.setDrawableWithPadding(activity, holder.tvCollect, R.drawable.ic_sc, 5);
                }
            }

        } else {
            // Mode 2 always uses the red styling, whatever the right flag says. The collect label
            // follows the mark just as it does in mode 0.
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.viewLine.setBackgroundResource(R.color.red011);
            holder.viewLine2.setBackgroundResource(R.color.red011);
            holder.viewLine3.setBackgroundResource(R.color.red011);
            holder.rlChoose.setBackgroundResource(R.color.red004);
            if(bean.getIsCollectMark().equals("1")){
                holder.tvCollect.setText("已收藏");
                TextDrawableUtils.setDrawableWithPadding(activity, holder.tvCollect, R.drawable.ic_sc_y, 5);
            }else{
                holder.tvCollect.setText("收藏");
                TextDrawableUtils.setDrawableWithPadding(activity, holder.tvCollect, R.drawable.ic_sc, 5);
            }

        }

        // Builds a new hierarchy on every bind: pic_xbb is cropped in as both placeholder and
        // failure image, and the loaded picture is stretched to fill the view.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        holder.sdvIcon.setHierarchy(hierarchy);
        String scale = bean.getScale();
        // The scale is read as "width:height", and the view height is the screen width times
        // (height/width + 0.05). For example, "4:3" on a 1080-pixel-wide screen gives (0.75 +
        // 0.05) × 1080 = 864 pixels. A null scale, one without a colon, or non-numeric parts
        // throws here.
        String[] scales = scale.split(":");
        float dis = Float.parseFloat(scales[1]) / Float.parseFloat(scales[0]);
        holder.sdvIcon.setSize(ScreenUtils.getScreenWidth(activity), (dis + 0.05f) * ScreenUtils.getScreenWidth(activity));
        ImageLoader.loadImage(holder.sdvIcon, bean.getUrl(), R.drawable.pic_xbb);
        // Tapping the question image opens its URL in PhotoViewActivity.
        holder.sdvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.start(activity, bean.getUrl());
            }
        });
        holder.imgAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply picture opens only for type 0 and only when its URL contains .png,
                // .jpg or .jpeg. For type 0, getReply() and its reply picture must not be null.
                if (bean.getType() == 0 && (bean.getReply().getReplyPic().contains(".png") || bean.getReply().getReplyPic().contains(".jpg") || bean.getReply().getReplyPic().contains(".jpeg"))) {
                    PhotoViewActivity.start(activity, bean.getReply().getReplyPic());
                }
            }
        });
        holder.imgAnalysisObjective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the analysis as a picture only when its text contains an image extension.
                // The analysis must not be null.
                if (bean.getAnalysis().contains(".png") || bean.getAnalysis().contains(".jpg") || bean.getAnalysis().contains(".jpeg")) {
                    PhotoViewActivity.start(activity, bean.getAnalysis());
                }
            }
        });
        // 答案/解析
        holder.tvChoose.setTag(holder);
        // 考查知识点
        holder.tvKnowledge.setTag(holder);
        // 解析/批阅意见
        holder.tvParse.setTag(holder);
        // Each tab carries the row's holder as its tag so that a click can reach the row's views.
        // This block reopens the selected row's panel after notifyDataSetChanged and hides the
        // panels on every other row. The hiding matters because a recycled view would otherwise
        // keep the panel its previous row had open.
        if (selectedPosition == position) {
            // 解除隐藏
            if (actionState == 1) {
                showCorrectAnswerViews(holder, bean);
            } else if (actionState == 2) {
                showPointViews(holder, bean);
            } else if (actionState == 3) {
                if (bean.getType() == 0) {
                    showReviewedViews(holder, bean);
                } else {
                    showAnalysisViews(holder, bean);
                }
            } else {
                // 隐藏
                hideOptionalViews(holder);
            }
        } else {
            // 隐藏
            hideOptionalViews(holder);
        }

        // Clicking the open answer tab of the selected row collapses it to state 0. Any other
        // click sets state 1 and moves the selection here. For example, with row 2's answer open,
        // tapping row 5's answer tab sets selectedPosition to 5, and the redraw hides row 2.
        holder.tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionState == 1 && selectedPosition == position) {
                    // 收起
                    actionState = 0;
                    hideOptionalViews((ExerciseHolder) v.getTag());
                } else {
                    // 显示答案
                    actionState = 1;
                    showCorrectAnswerViews((ExerciseHolder) v.getTag(), bean);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Same toggle as the answer tab, using state 2 and the knowledge-point panel.
        holder.tvKnowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionState == 2 && selectedPosition == position) {
                    // 收起
                    actionState = 0;
                    hideOptionalViews((ExerciseHolder) v.getTag());
                } else {
                    // 显示考查知识点
                    actionState = 2;
                    showPointViews((ExerciseHolder) v.getTag(), bean);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Same toggle using state 3. Type 0 opens the review panel; every other type opens the
        // analysis panel.
        holder.tvParse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionState == 3 && selectedPosition == position) {
                    // 收起
                    actionState = 0;
                    hideOptionalViews((ExerciseHolder) v.getTag());
                } else {
                    // 显示解析/批阅意见
                    actionState = 3;
                    if (bean.getType() == 0) {
                        showReviewedViews((ExerciseHolder) v.getTag(), bean);
                    } else {
                        showAnalysisViews((ExerciseHolder) v.getTag(), bean);
                    }
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        //老师批阅
        if (bean.getReply() != null && bean.getReply().getComments() != null) {
            if (bean.getReply().getComments().size() != 0) {
                List<MoldDetailExerciseBean.ReplyBean.CommentsBean> comments = bean.getReply().getComments();
                holder.lvReviewed.setAdapter(new CommentAdapter(activity, comments, position));
            } else {
                holder.lvReviewed.setAdapter(null);
            }
        } else {
            holder.lvReviewed.setAdapter(null);
        }
        // Delete and collect share the caller's listener, and both carry the bean as their tag so
        // the listener can read which exercise was tapped. Telling the two views apart is left to
        // the listener.
        holder.tvDelete.setTag(bean);
        holder.tvDelete.setOnClickListener(clickListener);

        holder.rlCollect.setTag(bean);
        holder.rlCollect.setOnClickListener(clickListener);
        return convertView;
    }


    /**
     * Hides every optional panel and flag and blanks both answer texts, so a collapsed or recycled
     * row shows only the card, the bar and the tabs.
     */
    private void hideOptionalViews(final ExerciseHolder holder) {
        holder.imgAnalysis.setVisibility(View.GONE);
        holder.imgAnalysisObjective.setVisibility(View.GONE);
        holder.imgFlagChoose.setVisibility(View.GONE);
        holder.imgFlagKnowledge.setVisibility(View.GONE);
        holder.imgFlagParse.setVisibility(View.GONE);
        holder.rlReviewed.setVisibility(View.GONE);
        holder.rlNoOp.setVisibility(View.GONE);
        holder.tvCorrectAnswer.setVisibility(View.GONE);
        holder.tvCorrectAnswer.setText("");
        holder.tvCorrectAnswerValue.setVisibility(View.GONE);
        holder.tvCorrectAnswerValue.setText("");
    }

    /**
     * Review panel, used for type 0 only. getReply(), its reply picture and getStatus() must all
     * be non-null. A status of "150000" always shows the empty panel rlNoOp. Otherwise, the empty
     * panel shows when there are no comments and no reply picture, and the comment list shows in
     * every other case. The reply picture loads with FIT_CENTER only when its URL contains an
     * image extension.
     */
    private void showReviewedViews(ExerciseHolder holder, MoldDetailExerciseBean bean) {
        holder.imgFlagChoose.setVisibility(View.GONE);
        holder.imgFlagKnowledge.setVisibility(View.GONE);
        holder.imgFlagParse.setVisibility(View.VISIBLE);
        holder.rlReviewed.setVisibility(View.VISIBLE);
        holder.rlNoOp.setVisibility(View.GONE);
        holder.imgAnalysisObjective.setVisibility(View.GONE);
        holder.tvCorrectAnswerValue.setVisibility(View.GONE);
        if (bean.getStatus().equals("150000")) {
            holder.lvReviewed.setVisibility(View.GONE);
            holder.rlNoOp.setVisibility(View.VISIBLE);
        } else {
            if (bean.getReply().getComments().size() == 0 && StringUtils.isEmpty(bean.getReply().getReplyPic())) {
                holder.lvReviewed.setVisibility(View.GONE);
                holder.rlNoOp.setVisibility(View.VISIBLE);
            } else {
                holder.rlNoOp.setVisibility(View.GONE);
                holder.lvReviewed.setVisibility(View.VISIBLE);
            }
        }
        if (bean.getReply().getReplyPic().contains(".png") || bean.getReply().getReplyPic().contains(".jpg") || bean.getReply().getReplyPic().contains(".jpeg")) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
            holder.imgAnalysis.setHierarchy(hierarchy);
            ImageLoader.loadImage(holder.imgAnalysis, bean.getReply().getReplyPic(), R.drawable.pic_xbb);
            holder.tvCorrectAnswer.setVisibility(View.GONE);
            holder.imgAnalysis.setVisibility(View.VISIBLE);
        } else {
            holder.imgAnalysis.setVisibility(View.GONE);
            holder.tvCorrectAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * Analysis panel. When the analysis contains .jpg, .png or .jpeg, it loads as a picture at
     * screen width and the text lines are hidden. Otherwise it shows as text, with the value line
     * blanked.
     */
    private void showAnalysisViews(final ExerciseHolder holder, final MoldDetailExerciseBean bean) {
        holder.imgFlagChoose.setVisibility(View.GONE);
        holder.imgFlagKnowledge.setVisibility(View.GONE);
        holder.imgFlagParse.setVisibility(View.VISIBLE);
        holder.rlReviewed.setVisibility(View.GONE);
        holder.rlNoOp.setVisibility(View.GONE);
        if (bean.getAnalysis().contains(".jpg") || bean.getAnalysis().contains(".png") || bean.getAnalysis().contains(".jpeg")) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            holder.imgAnalysisObjective.setHierarchy(hierarchy);
            AppUtils.loadImage(holder.imgAnalysisObjective, bean.getAnalysis(), AppUtils.getScreenWidth());
            holder.tvCorrectAnswer.setVisibility(View.GONE);
            holder.tvCorrectAnswerValue.setVisibility(View.GONE);
            holder.imgAnalysisObjective.setVisibility(View.VISIBLE);
        } else {
            holder.tvCorrectAnswer.setVisibility(View.VISIBLE);
            holder.tvCorrectAnswerValue.setVisibility(View.VISIBLE);
            holder.tvCorrectAnswerValue.setText("");
            holder.tvCorrectAnswer.setText(bean.getAnalysis());
        }
    }

    /**
     * Knowledge panel: the label "本题考查：" (this question tests:) followed by the exercise's point
     * text. All image and review views are hidden.
     */
    private void showPointViews(final ExerciseHolder holder, MoldDetailExerciseBean bean) {
        holder.imgFlagChoose.setVisibility(View.GONE);
        holder.imgAnalysis.setVisibility(View.GONE);
        holder.imgAnalysisObjective.setVisibility(View.GONE);
        holder.imgFlagKnowledge.setVisibility(View.VISIBLE);
        holder.imgFlagParse.setVisibility(View.GONE);
        holder.rlReviewed.setVisibility(View.GONE);
        holder.rlNoOp.setVisibility(View.GONE);
        holder.tvCorrectAnswerValue.setVisibility(View.VISIBLE);
        holder.tvCorrectAnswer.setVisibility(View.VISIBLE);
        holder.tvCorrectAnswer.setText("本题考查：");
        holder.tvCorrectAnswerValue.setText(bean.getPoint());
    }


    /**
     * For type 0, the answer tab shows the analysis, as a picture or text, the same way
     * showAnalysisViews does, but with the answer flag lit instead of the parse flag. For every
     * other type it shows "正确答案：" followed by getRightAnswer.
     */
    private void showCorrectAnswerViews(final ExerciseHolder holder, MoldDetailExerciseBean bean) {
        if (bean.getType() == 0) {
            holder.imgFlagChoose.setVisibility(View.VISIBLE);
            holder.imgFlagKnowledge.setVisibility(View.GONE);
            holder.imgFlagParse.setVisibility(View.GONE);
            holder.rlReviewed.setVisibility(View.GONE);
            holder.rlNoOp.setVisibility(View.GONE);
            if (bean.getAnalysis().contains(".jpg") || bean.getAnalysis().contains(".png") || bean.getAnalysis().contains(".jpeg")) {
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                        .setFadeDuration(100)
                        .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                holder.imgAnalysisObjective.setHierarchy(hierarchy);
                AppUtils.loadImage(holder.imgAnalysisObjective, bean.getAnalysis(), AppUtils.getScreenWidth());
                holder.tvCorrectAnswer.setVisibility(View.GONE);
                holder.tvCorrectAnswerValue.setVisibility(View.GONE);
                holder.imgAnalysisObjective.setVisibility(View.VISIBLE);
            } else {
                holder.tvCorrectAnswer.setVisibility(View.VISIBLE);
                holder.tvCorrectAnswerValue.setVisibility(View.VISIBLE);
                holder.tvCorrectAnswerValue.setText("");
                holder.tvCorrectAnswer.setText(bean.getAnalysis());
            }
        } else {
            holder.imgFlagChoose.setVisibility(View.VISIBLE);
            holder.imgAnalysis.setVisibility(View.GONE);
            holder.imgAnalysisObjective.setVisibility(View.GONE);
            holder.imgFlagKnowledge.setVisibility(View.GONE);
            holder.imgFlagParse.setVisibility(View.GONE);
            holder.rlReviewed.setVisibility(View.GONE);
            holder.rlNoOp.setVisibility(View.GONE);
            holder.tvCorrectAnswer.setVisibility(View.VISIBLE);
            holder.tvCorrectAnswerValue.setVisibility(View.VISIBLE);
            holder.tvCorrectAnswer.setText("正确答案：");
            holder.tvCorrectAnswerValue.setText(bean.getRightAnswer());
        }
    }

    /**
     * Cached views of one card. The holder is stored as the row's tag and on the three tabs, so
     * both getView and the tab listeners reach the same views.
     */
    class ExerciseHolder {
        public TextView tvChoose;
        public TextView tvKnowledge;
        public TextView tvParse;
        public TextView tvCollect;
        public TextView tvCorrectAnswer;
        public TextView tvDelete;
        public TextView tvCorrectAnswerValue;
        public MySimpleDraweeView sdvIcon;
        public MySimpleDraweeView imgAnalysis;
        public MySimpleDraweeView imgAnalysisObjective;
        public RelativeLayout rlChoose;
        public ImageView imgFlagChoose;
        public ImageView imgFlagKnowledge;
        public ImageView imgFlagParse;
        public View viewLine;
        public View viewLine2;
        public View viewLine3;
        public ImageView imgMessageOpinion;
        public ListView lvReviewed;
        public RelativeLayout rlReviewed;
        public RelativeLayout rlNoOp;
        public RelativeLayout rlCollect;
        public TextView tvScore;
        public TextView tvGold;
    }

    /**
     * Replaces the list without redrawing, so the caller must call notifyDataSetChanged.
     * selectedPosition and actionState are kept, so the same index stays expanded after a swap
     * unless setSelectedPosition resets it.
     */
    public void setExercises(List<MoldDetailExerciseBean> data) {
        this.exercises = data;
    }

    public void setCallback(ExerciseCallback callback) {
        this.callback = callback;
    }

    public interface ExerciseCallback {
        void onExerciseSelected(MoldDetailExerciseBean exerciseBean);
    }

    class ViewHolderPair {
        public TextView firstText;
        public TextView secondText;
    }

    /**
     * Returns -1 while no row has been selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not redraw or reset actionState. If actionState is non-zero, the newly selected row
     * opens that panel on the next redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
