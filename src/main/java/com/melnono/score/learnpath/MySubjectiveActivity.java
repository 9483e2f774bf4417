/*
 * Android screen that lists the user's subjective exercise records from ScoreApi one page at a
 * time, filters them by module, and lets the user comment on a proposal or collect a question.
 * initData reads the stored user, project and subject codes and the last scroll position, then
 * calls loadData(true). QuestionCallback hands each response back on the UI thread to
 * showQuestions or showError. Both of those end in updateView, which rebinds questionList to the
 * adapter and resets canLoadMore. showCommentPopup saves selectedQuestionIndex and
 * selectedProposalIndex, and onClick and onActivityResult later use them to append a new comment
 * locally. One alphaAnimator with the alphaReversed flag dims the window when the module popup
 * opens and undims it when it closes.
 */
package com.melnono.score.learnpath;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.courses.AddMessageActivity;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.learnpath.adapter.SubjectiveErrorAdapter;
import com.melnono.score.learnpath.bean.ErrorRecordBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.AlphaAnimator;
import com.melnono.score.widget.UpdateDialog;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MySubjectiveActivity extends BaseActivity {
	/**
	 * Used only by playPopupAnimation: the window alpha moves between 0.7 and 1.0 over 500 ms.
	 */
	private static final long ANIM_DURATION = 500L;
	private static final float ALPHA_DIM = 0.7F;
	private static final float FULL_ALPHA = 1.0F;
	public static final String ACTIVITY_NAME = "MyAvailableActivity";


	private TextView mainTitleView;
	private UpdateDialog tipDialog;
	private AlphaAnimator alphaAnimator;
	/**
	 * Set to 0 on refresh and incremented for each load-more; showError decrements it after a
	 * failed load-more so the same page is requested again.
	 */
	public int pageIndex = 0;
	/**
	 * Default page size. initData enlarges it when the saved scroll position is beyond it, so that
	 * the first page can reach that row.
	 */
	private int pageSize = 100;
	/**
	 * Gates the scroll-triggered load-more. QuestionCallback.onStart clears it, and updateView
	 * sets it again only when the last response held items.
	 */
	private boolean canLoadMore;
	/**
	 * True when the last response carried at least one question; updateView copies it into
	 * canLoadMore.
	 */
	private boolean hasData = true;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private TextView subjectNameView;
	private List<ErrorRecordBean.ModuleCountListBean> moduleCountList;
	private List<ErrorRecordBean.ErrorQuestionListBean> questionList = new ArrayList<>();
	private ListView listView;
	private SubjectiveErrorAdapter adapter;
	private View footerView;
	private View loadingIcon;
	private SwipeRefreshLayout refreshLayout;
	private RotateAnimation rotateAnimation;
	private String userId = "";
	private PopupWindow popupWindow;
	private UpdateDialog loadingDialog;

	private QuestionCallback questionCallback;
	private TextView emptyTextView;
	private PercentRelativeLayout noDataLayout;
	private String projectCode;
	private String subjectCode;
	/**
	 * First visible list position saved by the scroll listener under "key_sp_my_error_list_x",
	 * read back here on start.
	 */
	private int savedListPosition = 0;
	private ImageView rightIcon;
	/**
	 * Empty until a module is picked in the popup; sent with every record request.
	 */
	private String moduleCode = "";
	private EditText commentEdit;
	private TextView sendButton;
	private PercentRelativeLayout wifiErrorLayout;
	private int exerciseType = 0;

	/**
	 * Index of the chosen module in the popup.
	 */
	private int selectedModuleIndex = 0;
	/**
	 * Indices of the question and proposal whose comment popup is open. The send button and
	 * onActivityResult use them to find the comment list to append to.
	 */
	private int selectedQuestionIndex = 0;
	private int selectedProposalIndex = 0;
	/**
	 * Last alpha applied by playPopupAnimation. alphaReversed flips after each animation run, so
	 * successive runs alternate between dimming and undimming.
	 */
	private float dimAlpha = FULL_ALPHA;
	private boolean alphaReversed = false;

	@Override
	public void initData() {
		// The layout must be set before findViews and the later findViewById calls, or those
		// lookups find nothing.
		setContentView(R.layout.activity_my_error);
		StatusBarHelper.initStatusBar(this);
		alphaAnimator = new AlphaAnimator();
		userId = AppUtils.getPrefString(null, "key_sp_userid", "");
		projectCode = AppUtils.getPrefString(null, "key_sp_project_code", "");
		subjectCode = AppUtils.getPrefString(null, "key_sp_subject_code", "");
		exerciseType = getIntent().getIntExtra("type", 0);
		// The position is stored as a string, so it is parsed back here. The "0" default means no
		// saved position and no resume dialog.
		savedListPosition = Integer.parseInt(AppUtils.getPrefString(null, "key_sp_my_error_list_x", "0"));
		findViews();
		tipDialog = new UpdateDialog(this, R.layout.dialog_join_mydirect);
		tipDialog.setContent("温馨提示<br>是否从上次浏览的地方开始");
		wifiErrorLayout = (PercentRelativeLayout) findViewById(R.id.rl_wifi);
		footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
		loadingIcon = footerView.findViewById(R.id.loading_icon);
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
		adapter = new SubjectiveErrorAdapter(this, 1, this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
		// The loading footer is added before setAdapter, which older ListView versions require.
		// updateView removes it once the first response arrives.
		listView.addFooterView(footerView);
		loadingIcon.startAnimation(rotateAnimation);
		listView.setAdapter(adapter);
		// Example: a saved position of 150 exceeds 100, so pageSize becomes 151 and page 0 asks
		// for enough rows to include row 150.
		if (savedListPosition > pageSize) {
			pageSize = savedListPosition + 1;
		}
		loadData(true);
		// Offers to jump back to the saved position. The confirm listener performs the jump
		// against whatever rows have loaded by then.
		if (savedListPosition > 0) {
			tipDialog.show();
		}

		loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
	}

	private void findViews() {
		mainTitleView = (TextView) findViewById(R.id.tv_main_title);
		subjectNameView = (TextView) findViewById(R.id.tv_subject_name);
		emptyTextView = (TextView) findViewById(R.id.tv_mind_nodata);
		emptyTextView.setText("暂无做题记录");
		mainTitleView.setText(getString(R.string.my_subjective_exercise));
		leftLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
		rightLayout = (RelativeLayout) findViewById(R.id.rl_main_right);
		rightLayout.setVisibility(View.VISIBLE);
		rightIcon = (ImageView) findViewById(R.id.ib_main_right);
		rightIcon.setBackgroundResource(R.drawable.ic_cut);
		rightIcon.setVisibility(View.VISIBLE);
		noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);
		listView = (ListView) findViewById(R.id.listview);
		rightLayout.setOnClickListener(this);
	}

	@Override
	public void initListeners() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		tipDialog.setConfirmListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				// Clamps the jump to the loaded count. Example: saved 80 with only 50 rows loaded
				// selects position 50.
				if (savedListPosition > questionList.size()) {
					listView.setSelection(questionList.size());
				} else {
					listView.setSelection(savedListPosition);
				}
			}
		});
		tipDialog.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (view.getId() == R.id.ll_loading) {

				}
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Empties the list and pushes it to the adapter before reloading, so stale rows do
				// not show while page 0 is fetched.
				questionList.clear();
				adapter.setQuestions(questionList);
				loadData(true);
			}
		});

		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当前屏幕停止滚动
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// Fires only when scrolling stops with the last row in view. The footer is
					// re-added to show the spinner, and updateView removes it when the page
					// arrives.
					if (canLoadMore && view.getLastVisiblePosition() == view.getCount() - 1) {
						listView.addFooterView(footerView);
						loadingIcon.startAnimation(rotateAnimation);
						loadData(false);
					}

					// Saved on every idle scroll so initData can offer to resume here next time.
					AppUtils.putPrefString(null, "key_sp_my_error_list_x", "" + listView.getFirstVisiblePosition());


				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_main_left:
				goBack();
				break;
			case R.id.rl_main_right:
				// Opens the module popup and starts the dim animation. The popup's dismiss
				// listener runs the animation again to undim.
				showModulePopup(view, moduleCountList);
				playPopupAnimation();
				break;
			case R.id.rl_bottom_collect:
				// The tapped view's tag must hold the question bean. The collect mark is flipped
				// locally right after the request is sent, without waiting for the server's
				// answer.
				ErrorRecordBean.ErrorQuestionListBean errorQuestion = (ErrorRecordBean.ErrorQuestionListBean) view.getTag();
				if (errorQuestion.getIsCollectMark() == 1) {
					uncollectQuestion(errorQuestion);
					errorQuestion.setIsCollectMark(0);
					adapter.notifyDataSetChanged();
				} else {
					collectQuestion(errorQuestion);
					errorQuestion.setIsCollectMark(1);
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.iv_addmsg:
				// Hands the typed text to AddMessageActivity. The comment it returns is appended
				// in onActivityResult using the saved indices, and the field is cleared here.
				popupWindow.dismiss();
				ErrorRecordBean.ErrorQuestionListBean.ProposalBean proposalBean = (ErrorRecordBean.ErrorQuestionListBean.ProposalBean) view.getTag();
				AddMessageActivity.startForResult(this, "MySubjectiveActivity", questionList.get(selectedQuestionIndex).getId(), proposalBean.getId(), commentEdit.getText().toString());
				commentEdit.setText("");
				break;
			case R.id.tv_but:
				// Accepts 1 to 140 characters. Whitespace-only text closes the popup without
				// adding anything.
				if (commentEdit.getText().length() != 0 && commentEdit.getText().length() <= 140) {
					popupWindow.dismiss();
					if (commentEdit.getText().toString().trim().length() > 0) {
						ErrorRecordBean.ErrorQuestionListBean.ProposalBean proposalBeann = (ErrorRecordBean.ErrorQuestionListBean.ProposalBean) view.getTag();
						// The new comment is appended to the proposal's list and shown at once. It
						// is sent to the server only when the proposal has an id; otherwise it
						// stays local.
						List<ErrorRecordBean.ErrorQuestionListBean.ProposalBean.ScoreMarkingCommentsBean> scoreMarkingCommentsList = questionList.get(selectedQuestionIndex).getProposal().get(selectedProposalIndex).getScoreMarkingComments();
						ErrorRecordBean.ErrorQuestionListBean.ProposalBean.ScoreMarkingCommentsBean scoreMaring = new ErrorRecordBean.ErrorQuestionListBean.ProposalBean.ScoreMarkingCommentsBean();
						scoreMaring.setComments(commentEdit.getText().toString().trim());
						scoreMaring.setCreateDate(StringUtils.getCurrentTime());
						scoreMarkingCommentsList.add(scoreMaring);
						adapter.notifyDataSetChanged();
						if (proposalBeann.getId() != null) {
							SubmitCallback submitCallback = new SubmitCallback(this);
							ScoreApi.sendMarkingComments(questionList.get(selectedQuestionIndex).getId(), proposalBeann.getId(), commentEdit.getText().toString().trim(), submitCallback);
						}
					}
				}
				break;
		}
	}

	public static void start(Activity context) {
		// Starts the screen without a "type" extra, so exerciseType falls back to 0.
		Intent starter = new Intent(context, MySubjectiveActivity.class);
		context.startActivity(starter);
	}

	public static void startWithType(Activity context, int type) {
		Intent starter = new Intent(context, MySubjectiveActivity.class);
		starter.putExtra("type", type);
		context.startActivity(starter);
	}

	public void loadData(boolean type) {
		// true restarts from page 0, false asks for the next page. Example: after two load-mores
		// pageIndex is 2, and a failure of the second rolls it back to 1.
		if (type) {
			pageIndex = 0;
		} else {
			pageIndex++;
		}
		// A new callback per request carries the refresh flag, so the response is applied as a
		// reset or as an append.
		questionCallback = new QuestionCallback(type, this);
		ScoreApi.getMySubjectRecords(userId, String.valueOf(pageIndex), String.valueOf(pageSize), projectCode, subjectCode, moduleCode, questionCallback);
	}

	public void showQuestions(boolean type, List<ErrorRecordBean.ErrorQuestionListBean> questions) {
		// A successful response always hides the network-error layout and shows the list again.
		refreshLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		wifiErrorLayout.setVisibility(View.GONE);
		if (type) {
			// The empty view appears only when a refresh returns nothing. An empty load-more keeps
			// the rows already shown.
			if (questions == null || questions.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				noDataLayout.setVisibility(View.GONE);
			}
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
		if (questions == null || questions.size() == 0) {
			hasData = false;
		} else {
			hasData = true;
			// Results are appended. On refresh the list was already emptied by
			// QuestionCallback.onStart.
			questionList.addAll(questions);
		}
		updateView(type);
	}

	public void showError(boolean type, String msg) {
		// "11" is shown as a network error and, on refresh, swaps the list for the Wi-Fi layout.
		// "-11" is shown as a server error. Any other message gives no toast.
		if ("11".equals(msg)) {
			ToastUtils3.showRes(R.string.network);
			if (type) {
				listView.setVisibility(View.GONE);
				wifiErrorLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		} else if ("-11".equals(msg)) {
			ToastUtils3.showRes(R.string.server_error);
		}
		if (!type) {
			pageIndex--;
		}
		updateView(type);
	}

	public void clearQuestions() {
		// Passes the same emptied list to the adapter and redraws. QuestionCallback.onStart calls
		// this on the UI thread at the start of a refresh.
		questionList.clear();
		adapter.setQuestions(questionList);
		adapter.notifyDataSetChanged();
	}

	private void updateView(boolean b) {
		// Runs after every response, success or failure: it stops the pull spinner, drops the
		// loading footer, rebinds questionList and sets canLoadMore from hasData.
		refreshLayout.setRefreshing(false);
		if (listView != null && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
		if (adapter != null) {
			adapter.setQuestions(questionList);
			adapter.notifyDataSetChanged();
		}
		if (hasData) {
			canLoadMore = true;
		} else {
			canLoadMore = false;
		}
	}


	private void showModulePopup(View v, final List<ErrorRecordBean.ModuleCountListBean> moduleCountList) {
		// A new popup is built each time, listing the modules from the last response that set
		// moduleCountList.
		final View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_pop_sub_choose, null);
		final PopupWindow popup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);

		contentView.findViewById(R.id.v_left_popsc).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});

		ListView lv_show_sc = (ListView) contentView.findViewById(R.id.lv_show_popsc);

		ModuleAdapter adapter = new ModuleAdapter(moduleCountList);
		lv_show_sc.setAdapter(adapter);
		// A background drawable together with setOutsideTouchable lets taps outside the popup
		// dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.pop_add);
		popup.showAsDropDown(v);
		// Dismissal plays the animation a second time; since alphaReversed flipped after the first
		// run, this run undims the window.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				playPopupAnimation();
			}
		});

		lv_show_sc.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ErrorRecordBean.ModuleCountListBean subjectBean = (ErrorRecordBean.ModuleCountListBean) parent.getAdapter().getItem(position);
				// Choosing a module changes the request filter and the title label, then reloads
				// from page 0.
				moduleCode = subjectBean.getModuleCode();
				subjectNameView.setText(subjectBean.getModuleName() + " " + subjectBean.getModuleCount());
				selectedModuleIndex = position;
				loadData(true);
				popup.dismiss();
			}
		});
	}

	public void setWindowAlpha(float alpha) {
		// Sets the whole activity window's alpha and turns on dimming behind it.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = alpha;
		getWindow().setAttributes(layoutParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/***
	 * 键盘的弹出和关闭
	 */
	//显示软键盘
	public static void ShowKeyboard(View v) {
		// Looks up the input method service through the view's context and asks it to show the
		// keyboard for that view.
		InputMethodManager imm = (InputMethodManager) v
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	//隐藏软键盘
	public static void HideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the token of the window that holds the view.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}


	/***
	 * 显示弹出框
	 */
	public void showCommentPopup(int questionIndex, int proposalIndex, View view) {
		// The popup fills the screen; tapping its outer layout dismisses it. The indices are
		// stored for the send button and onActivityResult.
		View contentView = getLayoutInflater().inflate(R.layout.item_pop_addmsg, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		selectedQuestionIndex = questionIndex;
		selectedProposalIndex = proposalIndex;
		popupWindow.setBackgroundDrawable(new PaintDrawable(0x00000000));
		popupWindow.setOutsideTouchable(false);

		// Dims the window to 0.7 directly, without the animator. The dismiss listener restores
		// 1.0.
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		layoutParams.alpha = 0.7f;
		this.getWindow().setAttributes(layoutParams);
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// Adjust-resize keeps the input area above the soft keyboard.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams layoutParams = MySubjectiveActivity.this.getWindow().getAttributes();
				layoutParams.alpha = 1.0f;
				MySubjectiveActivity.this.getWindow().setAttributes(layoutParams);
			}
		});


		contentView.findViewById(R.id.rl_popwindos).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		commentEdit = (EditText) contentView.findViewById(R.id.ed_pop_msg);

		commentEdit.addTextChangedListener(createCommentWatcher());
		sendButton = (TextView) contentView.findViewById(R.id.tv_but);
		// Both buttons carry the tapped view's tag, which onClick reads back as the ProposalBean.
		sendButton.setTag(view.getTag());
		View addMoreButton = contentView.findViewById(R.id.iv_addmsg);
		addMoreButton.setTag(view.getTag());
		addMoreButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		popupWindow.showAtLocation(mainTitleView, Gravity.BOTTOM, 0, 0);
	}

	@NonNull
	private TextWatcher createCommentWatcher() {
		// Gray text on the send button when the field is empty, blue otherwise. sendButton is
		// assigned right after this watcher is attached and before any typing.
		return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    sendButton.setTextColor(getResources().getColor(R.color.gray002));
                } else {
                    sendButton.setTextColor(getResources().getColor(R.color.blue014));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 2222 is handled as a returned comment. Its "contents" extra is appended
		// to the proposal at the saved indices and shown without a server call.
		if (resultCode == 2222) {
			String contents = data.getStringExtra("contents");
			List<ErrorRecordBean.ErrorQuestionListBean.ProposalBean.ScoreMarkingCommentsBean> scoreMarkingCommentsList = questionList.get(selectedQuestionIndex).getProposal().get(selectedProposalIndex).getScoreMarkingComments();
			ErrorRecordBean.ErrorQuestionListBean.ProposalBean.ScoreMarkingCommentsBean scoreMaring = new ErrorRecordBean.ErrorQuestionListBean.ProposalBean.ScoreMarkingCommentsBean();
			scoreMaring.setComments(contents);
			scoreMaring.setCreateDate(StringUtils.getCurrentTime());
			scoreMarkingCommentsList.add(scoreMaring);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rows of the module popup. Each item is a ModuleCountListBean with a name and a count.
	 */
	class ModuleAdapter extends BaseAdapter {

		private List<ErrorRecordBean.ModuleCountListBean> modules;

		@Override
		public Object getItem(int position) {
			return getModuleAt(position);
		}

		public ModuleAdapter(List<ErrorRecordBean.ModuleCountListBean> modules) {
			this.modules = modules;
		}

		@Override
		public int getCount() {
			// A null module list gives zero rows, so getView never runs for it.
			return modules == null ? 0 : modules.size();
		}

		public ErrorRecordBean.ModuleCountListBean getModuleAt(int position) {
			return this.modules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder2;
			if (convertView == null) {
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(MySubjectiveActivity.this).inflate(R.layout.item_subject_pop_sub_choose_e, null);
				holder2.titleView = (TextView) convertView.findViewById(R.id.tv_item_text);
				holder2.backgroundView = (RelativeLayout) convertView.findViewById(R.id.rl_bg_sub_pop);
				holder2.countView = (TextView) convertView.findViewById(R.id.tv_count_sc);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}


			// Rounded corners depend on place: a single row is rounded all round, the first row on
			// top and the last row at the bottom. Rows alternate blue on even 1-based positions.
			// Example with 4 modules: white top, blue, white, blue bottom.
			if (modules.size() == 1) {
				holder2.backgroundView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_raduis));
			} else {
				if (position == 0) {
					holder2.backgroundView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_top_raduis));
				} else {
					if (position + 1 == modules.size()) {
						if ((position + 1) % 2 == 0) {
							holder2.backgroundView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_blue_bottom_raduis));
						} else {
							holder2.backgroundView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_bottom_raduis));
						}
					} else {
						if ((position + 1) % 2 == 0) {
							holder2.backgroundView.setBackgroundColor(getResources().getColor(R.color.color_blue001));
						} else {
							holder2.backgroundView.setBackgroundColor(getResources().getColor(R.color.white));
						}
					}
				}
			}

			holder2.titleView.setText(modules.get(position).getModuleName());
			holder2.countView.setText(modules.get(position).getModuleCount() + "");
			return convertView;
		}

		class ViewHolder2 {
			public TextView titleView;
			public TextView countView;
			public RelativeLayout backgroundView;
		}
	}

	/**
	 * Delivers record responses to the activity on the UI thread. isRefresh says whether they
	 * replace the list or append to it.
	 */
	private static class QuestionCallback extends ApiCallback {

		private MySubjectiveActivity activity;
		private boolean isRefresh;

		public QuestionCallback(Boolean isRefresh, MySubjectiveActivity activity) {
			this.activity = new WeakReference<>(activity).get();
			this.isRefresh = isRefresh;
		}

		@Override
		public void onStart() {
			super.onStart();
			if (activity != null) {
				// Load-more is blocked while a request is in flight. For a refresh the list is
				// emptied at the start.
				activity.canLoadMore = false;
				if (isRefresh) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.clearQuestions();
						}
					});
				}
			}
		}

		@Override
		public void onSuccess(Object o) {
			handleRecord((ErrorRecordBean) o);
		}

		@Override
		public void onFailure(Object o) {
			handleError((String) o);
		}

		public void handleRecord(final ErrorRecordBean record) {
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (record != null) {
							activity.noDataLayout.setVisibility(View.GONE);
							// The module list and label are set only while the label is empty,
							// which in practice is the first response; later responses keep the
							// user's choice.
							if (record.getModuleCountList().size() > 0 && StringUtils.isEmpty(activity.subjectNameView.getText().toString().trim())) {
								activity.subjectNameView.setText(record.getModuleCountList().get(0).getModuleName() + " " + record.getModuleCountList().get(0).getModuleCount());
								activity.selectedModuleIndex = 0;
								activity.moduleCountList = record.getModuleCountList();
							}
							List<ErrorRecordBean.ErrorQuestionListBean> questions = record.getErrorQuestionList();
							activity.showQuestions(isRefresh, questions);
						} else {
							// A null record shows the empty layout and leaves the list and paging
							// state as they were.
							activity.noDataLayout.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}

		public void handleError(final String msg) {
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Failures go through showError, which maps "11" and "-11" to messages and
						// undoes a load-more's page step.
						activity.showError(isRefresh, msg);
					}
				});
			}
		}
	}


	/***
	 * 提交点评
	 */

	public class SubmitCallback extends ApiCallback {

		/**
		 * Handles the comment-submit request. A loading dialog is shown while it runs.
		 */
		private MySubjectiveActivity activity;

		public SubmitCallback(MySubjectiveActivity activity) {
			this.activity = new WeakReference<>(activity).get();
		}

		@Override
		public void onStart() {
			super.onStart();
			if (activity != null) {
				// The loading dialog is shown when the request starts and dismissed on success or
				// failure.
				activity.loadingDialog.show();
			}
		}

		@Override
		public void onSuccess(Object msg) {
			onSubmitSuccess((String) msg);
		}

		@Override
		public void onFailure(Object msg) {
			onSubmitFailure((String) msg);
		}

		public void onSubmitSuccess(final String msg) {
			if (activity != null) {
				activity.loadingDialog.dismiss();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils3.showToast(activity, msg);
					}
				});
			}
		}

		public void onSubmitFailure(final String msg) {
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.loadingDialog.dismiss();
						// "11" and "-11" map to the network and server error strings; any other
						// message is shown as given.
						if (msg.equals("11")) {
							ToastUtils3.showRes(R.string.network);
						} else if (msg.equals("-11")) {
							ToastUtils3.showRes(R.string.server_error);
						} else {
							ToastUtils3.showText(msg);
						}
					}
				});
			}
		}
	}

	/**
	 * Reports collect and uncollect results as toasts. It has no onStart, so no loading dialog
	 * appears.
	 */
	private static class CollectCallback extends ApiCallback {

		private MySubjectiveActivity activity;

		public CollectCallback(MySubjectiveActivity activity) {
			this.activity = new WeakReference<>(activity).get();
		}

		@Override
		public void onSuccess(Object msg) {
			showSuccessMessage((String) msg);
		}

		@Override
		public void onFailure(Object msg) {
			showErrorMessage((String) msg);
		}

		public void showSuccessMessage(final String msg) {
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils3.showToast(activity, msg);
					}
				});
			}
		}

		public void showErrorMessage(final String msg) {
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (msg.equals("11")) {
							ToastUtils3.showRes(R.string.network);
						} else if (msg.equals("-11")) {
							ToastUtils3.showRes(R.string.server_error);
						} else {
							ToastUtils3.showText(msg);
						}
					}
				});
			}
		}
	}

	private void collectQuestion(ErrorRecordBean.ErrorQuestionListBean errorQuestion) {
		CollectCallback collectCallback = new CollectCallback(this);
		// A question is identified by its paper id together with its question number.
		ScoreApi.collectQuestion(errorQuestion.getPaperId(), errorQuestion.getQuestionNo(), collectCallback);
	}

	private void uncollectQuestion(ErrorRecordBean.ErrorQuestionListBean errorQuestion) {
		CollectCallback collectCallback = new CollectCallback(this);
		ScoreApi.cancelCollectQuestion(errorQuestion.getPaperId(), errorQuestion.getQuestionNo(), collectCallback);
	}

	private void playPopupAnimation() {
		// If the animator reports 0.7 rising to 1.0, the mirrored value 1.7 minus alpha goes 1.0
		// down to 0.7 and dims the window. After the run alphaReversed flips, so the next run
		// applies the raw value and undims. Example: a reported 0.8 gives 0.9 while dimming.
		alphaAnimator.setRange(ALPHA_DIM, FULL_ALPHA, ANIM_DURATION);
		alphaAnimator.setAlphaChangeListener(new AlphaAnimator.AlphaChangeListener() {
			@Override
			public void onAlphaChanged(float alpha) {
				dimAlpha = alphaReversed ? alpha : (FULL_ALPHA + ALPHA_DIM - alpha);
				setWindowAlpha(dimAlpha);
			}
		});
		alphaAnimator.setAnimEndListener(new AlphaAnimator.AnimEndListener() {
			@Override
			public void onAnimEnd(Animator animator) {
				alphaReversed = !alphaReversed;
			}
		});
		alphaAnimator.start();
	}
}
