/*
 * Shows the user's wrong-answer questions as a paged list fetched through ScoreApi, using the
 * user, project and subject codes read from preferences, and lets the user filter by module,
 * collect or uncollect a question, or delete one. initView starts the first load and, if a scroll
 * position was saved earlier, offers to jump back to it; the scroll listener keeps that position
 * saved and requests the next page when the list stops at the bottom. Each request gets its own
 * static callback that posts results to the UI thread, where showQuestions or onLoadError update
 * questionList and finishLoading rebinds the adapter. The module popup changes moduleCode and
 * reloads from page 0, and the window alpha fades when the popup opens and again when it closes.
 */
package com.melnono.score.learnpath;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.learnpath.adapter.ErrorListAdapter;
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

public class MyErrorActivity extends BaseActivity {


    public static final String TAG = "MyErrorActivity";
    /**
     * Length in milliseconds of each window fade run by animateWindowAlpha.
     */
    private static final long ANIM_DURATION = 500;
    /**
     * ALPHA_MIN and ALPHA_MAX bound the window fade; their sum, 1.7, is the constant onAlphaChange
     * uses to mirror a value within this range.
     */
    private static final float ALPHA_MIN = 0.7F;
    private static final float ALPHA_MAX = 1.0F;
    /**
     * Zero-based page sent to the server: reset to 0 by a refresh, incremented by each load-more,
     * and stepped back when a load-more fails.
     */
    public int pageIndex = 0;
    private RelativeLayout leftLayout, rightLayout;
    /**
     * pageSize starts at 100 but initView can enlarge it so the first page reaches the saved row.
     * selectedModuleIndex is the position in moduleCountList of the module named in
     * subjectNameView.
     */
    private int pageSize = 100, selectedModuleIndex;
    /**
     * Taken from the first response that carries modules while the title is still blank;
     * DeleteCallback decrements counts in it.
     */
    private List<ErrorRecordBean.ModuleCountListBean> moduleCountList;
    private UpdateDialog tipDialog;
    private ListView listView;
    /**
     * Whether the last successful load returned any questions; finishLoading copies it into
     * hasMore.
     */
    private boolean hasData = true;
    private ErrorListAdapter errorAdapter;
    /**
     * Rows from all loaded pages; the adapter is always handed this same list.
     */
    private List<ErrorRecordBean.ErrorQuestionListBean> questionList = new ArrayList<>();
    private RotateAnimation rotateAnimation;
    private ImageView rightIcon;
    private View loadingView, loadingIcon;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Gates load-more in the scroll listener. LoadCallback.onStart clears it, and finishLoading
     * sets it from hasData.
     */
    private boolean hasMore;
    private LoadCallback loadCallback;
    private PercentRelativeLayout noDataLayout;
    private String userId = "";
    /**
     * First visible list position stored by the scroll listener, read back as a string; 0 means
     * there is nothing to resume.
     */
    private int savedPosition = 0;
    private String projectCode, subjectCode;
    /**
     * Module filter sent with every load; stays empty until a module is picked in the popup.
     */
    private String moduleCode = "";
    private PopupWindow popupWindow;
    private int pendingIndex = 0;
    /**
     * Last alpha value applied to the window by the fade.
     */
    private float alphaValue = ALPHA_MAX;
    private boolean alphaReversed = false;  //透明度动画方向：false 时由亮变暗，true 时由暗变亮，每次动画结束后切换
    private AlphaAnimator alphaAnimator;
    private PercentRelativeLayout wifiLayout;
    private TextView subjectNameView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_error);
        StatusBarHelper.setup(MyErrorActivity.this);
        alphaAnimator = new AlphaAnimator();
        // These codes are read once here and reused by every request made while the activity is
        // open.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        projectCode = AppUtils.getPrefString(null, "key_sp_project_code", "");
        subjectCode = AppUtils.getPrefString(null, "key_sp_subject_code", "");
        // parseInt would throw on a non-numeric value; the scroll listener only ever stores a list
        // position written as digits.
        savedPosition = Integer.parseInt(AppUtils.getPrefString(null, "key_sp_my_error_list_x", "0"));
        findViews();
        // This first dialog is the resume prompt, and initListener attaches its listeners.
        // delExercise later replaces the field with a new dialog, so those listeners stay on this
        // instance only.
        tipDialog = new UpdateDialog(MyErrorActivity.this, R.layout.dialog_join_mydirect);
        tipDialog.setContent("\u6e29\u99a8\u63d0\u793a<br>\u662f\u5426\u4ece\u4e0a\u6b21\u6d4f\u89c8\u7684\u5730\u65b9\u5f00\u59cb");
        wifiLayout = (PercentRelativeLayout) findViewById(R.id.rl_wifi);
        // Footer with a spinning icon shown while a page loads. It is added before setAdapter,
        // which older ListView versions require for footers.
        loadingView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingView.findViewById(R.id.loading_icon);
        rotateAnimation = (
                RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        errorAdapter = new ErrorListAdapter(this, 0, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        listView.addFooterView(loadingView);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(errorAdapter);
        // Example: a saved position of 250 gives pageSize 251, so page 0 already contains row 250
        // and the resume jump needs no paging. Later load-more requests also use the enlarged
        // size.
        if (savedPosition > pageSize) {
            pageSize = savedPosition + 1;
        }
        loadData(true);
        // The prompt appears while the first page is still loading.
        if (savedPosition > 0) {
            tipDialog.show();
        }
    }

    private void findViews() {
        ((TextView) findViewById(R.id.tv_main_title)).setText(getString(R.string.my_error_exercise));
        subjectNameView = (TextView) findViewById(R.id.tv_subject_name);
        leftLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_main_right);
        rightLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_main_right).setVisibility(View.GONE);
        rightIcon = (ImageView) findViewById(R.id.ib_main_right);
        rightIcon.setBackgroundResource(R.drawable.ic_cut);
        rightIcon.setVisibility(View.VISIBLE);
        noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);
        listView = (ListView) findViewById(R.id.listview);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        leftLayout.setOnClickListener(this);
        tipDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // If fewer rows than the saved position have arrived, the jump is clamped to
                // questionList.size(), the index just past the last loaded question.
                if (savedPosition > questionList.size()) {
                    listView.setSelection(questionList.size());
                } else {
                    listView.setSelection(savedPosition);
                }
            }
        });
        tipDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (view.getId() == R.id.ll_loading) {

                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list here clears the screen at once; LoadCallback.onStart clears it
                // again for the refresh request.
                questionList.clear();
                errorAdapter.setData(questionList);
                loadData(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (hasMore) {
                        // getCount includes any footer. Since finishLoading removes the footer
                        // after each load, this test is normally true when the last question is on
                        // screen.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {  //说明到达底部
                            // The footer is re-added for each load-more because finishLoading
                            // removes it when the load ends.
                            listView.addFooterView(loadingView);
                            loadingIcon.startAnimation(rotateAnimation);
                            loadData(false);
                        }
                    }
                    // The position is saved on every idle scroll, whether or not a page is loaded,
                    // so the next visit can offer to return here.
                    AppUtils.putPrefString(null, "key_sp_my_error_list_x", "" + listView.getFirstVisiblePosition());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                return;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The delete and collect cases read the question from the clicked view's tag.
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_main_right:
                // The popup and the fade start together; the popup's dismiss listener runs
                // animateWindowAlpha again to reverse the fade.
                showModulePopup(v, moduleCountList);
                animateWindowAlpha();
                break;
            case R.id.tv_del:
                ErrorRecordBean.ErrorQuestionListBean questionListBean = (ErrorRecordBean.
                        ErrorQuestionListBean) v.getTag();
                if (questionListBean != null) {
                    delExercise(v);
                }
                break;
            case R.id.rl_bottom_collect:
                ErrorRecordBean.ErrorQuestionListBean questionTag = (ErrorRecordBean.ErrorQuestionListBean) v.getTag();
                // The local mark is flipped and the row redrawn without waiting for the server;
                // CollectCallback only shows a toast with the outcome.
                if (questionTag.getIsCollectMark() == 1) {
                    uncollectQuestion(questionTag);
                    questionTag.setIsCollectMark(0);
                    errorAdapter.notifyDataSetChanged();
                } else {
                    collectQuestion(questionTag);
                    questionTag.setIsCollectMark(1);
                    errorAdapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }

    // 收藏错题
    private void collectQuestion(ErrorRecordBean.ErrorQuestionListBean question) {
        CollectCallback collectCallback = new CollectCallback(MyErrorActivity.this);
        ScoreApi.collectErrorQuestion(question.getId(), collectCallback);
    }

    // 取消收藏错题
    private void uncollectQuestion(ErrorRecordBean.ErrorQuestionListBean question) {
        CollectCallback collectCallback = new CollectCallback(MyErrorActivity.this);
        ScoreApi.cancelCollectQuestion(question.getId(), collectCallback);
    }

    // 删除错题
    private void deleteQuestion(ErrorRecordBean.ErrorQuestionListBean question) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The list is reloaded only from DeleteCallback's success path.
        DeleteCallback deleteCallback = new DeleteCallback(this);
        ScoreApi.deleteErrorQuestion(question.getId(), deleteCallback);
    }

    /**
     * Opens the screen with no extras; the needed codes all come from preferences in initView.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyErrorActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A refresh restarts at page 0 and a load-more asks for the next page. Each call creates a new
     * LoadCallback bound to isRefresh, so its result is applied as a replacement or an append.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }

        loadCallback = new LoadCallback(isRefresh, this);
        ScoreApi.getMyErrorRecords(userId, String.valueOf(pageIndex), String.valueOf(pageSize), projectCode,
                subjectCode, moduleCode, loadCallback);
    }

    // 加载错题成功时显示
    public void showQuestions(boolean isRefresh, List<ErrorRecordBean.ErrorQuestionListBean> questions) {
        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        wifiLayout.setVisibility(View.GONE);
        // The empty-state layout appears only for an empty first page; an empty load-more simply
        // ends paging.
        if (isRefresh && (questions == null || questions.size() == 0)) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        // An empty or null page sets hasData false, which finishLoading turns into hasMore false,
        // so scrolling stops requesting pages. Non-empty pages are appended because a refresh has
        // already cleared the list.
        if (questions == null || questions.size() == 0) {
            hasData = false;
        } else {
            hasData = true;
            questionList.addAll(questions);
        }
        finishLoading(isRefresh);
    }

    // 加载错题失败时显示
    public void onLoadError(boolean isRefresh, String errorMsg) {
        // "11" and "-11" are the codes the callbacks treat as network and server failures; any
        // other message shows nothing here.
        if ("11".equals(errorMsg)) {
            ToastUtils3.show(R.string.network);
            // Only a failed refresh swaps the list for the network layout; a failed load-more
            // keeps the rows already shown.
            if (isRefresh) {
                listView.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else if ("-11".equals(errorMsg)) {
            ToastUtils3.show(R.string.server_error);
        }
        // Undoes loadData's increment so the next bottom scroll asks for the same page again.
        // Example: page 2 fails, pageIndex returns to 1, and the next load-more requests 2.
        if (!isRefresh && pageIndex > 0) {
            pageIndex--;
        }
        finishLoading(isRefresh);
    }

    // 清除错题列表
    public void clearQuestions() {
        // The adapter gets the same list object back, then redraws as empty.
        questionList.clear();
        errorAdapter.setData(questionList);
        errorAdapter.notifyDataSetChanged();
    }

    // 关闭刷新或加载动画
    private void finishLoading(boolean isRefresh) {
        // Runs after both success and error, so the swipe spinner stops and the footer is removed
        // either way.
        refreshLayout.setRefreshing(false);

        // The count check keeps removeFooterView from running when no footer is attached.
        if (listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingView);
        }
        if (errorAdapter != null) {
            errorAdapter.setData(questionList);
            errorAdapter.notifyDataSetChanged();
        }

        // After an error hasData is unchanged, so hasMore keeps the value from the last successful
        // load.
        if (hasData) {
            hasMore = true;
        } else {
            hasMore = false;
        }
    }

    // 显示选择模块的弹窗
    private void showModulePopup(View view, List<ErrorRecordBean.ModuleCountListBean> list) {
        // A new popup is built on every click. Its list is moduleCountList, which is null until a
        // response with modules arrives; ModuleAdapter then shows no rows.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_pop_sub_choose, null);
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.v_left_popsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        ListView moduleClassify_lv = (ListView) contentView
                .findViewById(R.id.lv_show_popsc);
        moduleClassify_lv.setAdapter(new ModuleAdapter(list));
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        popup.setBackgroundDrawable(new PaintDrawable(0));
        popup.setAnimationStyle(R.style.pop_add);
        popup.setOutsideTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The popup drops down under the view that was clicked, the right title button.
        popup.showAsDropDown(view);
        // Every dismissal runs the reverse fade: an outside tap, the v_left_popsc view, or a
        // module pick.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animateWindowAlpha();
            }
        });
        moduleClassify_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ErrorRecordBean.ModuleCountListBean moduleCount = (ErrorRecordBean.ModuleCountListBean)
                        parent.getAdapter().getItem(position);
                // Picking a module changes the filter and the title, keeps its index for
                // DeleteCallback, and reloads from page 0.
                moduleCode = moduleCount.getModuleCode();
                subjectNameView.setText(moduleCount.getModuleName() + " " + moduleCount.getModuleCount());
                selectedModuleIndex = position;
                loadData(true);
                popup.dismiss();
            }
        });
    }

    /**
     * lp.alpha dims the whole activity window; the dim flag is added again on each call.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The question comes from the tapped view's tag. A fresh confirmation dialog replaces
     * tipDialog, and only its confirm button goes on to deleteQuestion.
     */
    public void delExercise(View v) {
        final ErrorRecordBean.ErrorQuestionListBean question = (ErrorRecordBean.ErrorQuestionListBean) v.getTag();
        tipDialog = new UpdateDialog(MyErrorActivity.this, R.layout.dialog_join_mydirect);
        tipDialog.setContent("<b>\u6e29\u99a8\u63d0\u793a</b><br>\u786e\u5b9a\u5220\u9664\uff1f");
        tipDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                deleteQuestion(question);
            }
        });
        tipDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * 透明度动画
     */
    private void animateWindowAlpha() {
        // Each run gives the animator the 0.7 to 1.0 range and 500 ms, and installs fresh
        // listeners.
        alphaAnimator.setValues(ALPHA_MIN, ALPHA_MAX, ANIM_DURATION);
        alphaAnimator.setUpdateListener(new AlphaAnimator.AlphaChangeListener() {
            @Override
            public void onAlphaChange(float alpha) {
                // With alphaReversed false the value is mirrored: 1.7 - 0.7 = 1.0 and 1.7 - 1.0 =
                // 0.7, so the window darkens. With it true the raw value brightens the window
                // again.
                alphaValue = alphaReversed ? alpha : 1.7F - alpha;
                setWindowAlpha(alphaValue);
            }
        });
        alphaAnimator.setEndListener(new AlphaAnimator.AnimEndListener() {
            @Override
            public void onAnimEnd(Animator animator) {
                // The direction flips after each run, so opening the popup darkens and its
                // dismissal brightens; the two calls must stay paired or the directions swap.
                alphaReversed = !alphaReversed;
            }
        });
        alphaAnimator.start();
    }

    /**
     * Adapter for the module popup. getItemId is always 0, and the popup's click listener reads
     * the module through getItem instead.
     */
    class ModuleAdapter extends BaseAdapter {
        private List<ErrorRecordBean.ModuleCountListBean> moduleList;

        public ModuleAdapter(List<ErrorRecordBean.ModuleCountListBean> mlist) {
            moduleList = mlist;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return moduleList == null ? 0 : moduleList.size();
        }

        public ErrorRecordBean.ModuleCountListBean getModuleAt(int index) {
            return moduleList.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getModuleAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ModuleViewHolder holder = null;
            if (null == convertView) {
                // The holder is stored in the view's tag so recycled rows skip the findViewById
                // lookups.
                holder = new ModuleViewHolder();
                convertView = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.item_subject_pop_sub_choose_e, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_text);
                holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bg_sub_pop);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_count_sc);
                convertView.setTag(holder);
            } else {
                holder = (ModuleViewHolder) convertView.getTag();
            }
            // One row is fully rounded. Otherwise the first row is rounded on top, the last row is
            // rounded on the bottom, and rows with an even 1-based number are blue. Example with 4
            // rows: rounded white top, blue, white, rounded blue bottom.
            if (moduleList.size() == 1) {
                holder.bgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_raduis));
            } else {
                if (position == 0) {
                    holder.bgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_top_raduis));
                } else if (position + 1 == moduleList.size()) {
                    if ((position + 1) % 2 == 0) {
                        holder.bgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_blue_bottom_raduis));
                    } else {
                        holder.bgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_bottom_raduis));
                    }
                } else {
                    if ((position + 1) % 2 == 0) {
                        holder.bgLayout.setBackgroundColor(getResources().getColor(R.color.color_blue001));
                    } else {
                        holder.bgLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            }
            holder.nameView.setText(moduleList.get(position).getModuleName());
            // Joining with an empty string passes text; a bare number given to setText would be
            // read as a resource id.
            holder.countView.setText("" + moduleList.get(position).getModuleCount());
            return convertView;
        }

        class ModuleViewHolder {
            public TextView nameView;
            public TextView countView;
            public RelativeLayout bgLayout;
        }
    }

    /**
     * Each handler checks the held activity for null and runs its UI work through runOnUiThread.
     */
    private static class DeleteCallback extends ApiCallback {
        private MyErrorActivity activity;

        public DeleteCallback(MyErrorActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object obj) {
            handleDeleteSuccess((String) obj);
        }

        @Override
        public void onFailure(Object obj) {
            handleDeleteError((String) obj);
        }

        public void handleDeleteSuccess(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(activity, msg);
                        // Expects moduleCountList to have been set by an earlier load. Lowers the
                        // selected module's count by one, updates the title, and reloads from page
                        // 0 so the deleted row is gone.
                        ErrorRecordBean.ModuleCountListBean currentModule = activity
                                .moduleCountList
                                .get(activity.selectedModuleIndex);
                        currentModule.setModuleCount(currentModule.getModuleCount() - 1);
                        activity.subjectNameView.setText(currentModule.getModuleName() + " "
                                + currentModule.getModuleCount());
                        activity.loadData(true);
                    }
                });
            }
        }

        public void handleDeleteError(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Messages other than these two codes are shown as they are.
                        if (msg.equals("11")) {    //网络问题
                            ToastUtils3.show(R.string.network);
                        } else if (msg.equals("-11")) {    //服务器开小差
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.show(msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * isRefresh is fixed per request, so a reply is applied as a refresh or an append no matter
     * what loads started later.
     */
    private static class LoadCallback extends ApiCallback {
        private MyErrorActivity activity;
        private boolean isRefresh;

        public LoadCallback(Boolean isRefresh, MyErrorActivity activity) {
            this.activity = new WeakReference<>(activity).get();
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                // Load-more stays off until finishLoading sets hasMore again after this request.
                activity.hasMore = false;
                if (isRefresh) {    //刷新时先清空列表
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
        public void onSuccess(Object obj) {
            handleData((ErrorRecordBean) obj);
        }

        @Override
        public void onFailure(Object obj) {
            handleError((String) obj);
        }

        public void handleData(final ErrorRecordBean record) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null record only shows the empty-state layout.
                        if (record != null) {
                            activity.noDataLayout.setVisibility(View.GONE);
                            if (record.getModuleCountList().size() > 0) {
                                // Modules are taken only while the title is blank. The first
                                // response with modules sets the title, index and list, and later
                                // loads leave the user's choice alone.
                                if (StringUtils.isEmpty(activity.subjectNameView.getText().toString()
                                        .trim())) {
                                    activity.subjectNameView.setText(record.getModuleCountList().get(0)
                                            .getModuleName()
                                            + " "
                                            + record.getModuleCountList().get(0).getModuleCount());
                                    activity.selectedModuleIndex = 0;
                                    activity.moduleCountList = record.getModuleCountList();
                                }
                            }
                            List<ErrorRecordBean.ErrorQuestionListBean> questions =
                                    record.getErrorQuestionList();
                            // showQuestions appends the rows and finishes loading with this
                            // request's isRefresh.
                            activity.showQuestions(isRefresh, questions);
                        } else {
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
                        // Hands the error to onLoadError, which may roll back pageIndex for a
                        // failed load-more.
                        activity.onLoadError(isRefresh, msg);
                    }
                });
            }
        }
    }

    /**
     * Shared by collect and uncollect: success shows the server's message, and failure maps the
     * two known codes to string resources.
     */
    private static class CollectCallback extends ApiCallback {
        private MyErrorActivity activity;

        @Override
        public void onSuccess(Object obj) {
            showToast((String) obj);
        }

        @Override
        public void onFailure(Object obj) {
            showErrorToast((String) obj);
        }

        public CollectCallback(MyErrorActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        public void showToast(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(activity, msg);
                    }
                });
            }
        }

        public void showErrorToast(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (msg.equals("11")) {    //网络问题
                            ToastUtils3.show(R.string.network);
                        } else if (msg.equals("-11")) {    //服务器开小差
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.show(msg);
                        }
                    }
                });
            }
        }
    }
}
