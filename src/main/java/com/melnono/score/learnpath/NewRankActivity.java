/*
 * Shows the latest exam ranking. initView binds the header views and sends one
 * ScoreApi.getRankList request for page pageNumber. RankCallback moves the reply onto the UI
 * thread. A reply that has both a rank list and the user's own entry fills the list through
 * updateRankList and RankAdapter, and fills the header with the user's rate, name, avatar and
 * rank. Any other non-null reply shows the empty view. Ranks "1" to "3" show as medal icons in
 * both the list and the header, and other ranks show as text. Failures become toasts chosen by the
 * error code string.
 */
package com.melnono.score.learnpath;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.bean.RakBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewRankActivity extends BaseActivity {
	public static final int RANK_TYPE_DEFAULT = 1;
	private TextView nameText;
	private SimpleDraweeView avatarImage;
	private TextView rankText;
	private TextView rateText;
	private String rankType;
	private ImageView rankIcon;
	private String classNum;
	private RankAdapter rankAdapter;
	/**
	 * Shared with RankAdapter. updateRankList refills it in place, so the adapter keeps reading
	 * the same list object.
	 */
	private List<RakBean.RankListEntity> rankList = new ArrayList<>();
	private ListView listView;
	private DecimalFormat rateFormat;
	private String userId;
	/**
	 * Page sent to ScoreApi.getRankList. Nothing in this class changes it, so every request asks
	 * for page 1.
	 */
	private int pageNumber = 1;
	private View footerView;
	private View loadingIcon;
	private RotateAnimation rotateAnimation;
	private RelativeLayout emptyView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_newrank);
		StatusBarHelper.setStatusBar(this);
		((TextView) findViewById(R.id.tv_main_title)).setText("最新考试排名");
		// Has no grouping separators, keeps up to 11 fraction digits and drops trailing zeros. For
		// example, 0.5 * 100 formats as "50", and 0.25 * 100 as "25".
		rateFormat = new DecimalFormat("###################.###########");
		emptyView = (RelativeLayout) findViewById(R.id.rl_no_sj);
		avatarImage = (SimpleDraweeView) findViewById(R.id.sdv_studys);
		nameText = (TextView) findViewById(R.id.tv_study_name);
		rankText = (TextView) findViewById(R.id.tv_raik);
		rateText =  (TextView) findViewById(R.id.tv_rate);
		rankIcon = (ImageView) findViewById(R.id.iv_imgs);
		// Falls back to an empty string when no user id is stored. It is passed unchanged to the
		// request.
		userId = AppUtils.getPrefString(null, "key_sp_userid", "");
		listView = (ListView) findViewById(R.id.listview);
		footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
		loadingIcon = footerView.findViewById(R.id.loading_icon);
		// The spinner on the footer starts at once. updateRankList later removes the footer from
		// the list if one is attached.
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
		loadingIcon.startAnimation(rotateAnimation);
		// Runs last, so every view the callback writes to is already bound.
		loadRankList();
	}

	private void loadRankList(){
		RankCallback callback = new RankCallback(this);
		ScoreApi.getRankList(userId, pageNumber, null, callback);
	}
	@Override
	public void bindListeners() {
		findViewById(R.id.rl_main_left).setOnClickListener(this);
		findViewById(R.id.rl_raiking).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back button has a case here. Any other clicked id does nothing.
		switch(v.getId()){
			case R.id.rl_main_left:
				goBack();
				break;
		}
	}
	/**
	 * Starts the screen from any Context, passing the rank type as an int extra and the class
	 * number as a string extra.
	 */
	public static void launch(Context context,int ranktype,String classNum) {
		Intent intent = new Intent(context, NewRankActivity.class);
		intent.putExtra("rankType",ranktype);
		intent.putExtra("classNum",classNum);
		context.startActivity(intent);
	}
	/**
	 * Same as launch, but sets only the classNum extra.
	 */
	public static void launchByClassNum(String classNum,Context context) {
		Intent intent = new Intent(context, NewRankActivity.class);
		intent.putExtra("classNum",classNum);
		context.startActivity(intent);
	}
	/**
	 * The caller checks that list.getRankList() is non-null before calling. The first call creates
	 * and attaches the adapter. Later calls only notify it, because it already reads rankList.
	 */
	public void updateRankList(RakBean list) {
		rankList.clear();
		rankList.addAll(list.getRankList());
		if(rankAdapter == null) {
			rankAdapter = new RankAdapter();
			listView.setAdapter(rankAdapter);
		}else {
			rankAdapter.notifyDataSetChanged();
		}
		// Removing the footer only when a footer count is present keeps repeated calls harmless.
		if (listView != null && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
	}
	/**
	 * Gives the header avatar a fresh Fresco hierarchy on each call. It shows avatar_n while
	 * loading and on failure, crops to centre and is rounded to a circle. Then it loads the given
	 * URL with avatar_n as the fallback.
	 */
	public void loadAvatar( String avs) {

		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
				.setFadeDuration(100)
				.setPlaceholderImage(getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
				.setFailureImage(getResources().getDrawable(R.drawable.avatar_n),
						ScalingUtils.ScaleType.CENTER_CROP)
				.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
				.build();
		RoundingParams params = new RoundingParams();
		params.setRoundAsCircle(true);
		avatarImage.setHierarchy(hierarchy);
		// The rounding params are applied to the same hierarchy object already set on the view, so
		// they still take effect.
		hierarchy.setRoundingParams(params);
		ImageLoader.loadImage(avatarImage, avs, R.drawable.avatar_n);
	}
	/**
	 * An inner class, so it reads the activity's rankList, rateFormat and layout inflater
	 * directly.
	 */
	class RankAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rankList == null ? 0 : rankList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index, not the entry. Callers must look the entry up in
			// rankList themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder = null;
			// Inflates a row and caches its child views in a ViewHolder2 only for new rows.
			// Recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = getLayoutInflater().inflate(R.layout.item_newrank,null);
				viewHolder.avatarImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_studys);
				viewHolder.nameText = (TextView)convertView.findViewById(R.id.tv_study_name);
				viewHolder.rateText = (TextView)convertView.findViewById(R.id.tv_rate);
				viewHolder.rankText = (TextView) convertView.findViewById(R.id.tv_raik);
				viewHolder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_img);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			// Rank is compared as a string. Every branch sets both the icon and the text
			// visibility, because a recycled row still carries the state of the row it last
			// showed.
			if (rankList.get(position).getRank().equals("1")){
				viewHolder.rankIcon.setVisibility(View.VISIBLE);
				viewHolder.rankIcon.setImageResource(R.drawable.ic_no1);
				viewHolder.rankText.setVisibility(View.GONE);
			}else if (rankList.get(position).getRank().equals("2")){
				viewHolder.rankIcon.setVisibility(View.VISIBLE);
				viewHolder.rankIcon.setImageResource(R.drawable.ic_no2);
				viewHolder.rankText.setVisibility(View.GONE);
			}else if (rankList.get(position).getRank().equals("3")){
				viewHolder.rankIcon.setVisibility(View.VISIBLE);
				viewHolder.rankIcon.setImageResource(R.drawable.ic_no3);
				viewHolder.rankText.setVisibility(View.GONE);
			}else {
				viewHolder.rankIcon.setVisibility(View.GONE);
				viewHolder.rankText.setText(""+rankList.get(position).getRank());
				viewHolder.rankText.setVisibility(View.VISIBLE);
			}
			viewHolder.nameText.setText(rankList.get(position).getName());
			// Shows the rate as a percentage. For example, a rate of 0.875 becomes 87.5 and is
			// displayed as "87.5%".
			viewHolder.rateText.setText(rateFormat.format(rankList.get(position).getRate()*100.00)+"%");

			// Builds a new circular hierarchy on every bind, the same way loadAvatar does. A
			// recycled row's avatar therefore resets to the avatar_n placeholder before the new
			// image loads.
			GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
					.setFadeDuration(100)
					.setPlaceholderImage(NewRankActivity.this.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
					.setFailureImage(NewRankActivity.this.getResources().getDrawable(R.drawable.avatar_n),
							ScalingUtils.ScaleType.CENTER_CROP)
					.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
					.build();
			RoundingParams params = new RoundingParams();
			params.setRoundAsCircle(true);
			viewHolder.avatarImage.setHierarchy(hierarchy);
			hierarchy.setRoundingParams(params);
			ImageLoader.loadImage(viewHolder.avatarImage, rankList.get(position).getHeadPicture(), R.drawable.avatar_n);

			return convertView;
		}
		class ViewHolder2 {
			public SimpleDraweeView avatarImage;
			public TextView nameText;
			public TextView rateText;
			public TextView rankText;
			public ImageView rankIcon;
		}
	}
	/**
	 * An inner class, so its UI code works on the outer activity's fields and methods directly,
	 * not through the activity field.
	 */
	private class RankCallback extends ApiCallback {

		private NewRankActivity activity;

		public RankCallback(NewRankActivity activity) {
			this.activity = new WeakReference<>(activity).get();
		}

		@Override
		public void onFailure(Object params) {
			// Expects a String: either an error code or a message to display.
			showRankError((String) params);
		}

		@Override
		public void onSuccess(Object data) {
			showRankResult((RakBean) data);
		}

		public void showRankResult(final RakBean result) {
			// A null result does nothing at all. The empty view is not shown and the list is not
			// touched.
			if (activity != null && result != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Needs both the list and the user's own entry. Missing either one shows
						// the empty view instead of partial data.
						if (result != null && result.getRankList()!=null&& result.getMyRank()!=null ) {
							emptyView.setVisibility(View.GONE);
							updateRankList(result);
							rateText.setText(rateFormat.format(result.getMyRank().getRate()*100.00)+"%");
							nameText.setText(result.getMyRank().getName());
							loadAvatar(result.getMyRank().getHeadPicture());
							// Uses the same mapping as RankAdapter.getView: "1" to "3" show a
							// medal icon and anything else shows the rank text.
							if (result.getMyRank().getRank().equals("1")){
								rankIcon.setVisibility(View.VISIBLE);
								rankIcon.setImageResource(R.drawable.ic_no1);
								rankText.setVisibility(View.GONE);
							}else if (result.getMyRank().getRank().equals("2")){
								rankIcon.setVisibility(View.VISIBLE);
								rankIcon.setImageResource(R.drawable.ic_no2);
								rankText.setVisibility(View.GONE);
							}else if (result.getMyRank().getRank().equals("3")){
								rankIcon.setVisibility(View.VISIBLE);
								rankIcon.setImageResource(R.drawable.ic_no3);
								rankText.setVisibility(View.GONE);
							}else {
								rankIcon.setVisibility(View.GONE);
								rankText.setVisibility(View.VISIBLE);
								rankText.setText(""+result.getMyRank().getRank());
							}
						}else {
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				});

			}
		}

		public void showRankError(final String bre) {
			// When activity is null, no toast is shown.
			if (activity != null ) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
							// "11": network failure, "-11": server error, otherwise the message itself
							if (bre.equals("11")) {
								ToastUtils3.showToast(R.string.network);
							}else if (bre.equals("-11")){
								ToastUtils3.showToast(R.string.server_error);
							}else {
								ToastUtils3.showMessage(bre);
							}
					}
				});

			}
		}
	}
}
