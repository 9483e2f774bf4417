/*
 * Lists collected questions, each row showing the question image, a paper title and a bottom bar
 * with three toggles: answer, tested point, and reply or analysis. The toggles share two fields
 * across all rows, clickMode and selectedPosition. A click updates that row's views at once, then
 * notifyDataSetChanged rebinds every row, so only the selected row stays expanded. Question type 0
 * switches the labels and shows a reply with comments, while other types show an analysis. Data
 * comes from the constructor or setQuestions, and the two click callbacks come from the
 * constructor and setCollectListener.
 */
package com.melnono.score.learnpath.adapter;

import android.content.Context;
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
import com.melnono.score.learnpath.bean.CollectRecordBean;
import com.melnono.score.learnpath.bean.ReplyBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.TextDrawableUtils;
import com.melnono.score.widget.CustomSimpleDraweeView.java.MySimpleDraweeView;
import com.melnono.score.widget.CustomSimpleDraweeView.java.ScreenUtils;

import java.util.List;

public class CollectRecordAdapter extends BaseAdapter {
    /**
     * 0 shows the tv_available text on every row and any other value hides it. Only the
     * constructors set it.
     */
    private int displayMode = 0;
    public Context context;
    private List<CollectRecordBean.CollectQuestionListBean> questions;
    private int clickMode = 0;// 1答案 2考点 3点评解析
    /**
     * Index of the single row whose expanded panel follows clickMode. The start value -1 matches
     * no row, so every row is collapsed until a toggle is tapped.
     */
    private int selectedPosition = -1;
    /**
     * Attached to each row's collect bar. The bar's tag holds that row's question, so this one
     * listener can tell which row was tapped.
     */
    private View.OnClickListener collectClickListener;
    /**
     * Receives the row's question when tv_available is tapped. While it is null, those taps do
     * nothing.
     */
    private CollectItemListener collectListener;

    /**
     * Leaves questions null, giving zero rows, and displayMode 0 until setQuestions is called.
     */
    public CollectRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Questions arrive later through setQuestions. Until then getCount is 0.
     */
    public CollectRecordAdapter(Context context, int displayMode, View.OnClickListener collectClickListener) {
        this.context = context;
        this.displayMode = displayMode;
        this.collectClickListener = collectClickListener;
    }

    /**
     * No collect click listener is set here, so each collect bar gets a null listener.
     */
    public CollectRecordAdapter(Context context, List<CollectRecordBean.CollectQuestionListBean> data, int displayMode) {
        this.context = context;
        this.questions = data;
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean, unlike getItemId, which returns the position.
        return getQuestion(position);
    }

    public CollectRecordBean.CollectQuestionListBean getQuestion(int position) {
        // Null only when no list has been set. A position outside the list still throws from
        // List.get.
        return questions == null ? null : questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row in order: fixed labels by type, colours by correctness, the question image
     * sized from its scale, click handlers, the expanded panel chosen by selectedPosition and
     * clickMode, and finally the comment list adapter.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollectViewHolder holder;
        if (convertView == null) {
            holder = new CollectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_errorlist, null);
            holder.iconImage = (MySimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            holder.analysisImage = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis);
            holder.analysisKeguanImage = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis_keguan);
            holder.line1 = convertView.findViewById(R.id.view_line);
            holder.line2 = convertView.findViewById(R.id.view_line2);
            holder.line3 = convertView.findViewById(R.id.view_line3);
            holder.bottomChooseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_choose);
            holder.reviewedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reviewed_layout);
            holder.noOpLayout = (RelativeLayout) convertView.findViewById(R.id.rl_no_op);
            holder.bottomCollectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_collect);
            holder.chooseText = (TextView) convertView.findViewById(R.id.tv_bottom_choose);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_paper);
            holder.knowledgeText = (TextView) convertView.findViewById(R.id.tv_bottom_knowledge);
            holder.parseText = (TextView) convertView.findViewById(R.id.tv_bottom_parse);
            holder.correctAnswerLabel = (TextView) convertView.findViewById(R.id.tv_correct_answer);
            holder.collectText = (TextView) convertView.findViewById(R.id.tv_bottom_collect);
            holder.availableText = (TextView) convertView.findViewById(R.id.tv_available);
            holder.correctAnswerValue = (TextView) convertView.findViewById(R.id.tv_correct_answer_value);
            holder.chooseFlag = (ImageView) convertView.findViewById(R.id.img_flag_choose);
            holder.knowledgeFlag = (ImageView) convertView.findViewById(R.id.img_flag_knowledge);
            holder.parseFlag = (ImageView) convertView.findViewById(R.id.img_flag_parse);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_del);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_score_reviewed);
            holder.goldText = (TextView) convertView.findViewById(R.id.tv_gold_reviewed);
            holder.reviewedList = (ListView) convertView.findViewById(R.id.lv_reviewed);
            // Delete stays hidden and the collect bar stays shown. No later code changes either,
            // so setting them once per inflated view is enough.
            holder.deleteText.setVisibility(View.GONE);

            holder.bottomCollectLayout.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }

        // Every row here is already collected, so each gets the same label and icon.
        holder.collectText.setText("已收藏");
        TextDrawableUtils.applyDrawable(context, holder.collectText, R.drawable.ic_sc_y, 5);

        final CollectRecordBean.CollectQuestionListBean question = getQuestion(position);
        // The title is dateTime, a hyphen, then paperName.
        holder.titleText.setText(question.getDateTime() + "-" + question.getPaperName());

        // For type 0 the third toggle is labelled for the reply, and score and gold are filled
        // from it when a reply exists. Other types label the toggle as the analysis.
        if (question.getType() == 0) {
            holder.parseText.setText("批阅意见");
            if (question.getReply() != null) {
                holder.scoreText.setText(question.getReply().getMark() + "分");
                holder.goldText.setText(question.getReply().getGold() + "个");
            }
        } else {
            holder.parseText.setText("解析");
        }
        // Type 1 labels the answer toggle as the correct answer. Every other type, including 0,
        // labels it as a reference answer.
        if (question.getType() == 1) {
            holder.chooseText.setText("正确答案");
        } else {
            holder.chooseText.setText("参考答案");
        }

        // Red marks a wrong answer. Type 0 rows always take the blue scheme, whatever getIsRight
        // returns.
        if (question.getIsRight() != 1 && question.getType() != 0) {
            holder.line1.setBackgroundResource(R.color.red011);
            holder.line2.setBackgroundResource(R.color.red011);
            holder.line3.setBackgroundResource(R.color.red011);
            holder.bottomChooseLayout.setBackgroundResource(R.color.red004);
        } else {
            LogUtils2.logInfo("item getRight:" + position + "  :" + question.toString());
            holder.bottomChooseLayout.setBackgroundResource(R.color.blue007);
            holder.line1.setBackgroundResource(R.color.blue011);
            holder.line2.setBackgroundResource(R.color.blue011);
            holder.line3.setBackgroundResource(R.color.blue011);
        }

        // A new hierarchy is built on each bind. Placeholder and failure images are cropped, and
        // the loaded image is stretched with FIT_XY to fill the size set below.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        holder.iconImage.setHierarchy(hierarchy);

        // scale is "width:height"; the image is sized to screen width with that aspect
        String[] ratios = question.getScale().split(":");
        // Height over width, so "4:3" gives 0.75. The scale must hold two numbers separated by a
        // colon, or the index or the parse throws.
        float scaleHW = Float.parseFloat(ratios[1]) / Float.parseFloat(ratios[0]);

        // Height adds 0.05 of the width. On a 1080-pixel-wide screen with scale 4:3 the view is
        // 1080 by (0.05 + 0.75) × 1080 = 864.
        holder.iconImage.setAspectSize(ScreenUtils.getScreenWidth(context), (0.05f + scaleHW) * ScreenUtils.getScreenWidth(context));
        ImageLoader.display(holder.iconImage, question.getUrl(), R.drawable.pic_xbb);

        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.start(context, question.getUrl());
            }
        });
        // Reacts only for type 0 rows, and only when the reply picture names a png, jpg or jpeg
        // file. It reads getReply without a null check.
        holder.analysisImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question.getType() == 0) {
                    if (question.getReply().getReplyPic().contains(".png") || question.getReply().getReplyPic().contains(".jpg") || question.getReply().getReplyPic().contains(".jpeg")) {
                        PhotoViewActivity.start(context, question.getReply().getReplyPic());
                    }
                }
            }
        });
        // Opens the analysis full screen only when it names a png, jpg or jpeg file. Text analyses
        // do nothing here.
        holder.analysisKeguanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question.getAnalysis().contains(".png") || question.getAnalysis().contains(".jpg") || question.getAnalysis().contains(".jpeg")) {
                    PhotoViewActivity.start(context, question.getAnalysis());
                }
            }
        });


        // Each toggle carries the holder as its tag, and its click handler reaches the row's views
        // through v.getTag().
        holder.chooseText.setTag(holder);
        holder.knowledgeText.setTag(holder);
        holder.parseText.setTag(holder);

        // Rebuilds the expanded area from the shared state. For the selected row, mode 1 shows the
        // answer, mode 2 the point, and mode 3 the reply for type 0 or the analysis otherwise.
        // Mode 0 and every other row collapse.
        if (selectedPosition == position) {
            if (clickMode == 1) {
                showAnswerViews(holder, question);
            } else if (clickMode == 2) {
                showPointViews(holder, question);

            } else if (clickMode == 3) {

                if (question.getType() == 0) {
                    showReplyViews(holder, question);
                } else {
                    showAnalysisViews(holder, question);
                }
            } else {
                hideAnswerViews(holder);
            }
        } else {
            hideAnswerViews(holder);
        }

        // A second tap on the active answer toggle of the selected row sets mode 0 and collapses.
        // Any other tap switches this row to mode 1. notifyDataSetChanged then rebinds the rest,
        // so a row expanded before collapses.
        holder.chooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMode == 1 && selectedPosition == position) {
                    clickMode = 0;
                    hideAnswerViews((CollectViewHolder) v.getTag());
                } else {
                    clickMode = 1;
                    showAnswerViews((CollectViewHolder) v.getTag(), question);
                }
                selectedPosition = position;
                notifyDataSetChanged();

            }
        });
        // Same toggle rule as the answer button, using mode 2 for the tested point.
        holder.knowledgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMode == 2 && selectedPosition == position) {
                    clickMode = 0;
                    hideAnswerViews((CollectViewHolder) v.getTag());
                } else {
                    clickMode = 2;
                    showPointViews((CollectViewHolder) v.getTag(), question);

                }

                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Same toggle rule using mode 3. The panel shown depends on type, as in the bind step
        // above.
        holder.parseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMode == 3 && selectedPosition == position) {
                    clickMode = 0;
                    hideAnswerViews((CollectViewHolder) v.getTag());
                } else {
                    clickMode = 3;
                    if (question.getType() == 0) {
                        showReplyViews((CollectViewHolder) v.getTag(), question);
                    } else {
                        showAnalysisViews((CollectViewHolder) v.getTag(), question);
                    }
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // Visible only when displayMode is 0. The listener is attached either way.
        holder.availableText.setVisibility(displayMode == 0 ? View.VISIBLE : View.GONE);
        holder.availableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener != null) {
                    collectListener.onCollect(question);
                }
            }
        });

        // The question goes on the bar's tag so the shared collectClickListener can read which row
        // was tapped.
        holder.bottomCollectLayout.setTag(question);
        holder.bottomCollectLayout.setOnClickListener(collectClickListener);

        // A row with no comments clears the adapter the recycled list view had before. The
        // list visibility is set by showReplyViews.
        if (question.getReply() != null && question.getReply().getComments() != null && question.getReply().getComments().size() != 0) {
            List<ReplyBean.CommentsBean> commentsBeanList = question.getReply().getComments();
            // A new CommentAdapter is built on every bind and is given the row position as well as
            // the comments.
            holder.reviewedList.setAdapter(new CommentAdapter(context, commentsBeanList, position));
        } else {
            holder.reviewedList.setAdapter(null);
        }

        return convertView;
    }

    /**
     * Collapses the expanded area. It clears both answer texts and hides all three flags, both
     * analysis images and the reply and no-opinion layouts. reviewedList visibility is left as it
     * was.
     */
    private void hideAnswerViews(final CollectViewHolder holder) {
        holder.correctAnswerLabel.setVisibility(View.GONE);
        holder.correctAnswerLabel.setText("");
        holder.correctAnswerValue.setVisibility(View.GONE);
        holder.correctAnswerValue.setText("");
        holder.analysisImage.setVisibility(View.GONE);
        holder.chooseFlag.setVisibility(View.GONE);
        holder.knowledgeFlag.setVisibility(View.GONE);
        holder.parseFlag.setVisibility(View.GONE);
        holder.analysisKeguanImage.setVisibility(View.GONE);

        holder.reviewedLayout.setVisibility(View.GONE);
        holder.noOpLayout.setVisibility(View.GONE);

    }

    /**
     * Shows the reply panel and marks the parse flag. When the reply is null nothing is changed,
     * so the views keep the state from the bind step.
     */
    private void showReplyViews(final CollectViewHolder holder, final CollectRecordBean.CollectQuestionListBean item) {

        if (item.getReply() != null) {
            holder.chooseFlag.setVisibility(View.GONE);
            holder.knowledgeFlag.setVisibility(View.GONE);
            holder.parseFlag.setVisibility(View.VISIBLE);

            holder.reviewedLayout.setVisibility(View.VISIBLE);
            holder.correctAnswerValue.setVisibility(View.GONE);
            holder.noOpLayout.setVisibility(View.GONE);
            holder.analysisKeguanImage.setVisibility(View.GONE);

            // Status "150000" always shows the no-opinion layout. For any other status, that
            // layout shows only when there are no comments and the reply picture is empty. This
            // line assumes getStatus is not null.
            if (!item.getStatus().equals("150000")) {

                // With any other status, an empty or null comment list plus an empty reply picture
                // shows the no-opinion layout. One comment or a picture shows the list instead.
                if ((item.getReply().getComments() == null || item.getReply().getComments().size() == 0) && StringUtils.isEmpty(item.getReply().getReplyPic())) {
                    holder.reviewedList.setVisibility(View.GONE);
                    holder.noOpLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.noOpLayout.setVisibility(View.GONE);
                    holder.reviewedList.setVisibility(View.VISIBLE);
                }
            } else {
                holder.reviewedList.setVisibility(View.GONE);
                holder.noOpLayout.setVisibility(View.VISIBLE);
            }

            // The reply picture is loaded into analysisImage only when it is non-empty and names a
            // png, jpg or jpeg file. Otherwise that image is hidden. The label is hidden in both
            // cases.
            if (!StringUtils.isEmpty(item.getReply().getReplyPic()) && (item.getReply().getReplyPic().contains(".png") || item.getReply().getReplyPic().contains(".jpg") || item.getReply().getReplyPic().contains(".jpeg"))) {
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                        .setFadeDuration(100)
                        .setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.FIT_CENTER)
                        .setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.FIT_CENTER)
                        .build();
                holder.analysisImage.setHierarchy(hierarchy);
                ImageLoader.display(holder.analysisImage, item.getReply().getReplyPic(), R.drawable.pic_xbb);
                holder.correctAnswerLabel.setVisibility(View.GONE);
                holder.analysisImage.setVisibility(View.VISIBLE);
            } else {

                holder.analysisImage.setVisibility(View.GONE);
                holder.correctAnswerLabel.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Used for types other than 0. An analysis naming a png, jpg or jpeg is loaded at screen width
     * into analysisKeguanImage. Any other analysis string becomes the label text, with the value
     * text cleared. getAnalysis is read without a null check.
     */
    private void showAnalysisViews(final CollectViewHolder holder, final CollectRecordBean.CollectQuestionListBean item) {

        holder.reviewedLayout.setVisibility(View.GONE);
        holder.noOpLayout.setVisibility(View.GONE);
        holder.chooseFlag.setVisibility(View.GONE);
        holder.knowledgeFlag.setVisibility(View.GONE);
        holder.parseFlag.setVisibility(View.VISIBLE);

        if (item.getAnalysis().contains(".png") || item.getAnalysis().contains(".jpg") || item.getAnalysis().contains(".jpeg")) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            holder.analysisKeguanImage.setHierarchy(hierarchy);
            AppUtils.loadImage(holder.analysisKeguanImage, item.getAnalysis(), AppUtils.getScreenWidth());
            holder.correctAnswerLabel.setVisibility(View.GONE);
            holder.correctAnswerValue.setVisibility(View.GONE);
            holder.analysisKeguanImage.setVisibility(View.VISIBLE);
        } else {
            holder.correctAnswerLabel.setVisibility(View.VISIBLE);
            holder.correctAnswerValue.setVisibility(View.VISIBLE);
            holder.correctAnswerValue.setText("");
            holder.correctAnswerLabel.setText(item.getAnalysis());
        }

    }

    /**
     * Marks the knowledge flag and shows the fixed tested-point prefix followed by getPoint. Both
     * images and the reply layouts are hidden.
     */
    private void showPointViews(final CollectViewHolder holder, final CollectRecordBean.CollectQuestionListBean item) {
        holder.chooseFlag.setVisibility(View.GONE);
        holder.analysisImage.setVisibility(View.GONE);
        holder.analysisKeguanImage.setVisibility(View.GONE);
        holder.knowledgeFlag.setVisibility(View.VISIBLE);
        holder.parseFlag.setVisibility(View.GONE);
        holder.correctAnswerLabel.setVisibility(View.VISIBLE);
        holder.correctAnswerValue.setVisibility(View.VISIBLE);
        holder.correctAnswerLabel.setText("本题考查：");
        holder.correctAnswerValue.setText(item.getPoint());
        holder.reviewedLayout.setVisibility(View.GONE);
        holder.noOpLayout.setVisibility(View.GONE);

    }

    /**
     * For type 0 the answer toggle shows the analysis string, as an image when it names a png, jpg
     * or jpeg file and as text otherwise. Other types show the correct-answer prefix followed by
     * getAnswer, with every image and reply layout hidden.
     */
    private void showAnswerViews(final CollectViewHolder holder, final CollectRecordBean.CollectQuestionListBean item) {
        if (item.getType() == 0) {
            holder.chooseFlag.setVisibility(View.VISIBLE);
            holder.analysisImage.setVisibility(View.GONE);
            holder.knowledgeFlag.setVisibility(View.GONE);
            holder.parseFlag.setVisibility(View.GONE);
            holder.reviewedLayout.setVisibility(View.GONE);
            holder.noOpLayout.setVisibility(View.GONE);

            if (item.getAnalysis().contains(".png") || item.getAnalysis().contains(".jpg") || item.getAnalysis().contains(".jpeg")) {
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                        .setFadeDuration(100)
                        .setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                holder.analysisKeguanImage.setHierarchy(hierarchy);
                AppUtils.loadImage(holder.analysisKeguanImage, item.getAnalysis(), AppUtils.getScreenWidth());
                holder.correctAnswerLabel.setVisibility(View.GONE);
                holder.correctAnswerValue.setVisibility(View.GONE);
                holder.analysisKeguanImage.setVisibility(View.VISIBLE);
            } else {
                holder.correctAnswerLabel.setVisibility(View.VISIBLE);
                holder.correctAnswerValue.setVisibility(View.VISIBLE);
                holder.correctAnswerValue.setText("");
                holder.correctAnswerLabel.setText(item.getAnalysis());
            }

        } else {
            holder.chooseFlag.setVisibility(View.VISIBLE);
            holder.analysisImage.setVisibility(View.GONE);
            holder.analysisKeguanImage.setVisibility(View.GONE);
            holder.knowledgeFlag.setVisibility(View.GONE);
            holder.parseFlag.setVisibility(View.GONE);
            holder.reviewedLayout.setVisibility(View.GONE);
            holder.noOpLayout.setVisibility(View.GONE);
            holder.correctAnswerLabel.setVisibility(View.VISIBLE);
            holder.correctAnswerValue.setVisibility(View.VISIBLE);
            holder.correctAnswerLabel.setText("正确答案：");
            holder.correctAnswerValue.setText(item.getAnswer());
        }


    }

    /**
     * Holds a row's views, looked up once per inflation. It is stored in the row's tag and in each
     * toggle's tag.
     */
    class CollectViewHolder {
        public TextView chooseText;
        public TextView titleText;
        public TextView knowledgeText;
        public TextView parseText;
        public TextView correctAnswerLabel;
        public TextView correctAnswerValue;
        public TextView availableText;
        public TextView deleteText;
        public MySimpleDraweeView iconImage;
        public MySimpleDraweeView analysisImage;
        public RelativeLayout bottomChooseLayout;
        public ImageView chooseFlag;
        public ImageView knowledgeFlag;
        public ImageView parseFlag;
        public View line1;
        public View line2;
        public View line3;

        public RelativeLayout bottomCollectLayout;
        public TextView collectText;

        public TextView scoreText;
        public TextView goldText;
        public RelativeLayout reviewedLayout;
        public RelativeLayout noOpLayout;
        public MySimpleDraweeView analysisKeguanImage;

        public ListView reviewedList;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must call it to
     * redraw. selectedPosition and clickMode are kept, so an expanded index carries over to the
     * new data.
     */
    public void setQuestions(List<CollectRecordBean.CollectQuestionListBean> questions) {
        this.questions = questions;
    }


    /**
     * Callback for a tap on tv_available, given that row's question.
     */
    public interface CollectItemListener {
        void onCollect(CollectRecordBean.CollectQuestionListBean item);
    }

    /**
     * Can be set or replaced at any time. Rows read the field when clicked, not when bound.
     */
    public void setCollectListener(CollectItemListener collectListener) {
        this.collectListener = collectListener;
    }
}
