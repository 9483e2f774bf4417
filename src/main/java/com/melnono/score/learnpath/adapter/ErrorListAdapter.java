/*
 * Adapter that binds a list of wrong-answer question records to rows. Each row shows a title, an
 * image of the question sized by its aspect ratio, collect and delete actions, and one expandable
 * panel below. The fields mode and selectedPosition are shared by every row and decide which
 * single row has its panel open and what it shows: the answer, the knowledge point, or the
 * reply/analysis. The three bottom labels change those two fields and call notifyDataSetChanged,
 * so getView rebuilds each visible row. During that rebuild, resetViews hides the panel pieces and
 * one of the show* helpers reveals the chosen panel.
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
import com.melnono.score.learnpath.bean.ErrorRecordBean;
import com.melnono.score.learnpath.bean.ReplyBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.TextDrawableUtils;
import com.melnono.score.widget.CustomSimpleDraweeView.java.MySimpleDraweeView;
import com.melnono.score.widget.CustomSimpleDraweeView.java.ScreenUtils;

import java.util.List;

public class ErrorListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, read resources and drawables, build the CommentAdapter and start
	 * PhotoViewActivity.
	 */
	public Context context;// 运行上下文
	
	private int type=0;
	/**
	 * Chooses which panel is open. It applies only to the row at selectedPosition; ZERO_MODE means
	 * no panel is open on any row.
	 */
	private int mode=ZERO_MODE;
	/**
	 * -1 matches no position, because adapter positions start at 0, so no row has a panel until a
	 * bottom label is tapped.
	 */
	private int selectedPosition = -1;
	/**
	 * Values for mode. The three nonzero values pair with the answer, knowledge and parse labels
	 * in each row.
	 */
	private static final int ZERO_MODE =0;
	private static final int ANSWER_MODE =1;
	private static final int KN_MODE =2;
	private static final int PARSE_MODE =3;
	/**
	 * Shared handler for the delete and collect views. The clicked view's tag holds the question
	 * bean. It stays null unless the constructor that takes a listener is used.
	 */
	private View.OnClickListener clickListener;
	private OnItemActionListener actionListener;
	
	public interface OnItemActionListener {
		void onAction(ErrorRecordBean.ErrorQuestionListBean questionsBean);
	}

	/**
	 * May be null, in which case getCount reports 0 and getView is never asked for a row.
	 */
	private List<ErrorRecordBean.ErrorQuestionListBean> questions; // 错题集合
	/**
	 * Leaves both the list and the click listener null; rows appear only after setData supplies a
	 * list.
	 */
	public ErrorListAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Starts with no list, so setData must supply the data later.
	 */
	public ErrorListAdapter(Context context,int type,View.OnClickListener clickListener) {

		this.context = context;
		this.type = type;
		this.clickListener = clickListener;
	}
	/**
	 * This constructor takes the data but no click listener, so delete and collect taps in its
	 * rows have no handler.
	 */
	public ErrorListAdapter(Context context, List<ErrorRecordBean.ErrorQuestionListBean> result,int type) {
		this.context = context;
		this.questions = result;
		this.type = type;
	}

	@Override
	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getQuestion(arg0);
	}

	public ErrorRecordBean.ErrorQuestionListBean getQuestion(int arg0) {
		// Returns null only when there is no list; an index outside the list throws from List.get.
		return questions == null ? null : questions.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is simply the position, so ids do not follow an item when the list changes.
		return arg0;
	}

	// 将xml转换成错题条目的对象并返回
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		// Inflates and looks up the child views only when there is no recycled row. The holder is
		// kept in the row's tag so later binds skip every findViewById.
		if (convertView == null) {
			holder = new ViewHolder2();
			// With a null root, the inflater does not apply the layout params that the item's root
			// declares relative to a parent.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_errorlist, null);
			holder.iconImage = (MySimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
			holder.analysisImage = (MySimpleDraweeView) convertView.findViewById(R.id.img_analysis);
			holder.keguanImage= (MySimpleDraweeView)convertView.findViewById(R.id.img_analysis_keguan);
			holder.line = convertView.findViewById(R.id.view_line);
			holder.line2 = convertView.findViewById(R.id.view_line2);
			holder.line3 = convertView.findViewById(R.id.view_line3);
			holder.bottomChooseLayout = (RelativeLayout)convertView.findViewById(R.id.rl_bottom_choose);
			holder.reviewedLayout = (RelativeLayout)convertView.findViewById(R.id.rl_reviewed_layout);
			holder.noOpLayout = (RelativeLayout)convertView.findViewById(R.id.rl_no_op);
			holder.bottomCollectLayout = (RelativeLayout)convertView.findViewById(R.id.rl_bottom_collect);
			holder.chooseText = (TextView)convertView.findViewById(R.id.tv_bottom_choose);
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_title_paper);
			holder.knowledgeText = (TextView)convertView.findViewById(R.id.tv_bottom_knowledge);
			holder.parseText = (TextView)convertView.findViewById(R.id.tv_bottom_parse);
			holder.correctAnswerText = (TextView)convertView.findViewById(R.id.tv_correct_answer);
			holder.collectText = (TextView)convertView.findViewById(R.id.tv_bottom_collect);
			holder.availableText = (TextView)convertView.findViewById(R.id.tv_available);
			holder.correctAnswerValue = (TextView)convertView.findViewById(R.id.tv_correct_answer_value);
			holder.chooseFlag = (ImageView)convertView.findViewById(R.id.img_flag_choose);
			holder.knowledgeFlag = (ImageView)convertView.findViewById(R.id.img_flag_knowledge);
			holder.parseFlag = (ImageView)convertView.findViewById(R.id.img_flag_parse);
			holder.reviewedList = (ListView) convertView.findViewById(R.id.lv_reviewed);
			holder.reviewedScoreText = (TextView)convertView.findViewById(R.id.tv_score_reviewed);
			holder.reviewedGoldText = (TextView)convertView.findViewById(R.id.tv_gold_reviewed);
			holder.deleteText = (TextView)convertView.findViewById(R.id.tv_del);

			// These visibilities are set only on first inflation. The collect layout is made
			// visible again on every bind just below.
			holder.deleteText.setVisibility(View.VISIBLE);
			holder.bottomCollectLayout.setVisibility(View.GONE);
			holder.availableText.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Every list position is assumed to hold a non-null question.
		final ErrorRecordBean.ErrorQuestionListBean question = getQuestion(position);

		holder.titleText.setText(question.getDateTime()+"-"+question.getPaperName());
		holder.bottomCollectLayout.setVisibility(View.VISIBLE);

		// A collect mark of 1 gives the collected label and the filled icon; any other value gives
		// the plain label and icon.
		if (question.getIsCollectMark() == 1) {
			holder.collectText.setText("已收藏");
			TextDrawableUtils.setDrawable(context,holder.collectText,R.drawable.ic_sc_y,5);
		} else {
			holder.collectText.setText("收藏");
			TextDrawableUtils.setDrawable(context,holder.collectText,R.drawable.ic_sc,5);
		}

		// For type 0, the parse label becomes the review-opinion label, and the score and gold
		// texts are filled only when a reply exists.
		if (question.getType() == 0) {
			holder.parseText.setText("批阅意见");
			if (question.getReply()!=null){
				holder.reviewedScoreText.setText(question.getReply().getMark()+"分");
				holder.reviewedGoldText.setText(question.getReply().getGold()+"个");
			}
		}else {
			holder.parseText.setText("解析");
		}
		// Type 1 gets the correct-answer label; every other type, including 0, gets the
		// reference-answer label.
		if (question.getType() == 1) {
			holder.chooseText.setText("正确答案");
		}else {
			holder.chooseText.setText("参考答案");
		}
		holder.line.setBackgroundResource(R.color.red011);
		holder.line2.setBackgroundResource(R.color.red011);
		holder.line3.setBackgroundResource(R.color.red011);
		holder.bottomChooseLayout.setBackgroundResource(R.color.red004);

		// 显示图片的配置
		GenericDraweeHierarchy hierarchy1 = new GenericDraweeHierarchyBuilder(context.getResources())
				.setFadeDuration(100)
				.setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb),
						ScalingUtils.ScaleType.CENTER_CROP)
				.setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb),
						ScalingUtils.ScaleType.CENTER_CROP)
				.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
				.build();
		// A fresh hierarchy is built and set on every bind, including rebinds of recycled rows.
		holder.iconImage.setHierarchy(hierarchy1);
		// The scale must be two numbers separated by a colon, width first. For example, "4:3"
		// gives 3/4 = 0.75, so on a 1080-pixel-wide screen the image is 1080 × (0.75 + 0.05) = 864
		// pixels tall.
		String scaleStr = question.getScale();
		String [] scale = scaleStr.split(":");
		float imageHeight = Float.parseFloat(scale[1]) /Float.parseFloat(scale[0]);
		holder.iconImage.setSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context) * (imageHeight+0.05f));

		ImageLoader.display(holder.iconImage, question.getUrl(), R.drawable.pic_xbb);
		// Tapping the question image opens its URL in the full-screen photo viewer.
		holder.iconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhotoViewActivity.start(context, question.getUrl());
			}
		});

		holder.analysisImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the reply picture only for type 0 and only when its URL contains a png,
				// jpg or jpeg extension anywhere in the string.
				if(question.getType() == 0 && (question.getReply().getReplyPic().contains(".png")
						|| question.getReply().getReplyPic().contains(".jpg")
						|| question.getReply().getReplyPic().contains(".jpeg"))){
					PhotoViewActivity.start(context, question.getReply().getReplyPic());
				}
			}
		});

		holder.keguanImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The analysis is treated as an image only when the text contains one of the image
				// extensions; otherwise the tap does nothing.
				if(question.getAnalysis().contains(".png") || question.getAnalysis().contains(".jpg") || question.getAnalysis().contains(".jpeg")){
					PhotoViewActivity.start(context, question.getAnalysis());
				}
			}
		});

		// The holder is stored on each label so the click handlers below can get it back from the
		// clicked view via getTag.
		holder.chooseText.setTag(holder);
		holder.knowledgeText.setTag(holder);
		holder.parseText.setTag(holder);
		// Only the selected row shows a panel, and every other row is reset. This matters because
		// a recycled row may still show the panel of the row it was last bound to.
		if (selectedPosition == position){
			if (mode == ANSWER_MODE){
				//正确答案
				showAnswerViews(holder,question);
			}else if (mode == KN_MODE){
				//考点
				showPointViews(holder, question);
			}else if (mode == PARSE_MODE){
				// The parse panel depends on the question: type 0 shows the reviewer's reply, and
				// other types show the analysis.
				if (question.getType() == 0) {
					//批阅意见
					showReplyViews(holder,question);
				}else {
					//解析
					showAnalysisViews(holder, question);

				}
			}else {
				resetViews(holder);
			}
		}else {
			resetViews(holder);
		}

		holder.chooseText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//正确答案
				if (mode == ANSWER_MODE && selectedPosition == position) {
					mode=ZERO_MODE;
					resetViews((ViewHolder2) arg0.getTag());
				} else {
					mode=ANSWER_MODE;
					showAnswerViews((ViewHolder2) arg0.getTag(),question);
				}
				// Updated even when closing; with mode at ZERO_MODE the rebind resets this row
				// anyway.
				selectedPosition=position;
				// Rebinds every visible row, so the panel that was open on another row is reset
				// and this row's panel is drawn again by getView.
				notifyDataSetChanged();
			}
		});

		holder.knowledgeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//知识点
				if (mode==KN_MODE&&selectedPosition == position) {
					mode=ZERO_MODE;
					resetViews((ViewHolder2) arg0.getTag());

				} else {
					mode=KN_MODE;
					showPointViews((ViewHolder2) arg0.getTag(), question);
				}
				selectedPosition=position;
				notifyDataSetChanged();
			}
		});

		holder.parseText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//解析
				if (mode==PARSE_MODE&&selectedPosition == position) {
					mode=ZERO_MODE;
					resetViews((ViewHolder2) arg0.getTag());
				} else {
					mode=PARSE_MODE;
					if (question.getType() == 0) {
						//批阅意见
						showReplyViews((ViewHolder2) arg0.getTag(), question);
					} else {
						//解析
						showAnalysisViews((ViewHolder2) arg0.getTag(), question);

					}
				}
				selectedPosition=position;
				notifyDataSetChanged();
			}
		});

		//删除错题
		holder.deleteText.setTag(question);
		holder.deleteText.setOnClickListener(clickListener);
		holder.bottomCollectLayout.setTag(question);
		holder.bottomCollectLayout.setOnClickListener(clickListener);

		// The comment list only gets a new adapter when there are comments; otherwise the adapter
		// is cleared.
		if (question.getReply()!=null&&question.getReply().getComments()!=null&&question.getReply().getComments().size()!=0){
			List<ReplyBean.CommentsBean> data = question.getReply().getComments();
			// Each row with comments gets its own CommentAdapter, built with that row's position.
			CommentAdapter adapter = new CommentAdapter(context,data,position);
			holder.reviewedList.setAdapter(adapter);
		} else {
			// Clearing drops the comments a recycled row may still show from its previous
			// question.
			holder.reviewedList.setAdapter(null);
		}

		return convertView;
	}


	/**
	 * Hides every panel view and blanks both answer texts. It leaves the comment list's own
	 * visibility and any loaded images as they are.
	 */
	private void resetViews(ViewHolder2 holder2){
		holder2.correctAnswerText.setVisibility(View.GONE);
		holder2.correctAnswerText.setText("");
		holder2.correctAnswerValue.setVisibility(View.GONE);
		holder2.correctAnswerValue.setText("");
		holder2.analysisImage.setVisibility(View.GONE);
		holder2.chooseFlag.setVisibility(View.GONE);
		holder2.knowledgeFlag.setVisibility(View.GONE);
		holder2.parseFlag.setVisibility(View.GONE);
		holder2.keguanImage.setVisibility(View.GONE);
		holder2.reviewedLayout.setVisibility(View.GONE);
		holder2.noOpLayout.setVisibility(View.GONE);
	}

	/**
	 * Does nothing when the question has no reply, so the row keeps whatever panel state it
	 * already had. Otherwise it shows the parse flag and the review layout and hides the other
	 * flags.
	 */
	private void showReplyViews(ViewHolder2 holder2,ErrorRecordBean.ErrorQuestionListBean question){
		if (question.getReply()!=null){
			holder2.chooseFlag.setVisibility(View.GONE);
			holder2.knowledgeFlag.setVisibility(View.GONE);
			holder2.parseFlag.setVisibility(View.VISIBLE);
			holder2.reviewedLayout.setVisibility(View.VISIBLE);
			holder2.correctAnswerValue.setVisibility(View.GONE);
			holder2.noOpLayout.setVisibility(View.GONE);
			holder2.keguanImage.setVisibility(View.GONE);

			// For this status code, the comment list is always hidden and the placeholder layout
			// is shown, whatever the reply contains.
			if (question.getStatus().equals("150000")){
				holder2.reviewedList.setVisibility(View.GONE);
				holder2.noOpLayout.setVisibility(View.VISIBLE);
			}else {
				// The placeholder appears only when there are no comments and the reply picture is
				// also empty; either one alone keeps the comment list visible.
				if ((question.getReply().getComments() == null || question.getReply().getComments().size() == 0) && (StringUtils.isEmpty(question.getReply().getReplyPic()))){
					holder2.reviewedList.setVisibility(View.GONE);
					holder2.noOpLayout.setVisibility(View.VISIBLE);
				}else {
					holder2.noOpLayout.setVisibility(View.GONE);
					holder2.reviewedList.setVisibility(View.VISIBLE);
				}
			}

			// The reply picture is shown with FIT_CENTER scaling only when it is non-empty and its
			// URL contains an image extension.
			if (!StringUtils.isEmpty(question.getReply().getReplyPic()) && (question.getReply().getReplyPic().contains(".png")
					|| question.getReply().getReplyPic().contains(".jpg")
					|| question.getReply().getReplyPic().contains(".jpeg"))){
				// ----------显示图片的配置----------
				GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
						.setFadeDuration(100)
						.setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb),
								ScalingUtils.ScaleType.FIT_CENTER)
						.setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb),
								ScalingUtils.ScaleType.FIT_CENTER)
						.build();
				holder2.analysisImage.setHierarchy(hierarchy);
				ImageLoader.display(holder2.analysisImage, question.getReply().getReplyPic(), R.drawable.pic_xbb);
				holder2.correctAnswerText.setVisibility(View.GONE);
				holder2.analysisImage.setVisibility(View.VISIBLE);
			}else{
				holder2.analysisImage.setVisibility(View.GONE);
				holder2.correctAnswerText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the analysis either as an image or as plain text in the answer text view, with the
	 * value text blanked. It does not touch the review layout or the second image.
	 */
	private void showAnalysisViews(ViewHolder2 holder2,ErrorRecordBean.ErrorQuestionListBean question){
		holder2.chooseFlag.setVisibility(View.GONE);
		holder2.knowledgeFlag.setVisibility(View.GONE);
		holder2.parseFlag.setVisibility(View.VISIBLE);

		// The image or text choice uses the same extension test as the tap handler on the second
		// image.
		if(question.getAnalysis().contains(".png") || question.getAnalysis().contains(".jpg") || question.getAnalysis().contains(".jpeg")){
		//显示图片的配置
			GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
					.setFadeDuration(100)
					.setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb),
							ScalingUtils.ScaleType.CENTER_CROP)
					.setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb),
							ScalingUtils.ScaleType.CENTER_CROP)
					.build();
			holder2.analysisImage.setHierarchy(hierarchy);
			AppUtils.loadImage(holder2.analysisImage,question.getAnalysis(), AppUtils.getScreenWidth());

			holder2.correctAnswerText.setVisibility(View.GONE);
			holder2.correctAnswerValue.setVisibility(View.GONE);
			holder2.analysisImage.setVisibility(View.VISIBLE);
		}else{
			holder2.correctAnswerText.setVisibility(View.VISIBLE);
			holder2.correctAnswerValue.setVisibility(View.VISIBLE);
			holder2.correctAnswerValue.setText("");
			holder2.correctAnswerText.setText(question.getAnalysis());
		}
	}


	/**
	 * Shows the knowledge panel: a fixed lead-in label in the answer text and the question's point
	 * in the value text. The review views and both images are hidden.
	 */
	private void showPointViews(ViewHolder2 holder2,ErrorRecordBean.ErrorQuestionListBean question){
		holder2.chooseFlag.setVisibility(View.GONE);
		holder2.analysisImage.setVisibility(View.GONE);
		holder2.keguanImage.setVisibility(View.GONE);
		holder2.knowledgeFlag.setVisibility(View.VISIBLE);
		holder2.parseFlag.setVisibility(View.GONE);
		holder2.correctAnswerText.setVisibility(View.VISIBLE);
		holder2.correctAnswerValue.setVisibility(View.VISIBLE);
		holder2.correctAnswerText.setText("本题考查：");
		holder2.correctAnswerValue.setText(question.getPoint());
		holder2.reviewedLayout.setVisibility(View.GONE);
		holder2.noOpLayout.setVisibility(View.GONE);
	}

	//正确答案
	private void showAnswerViews(ViewHolder2 holder2,ErrorRecordBean.ErrorQuestionListBean question){
		// For type 0, the answer panel shows the analysis, loaded into the second image when it
		// names an image file and otherwise shown as text. Every other type shows a fixed label
		// followed by the question's answer.
		if (question.getType()==0){
			holder2.chooseFlag.setVisibility(View.VISIBLE);
			holder2.analysisImage.setVisibility(View.GONE);
			holder2.knowledgeFlag.setVisibility(View.GONE);
			holder2.parseFlag.setVisibility(View.GONE);
			holder2.reviewedLayout.setVisibility(View.GONE);
			holder2.noOpLayout.setVisibility(View.GONE);
			if(question.getAnalysis().contains(".png") ||question.getAnalysis().contains(".jpg") || question.getAnalysis().contains(".jpeg")){
				//显示图片的配置
				GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
						.setFadeDuration(100)
						.setPlaceholderImage(context.getResources().getDrawable(R.drawable.pic_xbb),
								ScalingUtils.ScaleType.CENTER_CROP)
						.setFailureImage(context.getResources().getDrawable(R.drawable.pic_xbb),
								ScalingUtils.ScaleType.CENTER_CROP)
						.build();
				holder2.keguanImage.setHierarchy(hierarchy);
				AppUtils.loadImage(holder2.keguanImage, question.getAnalysis(), AppUtils.getScreenWidth());

				holder2.correctAnswerText.setVisibility(View.GONE);
				holder2.correctAnswerValue.setVisibility(View.GONE);
				holder2.keguanImage.setVisibility(View.VISIBLE);
			}else{
				holder2.correctAnswerText.setVisibility(View.VISIBLE);
				holder2.correctAnswerValue.setVisibility(View.VISIBLE);
				holder2.correctAnswerValue.setText("");
				holder2.correctAnswerText.setText(question.getAnalysis());
			}
		}else{
			holder2.chooseFlag.setVisibility(View.VISIBLE);
			holder2.analysisImage.setVisibility(View.GONE);
			holder2.keguanImage.setVisibility(View.GONE);
			holder2.knowledgeFlag.setVisibility(View.GONE);
			holder2.parseFlag.setVisibility(View.GONE);
			holder2.reviewedLayout.setVisibility(View.GONE);
			holder2.noOpLayout.setVisibility(View.GONE);
			holder2.correctAnswerText.setVisibility(View.VISIBLE);
			holder2.correctAnswerValue.setVisibility(View.VISIBLE);
			holder2.correctAnswerText.setText("正确答案：");
			holder2.correctAnswerValue.setText(question.getAnswer());
		}
	}

	/**
	 * Cached child views of one inflated row. One holder is created per row view and kept in that
	 * view's tag.
	 */
	class ViewHolder2 {
		public MySimpleDraweeView iconImage,analysisImage,keguanImage;
		public View line,line2,line3;
		public RelativeLayout bottomChooseLayout,bottomCollectLayout,reviewedLayout,noOpLayout;
		public TextView chooseText,collectText,titleText,knowledgeText,parseText,correctAnswerText,correctAnswerValue;
		public TextView availableText,reviewedScoreText,reviewedGoldText,deleteText;
		public ImageView chooseFlag,knowledgeFlag,parseFlag;
		public ListView reviewedList;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, and keeps mode and selectedPosition.
	 * An open panel therefore stays at the same index in the new list.
	 */
	public void setData(List<ErrorRecordBean.ErrorQuestionListBean> questions) {
		this.questions = questions;
	}

	public void setActionListener(OnItemActionListener actionListener) {
		this.actionListener = actionListener;
	}
}
