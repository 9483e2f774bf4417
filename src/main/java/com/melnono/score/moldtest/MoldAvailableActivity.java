/*
 * Shows a paged list of exercises fetched from ScoreApi for one paper, with swipe-to-refresh,
 * load-more when the list is scrolled to its end, and a popup for replying to a comment. A load
 * goes from loadData to ScoreApi.fetchMoldExercises with an ExerciseListCallback. Its handlers run
 * on the UI thread and call onDataLoaded or onLoadError, and both of those end in finishLoading,
 * which removes the loading footer, pushes exerciseList to the adapter and sets hasMore. A
 * broadcast carrying a parent and a child position opens the reply popup. Its send button appends
 * a local student comment at those positions and posts it through ScoreApi.sendMarkingComments,
 * while its other button hands the draft to AddMessageActivity and merges the returned text in
 * onActivityResult. Cancelling a collected question goes through cancelCollect and reloads from
 * page 0 on success.
 */
package com.melnono.score.moldtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.courses.AddMessageActivity;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.moldtest.adapter.ErrorListAdapter;
import com.melnono.score.moldtest.bean.MoldDetailExerciseBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MoldAvailableActivity  extends BaseActivity{
    public static final String TAG = "MyAvailableActivity";

     private RelativeLayout backLayout;
    /**
     * 标题、发送按钮
     */
    private TextView titleView,sendButton;

    /**
     * 展示收藏的试题列表
     */
    private ListView listView;
    private ErrorListAdapter adapter;

    /**
     * 刷新，加载布局
     */
    private SwipeRefreshLayout refreshLayout;
    private View loadingView;
    private View loadingIcon;
    //加载动画
    private RotateAnimation rotateAnimation;

    /**
     * 页码
     */
    public int pageIndex = 0;
    /**
     * Sent as a string with every fetch, so each page asks for up to 100 exercises.
     */
    private int pageSize = 100;

    /**
     * 是否还有更多
     */
    private boolean hasMore;
    /**
     * Set from the most recent successful response: true when it had at least one item.
     * finishLoading copies it into hasMore, so an empty page stops further load-more. onLoadError
     * leaves it unchanged, so after an error hasMore keeps the value from the last data result.
     */
    private boolean hasData=true;

    /**
     * 停留在listview的第几项
     */
    private static final String KEY_MY_ERROR_LIST_X = "key_sp_my_error_list_x";

    /**
     * 加载回调
     */
    private ExerciseListCallback loadCallback;

    /**
     * 无数据页面、无网络页面
     */
    private PercentRelativeLayout noDataLayout,networkErrorLayout;
    private PopupWindow popupWindow;
    private EditText replyEditText;

    /**
     * Backing list for the adapter. Refresh clears it and each page is appended to it, and
     * parentPosition indexes into it.
     */
    private List<MoldDetailExerciseBean> exerciseList = new ArrayList<>();
    /**
     * The "14" default is replaced in init by the stored "key_sp_userid" preference, or by an
     * empty string if none is stored. It is the first argument of every fetch.
     */
    private String categoryId = "14";
    /**
     * Overwritten in init by the "paperId" intent extra, which is null if the starter did not
     * supply it.
     */
    private String paperId = "aeae9d2b9af85441a493c63290d8bfa7";     //考试标识
    /**
     * Comes from the "Id" extra and is sent with every cancel-collect request.
     */
    private String itemId;
    /**
     * Index into exerciseList and, for childPosition, into that item's reply comments. Both are
     * set when the reply popup opens and read by the send button and onActivityResult to find
     * where a new student comment goes.
     */
    private int parentPosition;
    private int childPosition;

    @Override
    public void init() {
        setContentView(R.layout.activity_my_mold_available);
        StatusBarHelper.applyTo(this);

        /**动态注册广播 **/
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action checked in onReceive, which opens the reply popup.
        intentFilter.addAction("action_send_student_message_sub");
        registerBroadcast(intentFilter);

        categoryId = AppUtils.getPrefString(null, "key_sp_userid", "");
        paperId = getIntent().getStringExtra("paperId");
        itemId = getIntent().getStringExtra("Id");
        // Must run before the listView and titleView fields are used below and in bindListeners.
        findViews();
        networkErrorLayout = (PercentRelativeLayout) findViewById(R.id.rl_wifi);

        // Inflated once and reused: added as a footer whenever a load starts and removed again by
        // finishLoading.
        loadingView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingView.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(MoldAvailableActivity.this, R.anim.pull_to_refresh_and_load_rotating);
        adapter = new ErrorListAdapter(this,exerciseList,1,this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        // The footer shows the spinner during the first load. finishLoading removes it when that
        // load ends.
        listView.addFooterView(loadingView);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(adapter);

        // The first fetch always starts at page 0.
        loadData(true);
    }



    private void findViews() {
        titleView = (TextView) findViewById(R.id.tv_main_title);
        TextView textView = (TextView) findViewById(R.id.tv_mind_nodata);
        titleView.setText(getString(R.string.my_collection_exercise));
        textView.setText("马上收藏你的第一道题吧");
        backLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);

        listView = (ListView) findViewById(R.id.listview);
    }
    @Override
    public void bindListeners() {
        backLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (view.getId())
                {
                    case R.id.ll_loading:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list at once so stale rows vanish. ExerciseListCallback.onStart
                // clears it again through clearList for refresh loads.
                exerciseList.clear();
                adapter.setExercises(exerciseList);
                loadData(true);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Load-more runs only once scrolling stops, hasMore is true and the last visible
                // position is the last index. getCount includes footers, so with 100 rows and no
                // footer, position 99 triggers it.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (hasMore ) {
                        if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                            // Re-adds the spinner footer that finishLoading removed. The next
                            // finishLoading removes it again.
                            listView.addFooterView(loadingView);
                            loadingIcon.startAnimation(rotateAnimation);
                            loadData(false);
                        }
                    }
                    // Saves the first visible position as a string each time scrolling stops,
                    // whether or not a load started.
                    AppUtils.putPrefString(null, KEY_MY_ERROR_LIST_X, listView.getFirstVisiblePosition() + "");
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            // The clicked view's tag must hold the exercise to cancel. A null tag does nothing.
            case R.id.rl_bottom_collect:
                MoldDetailExerciseBean exercise = (MoldDetailExerciseBean) view.getTag();
                if(null != exercise)
                    cancelCollect(exercise);
                break;
            // This button lives in the reply popup, so popupWindow is already set. The draft text
            // and ids go to AddMessageActivity, the field is cleared, and any returned text is
            // appended in onActivityResult.
            case R.id.iv_addmsg:
                popupWindow.dismiss();
                MoldDetailExerciseBean.ReplyBean.CommentsBean exercis = (MoldDetailExerciseBean.ReplyBean.CommentsBean) view.getTag();
                AddMessageActivity.startForResult(MoldAvailableActivity.this,"MoldAvailableActivity",exerciseList.get(parentPosition).getReply().getParentId()+"",exercis.getChildId(),replyEditText.getText().toString());
                replyEditText.setText("");
                break;
            case R.id.tv_but:
                // An empty draft or one over 140 characters returns early and leaves the popup
                // open.
                if(replyEditText.getText().length() == 0 || replyEditText.getText().length()> 140){return;}
                popupWindow.dismiss();
                // A draft of only whitespace still closes the popup but sends nothing.
                if(!(replyEditText.getText().toString().trim().length() > 0))return;
                MoldDetailExerciseBean.ReplyBean.CommentsBean exercis1 = (MoldDetailExerciseBean.ReplyBean.CommentsBean) view.getTag();
               List<MoldDetailExerciseBean.ReplyBean.CommentsBean.StudentCommentsBean> list12 = exerciseList.get(parentPosition).getReply().getComments().get(childPosition).getStudentComments();
                MoldDetailExerciseBean.ReplyBean.CommentsBean.StudentCommentsBean bean = new MoldDetailExerciseBean.ReplyBean.CommentsBean.StudentCommentsBean();
                bean.setContent(replyEditText.getText().toString().trim());
                bean.setTime(StringUtils.formatTime(StringUtils.getCurrentTime()));
                // The comment is appended locally and shown before the request is made, so it
                // stays visible whatever the server answers.
                list12.add(bean);
                adapter.notifyDataSetChanged();
                // Without a child id the comment is added only locally and no request is sent.
                if(exercis1.getChildId() != null) {
                    ReplySendCallback callback = new ReplySendCallback(this);
                    // The text is read from the field again. This still works because the field is
                    // not cleared on this path.
                    ScoreApi.sendMarkingComments(exerciseList.get(parentPosition).getReply().getParentId() + "", exercis1.getChildId(), replyEditText.getText().toString().trim(), callback);
                }
                break;

        }
    }

    /**
     * Closes any open popup, then asks the server to drop the question. CancelCollectCallback
     * reloads from page 0 on success.
     */
    private void cancelCollect(MoldDetailExerciseBean bean) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        CancelCollectCallback callback = new CancelCollectCallback(this);
        ScoreApi.cancelCollectQuestion(itemId, bean.getQuestionNo(), callback);
    }

    /**
     * 从某个Activity来
     *
     */
    public static void start(Activity from, String pager,String Id) {
        // Both extras are read back in init: "paperId" for fetching and "Id" for cancel-collect.
        Intent intent = new Intent(from, MoldAvailableActivity.class);
        intent.putExtra("paperId",pager);
        intent.putExtra("Id",Id);
        from.startActivity(intent);
    }

    /**
     * A refresh resets to page 0 and load-more moves to the next page. If a load-more fails,
     * ExerciseListCallback.showError steps the index back one.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        // A new callback per request carries that request's refresh flag. The field holds only the
        // latest one.
        loadCallback = new ExerciseListCallback(refresh, this);
        ScoreApi.fetchMoldExercises(categoryId,paperId,String.valueOf(pageIndex), String.valueOf(pageSize), loadCallback);
    }

    /**
     * @param success 究竟是刷新还是加载更多
     * @param data    加载后的列表
     */
    public void onDataLoaded(boolean success, List<MoldDetailExerciseBean> data) {
        // success carries the refresh flag. The no-data layout is shown only for a refresh that
        // returns nothing. An empty load-more hides it and sets hasData false, so hasMore becomes
        // false.
        refreshLayout.setVisibility(View.VISIBLE);
        if (success && (null == data || data.size() == 0)) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        if (null != data && data.size() != 0) {
            hasData = true;
            // Appends the page. On a refresh the list was already emptied in onStart.
            exerciseList.addAll(data);
        } else {
            hasData = false;
        }
        finishLoading(success);
    }

    /**
     * 加载错误
     */
    public void onLoadError(boolean success, String msg) {
        // Message "11" shows the network toast and, on a refresh, swaps the list and swipe layout
        // for the network-error layout. "-11" shows the server-error toast. Any other message
        // shows no toast, but loading still finishes.
        if(("11").equals(msg))
        {
            ToastUtils3.showToast(R.string.network);
            if(success)
            {
                listView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);}
        }
        else if(("-11").equals(msg))
        {
            ToastUtils3.showToast(R.string.server_error);
        }
        finishLoading(success);
    }

    /**
     * Used by the refresh callback before new data arrives. It notifies the adapter so the rows
     * disappear at once.
     */
    public void clearList() {
        exerciseList.clear();
        adapter.setExercises(exerciseList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载完成
     */
    private void finishLoading(boolean success) {
        // Stops the swipe spinner and removes the footer if one is attached. The only footer this
        // code adds is loadingView.
        refreshLayout.setRefreshing(false);
        if (null != listView && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingView);
        }
        if (adapter != null ) {
            adapter.setExercises(exerciseList);
            adapter.notifyDataSetChanged();
        }
        // hasMore was set false in onStart while the request ran. It reopens load-more only if the
        // last data result had items.
        if(hasData)
        {
            hasMore=true;
        }else{
            hasMore=false;
        }
    }

    /**
     * 布局透明度
     */
    public void setWindowAlpha(float alpha){
        // Sets the whole activity window's alpha and adds the dim-behind flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2222 is handled. The returned "contents" text is appended at the
        // positions saved when the reply popup opened, and given the current formatted time.
        if(resultCode == 2222)
        {
            String contents = data.getStringExtra("contents");
            List<MoldDetailExerciseBean.ReplyBean.CommentsBean.StudentCommentsBean> list12 = exerciseList.get(parentPosition).getReply().getComments().get(childPosition).getStudentComments();
            MoldDetailExerciseBean.ReplyBean.CommentsBean.StudentCommentsBean bean = new MoldDetailExerciseBean.ReplyBean.CommentsBean.StudentCommentsBean();
            bean.setContent(contents);
            bean.setTime(StringUtils.formatTime(StringUtils.getCurrentTime()));
            list12.add(bean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Positions default to 0 when the extras are absent. The comment object arrives as a
        // Serializable extra and is passed on to the popup as its tag.
        if(intent.getAction().equals("action_send_student_message_sub"))
            {
                parentPosition = intent.getIntExtra("parentPos",0);
                childPosition = intent.getIntExtra("childPositions",0);
                MoldDetailExerciseBean.ReplyBean.CommentsBean exercis1 = (MoldDetailExerciseBean.ReplyBean.CommentsBean) intent.getSerializableExtra("CommentsBean");
                showReplyPopup(parentPosition,childPosition,exercis1);
            }
    }

    /**
     * Builds a new full-screen, focusable popup on each call and records the positions that later
     * sends and activity results use.
     */
    public void showReplyPopup(int parentPos , int childPos, MoldDetailExerciseBean.ReplyBean.CommentsBean exercis)
    {
        LayoutInflater inflater = MoldAvailableActivity.this.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.item_pop_addmsg, null);

        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        parentPosition = parentPos;
        childPosition = childPos;

        // Colour value 0x000000 has zero alpha, so the popup background is transparent.
        popupWindow.setBackgroundDrawable(new PaintDrawable(0x000000));
        popupWindow.setOutsideTouchable(false);

        WindowManager.LayoutParams lp = MoldAvailableActivity.this.getWindow().getAttributes();
        MoldAvailableActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the activity to 0.7 while the popup is open. onDismiss sets alpha back to 1.
        lp.alpha = (float) 0.7;
        MoldAvailableActivity.this.getWindow().setAttributes(lp);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = MoldAvailableActivity.this.getWindow().getAttributes();
                lp.alpha = (float) 1;
                MoldAvailableActivity.this.getWindow().setAttributes(lp);
            }
        });

        // Tapping the popup's outer area closes it.
        View view = layout.findViewById(R.id.rl_popwindos);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        replyEditText = (EditText) layout.findViewById(R.id.ed_pop_msg);
        replyEditText.addTextChangedListener(createReplyWatcher());

        sendButton = (TextView) layout.findViewById(R.id.tv_but);
        // Both buttons carry the same CommentsBean tag, which onClick reads to get the child id.
        sendButton.setTag(exercis);
        View view1 = layout.findViewById(R.id.iv_addmsg);
        view1.setTag(exercis);
        view1.setOnClickListener(this);
        sendButton.setOnClickListener(MoldAvailableActivity.this);

        // titleView serves only as the anchor for the window. The popup sits at the bottom with no
        // offset.
        popupWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
    }

    //弹出框 输入框监听输入字数回调
    private TextWatcher createReplyWatcher() //popwindow editetext监听器
    {
        // Only changes the send button colour: gray when empty and blue otherwise. The
        // 140-character limit is checked in onClick.
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 0)
                { sendButton.setTextColor(getResources().getColor(R.color.gray002));}
                else {sendButton.setTextColor(getResources().getColor(R.color.blue014));}
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        };
    }


    /**
     * Reports the result of posting a reply comment. The local copy was already added, so nothing
     * in the list changes here.
     */
    private static class ReplySendCallback extends ApiCallback {
        private MoldAvailableActivity activity;
        public ReplySendCallback(MoldAvailableActivity activity) {
            WeakReference<MoldAvailableActivity> myLessionRef = new WeakReference<MoldAvailableActivity>(activity);
            this.activity = myLessionRef.get();
        }

        @Override
        public void onSuccess(Object content) {
                // The success payload is cast to String and shown as a toast.
                showToast((String) content);
        }

        @Override
        public void onFailure(Object msg) {
                        showError((String) msg);
        }

        public void showToast(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(activity, msg);
                    }
                });
            }
        }

        public void showError(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                               // "11" maps to the network message and "-11" to the server-error
                               // message. Any other text is shown as it is.
                               if(msg.equals("11"))
                            {
                                ToastUtils3.showToast(R.string.network);
                            }
                            else if(msg.equals("-11"))
                            {
                                ToastUtils3.showToast(R.string.server_error);
                            }
                           else {
                                   ToastUtils3.showToast(msg);
                            }
                    }
                });
            }
        }
    }

    /**
     * Handles the cancel-collect request. Success shows a toast and reloads the list from page 0.
     */
    private static class CancelCollectCallback extends ApiCallback {
        private MoldAvailableActivity activity;

        public CancelCollectCallback(MoldAvailableActivity activity) {
            WeakReference<MoldAvailableActivity> myLessionRef = new WeakReference<MoldAvailableActivity>(activity);
            this.activity = myLessionRef.get();
        }

        @Override
        public void onSuccess(Object content) {
                onCancelSuccess((String) content);
        }

        @Override
        public void onFailure(Object msg) {
                showError((String) msg);
        }

        public void onCancelSuccess(String content) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(activity, "取消收藏成功");
                        // Starts a refresh, so ExerciseListCallback clears the list and fetches
                        // page 0 again.
                        activity.loadData(true);
                    }
                });
            }
        }


        public void showError(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      if(msg.equals("11"))
                            {
                                ToastUtils3.showToast(R.string.network);
                            }
                            else if(msg.equals("-11"))
                            {
                                ToastUtils3.showToast(R.string.server_error);
                            }
                          else {
                                   // Same mapping as ReplySendCallback: any text other than "11"
                                   // or "-11" is shown as it is.
                                   ToastUtils3.showToast(msg);
                                        }
                        }
                    });
                }
            }
    }

    /**
     * Bridges one fetch to the activity. The refresh flag fixed at construction decides clearing,
     * the no-data layout and whether pageIndex is rolled back.
     */
    private static class ExerciseListCallback extends ApiCallback {
        private MoldAvailableActivity activity;
        private final boolean refresh;

        public ExerciseListCallback(Boolean refresh, MoldAvailableActivity activity) {
            WeakReference<MoldAvailableActivity> myLessionRef = new WeakReference<MoldAvailableActivity>(activity);
            this.activity = myLessionRef.get();
            this.refresh = refresh;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                // Sets hasMore false so scroll events can't start another load while this request
                // runs. finishLoading sets it again.
                activity.hasMore = false;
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
        public void onSuccess(Object list) {
            // The payload is cast to a list of exercises without a check.
            showList((List<MoldDetailExerciseBean>) list);
        }

        @Override
        public void onFailure(Object msg) {
            showError((String) msg);
        }

        public void showList(final List<MoldDetailExerciseBean> list) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list shows the no-data layout and ends the loading. onDataLoaded
                        // is not called in that case.
                        if(null != list) {
                            activity.noDataLayout.setVisibility(View.GONE);
                            // The refresh flag is passed as onDataLoaded's success argument.
                            activity.onDataLoaded(refresh, list);
                        } else {
                            activity.noDataLayout.setVisibility(View.VISIBLE);
                            activity.finishLoading(refresh);}
                    }
                });
            }
        }

        public void showError(final String msg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the increment of a failed load-more so the next attempt asks for
                        // the same page. For example, loadData moves pageIndex from 1 to 2, the
                        // fetch fails, and it goes back to 1.
                        if (!refresh) {
                            activity.pageIndex--;
                        }
                        activity.onLoadError(refresh, msg);
                    }
                });
            }
        }
    }
}
