/*
 * Shows the user's mail in two tabs chosen by boxType. Mail is loaded page by page from ScoreApi,
 * with pull-to-refresh, load-more at the bottom of the list, and swipe-to-delete behind a confirm
 * dialog. loadMails sets pageNum and makes its new MailListCallback the current one. Responses
 * from any earlier callback only remove the loading footer, while the current one goes to
 * onMailsLoaded or onLoadError, and both of those end in refreshList. refreshList stops the
 * spinner, removes the footer, pushes mails into the adapter and sets canLoadMore from hasData;
 * MailListCallback.onStart clears canLoadMore again for each request.
 */
package com.melnono.score.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.mailbox.adapter.MailBoxAdapter;
import com.melnono.score.mailbox.bean.MailBoxBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;
import com.melnono.score.widget.swipemenulistview.SwipeMenu;
import com.melnono.score.widget.swipemenulistview.SwipeMenuCreator;
import com.melnono.score.widget.swipemenulistview.SwipeMenuItem;
import com.melnono.score.widget.swipemenulistview.SwipeMenuListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱列表
 */
public class MailBoxActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private SwipeMenuListView listView;
    private SwipeRefreshLayout refreshLayout;
    private View footerView;
    private View loadingIcon;
    private View liveIndicator;
    private View facesIndicator;
    private TextView liveClassText;
    private TextView facesText;
    private RelativeLayout noLiveLayout;
    private RelativeLayout noFacesLayout;
    private RotateAnimation rotateAnimation;
    /**
     * Gate for load-more; it is cleared in a callback's onStart and set from hasData again in
     * refreshList.
     */
    private boolean canLoadMore;
    private MailBoxAdapter adapter;
    /**
     * A 1-based page number, reset to 1 on refresh and incremented on load-more.
     */
    private int pageNum = 1;
    /**
     * Rows per page, sent to the server as a string.
     */
    private int pageSize = 6;
    /**
     * Sent as the tab parameter for both listing and deleting, and mirrored into "key_sp_mark"
     * each time it changes.
     */
    private int boxType = 1; // 0为直播班，1是More面授
    private String userId;
    /**
     * Becomes false after an empty page and keeps canLoadMore off until a later non-empty
     * response.
     */
    private boolean hasData = true;
    /**
     * Confirm dialog for deletion; the swiped mail travels in its tag from the menu handler to the
     * confirm handler.
     */
    private UpdateDialog joinDialog;
    private UpdateDialog loadingDialog;

    /**
     * Backing list for the adapter. Its indexes match list positions, which onItemClick and the
     * swipe menu rely on.
     */
    private List<MailBoxBean> mails = new ArrayList<>();
    /**
     * The latest request's callback. Handlers compare themselves against it to ignore responses
     * from replaced requests, for example a page that was still loading when the tab changed.
     */
    private MailListCallback currentMailCallback;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mailbox);

        joinDialog = new UpdateDialog(this, R.layout.dialog_join_mydirect);
        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);

        //默认为邮箱里面授班直播
        AppUtils.putPrefString(null, "key_sp_mark", ""+boxType);
        // The stored tab mark above starts at boxType's default of 1; userId falls back to "99"
        // when nothing is stored.
        userId = AppUtils.getPrefString(null, "key_sp_userid","99");

        facesText = (TextView) findViewById(R.id.tv_faces);
        facesIndicator = findViewById(R.id.v_face);
        liveClassText = (TextView) findViewById(R.id.tv_liveclas);
        liveIndicator = findViewById(R.id.v_live);
        noFacesLayout = (RelativeLayout) findViewById(R.id.rl_no_fj);
        noLiveLayout = (RelativeLayout) findViewById(R.id.rl_no_sj);

        // The footer with a rotating icon acts as the loading spinner. It is added here so the
        // first load from onResume shows it, and refreshList removes it.
        footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = footerView.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.live_refresh_layout);
        refreshLayout.setRefreshing(false);
        listView = (SwipeMenuListView) findViewById(R.id.listview);
        adapter = new MailBoxAdapter(this);

        listView.addFooterView(footerView);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(adapter);
        listView.setParentRefreshlayout(refreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list is fresh after returning from composing
        // or reading a mail.
        loadMails(true);
    }

    /**
     * 加载邮件列表
     */
    private void loadMails(boolean refresh) {
        if (refresh) {
            // Load-more increments; a failed load-more steps back, so a retry asks for the same
            // page.
            pageNum = 1;
        } else {
            pageNum ++;
        }
        // Each call makes a new callback the current one, so a response to any earlier request is
        // ignored when it arrives. For example, a refresh after pageNum reached 3 asks for page 1
        // with size 6.
        MailBoxActivity.MailListCallback callback = new MailBoxActivity.MailListCallback(refresh, this);
        currentMailCallback = callback;
        ScoreApi.getScoreEmailList(userId, String.valueOf(boxType), String.valueOf(pageNum), String.valueOf(pageSize), callback);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.rl_class_faces).setOnClickListener(this);
        findViewById(R.id.rl_class_liveclas).setOnClickListener(this);
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMails(true);
            }
        });

        // Builds a single red "删除" action 80dp wide; being the only item, it arrives in the click
        // handler as index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(MailBoxActivity.this);
                item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                item.setWidth(AppUtils.dp2px(80.0F));
                item.setTitle("删除");
                item.setTitleSize(15);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Shows the confirm dialog and stores the mail at the swiped position as
                        // its tag for the confirm handler.
                        joinDialog.show();
                        joinDialog.setContent("提示<br/>确定删除该消息？");
                        joinDialog.setTag(mails.get(position));
                        break;
                }
                return false;
            }
        });

        joinDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the mail stored when the menu item was tapped and deletes it by id.
                MailBoxBean beam = (MailBoxBean) joinDialog.getTag();
                deleteMail(beam.getId());
                joinDialog.dismiss();
            }
        });

        joinDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinDialog.dismiss();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more is only considered once scrolling comes to rest.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (!canLoadMore) {
                        return;
                    }
                    //是否下拉加载

                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        listView.addFooterView(footerView);
                        loadingIcon.startAnimation(rotateAnimation);
                        loadMails(false);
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
        switch (v.getId()) {
            case R.id.rl_main_left:
                finish();
                break;
            case R.id.rl_class_liveclas:
                // Only switching from the other tab does anything; tapping the current tab again
                // is ignored.
                if (boxType != 0) {
                    // Shows the spinner, highlights the live-class tab, stores type 0 and reloads
                    // from page 1.
                    listView.addFooterView(footerView);
                    loadingIcon.startAnimation(rotateAnimation);

                    facesText.setTextColor(getResources().getColor(R.color.black007));
                    liveIndicator.setBackgroundColor(getResources().getColor(R.color.blue007));
                    facesIndicator.setVisibility(View.GONE);
                    liveClassText.setTextColor(getResources().getColor(R.color.blue007));
                    liveIndicator.setVisibility(View.VISIBLE);
                    //获取到的为0
                    boxType = 0;
                    AppUtils.putPrefString(null, "key_sp_mark", ""+boxType);
                    loadMails(true);
                }
                break;
            case R.id.rl_class_faces:
                // Shows the spinner, highlights the faces tab, stores type 1 and reloads from page
                // 1.
                if (boxType != 1) {
                    listView.addFooterView(footerView);
                    loadingIcon.startAnimation(rotateAnimation);

                    facesText.setTextColor(getResources().getColor(R.color.blue007));
                    facesIndicator.setBackgroundColor(getResources().getColor(R.color.blue007));
                    facesIndicator.setVisibility(View.VISIBLE);
                    liveClassText.setTextColor(getResources().getColor(R.color.black007));
                    liveIndicator.setVisibility(View.GONE);
                    //获取到的为1
                    boxType = 1;
                    AppUtils.putPrefString(null, "key_sp_mark", ""+boxType);
                    loadMails(true);
                }

                break;
            case R.id.iv_add:
                // Opens the compose screen; the list reloads in onResume when this screen comes
                // back.
                WriteMailActivity.start(this);
                break;
        }
    }

    /**
     * 删除邮件回调
     */
    private class DeleteCallback extends ApiCallback {

        /**
         * Inner, non-static class, so its success handler can call the outer activity's loadMails
         * directly.
         */
        private MailBoxActivity activity;

        public DeleteCallback(MailBoxActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onFailure(Object data) {
            handleDeleteFailure((String)data);
        }

        @Override
        public void onSuccess(Object data) {
            handleDeleteSuccess((String)data);
        }

        public void handleDeleteSuccess(final String message) {
            if (this.activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showText(message);
                        // Reloads from page 1 so the deleted mail disappears and paging starts
                        // again.
                        loadMails(true);
                    }
                });
            }
        }

        public void handleDeleteFailure(final String message) {
            if (this.activity != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "11" and "-11" produce a message; any other failure text is dropped
                        // without a toast.
                        if (message.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                    }
                });
            }
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MailBoxActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions at or past the mail count belong to the loading footer. For example, with 6
        // mails and the footer showing, a tap on the footer gives 6 and is ignored.
        if (position >= mails.size()) {
            return;
        }
        // Passes the mail id as a string together with the current tab type.
        RecipientActivity.start(this, "" + mails.get(position).getId(), boxType);
    }

    private static class MailListCallback extends ApiCallback {

        /**
         * Marks a page-1 refresh. It decides whether mails are cleared on start, whether an empty
         * result shows the empty layout, and whether pageNum is rolled back on failure.
         */
        private boolean refresh;
        private MailBoxActivity activity;

        public MailListCallback(Boolean refresh, MailBoxActivity activity) {
            this.activity = new WeakReference<>(activity).get();
            this.refresh = refresh;
        }

        @Override
        public void onStart() {
            super.onStart();

            if (activity != null) {
                // Cleared as soon as the request starts, so scrolling during the request does not
                // trigger another load-more.
                activity.canLoadMore = false;
                if (refresh) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh empties the list before the response arrives, so the new
                            // page replaces the old rows instead of being appended to them.
                            activity.clearMails();
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(Object data) {
            handleError((String)data);
        }

        @Override
        public void onSuccess(Object data) {
            // The success payload is cast to a list of MailBoxBean.
            handleMails((List<MailBoxBean>) data);
        }

        /**
         * 处理邮箱列表数据
         */
        public void handleMails(final List<MailBoxBean> data) {
            if (activity != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs on the UI thread, where loadMails replaces
                        // currentMailCallback, so it sees the latest request.
                        if (activity.currentMailCallback != MailListCallback.this) {
                            // a replaced request still takes off the footer that was added for it
                            if (activity.listView.getFooterViewsCount() > 0) {
                                activity.listView.removeFooterView(activity.footerView);
                            }
                            return;
                        }
                        // Only the current request updates mails, hasData and canLoadMore.
                        activity.onMailsLoaded(refresh, data);
                    }
                });
            }
        }

        public void handleError(final String message) {
            if (activity != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.currentMailCallback != MailListCallback.this) {
                            // a replaced request still takes off the footer that was added for it
                            if (activity.listView.getFooterViewsCount() > 0) {
                                activity.listView.removeFooterView(activity.footerView);
                            }
                            return;
                        }
                        // Only a failed load-more of the current request rolls back the page, so
                        // stale failures never change the counter.
                        if (!refresh) {
                            activity.pageNum--;
                        }
                        activity.onLoadError(message);
                    }
                });
            }
        }
    }

    /**
     * Both branches append to mails; a refresh relies on the clear done in onStart. For example, a
     * refresh returning 6 mails leaves 6 rows with hasData true, and the next scroll to the bottom
     * asks for page 2.
     */
    public void onMailsLoaded(boolean refresh, List<MailBoxBean> data) {
        if (refresh) {
            // An empty first page hides the list and shows the empty layout that matches the
            // current tab.
            if (data == null || data.size() == 0) {
                hasData = false;
                ToastUtils3.showToast(R.string.no_data);

                refreshLayout.setVisibility(View.GONE);
                // Tab 1 shows rl_no_sj and hides rl_no_fj; tab 0 does the reverse.
                if (boxType == 1) {
                    noLiveLayout.setVisibility(View.VISIBLE);
                    noFacesLayout.setVisibility(View.GONE);
                } else {
                    noFacesLayout.setVisibility(View.VISIBLE);
                    noLiveLayout.setVisibility(View.GONE);
                }
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                noLiveLayout.setVisibility(View.GONE);
                noFacesLayout.setVisibility(View.GONE);
                hasData = true;
                mails.addAll(data);
            }
        } else {
            // An empty later page keeps the rows already loaded, shows a no-more toast and turns
            // load-more off.
            if (data == null || data.size() == 0) {
                hasData = false;
                ToastUtils3.showToast(R.string.no_more);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                noLiveLayout.setVisibility(View.GONE);
                noFacesLayout.setVisibility(View.GONE);
                hasData = true;
                mails.addAll(data);
            }
        }

        refreshList();
    }

    /**
     * Codes other than "11" and "-11" show nothing. hasData is left as it was, so canLoadMore
     * returns to its earlier value and the user can scroll again to retry.
     */
    public void onLoadError(String message) {
        if ("11".equals(message)) {
            ToastUtils3.showToast(R.string.network);
        } else if ("-11".equals(message)) {
            ToastUtils3.showToast(R.string.server_error);
        }

        refreshList();
    }

    /**
     * Runs after every response that belongs to the current request, whether it succeeded or
     * failed.
     */
    private void refreshList() {
        refreshLayout.setRefreshing(false);

        // Checked first because a stale response may already have removed the footer.
        if (listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
        if (adapter != null) {
            adapter.setMailList(mails);
            adapter.notifyDataSetChanged();
        }
        // Load-more stays enabled only while the last response had data.
        if (hasData) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }

    /**
     * Called on the UI thread from a refresh callback's onStart; it empties both the backing list
     * and the adapter at once.
     */
    public void clearMails() {
        mails.clear();
        adapter.setMailList(mails);
        adapter.notifyDataSetChanged();
    }

    /**
     * The server identifies the mail by its id together with the current tab type; the list
     * reloads only on success.
     */
    public void deleteMail(int id) {
        MailBoxActivity.DeleteCallback callback = new MailBoxActivity.DeleteCallback(this);
        ScoreApi.deleteScoreEmail(String.valueOf(id), String.valueOf(boxType), callback);
    }
}
