/*
 * Shows the user's past exams and, on tap, one exam's detail. initView reads the user, project and
 * subject codes from preferences and calls ScoreApi.fetchHistory. ExamCallback passes a non-empty
 * list to updateExamList on the UI thread, or shows the empty view otherwise. Tapping an exam
 * swaps the refreshable list for a detail panel: the left list holds that exam's modules and the
 * right list the papers of the chosen module. Tapping rl_down swaps back. selectedIndex links
 * module taps to the exam on show, and moduleList and paperList are refilled in place under their
 * adapters.
 */
package com.melnono.score.learnpath;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.adapter.HistoryAdapter;
import com.melnono.score.adapter.LeftListAdapter;
import com.melnono.score.adapter.RightListAdapter;
import com.melnono.score.bean.OldBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.swipemenulistview.SwipeMenuListView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OldDataActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private HistoryAdapter examAdapter;
	/**
	 * Shared with HistoryAdapter. Row positions from onItemClick index straight into it.
	 */
	private List<OldBean> examList = new ArrayList<>();
	private SwipeMenuListView examListView;
	private DecimalFormat rateFormat;
	private RelativeLayout emptyView;
	private View footerView;
	private View loadingIcon;
	private RotateAnimation rotateAnimation;
	private SwipeRefreshLayout refreshLayout;
	private String projectCode;
	private String subjectCode;
	private String userId;
	private LinearLayout detailLayout;
	private RelativeLayout downLayout;
	private LeftListAdapter moduleAdapter;
	private RightListAdapter paperAdapter;
	private List<OldBean.ModuleListEntity> moduleList = new ArrayList<>();
	private List<OldBean.ModuleListEntity.PaperListEntity> paperList = new ArrayList<>();
	private ListView leftListView;
	private ListView rightListView;
	private TextView titleText;
	private TextView numText;
	private TextView timeText;
	private TextView rateText;
	private TextView rankText;
	/**
	 * Index into examList of the exam shown in the detail panel. showExamDetail sets it, and
	 * module taps read it.
	 */
	private int selectedIndex = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_old_data);
		StatusBarHelper.setStatusBar(this);
		((TextView) findViewById(R.id.tv_main_title)).setText(R.string.text_old_data);
		rateFormat = new DecimalFormat("###################.###########");
		examListView = (SwipeMenuListView) findViewById(R.id.listview);
		projectCode = AppUtils.getPrefString(null, "key_sp_project_code", "");
		subjectCode = AppUtils.getPrefString(null, "key_sp_subject_code", "");
		userId = AppUtils.getPrefString(null, "key_sp_userid", "");
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
		// Also called after a successful load; only updateExamList and a failed load clear it, so an
		// empty refresh leaves the spinner running.
		refreshLayout.setRefreshing(false);
		emptyView = (RelativeLayout) findViewById(R.id.rl_no);
		examListView.setParentRefreshlayout(refreshLayout);
		footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
		loadingIcon = footerView.findViewById(R.id.loading_icon);
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
		// The footer spinner shows under the list until the first non-empty load removes it in
		// updateExamList.
		examListView.addFooterView(footerView);
		loadingIcon.startAnimation(rotateAnimation);
		initDetailViews();
		loadExamList();
	}
	private void initDetailViews() {
		detailLayout = (LinearLayout) findViewById(R.id.ll_down_xml);
		downLayout = (RelativeLayout) findViewById(R.id.rl_down);
		// Handled in onClick, where it closes the detail panel.
		downLayout.setOnClickListener(this);
		leftListView = (ListView) findViewById(R.id.lv_left);
		rightListView = (ListView) findViewById(R.id.lv_right);
		titleText =(TextView)findViewById(R.id.tv_old_name);
		numText = (TextView) findViewById(R.id.tv_old_num);
		timeText = (TextView) findViewById(R.id.tv_old_time);
		rateText = (TextView) findViewById(R.id.tv_old_rate);
		rankText = (TextView) findViewById(R.id.tv_old_raking);
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Stores the tapped module index as a string. Opening an exam resets it to "0",
				// which matches showExamDetail showing module 0's papers.
				AppUtils.putPrefString(null, "key_sp_oldpostion", String.valueOf(i));
				paperList.clear();
				// Reads from the exam currently shown. For example, with selectedIndex 2 and a tap
				// at i = 1, it loads examList.get(2).getModuleList().get(1).getPaperList().
				paperList.addAll(examList.get(selectedIndex).getModuleList().get(i).getPaperList());
				moduleAdapter.notifyDataSetChanged();
				paperAdapter.notifyDataSetChanged();
			}
		});
	}
	private void loadExamList() {
		ExamCallback callback = new ExamCallback(this);
		ScoreApi.fetchHistory(userId, projectCode, subjectCode, callback);
	}

	@Override
	public void bindListeners() {
		findViewById(R.id.rl_main_left).setOnClickListener(this);
		examListView.setOnItemClickListener(this);
		// Pulling to refresh repeats the same full request. There is no paging.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadExamList();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_main_left:
				goBack();
				break;
			// Hides the detail panel and shows the exam list again. No data is reloaded.
			case R.id.rl_down:
				detailLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				break;
		}
	}
	public static void launch(Context context) {
		context.startActivity(new Intent(context, OldDataActivity.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Resets the stored module index to match module 0, which showExamDetail shows first.
		AppUtils.putPrefString(null, "key_sp_oldpostion","0");
		AppUtils.putPrefString(null, "key_sp_old_class",examList.get(position).getNumber());
		showExamDetail(position);
	}
	/**
	 * Fills the header texts from exam w, opens the detail panel and refills moduleList and
	 * paperList. The date range is startDate + "-" + endDate. The rate is formatted like the list
	 * rate, so 0.6 becomes "正确率：60%".
	 */
	private void showExamDetail(int w){
		selectedIndex = w;
		titleText.setText(examList.get(w).getTitle());
		numText.setText(examList.get(w).getNumber());
		timeText.setText(examList.get(w).getStartDate()+"-"+examList.get(w).getEndDate());
		rateText.setText("正确率："+ (rateFormat.format(examList.get(w).getCorrectRate()*100.00))+"%");
		rankText.setText("排名："+examList.get(w).getRank());
		detailLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		moduleList.clear();
		paperList.clear();
		// A null or empty module list leaves both lists cleared, so the detail panel opens with
		// empty left and right lists.
		if (examList.get(w).getModuleList()!=null) {
			if (examList.get(w).getModuleList().size()>0) {
				moduleList.addAll(examList.get(w).getModuleList());
				if (examList.get(w).getModuleList().size()>0) {
					paperList.addAll(examList.get(w).getModuleList().get(0).getPaperList());
				}
			}
		}
		// moduleAdapter may already exist from updateExamList, so it is created only when missing.
		// paperAdapter is created here on first use.
		if (moduleAdapter == null){
			moduleAdapter = new LeftListAdapter(this,moduleList);
			leftListView.setAdapter(moduleAdapter);
		}else {
			moduleAdapter.notifyDataSetChanged();
		}
		if (paperAdapter == null){
			paperAdapter = new RightListAdapter(this,paperList);
			rightListView.setAdapter(paperAdapter);
		}else {
			paperAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * examList and moduleList are cleared before the input is checked. A null or empty input
	 * therefore leaves them empty without notifying the adapters or stopping the spinner.
	 */
	public void updateExamList(List<OldBean> exams) {
		examList.clear();
		moduleList.clear();
		if (exams !=null && exams.size()>0) {
			examList.addAll(exams);
			// Preloads the first exam's modules into the left list. paperList is not touched here.
			if (exams.get(0).getModuleList()!=null){
				if (exams.get(0).getModuleList().size()>0){
					moduleList.addAll(exams.get(0).getModuleList());
				}
			}
			if (examAdapter == null) {
				examAdapter = new HistoryAdapter(this, examList);
				examListView.setAdapter(examAdapter);
			} else {
				examAdapter.notifyDataSetChanged();
			}
			if (moduleAdapter == null) {
				moduleAdapter = new LeftListAdapter(this, moduleList);
				leftListView.setAdapter(moduleAdapter);
			} else {
				moduleAdapter.notifyDataSetChanged();
			}
			refreshLayout.setRefreshing(false);
			// The loading footer is removed once, after the first non-empty load. Later loads find
			// no footer and skip this step.
			if (examListView != null && examListView.getFooterViewsCount() > 0) {
				examListView.removeFooterView(footerView);
			}
		}
	}
	private class ExamCallback extends ApiCallback {

		private OldDataActivity activity;

		public ExamCallback(OldDataActivity activity) {
			this.activity = new WeakReference<>(activity).get();
		}

		@Override
		public void onFailure(Object params) {
			onExamLoadFailed((String) params);
		}

		@Override
		public void onSuccess(Object data) {
			// An unchecked cast. The request is expected to deliver a List<OldBean>.
			onExamsLoaded((List<OldBean>) data);
		}

		public void onExamsLoaded(final List<OldBean> exams) {
			// A null list does nothing, so the refresh spinner keeps running.
			if (activity != null && exams != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An empty list hides both the exam list and the detail panel and shows
						// only the empty view.
						if (exams != null && exams.size()!=0) {
							updateExamList(exams);
							refreshLayout.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						} else {
							refreshLayout.setVisibility(View.GONE);
							detailLayout.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}

		public void onExamLoadFailed(final String bre) {
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Stops the pull-to-refresh spinner on every failure, before any toast.
						refreshLayout.setRefreshing(false);
						// "11": network failure, "-11": server error
						if (bre.equals("11")) {
							ToastUtils3.showToast(R.string.network);
						} else if (bre.equals("-11")) {
							ToastUtils3.showToast(R.string.server_error);
						}
					}
				});
			}
		}
	}
}
