/*
 * Shows a paged list of class messages under a header about two named participants, lets the user
 * post a new message from a bottom popup, and sends a reply when an ACTION_ADD_MSG broadcast
 * arrives. initView reads the launch extras through initHeader, then loadData asks for pages of
 * five through MsgListCallback. That callback clears the rows on a refresh and hands results to
 * onDataLoaded or onLoadError. Both end in refreshList, which drops the loading footer and sets
 * hasMore, the flag the scroll listener checks before loading another page. A successful post or
 * reply reloads from page one.
 */
package com.melnono.score.courses;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.courses.adapter.AddMsgAdapter;
import com.melnono.score.courses.bean.AddMsgBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddMsgListActivity extends BaseActivity {

    /**
     * Broadcast action this screen registers for. On receipt the reply is built from values read
     * from shared preferences, so the sender must store them before broadcasting.
     */
    public static final String ACTION_ADD_MSG = "action_addmsg";

    private TextView titleView;
    private TextView zjText;
    private TextView studentNameText;
    private SimpleDraweeView zjAvatar;
    private SimpleDraweeView gxAvatar;
    private TextView studyNameText;
    private TextView studyText;
    private TextView moduleText;
    private int classId;
    private int teacherId;
    private String moduleCode;
    private String zAvatarUrl;
    private String gAvatarUrl;
    private String moduleName;
    private String time;
    private String zName;
    private String gName;
    private PopupWindow popupWindow;
    private TextView popSendButton;
    private TextView popNumText;
    private EditText popEdit;

    private AddMsgAdapter adapter;
    private List<AddMsgBean> messages = new ArrayList<>();
    private ListView listView;
    private View loadingFooter;
    private View loadingIcon;
    private RotateAnimation rotateAnimation;
    private String userId;
    private int pageIndex = 1;
    private int pageSize = 5;
    /**
     * hasData records whether the last answered page returned any rows; refreshList copies it into
     * hasMore, which gates the scroll-triggered load.
     */
    private boolean hasData = true;
    private boolean hasMore;
    private int superId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_msg_list);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ADD_MSG);
        // registerBroadcast, inherited from BaseActivity, subscribes to ACTION_ADD_MSG so that
        // onBroadcastReceived runs.
        registerBroadcast(intentFilter);
        titleView = (TextView) findViewById(R.id.tv_main_title);
        listView = (ListView) findViewById(R.id.listview);
        zjAvatar = (SimpleDraweeView) findViewById(R.id.sdv_zj);
        gxAvatar = (SimpleDraweeView) findViewById(R.id.sdv_gx);
        studentNameText = (TextView) findViewById(R.id.tv_student_name);
        zjText = (TextView) findViewById(R.id.tv_zj);
        studyNameText = (TextView) findViewById(R.id.tv_study_name);
        studyText = (TextView) findViewById(R.id.tv_studys);
        moduleText = (TextView) findViewById(R.id.tv_module);
        // initHeader must run before loadData because it sets userId, moduleCode and classId,
        // which the request sends.
        initHeader();
        adapter = new AddMsgAdapter(this);
        loadingFooter = getLayoutInflater().inflate(R.layout.background_isloading,null);//底下的加载框
        loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        // The footer is attached before the first load and stays until refreshList removes it when
        // that load succeeds or fails.
        listView.addFooterView(loadingFooter);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(adapter);
        loadData(true);
    }

    private void loadData(Boolean isRefresh) {
        // A refresh restarts at page 1. The rows themselves are emptied by
        // MsgListCallback.onStart, not here.
        if (isRefresh){
            pageIndex = 1;
        }else {
            // pageIndex goes up before the request, and MsgListCallback undoes it on error. After a
            // failed page 3, the next scroll asks for page 3 again.
            pageIndex++;
        }
        ApiCallback callback = new MsgListCallback(isRefresh,this);
        // Paging values go as strings; the first scroll load after a refresh sends page "2" with
        // size "5".
        ScoreApi.fetchClassMessages(userId,moduleCode,String.valueOf(classId),
                String.valueOf(pageIndex),String.valueOf(pageSize),callback);
    }

    private void initHeader() {
        // "99" is used as the user id when none is stored in preferences.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        titleView.setText("留言");
        // These keys must match those written by start, including the lower-case "teacherid",
        // "superid" and "modulename".
        teacherId = getIntent().getIntExtra("teacherid", 0);
        superId = getIntent().getIntExtra("superid", 0);
        classId = getIntent().getIntExtra("classId", 0);
        moduleCode = getIntent().getStringExtra("moduleCode");
        zAvatarUrl = getIntent().getStringExtra("Z_url");
        gAvatarUrl = getIntent().getStringExtra("G_url");
        moduleName = getIntent().getStringExtra("modulename");
        time = getIntent().getStringExtra("time");
        zName = getIntent().getStringExtra("Z_name");
        gName  = getIntent().getStringExtra("G_name");
        studentNameText.setText(zName);
        studyNameText.setText(gName);
        // The module name and the time share one line, separated by three spaces.
        moduleText.setText(moduleName + "   " +time);
        GenericDraweeHierarchyBuilder zjHierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy hierarchy = zjHierarchyBuilder.build();
        // Circle rounding set on the hierarchy after setHierarchy still takes effect because the
        // view holds that same hierarchy object.
        RoundingParams iconRoundingParams = new RoundingParams();
        iconRoundingParams.setRoundAsCircle(true);
        zjAvatar.setHierarchy(hierarchy);
        hierarchy.setRoundingParams(iconRoundingParams);
        // The hierarchy's placeholder and failure images show avatar_n until the picture loads,
        // and instead of it if loading fails.
        ImageLoader.loadImage(zjAvatar,zAvatarUrl,R.drawable.avatar_n);
        GenericDraweeHierarchyBuilder gxHierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(200)
                .setPlaceholderImage(getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy gxHierarchy = gxHierarchyBuilder.build();
        gxAvatar.setHierarchy(gxHierarchy);
        RoundingParams gx_iconRoundingParams = new RoundingParams();
        gx_iconRoundingParams.setRoundAsCircle(true);
        gxHierarchy.setRoundingParams(iconRoundingParams);
        ImageLoader.loadImage(gxAvatar,gAvatarUrl,R.drawable.avatar_n);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.rl_add_msg).setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the last item visible and
                // hasMore true. The footer is removed after each load, so that last position is
                // the last message row.
                if (scrollState==SCROLL_STATE_IDLE){
                    if (hasMore && view.getLastVisiblePosition()==view.getCount()-1){
                        listView.addFooterView(loadingFooter);
                        loadingIcon.startAnimation(rotateAnimation);
                        // MsgListCallback.onStart sets hasMore false, so idle events during this
                        // request do not start a second load.
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_main_left:
                finish();
                break;
            case R.id.rl_add_msg:
                PopPayment(v);
                break;
            case R.id.tv_but:
                // An empty text, or one longer than 140 characters, does nothing here. This
                // matches the grey send button, and the popup stays open for editing.
                if (popEdit.getText().length()==0 ||popEdit.getText().length()>140){
                }else {
                    // The popup is dismissed before the request; its dismiss listener puts the
                    // window alpha back to 1.
                    popupWindow.dismiss();
                    MsgPostCallback callback = new MsgPostCallback(this);
                    // teacherId and superId come from the launch extras and are 0 if those were
                    // absent.
                    ScoreApi.addClassMessage(userId,String.valueOf(teacherId),String.valueOf(superId),
                            popEdit.getText().toString(),moduleCode,String.valueOf(classId),callback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This is the single launcher. It writes every extra initHeader reads, under the same keys.
     */
    public static void start(Context context,int classId, String moduleCode, String zAvatarUrl, String gAvatarUrl,
                             String moduleName, String time, String zName, String gName,int teacherid,int superid) {
        Intent intent = new Intent(context, AddMsgListActivity.class);
        intent.putExtra("classId",classId);
        intent.putExtra("moduleCode",moduleCode);
        intent.putExtra("Z_url",zAvatarUrl);
        intent.putExtra("G_url",gAvatarUrl);
        intent.putExtra("modulename",moduleName);
        intent.putExtra("time",time);
        intent.putExtra("Z_name",zName);
        intent.putExtra("G_name",gName);
        intent.putExtra("teacherid",teacherid);
        intent.putExtra("superid",superid);
        context.startActivity(intent);
    }

    private TextWatcher createPopTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is blue for 1 to 140 characters and grey otherwise, and the
                // counter turns red above 140. For example, 141 characters give a red "141/140"
                // and a grey button.
                int number = s.length();
                popNumText.setText(number+"/140");
                if(number != 0 &&  number <= 140){
                    popSendButton.setTextColor(getResources().getColor(R.color.blue007));
                }else {
                    popSendButton. setTextColor(getResources().getColor(R.color.gray002));
                }

                if(number > 140 ){
                    popNumText.setTextColor(getResources().getColor(R.color.red002));
                }else {
                    popNumText. setTextColor(getResources().getColor(R.color.gray002));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public void PopPayment(View v) {
        final View view = getLayoutInflater().inflate(R.layout.item_pop_addmsg,null);
        // -1 for width and height is MATCH_PARENT, so the popup covers the screen; true makes it
        // focusable so its edit text can take keyboard input.
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setOutsideTouchable(false);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Window alpha 0.7 dims the activity while the popup shows.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second setSoftInputMode call replaces the value set on the line above.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().setAttributes(lp);
            }
        });
        // Outside touches are turned off above, so this click and a valid send are the two paths
        // in this class that dismiss the popup.
        view.findViewById(R.id.rl_popwindos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A new layout, EditText and watcher are built each time the popup opens, so an earlier
        // unsent draft is not kept.
        popEdit = (EditText) view.findViewById(R.id.ed_pop_msg);
        popEdit.addTextChangedListener(createPopTextWatcher());
        popSendButton = (TextView) view.findViewById(R.id.tv_but);
        popNumText = (TextView) view.findViewById(R.id.tv_num);
        // The send button routes to this activity's onClick as R.id.tv_but, which reads popEdit
        // from the most recently opened popup.
        popSendButton.setOnClickListener(this);
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bitmapDrawable);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * An empty or null page sets hasData false, which stops further scroll loads; the first page
     * shows no_data and later pages show no_more. A non-empty page is appended; a refresh relies
     * on onStart having cleared the rows first. For example, page 1 with 5 rows leaves hasMore
     * true, and an empty page 2 then leaves hasMore false with pageIndex at 2.
     */
    public void onDataLoaded(boolean isRefresh, List<AddMsgBean> msgBeans) {
        if (isRefresh && (msgBeans == null || msgBeans.size()==0)){
            hasData = false;
            ToastUtils3.showToast(R.string.no_data);
        }
        else if (!isRefresh && (msgBeans == null || msgBeans.size()==0)){
            hasData = false;
            ToastUtils3.showToast(R.string.no_more);
        }
        else {
            hasData = true;
            messages.addAll(msgBeans);
        }
        refreshList();
    }

    /**
     * Only "11" and "-11" show a toast, and other error strings are not shown. refreshList still
     * runs, so the footer goes away and hasMore is restored from the previous hasData.
     */
    public void onLoadError(String error) {
        if ("11".equals(error)){
            ToastUtils3.showToast(R.string.network);
        }
        else if ("-11".equals(error)){
            ToastUtils3.showToast(R.string.server_error);
        }
        refreshList();
    }

    private void refreshList() {
        // Removal is guarded by the footer count, so later calls do nothing once the footer is
        // gone.
        if (listView != null && listView.getFooterViewsCount()>0){
            listView.removeFooterView(loadingFooter);
        }
        if (adapter!=null){
            adapter.setMessages(messages);
            adapter.notifyDataSetChanged();
        }
        // hasMore mirrors hasData, so after a failed load scrolling loads again only if the page
        // before it had rows.
        if (!hasData){
            hasMore = false;
        }else {
            hasMore = true;
        }
    }

    //刷新第一页前清空列表数据
    public void clearMessages() {
        // This is called from MsgListCallback.onStart through runOnUiThread, so the old rows
        // disappear before the first page arrives.
        messages.clear();
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // The reply values come from shared preferences rather than the intent, and each one falls
        // back to "0" when missing.
        String reviewerId = AppUtils.getPrefString(null, "key_sp_reviewerId", "0");
        String msgId = AppUtils.getPrefString(null, "key_sp_msgId", "0");
        String msgContext = AppUtils.getPrefString(null, "key_sp_msgcontext", "0");
        replyToMessage(reviewerId,msgId,msgContext);
    }

    public void replyToMessage(String reviewerId, String msgId, String msgContext) {
        // On success ReplyCallback shows the server tip and reloads the list from page 1.
        ApiCallback callback = new ReplyCallback(this);
        ScoreApi.replyClassMessage(userId,reviewerId,msgId,msgContext,callback);
    }

    /**
     * After a post succeeds, this shows the server tip and reloads from page 1 so the new message
     * appears. On failure it maps "11" and "-11" to string resources and shows any other error
     * text as it is.
     */
    private static class MsgPostCallback extends ApiCallback {

        private AddMsgListActivity activity;

        public MsgPostCallback(AddMsgListActivity activity) {
            WeakReference<AddMsgListActivity> activityWR = new WeakReference(activity);
            this.activity = activityWR.get();
        }

        @Override
        public void onSuccess(Object response) {
            handleSuccess((String) response);
        }

        @Override
        public void onFailure(Object error) {
            handleFailure((String) error);
        }

        public void handleSuccess(final String tip) {
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(tip);
                        // The reload runs on the main thread, and its own callback clears the rows
                        // before page 1 is added back.
                        activity.loadData(true);
                    }
                });
            }
        }

        public void handleFailure(final String error) {
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        }
                        else if (error.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                        else {
                            ToastUtils3.showToast(error);
                        }
                    }
                });
            }
        }
    }

    /**
     * This handles a reply exactly as MsgPostCallback handles a new post, including the reload
     * from page 1 on success.
     */
    private static class ReplyCallback extends ApiCallback {
        private AddMsgListActivity activity;

        public ReplyCallback(AddMsgListActivity activity) {
            WeakReference<AddMsgListActivity> activityWEReference = new WeakReference(activity);
            this.activity = activityWEReference.get();
        }

        @Override
        public void onSuccess(Object response) {
            handleSuccess((String) response);
        }

        @Override
        public void onFailure(Object error) {
            handleFailure((String) error);
        }

        public void handleSuccess(final String tip) {
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(tip);
                        activity.loadData(true);
                    }
                });
            }
        }

        public void handleFailure(final String error) {
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        }
                        else if (error.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                        else {
                            ToastUtils3.showToast(error);
                        }
                    }
                });
            }

        }
    }

    /**
     * It carries whether this request is a refresh, so onStart knows to clear the rows and
     * handleError knows whether to undo the page increment.
     */
    private static class MsgListCallback extends ApiCallback {
        private AddMsgListActivity activity;
        private boolean isRefresh;

        public MsgListCallback(Boolean isRefresh,AddMsgListActivity activity) {
            WeakReference<AddMsgListActivity> activityWR = new WeakReference(activity);
            this.activity = activityWR.get();
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null){
                activity.hasMore = false;//防止下啦重叠时多次加载
                // Only a refresh clears the old rows; a next-page load appends to them in
                // onDataLoaded.
                if (isRefresh){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.clearMessages();
                        }
                    });
                }
            }
        }

        @Override
        public void onSuccess(Object msgBeans) {
            // The unchecked cast assumes the API delivers a list of AddMsgBean on success, or
            // null, which onDataLoaded treats as empty.
            handleList((List<AddMsgBean>) msgBeans);
        }

        @Override
        public void onFailure(Object error) {
            handleError((String) error);
        }

        public void handleList(final List<AddMsgBean> msgBeans) {
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onDataLoaded(isRefresh,msgBeans);
                    }
                });
            }
        }

        public void handleError(final String tip) {
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRefresh){
                            activity.pageIndex--;
                        }
                        // For a refresh pageIndex stays 1, and onLoadError still removes the
                        // footer and resets hasMore.
                        activity.onLoadError(tip);
                    }
                });
            }
        }
    }
}
