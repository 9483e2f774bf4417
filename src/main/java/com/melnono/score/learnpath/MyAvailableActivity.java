/*
 * Shows the user's collected questions as a paged list, filtered by a module picked from a
 * drop-down popup, with pull-to-refresh, load-more at the list end, removal of a collected
 * question and replies to comments on a question. Data flows from loadData through ScoreApi into
 * CollectListCallback, which hops to the UI thread and calls showCollectList or showError; both
 * end in onLoadFinished, which rebinds collectList to the adapter and reopens canLoadMore.
 * pageIndex, collectList and canLoadMore are shared by the scroll listener, the refresh listener
 * and the callbacks. parentPosition and childPosition, set by a local broadcast, choose which
 * comment the reply popup, the send button and onActivityResult write to. Window dimming for
 * popups is done either directly on the window attributes or through an alternating alpha
 * animation.
 */
package com.melnono.score.learnpath;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.melnono.score.learnpath.adapter.CollectRecordAdapter;
import com.melnono.score.learnpath.bean.CollectRecordBean;
import com.melnono.score.learnpath.bean.ReplyBean;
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

public class MyAvailableActivity extends BaseActivity {

    public static final String TAG = "MyAvailableActivity";
    /**
     * Zero-based page number sent to the server: reset to 0 on a reload, raised by one for
     * load-more, and lowered again by showError when a load-more fails.
     */
    public int pageIndex = 0;
    /**
     * Rows per request, 100 by default. initViews raises it when the saved scroll position is
     * beyond one page, so the first page already holds the row to return to.
     */
    private int pageSize = 100;

    /**
     * Rows from all pages loaded since the last reload. It is the list handed to the adapter,
     * cleared on reload and appended to by showCollectList.
     */
    private List<CollectRecordBean.CollectQuestionListBean> collectList = new ArrayList<>();
    private RelativeLayout leftLayout;
    private View loadingIcon;
    private RelativeLayout rightLayout;
    private View footerView;
    private TextView titleView;
    private ListView listView;
    /**
     * Gate for the scroll-triggered load-more: set false in CollectListCallback.onStart so no
     * second request starts while one runs, and set from hasMoreData in onLoadFinished.
     */
    private boolean canLoadMore;
    private String userId = "";
    /**
     * False once a request returns no rows, which keeps canLoadMore false until a non-empty page
     * arrives.
     */
    private boolean hasMoreData = true;
    private CollectListCallback loadCallback;
    /**
     * First visible row from the last session, read from preferences. The scroll listener rewrites
     * it each time scrolling stops.
     */
    private int savedPosition = 0;
    private PercentRelativeLayout emptyLayout;
    private PercentRelativeLayout wifiLayout;
    private RotateAnimation rotateAnimation;

    private PopupWindow popupWindow;
    private CollectRecordAdapter listAdapter;
    private UpdateDialog tipDialog;
    /**
     * Index into collectList of the question whose reply is being written; childPosition indexes
     * that question's reply comments.
     */
    private int parentPosition;
    private int childPosition;
    private TextView replySendButton;
    private EditText replyEditText;
    private UpdateDialog loadingDialog;
    private TextView subjectNameView;
    /**
     * Module list with counts, taken from the first successful load only, while the subject label
     * is still empty. It backs the module popup and the count shown in the label.
     */
    private List<CollectRecordBean.ModuleCountListBean> moduleCountList;
    private String projectCode;
    private String subjectCode;
    private String subjectName;
    /**
     * Module filter sent with each list request; empty until a module is picked in the popup.
     */
    private String moduleCode = "";
    /**
     * Index in moduleCountList of the module shown in the label; CancelCollectCallback lowers that
     * module's count after a removal.
     */
    private int selectedModuleIndex = 0;
    private SwipeRefreshLayout refreshLayout;
    private ImageView rightIcon;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_error);
        StatusBarHelper.setStatusBar(this);
        popAnimator = new AlphaAnimator();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_send_student_message_sub");
        registerLocalReceiver(filter);

        // User, project and subject codes come from preferences and default to an empty string
        // when unset.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        projectCode = AppUtils.getPrefString(null, "key_sp_project_code", "");
        subjectCode = AppUtils.getPrefString(null, "key_sp_subject_code", "");
        subjectName = AppUtils.getPrefString(null, "key_sp_subject_name", "");
        // The scroll listener stores this as a decimal string, so parseInt reads it back; the
        // default "0" means there is no position to return to.
        savedPosition = Integer.parseInt(AppUtils.getPrefString(null, "key_sp_my_error_list_x", "0"));

        findViews();
        tipDialog = new UpdateDialog(this, R.layout.dialog_join_mydirect);
        tipDialog.setContent("温馨提示<br>是否从上次浏览的地方开始");
        // Offer to jump back only when a position above the first row was saved; the confirm
        // listener in bindListeners performs the jump.
        if (savedPosition > 0) {
            tipDialog.show();
        }

        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);

        wifiLayout = (PercentRelativeLayout) findViewById(R.id.rl_wifi);
        // The footer with the spinning icon marks a request in progress; it is added before
        // setAdapter, as older Android list views need footers to be added before the adapter is
        // set, and onLoadFinished removes it.
        footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = footerView.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        listAdapter = new CollectRecordAdapter(this, 1, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        listView.addFooterView(footerView);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(listAdapter);
        // Example: savedPosition 150 with the default 100 gives pageSize 151, so rows 0 to 150
        // come back in page 0 and the confirm button can select row 150 directly.
        if (savedPosition > pageSize) {
            pageSize = savedPosition + 1;
        }
        // First request, from page 0; onStart of its callback clears the list before rows arrive.
        loadData(true);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tv_main_title);
        TextView noDataView = (TextView) findViewById(R.id.tv_mind_nodata);
        subjectNameView = (TextView) findViewById(R.id.tv_subject_name);
        titleView.setText(getString(R.string.my_collection_exercise));
        noDataView.setText("马上收藏你的第一道题吧");
        leftLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_main_right);
        rightLayout.setVisibility(View.VISIBLE);
        rightIcon = (ImageView) findViewById(R.id.ib_main_right);
        rightIcon.setBackgroundResource(R.drawable.ic_cut);
        rightIcon.setVisibility(View.VISIBLE);
        emptyLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);
        listView = (ListView) findViewById(R.id.listview);
        // The right header button opens the module filter popup via onClick.
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void bindListeners() {
        leftLayout.setOnClickListener(this);

        tipDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // Clamp the jump to the rows loaded so far. Example: savedPosition 150 with only
                // 120 rows loaded selects position 120 instead.
                if (savedPosition > collectList.size()) {
                    listView.setSelection(collectList.size());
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
                // Clear the rows shown before the reload so stale rows are not visible while the
                // request runs.
                collectList.clear();
                listAdapter.setQuestions(collectList);
                loadData(true);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Load the next page only when scrolling has stopped, no request is running
                    // and the last adapter position is visible. The footer is added back and its
                    // spinner restarted, because onLoadFinished removed it after the previous
                    // load.
                    if (canLoadMore && view.getLastVisiblePosition() == view.getCount() - 1) {
                        listView.addFooterView(footerView);
                        loadingIcon.startAnimation(rotateAnimation);
                        loadData(false);
                    }
                    // Remember where the user is on every stop, so a later visit can offer to
                    // return here.
                    AppUtils.putPrefString(null, "key_sp_my_error_list_x", listView.getFirstVisiblePosition() + "");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tag of the remove button holds the collected question it belongs to; without a
            // tag the click does nothing.
            case R.id.rl_bottom_collect:
                CollectRecordBean.CollectQuestionListBean collectBean = (CollectRecordBean.CollectQuestionListBean) v.getTag();
                if (collectBean != null) {
                    cancelCollect(collectBean);
                }
                break;
            case R.id.rl_main_right:
                // The module list exists only after a successful first load, so before that the
                // button does nothing. animatePopup dims the window, and the popup's dismiss
                // listener calls it again to restore it.
                if (moduleCountList != null && moduleCountList.size() > 0) {
                    showModulePopup(v, moduleCountList);
                    animatePopup();
                }
                break;
            case R.id.rl_main_left:
                goBack();
                break;
            // Opens the full message screen with the question's reply parent id, the comment's
            // child id and whatever was typed so far. The result returns through onActivityResult,
            // which appends the text to the same comment.
            case R.id.iv_addmsg:
                popupWindow.dismiss();
                ReplyBean.CommentsBean addMessageBean = (ReplyBean.CommentsBean) v.getTag();
                AddMessageActivity.startForResult(this, "MoldDetailActivity", collectList.get(
                        parentPosition).getReply().getParentId() + "",
                        addMessageBean.getChildId(), replyEditText.getText().toString());
                replyEditText.setText("");
                break;

            case R.id.tv_but:
                // Accept 1 to 140 characters. Text that is only spaces passes this check and
                // closes the popup, but the trim check below then adds and sends nothing.
                if (replyEditText.getText().length() != 0 && replyEditText.getText().length() <= 140) {
                    popupWindow.dismiss();
                    if (replyEditText.getText().toString().trim().length() > 0) {
                        // The comment is added and shown locally first; the server request is made
                        // only when the comment has a child id, and ModuleLoadCallback shows its
                        // outcome.
                        ReplyBean.CommentsBean addBean = (ReplyBean.CommentsBean) v.getTag();
                        List<ReplyBean.CommentsBean.StudentCommentsBean> commentsBean = collectList.get(
                                parentPosition)
                                .getReply().getComments().get(childPosition).getStudentComments();
                        ReplyBean.CommentsBean.StudentCommentsBean bendBen = new ReplyBean.CommentsBean
                                .StudentCommentsBean();

                        bendBen.setContent(replyEditText.getText().toString().trim());
                        bendBen.setTime(StringUtils.formatDate(StringUtils.currentTime()));
                        commentsBean.add(bendBen);
                        listAdapter.notifyDataSetChanged();
                        if (addBean.getChildId() != null) {
                            ModuleLoadCallback callback = new ModuleLoadCallback(this);
                            ScoreApi.sendMarkingComments(collectList.get(parentPosition).getReply().getParentId() + "",
                                    addBean.getChildId(), replyEditText.getText().toString().trim(), callback);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the confirm popup, if any, before asking the server to remove the collected question;
     * CancelCollectCallback reloads the list on success.
     */
    private void cancelCollect(CollectRecordBean.CollectQuestionListBean collectBean) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        CancelCollectCallback cancelCallback = new CancelCollectCallback(this);
        ScoreApi.deleteCollectQuestion(collectBean.getId(), cancelCallback);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyAvailableActivity.class);
        activity.startActivity(intent);
    }

    //加载当前页数据
    public void loadData(boolean reload) {
        if (reload) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        loadCallback = new CollectListCallback(reload, this);
        ScoreApi.getMyCollectRecords(userId, String.valueOf(pageIndex), String.valueOf(pageSize), projectCode, subjectCode, moduleCode, loadCallback);
    }

    /**
     * Called on the UI thread with one page of rows. The empty layout appears only when a reload
     * returns nothing; an empty load-more page just stops further paging.
     */
    public void showCollectList(boolean reload, List<CollectRecordBean.CollectQuestionListBean> list) {
        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        wifiLayout.setVisibility(View.GONE);
        if (reload && (list == null || list.size() == 0)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // Any non-empty page keeps paging open, even one shorter than pageSize, so reaching the
        // end again sends one more request whose empty result then stops paging.
        if (list == null || list.size() == 0) {
            // 列表为空，没有更多数据
            hasMoreData = false;
        } else {
            hasMoreData = true;
            collectList.addAll(list);
        }

        // 更新ui
        onLoadFinished(reload);
    }

    /**
     * Result "11" shows the network toast and, on a reload, replaces the list with the no-network
     * layout; "-11" shows the server error toast; any other code shows no toast.
     */
    public void showError(boolean reload, String result) {
        if ("11".equals(result)) {
            ToastUtils3.show(R.string.network);
            if (reload) {
                listView.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else if ("-11".equals(result)) {
            ToastUtils3.show(R.string.server_error);
        }
        // Step back from a failed load-more so the next attempt asks for the same page. Example:
        // page 2 fails, pageIndex goes from 2 to 1, and the next loadData(false) asks for page 2
        // again.
        if (!reload && pageIndex > 0) {
            pageIndex--;
        }
        onLoadFinished(reload);
    }


    /**
     * Runs on the UI thread from CollectListCallback.onStart when a reload begins.
     */
    public void clearList() {
        collectList.clear();
        listAdapter.setQuestions(collectList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the list response; every UI change is posted with runOnUiThread, and refresh
     * records whether this request was a reload.
     */
    private static class CollectListCallback extends ApiCallback {

        private MyAvailableActivity activity;
        private boolean refresh;

        public CollectListCallback(Boolean reload, MyAvailableActivity activity) {
            this.activity = new WeakReference<>(activity).get();
            refresh = reload;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                // Blocks scroll-triggered loads until onLoadFinished runs for this request.
                activity.canLoadMore = false;
                //刷新时先清空列表
                if (refresh) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.clearList();
                        }
                    });
                }
            }
        }

        @Override
        public void onSuccess(final Object object) {
            onCollectLoaded((CollectRecordBean) object);
        }

        @Override
        public void onFailure(final Object object) {
            onCollectError((String) object);
        }

        public void onCollectLoaded(final CollectRecordBean record) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (record != null) {
                            activity.emptyLayout.setVisibility(View.GONE);
                            // The module list and label are taken only while the label is empty,
                            // so later reloads, including those after picking a module, keep the
                            // first module list and the label set by the popup.
                            if (record.getModuleCountList().size() > 0 && StringUtils.isEmpty(activity.subjectNameView.getText().toString().trim())) {
                                activity.subjectNameView.setText(record.getModuleCountList().get(0).getModuleName() + " "
                                        + record.getModuleCountList().get(0).getModuleCount());
                                activity.selectedModuleIndex = 0;
                                activity.moduleCountList = record.getModuleCountList();
                            }
                            // A null question list is passed through; showCollectList treats it
                            // the same as an empty one.
                            List<CollectRecordBean.CollectQuestionListBean> list = record.getCollectQuestionList();
                            activity.showCollectList(refresh, list);
                        } else {
                            // A null record only shows the empty layout; onLoadFinished is not
                            // reached on this path, so canLoadMore keeps the false value set in
                            // onStart.
                            activity.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        /**
         * Error results are codes passed as strings; showError decides what to show from them.
         */
        public void onCollectError(final String result) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showError(refresh, result);
                    }
                });
            }
        }
    }

    /**
     * Shared end of every load that reaches showCollectList or showError: stops the refresh
     * spinner, removes the loading footer if present, rebinds the full list and reopens paging
     * only when the last page had rows.
     */
    private void onLoadFinished(boolean reload) {
        refreshLayout.setRefreshing(false);
        if (listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
        if (listAdapter != null) {
            listAdapter.setQuestions(collectList);
            listAdapter.notifyDataSetChanged();
        }
        if (hasMoreData) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }

    /**
     * Builds a new drop-down each time it opens. The popup is focusable and has a transparent
     * background drawable, which PopupWindow needs before outside touches can dismiss it.
     */
    private void showModulePopup(View v, final List<CollectRecordBean.ModuleCountListBean> moduleCount) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_pop_sub_choose, null);
        final PopupWindow modulePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击空白区域，popwindow取消
        View v_pop_empty = contentView.findViewById(R.id.v_left_popsc);
        v_pop_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modulePopup.dismiss();
            }
        });
        modulePopup.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        ListView moduleListView = (ListView) contentView.findViewById(R.id.lv_show_popsc);
        ModuleAdapter moduleAdapter = new ModuleAdapter(moduleCount);
        moduleListView.setAdapter(moduleAdapter);
        modulePopup.setOutsideTouchable(true);
        modulePopup.setAnimationStyle(R.style.pop_add);
        // Returning false lets every touch reach the popup's own views as usual.
        modulePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        modulePopup.showAsDropDown(v);
        // Closing the popup runs animatePopup again, which restores the window that opening it
        // dimmed.
        modulePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animatePopup();
            }
        });
        // Picking a module sets the filter and the label, then reloads from page 0 before the
        // popup closes.
        moduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectRecordBean.ModuleCountListBean moduleListBean = (CollectRecordBean.ModuleCountListBean) parent.getAdapter().getItem(position);
                moduleCode = moduleListBean.getModuleCode();
                subjectNameView.setText(moduleListBean.getModuleName() + " " + moduleListBean.getModuleCount());
                selectedModuleIndex = position;
                loadData(true);
                modulePopup.dismiss();
            }
        });
    }

    /**
     * Rows of the module drop-down, each showing a module name and its count.
     */
    class ModuleAdapter extends BaseAdapter {
        List<CollectRecordBean.ModuleCountListBean> modules;

        public ModuleAdapter(List<CollectRecordBean.ModuleCountListBean> moduleCountListBeen) {
            this.modules = moduleCountListBeen;
        }

        @Override
        public int getCount() {
            return modules == null ? 0 : modules.size();
        }

        public CollectRecordBean.ModuleCountListBean getModuleItem(int position) {
            return modules.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getModuleItem(position);
        }

        /**
         * Every row reports id 0, because rows are looked up by position only.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Row views are reused through a holder stored in the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ModuleViewHolder holder = null;
            if (convertView == null) {
                holder = new ModuleViewHolder();
                convertView = LayoutInflater.from(MyAvailableActivity.this).inflate(R.layout.item_subject_pop_sub_choose_e, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_text);
                holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg_sub_pop);
                holder.countText = (TextView) convertView.findViewById(R.id.tv_count_sc);
                convertView.setTag(holder);
            } else {
                holder = (ModuleViewHolder) convertView.getTag();
            }
            // One row is rounded on all corners, the first row on its top, and the last row on its
            // bottom. Rows with an even 1-based number are blue and the others white. Example with
            // 4 rows: white top, blue, white, blue bottom.
            if (modules.size() == 1) {
                holder.background.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_raduis));
            } else if (position == 0) {
                holder.background.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_top_raduis));
            } else if (position + 1 == modules.size()) {
                if ((position + 1) % 2 == 0) {
                    holder.background.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_blue_bottom_raduis));
                } else {
                    holder.background.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white_bottom_raduis));
                }
            } else if ((position + 1) % 2 == 0) {
                holder.background.setBackgroundColor(getResources().getColor(R.color.color_blue001));
            } else {
                holder.background.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.titleText.setText(modules.get(position).getModuleName());
            holder.countText.setText(modules.get(position).getModuleCount() + "");
            return convertView;
        }

        class ModuleViewHolder {
            public TextView titleText;
            public TextView countText;
            public RelativeLayout background;
        }
    }

    /**
     * Receives the result of removing a collected question; the UI work is posted to the UI
     * thread.
     */
    private static class CancelCollectCallback extends ApiCallback {
        private MyAvailableActivity activity;

        public CancelCollectCallback(MyAvailableActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(final Object object) {
            onCancelSuccess((String) object);
        }

        @Override
        public void onFailure(final Object object) {
            showError((String) object);
        }

        /**
         * Lowers the count of the module in the label by one, for example 5 to 4, and reloads the
         * list from page 0 so the removed question disappears.
         */
        public void onCancelSuccess(final String string) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(activity, "取消收藏成功");
                        CollectRecordBean.ModuleCountListBean moduleBean = activity.moduleCountList
                                .get(activity.selectedModuleIndex);
                        moduleBean.setModuleCount(moduleBean.getModuleCount() - 1);
                        activity.subjectNameView.setText(moduleBean.getModuleName()
                                + " " + moduleBean.getModuleCount());
                        activity.loadData(true);
                    }
                });
            }
        }

        /**
         * Known codes map to the network and server toasts; any other result is shown as the toast
         * text itself.
         */
        public void showError(final String result) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.equals("11")) {
                            ToastUtils3.show(R.string.network);
                        } else if (result.equals("-11")) {
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.show(result);
                        }
                    }
                });
            }
        }
    }

    /**
     * Drives the dim and restore of the window around the module popup; created in initViews.
     */
    private AlphaAnimator popAnimator;
    private static final float DIM_ALPHA = 0.7f;
    private static final float FULL_ALPHA = 1f;
    private static final long POPUP_DURATION = 500;
    /**
     * alphaReversed flips at the end of every animatePopup run, so the calls alternate between
     * dimming and restoring.
     */
    private float windowAlpha = 1f;
    private boolean alphaReversed = false;

    /**
     * Sets the alpha of the whole activity window and turns on background dimming behind it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Opens a full-screen confirm popup for the collected question tagged on the given view. It
     * dims the window to 0.7 at once and restores 1 on dismiss. Confirm goes through
     * cancelCollect, which closes the popup first.
     */
    public void delExercise(View view) {
        final CollectRecordBean.CollectQuestionListBean toDelBean = (CollectRecordBean.CollectQuestionListBean) view.getTag();
        View popView = getLayoutInflater().inflate(R.layout.dialog_exit_login, null);
        // The popup is kept in the shared popupWindow field, which the reply popup also uses, so
        // the last popup opened is the one that onClick and cancelCollect close.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        TextView tv_content = (TextView) popView.findViewById(R.id.tv_content);
        popView.findViewById(R.id.rl_empty).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_content.setText("确定删除？");
        ((TextView) popView.findViewById(R.id.tv_ok)).setText("删除");
        ((TextView) popView.findViewById(R.id.tv_cancle)).setText("取消");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        lp.alpha = DIM_ALPHA;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = FULL_ALPHA;
                getWindow().setAttributes(lp);
            }
        });
        popView.findViewById(R.id.rl_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCollect(toDelBean);
            }
        });
        popView.findViewById(R.id.rl_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onReceive(Context localContext, Intent intent) {
        super.onReceive(localContext, intent);
        if (intent.getAction().equals("action_send_student_message_sub")) {
            parentPosition = intent.getIntExtra("parentPos", 0);
            childPosition = intent.getIntExtra("childPositions", 0);
            ReplyBean.CommentsBean addBean = (ReplyBean.CommentsBean) intent.
                    getSerializableExtra("CommentsBean");
            showReplyPopup(parentPosition, childPosition, addBean);
        }
    }

    /**
     * Opens the reply popup at the bottom of the screen. Outside touches don't close it; only the
     * popup background view, or sending, does. Both the send button and the full-editor button
     * carry the comment as their tag for onClick.
     */
    public void showReplyPopup(int parentPos, int childPos, ReplyBean.CommentsBean addBean) {
        View view = getLayoutInflater().inflate(R.layout.item_pop_addmsg, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        parentPosition = parentPos;
        childPosition = childPos;
        popupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = DIM_ALPHA;
        getWindow().setAttributes(lp);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = FULL_ALPHA;
                getWindow().setAttributes(lp);
            }
        });
        view.findViewById(R.id.rl_popwindos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        replyEditText = (EditText) view.findViewById(R.id.ed_pop_msg);
        // The send button turns blue once any text is typed and gray again when the box is empty.
        replyEditText.addTextChangedListener(createReplyTextWatcher());
        replySendButton = (TextView) view.findViewById(R.id.tv_but);
        replySendButton.setTag(addBean);
        View replyButton = view.findViewById(R.id.iv_addmsg);
        replyButton.setTag(addBean);
        replyButton.setOnClickListener(this);
        replySendButton.setOnClickListener(this);
        popupWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
    }

    private TextWatcher createReplyTextWatcher() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    replySendButton.setTextColor(getResources().getColor(R.color.gray002));
                } else {
                    replySendButton.setTextColor(getResources().getColor(R.color.blue014));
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
        if (resultCode == 2222) {
            String reply = data.getStringExtra("contents");
            List<ReplyBean.CommentsBean.StudentCommentsBean> commentsBean = collectList.get(parentPosition)
                    .getReply().getComments().get(childPosition).getStudentComments();
            ReplyBean.CommentsBean.StudentCommentsBean bendBen = new ReplyBean.CommentsBean.StudentCommentsBean();
            bendBen.setContent(reply);
            bendBen.setTime(StringUtils.formatDate(StringUtils.currentTime()));
            commentsBean.add(bendBen);
            listAdapter.notifyDataSetChanged();
        }
    }

    // 交替地调暗、恢复窗口背景
    private void animatePopup() {
        popAnimator.setValues(DIM_ALPHA, FULL_ALPHA, POPUP_DURATION);
        popAnimator.setOnAlphaChangeListener(new AlphaAnimator.AlphaChangeListener() {
            @Override
            public void onAlphaChanged(float f) {
                windowAlpha = alphaReversed ? f : FULL_ALPHA + DIM_ALPHA - f;
                setWindowAlpha(windowAlpha);
            }
        });
        popAnimator.setOnAnimEndListener(new AlphaAnimator.AnimEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                alphaReversed = !alphaReversed;
            }
        });
        popAnimator.start();
    }


    /**
     * Receives the result of sending a comment reply; a loading dialog is shown while the request
     * runs.
     */
    public class ModuleLoadCallback extends ApiCallback {

        private MyAvailableActivity activity;

        public ModuleLoadCallback(MyAvailableActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                activity.loadingDialog.show();
            }
        }

        @Override
        public void onSuccess(final Object object) {
            showSuccessToast((String) object);
        }

        @Override
        public void onFailure(final Object object) {
            showErrorToast((String) object);
        }

        /**
         * Closes the loading dialog and shows the server's response text as the message.
         */
        public void showSuccessToast(final String response) {
            if (activity != null) {
                activity.loadingDialog.dismiss();
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils3.showMessage(activity, response);
                    }
                });
            }
        }

        /**
         * Closes the loading dialog on the UI thread, then maps "11" and "-11" to their toasts and
         * shows any other result as text.
         */
        public void showErrorToast(final String result) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        if (result.equals("11")) {
                            ToastUtils3.show(R.string.network);
                        } else if (result.equals("-11")) {
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.show(result);
                        }
                    }
                });
            }
        }
    }
}
