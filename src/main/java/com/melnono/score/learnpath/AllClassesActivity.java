/*
 * Shows the classes for one subject beneath a summary header. initView binds the views, reads the
 * user id from preferences and the subject code and class number from the launching intent, then
 * asks ScoreApi for the class info. ClassListCallback stores the reply in classData and, on the UI
 * thread, fills the rank texts, calls refreshTopView to choose the header layout and refills the
 * list. Tapping a row opens SignClassesActivity, while tapping the radar chart or the percentage
 * opens HistorDataActivity for classNum.
 */
package com.melnono.score.learnpath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.learnpath.adapter.AllClassAdapter;
import com.melnono.score.learnpath.bean.AllClassBean;
import com.melnono.score.personal.HistorDataActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.CustomListView;
import com.melnono.score.widget.radarview.RadarDataSet;
import com.melnono.score.widget.radarview.RadarView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部班级页面
 * */
public class AllClassesActivity extends BaseActivity {
	/**
	 * Comes only from the intent and is used for the history screens; it is not sent with the
	 * class-list request.
	 */
	private String classNum;
	private CustomListView listView;
	private AllClassAdapter adapter;
	private TextView titleView;
	private RadarView radarView;
	private TextView noClassView;
	private RelativeLayout topLayout; // 顶部背景
	private TextView percentTextView;
	private TextView dataTextView;
	private TextView percentView;
	private LinearLayout allClassesLayout;
	private RelativeLayout topLearnRateLayout;
	private RelativeLayout singleClassLayout;
	private TextView rankingView; // 排名
	private TextView allRankingView; // 排名
	private View rankingDividerView;
	private RelativeLayout rankingLayout;
	/**
	 * The adapter is built over this same list object, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<AllClassBean.ClassListEntity> classList = new ArrayList<>();
	private List<AllClassBean.StarImgEntity> starImgList = new ArrayList<AllClassBean.StarImgEntity>();
	/**
	 * Null until the first successful reply; onClick checks it before opening the history screen.
	 */
	private AllClassBean classData;
	/**
	 * "##0" gives a whole number with at least one digit and is used for the radar vertex labels;
	 * df_int formats the header percentage.
	 */
	private DecimalFormat df = new DecimalFormat("##0");
	private DecimalFormat df_int = new DecimalFormat("###");
	private String subjectCode;
	private String userId;

	@Override
	public void initView() {
		setContentView(R.layout.activity_all_classes);
		StatusBarHelper.setStatusBar(this);
		userId =  AppUtils.getPrefString(null, "key_sp_userid", "");
		subjectCode = getIntent().getStringExtra("subjectCode");
		classNum = getIntent().getStringExtra("classNum");
		titleView = (TextView) findViewById(R.id.tv_main_title);
		listView = (CustomListView) findViewById(R.id.listview);
		radarView = (RadarView)findViewById(R.id.radarView);
		topLayout
				= (RelativeLayout)findViewById(R.id.rl_top_learn_parth);
		percentTextView = (TextView)findViewById(R.id.tv_text_percent_learn_path);
		dataTextView = (TextView)findViewById(R.id.tv_data_learn_path);
		percentView = (TextView)findViewById(R.id.tv_percent_learn_path);
		noClassView = (TextView)findViewById(R.id.tv_no_class_learn_path);
		rankingDividerView = findViewById(R.id.view_ranking_learn_path);
		rankingLayout = (RelativeLayout)findViewById(R.id.rl_ranking_learn_path);
		allClassesLayout = (LinearLayout) findViewById(R.id.rl_Allclasses);
		rankingView	= (TextView)findViewById(R.id.tv_ranking_learn_path);
		allRankingView = (TextView)findViewById(R.id.tv_all_ranking_learn_path);
		singleClassLayout = (RelativeLayout) findViewById(R.id.rl_Singleclass);
		allClassesLayout.setVisibility(View.VISIBLE);
		singleClassLayout.setVisibility(View.GONE);
		topLearnRateLayout = (RelativeLayout)findViewById(R.id.rl_top_learn_rate);

		titleView.setText("全部班级");
		

		loadClassList();

	}

	private void loadClassList(){
		ClassListCallback callback = new ClassListCallback(AllClassesActivity.this);
		// The request carries only userId and subjectCode; the rows and header are filled when the
		// callback returns.
		ScoreApi.getAllClassInfo(userId, subjectCode,callback);
	}

	@Override
	public void initListener() {
		findViewById(R.id.rl_main_left).setOnClickListener(this);
		radarView.setOnReaClickListener(new RadarView.OnRadarClickListener() {
			
			@Override
			public void onRadarClick() {
				HistorDataActivity.start(classNum, AllClassesActivity.this, "Accuracy");
			}
		});

		// 跳转到单个班级
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is used directly as an index into classList, which is the same list the
				// adapter displays.
				SignClassesActivity.start(AllClassesActivity.this,classList.get(position).getClassNumber(),classList.get(position).getTitle(),subjectCode);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_main_left:
			goBack();
			break;
		case R.id.tv_data_learn_path:
			// tv_data_learn_path only gets this activity as its click listener in refreshTopView's
			// percentage branch, so this case is reached only after data has arrived.
			if (classData != null) {
				HistorDataActivity.start(classNum, AllClassesActivity.this, "Accuracy");
			}
			break;
		}
	}
	
	/**
	 * The extras are read back in initView under these same keys.
	 */
	public static void start(Activity context,String subjectCode, String classNo) {
		Intent intent = new Intent(context, AllClassesActivity.class);
		intent.putExtra("subjectCode", subjectCode);
		intent.putExtra("classNum", classNo);
		context.startActivity(intent);
	}

	private class ClassListCallback extends ApiCallback<AllClassBean, String> {

		private AllClassesActivity hostActivity;

		public ClassListCallback(AllClassesActivity activity) {
			hostActivity = new WeakReference<AllClassesActivity>(activity).get();
		}

		public void handleClassData(final AllClassBean data) {
			if (hostActivity == null || data == null) {
				return;
			}
			hostActivity.classData = data;
			// View changes must run on the main thread; runOnUiThread posts the block there, or
			// runs it at once if the caller is already on it.
			hostActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The correct-rate text set here is overwritten with the rank by refreshTopView,
					// which draws the header afterwards.
					rankingView.setText(data.getCorrectCount() + "/" + data.getCount()); // 排名
					allRankingView.setText(data.getCorrectRate()+"%");
					// refreshTopView reads hostActivity.classData, which is why classData is
					// assigned before this block is posted.
					hostActivity.refreshTopView();
					// The list is cleared even when the reply carries no class list, so stale rows
					// disappear.
					classList.clear();
					if (data.getclassList() != null) {
						classList.addAll(data.getclassList());
					}
					// The adapter is created on the first reply only; later replies just notify
					// it, since it already holds classList.
					if (adapter == null) {
						adapter = new AllClassAdapter(hostActivity, classList);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			});
		}

		public void showError(final String error) {
			if (hostActivity == null) {
				return;
			}
			hostActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The codes "11" and "-11" map to the network and server-error string
					// resources; any other error text is shown as it is.
					if (error.equals("11")){
						ToastUtils3.showToast(R.string.network);
					} else if(error.equals("-11")){
						ToastUtils3.showToast(R.string.server_error);
					} else {
						ToastUtils3.showText(error);
					}
				}
			});
		}

		@Override
		public void onSuccess(AllClassBean data) {
			handleClassData(data);
		}

		@Override
		public void onFailure(String error) {
			showError(error);
		}

	}

	private void refreshTopView() {
		if (classData != null) {

			// Three headers are possible: flag 1 with 3, 5, 6 or 8 modules shows the radar chart;
			// flag 1 with any other count shows the percentage; any other flag shows the no-data
			// background. With flag 1, getStarImg() must not be null.
			if (classData.getIsExistDataFlg()==1){
				if (classData.getStarImg().size() == 3 || classData.getStarImg().size() == 5 || classData.getStarImg().size() == 6 || classData.getStarImg().size() == 8){
					topLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
					ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
					// Heights and margins are fractions of the screen width, truncated by the int
					// cast. On a 1080 px wide screen this gives a height of 979 px here, 723 px in
					// the percentage branch and 943 px with no data, with side margins of 72 px
					// and a top margin of 43 px.
					layoutParams.height = (int)(AppUtils.getScreenWidth()*0.907);
					// New LinearLayout params keep the old width and take the new height so that
					// gravity and margins can be set, which implies the parent is a LinearLayout.
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(layoutParams.width,layoutParams.height);
					params.gravity= Gravity.CENTER;
					params.setMargins((int)(AppUtils.getScreenWidth()*0.067),(int)(AppUtils.getScreenWidth()*0.04),(int)(AppUtils.getScreenWidth()*0.067),0);
					topLayout.setLayoutParams(params);
					radarView.setVisibility(View.VISIBLE);
					drawRadarChart(classData.getStarImg());
					percentTextView.setVisibility(View.GONE);
					dataTextView.setVisibility(View.GONE);
					percentView.setVisibility(View.GONE);
					rankingDividerView.setVisibility(View.VISIBLE);
					rankingLayout.setVisibility(View.VISIBLE);
				} else {
					topLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
					ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
					layoutParams.height = (int)(AppUtils.getScreenWidth()*0.67);
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(layoutParams.width,layoutParams.height);
					params.gravity= Gravity.CENTER;
					params.setMargins((int)(AppUtils.getScreenWidth()*0.067),(int)(AppUtils.getScreenWidth()*0.04),(int)(AppUtils.getScreenWidth()*0.067),0);
					topLayout.setLayoutParams(params);
					radarView.setVisibility(View.GONE);
					percentTextView.setVisibility(View.VISIBLE);
					dataTextView.setVisibility(View.VISIBLE);
					percentView.setVisibility(View.VISIBLE);
					// "###" rounds to a whole number with HALF_EVEN, e.g. "92.6" shows as "93".
					// parseFloat throws if the rate is not numeric.
					dataTextView.setText(df_int.format(Float.parseFloat(classData.getCorrectRate()))); // 正确率
					// Only this branch makes the percentage clickable, which leads to onClick's
					// history case.
					dataTextView.setOnClickListener(this);
					rankingDividerView.setVisibility(View.GONE);
					rankingLayout.setVisibility(View.GONE);
				}
				noClassView.setVisibility(View.GONE);
			}else{
				topLayout.setBackgroundResource(R.drawable.bg_xxgj);
				ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
				layoutParams.height = (int)(AppUtils.getScreenWidth()*0.8733);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(layoutParams.width,layoutParams.height);
				params.gravity= Gravity.CENTER;
				params.setMargins((int)(AppUtils.getScreenWidth()*0.067),(int)(AppUtils.getScreenWidth()*0.04),(int)(AppUtils.getScreenWidth()*0.067),0);
				topLayout.setLayoutParams(params);
				radarView.setVisibility(View.GONE);
				percentTextView.setVisibility(View.GONE);
				dataTextView.setVisibility(View.GONE);
				percentView.setVisibility(View.GONE);
				// The no-data header still shows the ranking row, unlike the percentage header.
				noClassView.setText("当前暂无做题信息");
				noClassView.setVisibility(View.VISIBLE);
				rankingDividerView.setVisibility(View.VISIBLE);
				rankingLayout.setVisibility(View.VISIBLE);
			}
			// Runs after every branch, so the rank is always the last text in allRankingView.
			allRankingView.setText(classData.getRank() + "");
		}
	}

	private void drawRadarChart(final List<AllClassBean.StarImgEntity> starImgs) {
		if (starImgs == null && starImgs.size() == 0) {
			return;
		}
		radarView.clearData();
		radarView.setLayerLineWidth(1.5f);
		radarView.setEmptyHint("无数据");
		List<Integer> iconList = new ArrayList<>(); // 顶点icon
		List<Integer> colorList = new ArrayList<>(); // 层颜色
		List<String> titleList = new ArrayList<>(); // 顶点标题
		List<String> contentList = new ArrayList<>(); // 顶点文字
		List<Float> dataList = new ArrayList<>(); // 顶点数据
		// One vertex is built per module in list order, so the index passed to the click listener
		// below maps straight back into starImgs.
		for (int i = 0; i < starImgs.size(); i++) {
			titleList.add(starImgs.get(i).getModuleName());
			// A zero rate prints as "0%"; other rates go through "##0", e.g. "66.67" becomes
			// "67%".
			contentList.add((Double.parseDouble(starImgs.get(i).getRate()) == 0 ? 0 : df.format(
					Double.parseDouble(starImgs.get(i).getRate()))) + "%");
			colorList.add(0);
			iconList.add(R.mipmap.power);
			// The raw rate is plotted against the maximum of 100 set below, so rates are read as
			// percentages from 0 to 100.
			dataList.add(Float.parseFloat(starImgs.get(i).getRate()));
		}
		radarView.setLayerColor(colorList);
		radarView.setVertexTextSize(AppUtils.dp2px(10));
		radarView.setVertexTextOffset(AppUtils.dp2px(20));
		radarView.setVertexText(titleList, contentList);
		radarView.setVertexIconResid(iconList);
		radarView.setVertexIconSize(0);
		RadarDataSet dataSet = new RadarDataSet(dataList);
		dataSet.setAverageMax(true); // 最大值等分
		dataSet.setLineColor(Color.WHITE); // 数据连线的颜色
		dataSet.setPointSize(AppUtils.dp2px(10)); // 数据点大小
		dataSet.setLineWidth(1.0f); // 数据连线宽度
		radarView.setMaxValue(100);
		radarView.addDataSet(dataSet);
		radarView.setOnItemClickListener(new RadarView.OnRadarItemClickListener() {
			@Override
			public void onItemClick(String text, int index) {
				// A module with isExistFlg 0 has no history, so a toast is shown; otherwise the
				// module history opens with the module code and "MaiInten".
				if (starImgs.get(index).getIsExistFlg() == 0) {
					ToastUtils3.showWithContext(AllClassesActivity.this, getString(R.string.text_moudle_no_data));
				} else {					
					HistorDataActivity.startWithModule(classNum, AllClassesActivity.this, "MaiInten", starImgs.get(index).getModuleCode());
				}
			}
		});
	}

}
