/*
 * Shows an exercise report screen: a list with a spinning loading footer, a pull-to-refresh layout
 * and a back button. No items are put into the list here, and a refresh gesture only stops the
 * refresh indicator.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;

public class ScoreReportActivity extends BaseActivity {

	private ListView listView;
	private View loadingFooter;
	private View loadingIcon;
	private RotateAnimation rotateAnimation;
	private SwipeRefreshLayout refreshLayout;

	@Override
	public void initView() {
		setContentView(R.layout.activity_score_report);
		((TextView) findViewById(R.id.tv_main_title)).setText("做题报告");
		listView = (ListView) findViewById(R.id.listview);
		loadingFooter = getLayoutInflater().inflate(R.layout.background_isloading, null);
		loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
		// The footer with the spinning icon is the only content the list gets here, and its
		// rotation starts as soon as the view is built.
		listView.addFooterView(loadingFooter);

		loadingIcon.startAnimation(rotateAnimation);
	}

	@Override
	public void initListener() {
		findViewById(R.id.rl_main_left).setOnClickListener(this);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The refresh indicator is turned off as soon as the gesture triggers, and nothing
				// is reloaded.
				refreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_main_left:
				goBack();
				break;
		}
	}

	/**
	 * Starts the screen with no request code, so the caller gets no result back.
	 */
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, ScoreReportActivity.class));
	}
}
