/*
 * Renders a list of questions as expandable cards. Each row shows the question image, a coloured
 * answer bar, a collect bar and three toggle buttons that open an answer, knowledge-point or
 * analysis/review panel under the card. Which row is open and which panel it shows are held in
 * selectedPosition and actionState, shared by all rows. A button click updates both and calls
 * notifyDataSetChanged, and getView then re-applies the panel to the selected row and resets every
 * other row. Collect taps go to a View.OnClickListener supplied by the owner, and the "available"
 * button goes to OnQuestionActionListener.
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
import com.melnono.score.learnpath.bean.ReplyBean;
import com.melnono.score.personal.bean.HisotBean;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.TextDrawableUtils;
import com.melnono.score.widget.CustomSimpleDraweeView.java.MySimpleDraweeView;
import com.melnono.score.widget.CustomSimpleDraweeView.java.ScreenUtils;

import java.util.List;

public class ErrorListAdapter2 extends BaseAdapter {
    /* 显示模式：
     * 0：显示收藏栏和可用按钮
     * 2：显示收藏栏
     * 其他：隐藏收藏栏 */
    private int displayMode = 0;
    /* 选中位置的按钮状态：
     * 1：查看答案
     * 2：查看考点
     * 3：查看批阅意见、解析
     * 0：不显示 */
    private int actionState = 0;
    /**
     * Used to inflate rows, read drawables for the image hierarchies and start PhotoViewActivity.
     */
    public Context context;
    /**
     * Null until given by the three-argument constructor or setQuestions; getCount then reports 0.
     */
    private List<HisotBean.ResultEntity.ChildQuestionsEntity> questions;
    /**
     * One listener is shared by every row's collect bar; it is null with the one-argument
     * constructor, so collect taps then do nothing.
     */
    private View.OnClickListener clickListener;
    /**
     * Index of the row that actionState applies to; -1 means no row is open, so every row is reset
     * on bind. setQuestions does not clear it, so after a list swap the same index stays open.
     */
    private int selectedPosition = -1;
    /* 可用按钮的点击监听，仅在 displayMode 为 0 时按钮可见 */
    private OnQuestionActionListener questionListener;

    /**
     * Returns the question at position, or null when no list has been set.
     */
    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    /**
     * Leaves questions null, displayMode 0 and no collect listener, so rows appear only after
     * setQuestions.
     */
    public ErrorListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Sets the mode and collect listener but no list; questions must be supplied later through
     * setQuestions.
     */
    public ErrorListAdapter2(Context context, int displayMode, View.OnClickListener listener) {
        this.context = context;
        this.displayMode = displayMode;
        this.clickListener = listener;
    }

    public ErrorListAdapter2(Context context, List<HisotBean.ResultEntity.ChildQuestionsEntity> questions, int displayMode, View.OnClickListener clickListener) {
        this.context = context;
        this.questions = questions;
        this.displayMode = displayMode;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * Null when no list is set; with a list, an index out of range throws from List.get.
     */
    public HisotBean.ResultEntity.ChildQuestionsEntity getQuestion(int position) {
        return questions == null ? null : questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ErrorItemHolder errorItemHolder;
        // Inflate path: every child view is looked up once into the holder. The collect bar is
        // shown and the paper-name bar and delete text are hidden here. Later binds reset only the
        // collect bar, so the other two stay hidden on reused rows.
        if (convertView == null) {
            errorItemHolder = new ErrorItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_errorlist, null);
            errorItemHolder.iconView = (MySimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            errorItemHolder.analysisImage = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis);
            errorItemHolder.subjectiveAnalysisImage = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis_keguan);
            errorItemHolder.line1 = convertView.findViewById(R.id.view_line);
            errorItemHolder.line2 = convertView.findViewById(R.id.view_line2);
            errorItemHolder.line3 = convertView.findViewById(R.id.view_line3);
            errorItemHolder.chooseBar = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_choose);
            errorItemHolder.reviewedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reviewed_layout);
            errorItemHolder.noOpLayout = (RelativeLayout) convertView.findViewById(R.id.rl_no_op);
            errorItemHolder.collectBar = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_collect);
            errorItemHolder.chooseText = (TextView) convertView.findViewById(R.id.tv_bottom_choose);
            errorItemHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title_paper);
            errorItemHolder.knowledgeText = (TextView) convertView.findViewById(R.id.tv_bottom_knowledge);
            errorItemHolder.parseText = (TextView) convertView.findViewById(R.id.tv_bottom_parse);
            errorItemHolder.correctAnswerLabel = (TextView) convertView.findViewById(R.id.tv_correct_answer);
            errorItemHolder.collectText = (TextView) convertView.findViewById(R.id.tv_bottom_collect);
            errorItemHolder.availableText = (TextView) convertView.findViewById(R.id.tv_available);
            errorItemHolder.correctAnswerValue = (TextView) convertView.findViewById(R.id.tv_correct_answer_value);
            errorItemHolder.chooseFlag = (ImageView) convertView.findViewById(R.id.img_flag_choose);
            errorItemHolder.knowledgeFlag = (ImageView) convertView.findViewById(R.id.img_flag_knowledge);
            errorItemHolder.parseFlag = (ImageView) convertView.findViewById(R.id.img_flag_parse);
            errorItemHolder.deleteText = (TextView) convertView.findViewById(R.id.tv_del);
            errorItemHolder.scoreText = (TextView) convertView.findViewById(R.id.tv_score_reviewed);
            errorItemHolder.goldText = (TextView) convertView.findViewById(R.id.tv_gold_reviewed);
            errorItemHolder.correctChooseBar = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_correct_choose);
            errorItemHolder.knowledgeBar = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_knowledge);
            errorItemHolder.parseBar = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_parse);
            errorItemHolder.collectBar = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_collect);
            errorItemHolder.paperNameBar = (RelativeLayout) convertView.findViewById(R.id.rl_paper_name);
            errorItemHolder.replyListView = (ListView) convertView.findViewById(R.id.lv_reviewed);
            errorItemHolder.collectBar.setVisibility(View.VISIBLE);
            errorItemHolder.paperNameBar.setVisibility(View.GONE);
            errorItemHolder.deleteText.setVisibility(View.GONE);
            convertView.setTag(errorItemHolder);
        } else {
            errorItemHolder = (ErrorItemHolder) convertView.getTag();
        }

        // Every listener created below captures this row's entity and position. Rebinding a
        // recycled row replaces them, so a stale row is never targeted.
        final HisotBean.ResultEntity.ChildQuestionsEntity quesEntity = getQuestion(position);
        // Type 0 labels the third button "批阅意见" and, when a reply exists, fills score and gold
        // from it. For example, mark 8 and gold 2 show "8分" and "2个". Every other type labels it
        // "解析".
        if (quesEntity.getType() == 0) {
            errorItemHolder.parseText.setText("批阅意见");
            if (quesEntity.getReply() != null) {
                errorItemHolder.scoreText.setText(quesEntity.getReply().getMark() + "分");
                errorItemHolder.goldText.setText(quesEntity.getReply().getGold() + "个");
            }
        } else {
            errorItemHolder.parseText.setText("解析");
        }
        // Only type 1 gets "正确答案"; every other type, type 0 included, gets "参考答案".
        if (quesEntity.getType() == 1) {
            errorItemHolder.chooseText.setText("正确答案");
        } else {
            errorItemHolder.chooseText.setText("参考答案");
        }
        // Lines and bar turn red only when getRight is not "1" and the type is not 0. A type 0 row
        // is therefore always blue. Example: type 1 with getRight "0" is red, while type 0 with
        // getRight "0" is blue.
        if (!quesEntity.getRight().equals("1") && quesEntity.getType() != 0) {
            errorItemHolder.line1.setBackgroundResource(R.color.red011);
            errorItemHolder.line2.setBackgroundResource(R.color.red011);
            errorItemHolder.line3.setBackgroundResource(R.color.red011);
            errorItemHolder.chooseBar.setBackgroundResource(R.color.red004);
        } else {
            LogUtils2.logInfo("item getRight:" + position + "  :" + quesEntity.toString());
            errorItemHolder.chooseBar.setBackgroundResource(R.color.blue007);
            errorItemHolder.line1.setBackgroundResource(R.color.blue011);
            errorItemHolder.line2.setBackgroundResource(R.color.blue011);
            errorItemHolder.line3.setBackgroundResource(R.color.blue011);
        }
        //根据显示模式决定是否显示收藏栏
        if (displayMode == 0)
            errorItemHolder.collectBar.setVisibility(View.VISIBLE);
        else if (displayMode == 2) {
            // Mode 2 also hides the paper-name bar, which is already hidden from inflation.
            errorItemHolder.collectBar.setVisibility(View.VISIBLE);
            errorItemHolder.paperNameBar.setVisibility(View.GONE);
        } else
            errorItemHolder.collectBar.setVisibility(View.GONE);

        // Only the value 1 counts as collected and shows "已收藏" with ic_sc_y; any other value shows
        // "收藏" with ic_sc.
        if (quesEntity.getIsCollectMark() == 1) {
            errorItemHolder.collectText.setText("已收藏");
            TextDrawableUtils.setTextDrawable(context, errorItemHolder.collectText, R.drawable.ic_sc_y, 5);
        } else {
            errorItemHolder.collectText.setText("收藏");
            TextDrawableUtils.setTextDrawable(context, errorItemHolder.collectText, R.drawable.ic_sc, 5);
        }

        // A new hierarchy is built on every bind: a 100 ms fade, with pic_xbb centre-cropped as
        // both placeholder and failure image.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(100)
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP).build();
        errorItemHolder.iconView.setHierarchy(hierarchy);
        // 按屏幕宽度和题目图片的宽高比（宽:高）设置图片尺寸
        String[] strings = quesEntity.getScale().split(":");
        // Ratio is height over width: a scale of "4:3" gives 3 / 4 = 0.75.
        float ratio = Float.parseFloat(strings[1]) / Float.parseFloat(strings[0]);
        // Height adds 0.05 to the ratio before scaling. On a 1080-pixel-wide screen with ratio
        // 0.75 the view is 1080 wide and 0.8 × 1080 = 864 high.
        errorItemHolder.iconView.setSize(ScreenUtils.getScreenWidth(context), (ratio + 0.05f) * ScreenUtils.getScreenWidth(context));
        ImageLoader.loadImage(errorItemHolder.iconView, quesEntity.getUrl(), R.drawable.pic_xbb);
        // Tapping the question image opens its URL full screen in PhotoViewActivity.
        errorItemHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.start(context, quesEntity.getUrl());
            }
        });

        // Opens the reply picture only for type 0 rows whose picture URL contains ".png", ".jpg"
        // or ".jpeg"; other taps do nothing.
        errorItemHolder.analysisImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quesEntity.getType() == 0) {
                    if (quesEntity.getReply().getReplyPic().contains(".png") || quesEntity.getReply().getReplyPic().contains(".jpg") || quesEntity.getReply().getReplyPic().contains(".jpeg"))
                        PhotoViewActivity.start(context, quesEntity.getReply().getReplyPic());
                }
            }
        });

        // Opens the analysis in the viewer only when its text contains one of the same three image
        // extensions.
        errorItemHolder.subjectiveAnalysisImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quesEntity.getAnalysis().contains(".png") || quesEntity.getAnalysis().contains(".jpg") || quesEntity.getAnalysis().contains(".jpeg"))
                    PhotoViewActivity.start(context, quesEntity.getAnalysis());
            }
        });

        // The holder is stored on the three buttons so their click handlers reach this row's views
        // through v.getTag().
        errorItemHolder.chooseText.setTag(errorItemHolder);
        errorItemHolder.knowledgeText.setTag(errorItemHolder);
        errorItemHolder.parseText.setTag(errorItemHolder);

        // Only the selected row shows a panel, chosen by actionState. State 3 shows the review for
        // type 0 and the analysis for other types. Every other row, and the selected row in state
        // 0, is reset so a recycled view keeps no panel from its previous question.
        if (selectedPosition == position) {
            if (actionState == 1) {
                showAnswerState(errorItemHolder, quesEntity);
            } else if (actionState == 2) {
                showPointState(errorItemHolder, quesEntity);
            } else if (actionState == 3) {
                if (quesEntity.getType() == 0) {
                    showReplyState(errorItemHolder, quesEntity);
                } else {
                    showAnalysisState(errorItemHolder, quesEntity);
                }
            } else {
                resetExtraViews(errorItemHolder);
            }
        } else {
            resetExtraViews(errorItemHolder);
        }

        // Tapping the answer button on the already-open row in state 1 closes it to state 0. Any
        // other tap opens the answer panel on this row. selectedPosition moves here in both cases,
        // and notifyDataSetChanged redraws all rows so a previously open row is reset. Example:
        // row 2 open in state 1, tap on row 5 gives state 1 on row 5; a second tap on row 5 gives
        // state 0.
        errorItemHolder.chooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionState == 1 && selectedPosition == position) {
                    actionState = 0;
                    resetExtraViews((ErrorItemHolder) v.getTag());
                } else {
                    actionState = 1;
                    showAnswerState((ErrorItemHolder) v.getTag(), quesEntity);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // The same toggle for the knowledge-point panel, using state 2.
        errorItemHolder.knowledgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionState == 2 && selectedPosition == position) {
                    actionState = 0;
                    resetExtraViews((ErrorItemHolder) v.getTag());
                } else {
                    actionState = 2;
                    showPointState((ErrorItemHolder) v.getTag(), quesEntity);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // The same toggle using state 3. The panel shown depends on type: the review for type 0,
        // the analysis otherwise, matching the branch in the bind code above.
        errorItemHolder.parseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionState == 3 && selectedPosition == position) {
                    actionState = 0;
                    resetExtraViews((ErrorItemHolder) v.getTag());
                } else {
                    actionState = 3;
                    if (quesEntity.getType() == 0) {
                        showReplyState((ErrorItemHolder) v.getTag(), quesEntity);
                    } else {
                        showAnalysisState((ErrorItemHolder) v.getTag(), quesEntity);
                    }
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        // The "available" button is shown only in mode 0. Its tap reaches questionListener only if
        // one was set through setQuestionListener.
        errorItemHolder.availableText.setVisibility(displayMode == 0 ? View.VISIBLE : View.GONE);
        errorItemHolder.availableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionListener != null)
                    questionListener.onQuestionSelected(quesEntity);
            }
        });
        errorItemHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The collect bar carries this row's question as its tag, so the one shared listener can
        // tell which question was tapped.
        errorItemHolder.collectBar.setTag(quesEntity);
        errorItemHolder.collectBar.setOnClickListener(clickListener);
        // The comment list is replaced when comments exist. With none, the adapter is cleared so a
        // recycled row shows no comments from its previous question.
        if (quesEntity.getReply() != null && quesEntity.getReply().getComments() != null && quesEntity.getReply().getComments().size() != 0) {
            List<ReplyBean.CommentsBean> comments = quesEntity.getReply().getComments();

            errorItemHolder.replyListView.setAdapter(new CommentAdapter(context, comments, position));
        } else {
            errorItemHolder.replyListView.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Hides the answer label and value, clearing their text, as well as both analysis images, the
     * three flags and the review and no-op layouts. The reply list's own visibility is left as it
     * was.
     */
    private void resetExtraViews(ErrorItemHolder errorItemHolder) {
        errorItemHolder.correctAnswerLabel.setVisibility(View.GONE);
        errorItemHolder.correctAnswerLabel.setText("");
        errorItemHolder.correctAnswerValue.setVisibility(View.GONE);
        errorItemHolder.correctAnswerValue.setText("");
        errorItemHolder.analysisImage.setVisibility(View.GONE);
        errorItemHolder.chooseFlag.setVisibility(View.GONE);
        errorItemHolder.knowledgeFlag.setVisibility(View.GONE);
        errorItemHolder.parseFlag.setVisibility(View.GONE);
        errorItemHolder.subjectiveAnalysisImage.setVisibility(View.GONE);
        errorItemHolder.reviewedLayout.setVisibility(View.GONE);
        errorItemHolder.noOpLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the question has no reply. A status equal to "150000" shows the no-op
     * layout instead of the reply list, whatever comments exist. Otherwise the no-op layout shows
     * only when there are no comments and the reply picture is empty.
     */
    private void showReplyState(ErrorItemHolder errorItemHolder, HisotBean.ResultEntity.ChildQuestionsEntity error) {
        if (error.getReply() != null) {
            errorItemHolder.chooseFlag.setVisibility(View.GONE);
            errorItemHolder.knowledgeFlag.setVisibility(View.GONE);
            errorItemHolder.parseFlag.setVisibility(View.VISIBLE);
            errorItemHolder.reviewedLayout.setVisibility(View.VISIBLE);
            errorItemHolder.correctAnswerValue.setVisibility(View.GONE);
            errorItemHolder.noOpLayout.setVisibility(View.GONE);
            errorItemHolder.subjectiveAnalysisImage.setVisibility(View.GONE);
            if (error.getStatus().equals("150000")) {
                errorItemHolder.replyListView.setVisibility(View.GONE);
                errorItemHolder.noOpLayout.setVisibility(View.VISIBLE);
            } else if ((error.getReply().getComments() == null || error.getReply().getComments().size() == 0) && StringUtils.isEmpty(error.getReply().getReplyPic())) {
                errorItemHolder.replyListView.setVisibility(View.GONE);
                errorItemHolder.noOpLayout.setVisibility(View.VISIBLE);
            } else {
                errorItemHolder.noOpLayout.setVisibility(View.GONE);
                errorItemHolder.replyListView.setVisibility(View.VISIBLE);
            }
            // A missing picture shows none. Only URLs containing png, jpg or jpeg load into the
            // image; this check is by substring, not by suffix.
            if (!StringUtils.isEmpty(error.getReply().getReplyPic()) && (error.getReply().getReplyPic().contains(".png") || error.getReply().getReplyPic().contains(".jpg") || error.getReply().getReplyPic().contains(".jpeg"))) {
                // The reply picture is fit-centred, unlike the centre-cropped question and
                // analysis images.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(100)
                        .setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.FIT_CENTER)
                        .setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.FIT_CENTER).build();
                errorItemHolder.analysisImage.setHierarchy(hierarchy);
                ImageLoader.loadImage(errorItemHolder.analysisImage, error.getReply().getReplyPic(), R.drawable.pic_xbb);
                errorItemHolder.correctAnswerLabel.setVisibility(View.GONE);
                errorItemHolder.analysisImage.setVisibility(View.VISIBLE);
            } else {
                errorItemHolder.analysisImage.setVisibility(View.GONE);
                errorItemHolder.correctAnswerLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Raises the third flag. If the analysis text contains ".png", ".jpg" or ".jpeg" it is loaded
     * as an image into analysisImage at screen width; otherwise the text is shown in the label and
     * the value is emptied. The review and no-op layouts and the subjective image are left as they
     * were.
     */
    private void showAnalysisState(ErrorItemHolder errorItemHolder, HisotBean.ResultEntity.ChildQuestionsEntity error) {
        errorItemHolder.chooseFlag.setVisibility(View.GONE);
        errorItemHolder.knowledgeFlag.setVisibility(View.GONE);
        errorItemHolder.parseFlag.setVisibility(View.VISIBLE);
        if (error.getAnalysis().contains(".png") || error.getAnalysis().contains(".jpg") || error.getAnalysis().contains(".jpeg")) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(100)
                    .setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP).build();
            errorItemHolder.analysisImage.setHierarchy(hierarchy);
            AppUtils.loadImage(errorItemHolder.analysisImage, error.getAnalysis(), AppUtils.getScreenWidth());
            errorItemHolder.correctAnswerLabel.setVisibility(View.GONE);
            errorItemHolder.correctAnswerValue.setVisibility(View.GONE);
            errorItemHolder.analysisImage.setVisibility(View.VISIBLE);

        } else {
            errorItemHolder.correctAnswerLabel.setVisibility(View.VISIBLE);
            errorItemHolder.correctAnswerValue.setVisibility(View.VISIBLE);
            errorItemHolder.correctAnswerValue.setText("");
            errorItemHolder.correctAnswerLabel.setText(error.getAnalysis());
        }
    }

    /**
     * Shows the label "本题考查：" followed by the question's point, hides both images, the other flags
     * and the review and no-op layouts, and raises the knowledge flag.
     */
    private void showPointState(ErrorItemHolder errorItemHolder, HisotBean.ResultEntity.ChildQuestionsEntity error) {
        errorItemHolder.chooseFlag.setVisibility(View.GONE);
        errorItemHolder.analysisImage.setVisibility(View.GONE);
        errorItemHolder.subjectiveAnalysisImage.setVisibility(View.GONE);
        errorItemHolder.knowledgeFlag.setVisibility(View.VISIBLE);
        errorItemHolder.parseFlag.setVisibility(View.GONE);
        errorItemHolder.correctAnswerLabel.setVisibility(View.VISIBLE);
        errorItemHolder.correctAnswerValue.setVisibility(View.VISIBLE);
        errorItemHolder.correctAnswerLabel.setText("本题考查：");
        errorItemHolder.correctAnswerValue.setText(error.getPoint());
        errorItemHolder.reviewedLayout.setVisibility(View.GONE);
        errorItemHolder.noOpLayout.setVisibility(View.GONE);
    }

    /**
     * For type 0 the answer panel shows the analysis rather than an answer: as an image in
     * subjectiveAnalysisImage when it contains an image extension, or otherwise as label text with
     * an empty value.
     */
    private void showAnswerState(ErrorItemHolder errorItemHolder, HisotBean.ResultEntity.ChildQuestionsEntity error) {
        if (error.getType() == 0) {
            errorItemHolder.chooseFlag.setVisibility(View.VISIBLE);
            errorItemHolder.analysisImage.setVisibility(View.GONE);
            errorItemHolder.knowledgeFlag.setVisibility(View.GONE);
            errorItemHolder.parseFlag.setVisibility(View.GONE);
            errorItemHolder.reviewedLayout.setVisibility(View.GONE);
            errorItemHolder.noOpLayout.setVisibility(View.GONE);
            if (error.getAnalysis().contains(".png") || error.getAnalysis().contains(".jpg") || error.getAnalysis().contains(".jpeg")) {

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(100)
                        .setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb), ScalingUtils.ScaleType.CENTER_CROP).build();
                errorItemHolder.subjectiveAnalysisImage.setHierarchy(hierarchy);
                AppUtils.loadImage(errorItemHolder.subjectiveAnalysisImage, error.getAnalysis(), AppUtils.getScreenWidth());

                errorItemHolder.correctAnswerLabel.setVisibility(View.GONE);
                errorItemHolder.correctAnswerValue.setVisibility(View.GONE);
                errorItemHolder.subjectiveAnalysisImage.setVisibility(View.VISIBLE);
            } else {
                errorItemHolder.correctAnswerLabel.setVisibility(View.VISIBLE);
                errorItemHolder.correctAnswerValue.setVisibility(View.VISIBLE);
                errorItemHolder.correctAnswerValue.setText("");
                errorItemHolder.correctAnswerLabel.setText(error.getAnalysis());
            }
        } else {
            // For every other type it shows the label "正确答案：" with getAnswer as the value and
            // hides both images.
            errorItemHolder.chooseFlag.setVisibility(View.VISIBLE);
            errorItemHolder.analysisImage.setVisibility(View.GONE);
            errorItemHolder.subjectiveAnalysisImage.setVisibility(View.GONE);
            errorItemHolder.knowledgeFlag.setVisibility(View.GONE);
            errorItemHolder.parseFlag.setVisibility(View.GONE);
            errorItemHolder.reviewedLayout.setVisibility(View.GONE);
            errorItemHolder.noOpLayout.setVisibility(View.GONE);
            errorItemHolder.correctAnswerLabel.setVisibility(View.VISIBLE);
            errorItemHolder.correctAnswerValue.setVisibility(View.VISIBLE);
            errorItemHolder.correctAnswerLabel.setText("正确答案：");
            errorItemHolder.correctAnswerValue.setText(error.getAnswer());
        }
    }

    /**
     * Only swaps the list reference; rows change once notifyDataSetChanged is called.
     * selectedPosition and actionState are kept.
     */
    public void setQuestions(List<HisotBean.ResultEntity.ChildQuestionsEntity> questions) {
        this.questions = questions;
    }

    /**
     * Caches every child view of one row so a recycled row is rebound without repeated lookups.
     */
    class ErrorItemHolder {
        public MySimpleDraweeView iconView, analysisImage, subjectiveAnalysisImage;
        public TextView chooseText, knowledgeText, parseText, collectText, availableText, correctAnswerLabel, correctAnswerValue,
                scoreText, goldText, deleteText, titleText;
        public View line1, line2, line3;
        public RelativeLayout chooseBar, correctChooseBar, knowledgeBar, parseBar, collectBar, paperNameBar, reviewedLayout, noOpLayout;
        public ListView replyListView;
        public ImageView chooseFlag, knowledgeFlag, parseFlag;
    }

    /**
     * Receives the question whose "available" button was tapped; it is called only in mode 0,
     * where that button is visible.
     */
    public interface OnQuestionActionListener {
        void onQuestionSelected(HisotBean.ResultEntity.ChildQuestionsEntity error);
    }

    /**
     * May be set at any time; each tap reads the current value, and null makes taps do nothing.
     */
    public void setQuestionListener(OnQuestionActionListener listener) {
        this.questionListener = listener;
    }

}
