/*
 * Shows the user's mock exam results as a paged list. The list reloads from the first page on each
 * resume and on pull-to-refresh, and fetches the next page when scrolling stops at the end while
 * more data is expected. Each request goes through ScoreApi with an ExamCallback. For a first-page
 * load the callback clears the list when the request starts, and it always passes the result or
 * error back on the UI thread to showResult or handleError, both of which end in refreshViews. A
 * title-bar button opens a drop-down menu, and its opening and closing dim and restore the window
 * through one shared animator.
 */
package com.melnono.score.moldtest;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.moldtest.adapter.MoldListAdapter;
import com.melnono.score.moldtest.bean.MoldListBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.AlphaAnimator;
import com.melnono.score.widget.swipemenulistview.SwipeMenuListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的模考
 */
public class MyExaminaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Zero-based page number sent to the server. It is reset to 0 for a first-page load and goes
     * up by one for each further page.
     */
    private int pageIndex = 0;
    /**
     * Number of items asked for per page, sent as a string.
     */
    private int pageSize = 9;
    /**
     * Set by showResult to false when the last response had no items, which then turns hasMore off
     * in refreshViews.
     */
    private boolean hasData = true;

    private RelativeLayout noDataLayout;
    private MoldListAdapter adapter;
    private String userId;

    private List<MoldListBean> molds = new ArrayList<>();

    /**
     * Decides whether scrolling to the end loads another page. It is cleared when a request starts
     * and set again from hasData once it finishes, so scrolling does not start a new page while
     * one is loading.
     */
    private boolean hasMore;
    private SwipeMenuListView listView;
    private RotateAnimation rotateAnimation;
    /**
     * Footer with a spinning icon, shown while a page loads. It is added before each load and
     * removed in refreshViews.
     */
    private View loadingFooter;
    private View loadingIcon;
    private PopupWindow popupWindow;
    private SwipeRefreshLayout refreshLayout;
    private AlphaAnimator scaleAnimator;
    /**
     * Window alpha last applied by the popup animation.
     */
    private float animProgress = 1f;
    /**
     * Flips after each animation run, so alternating runs dim the window and then brighten it
     * again.
     */
    private boolean animReversed = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_examina);
        TextView textView = (TextView) findViewById(R.id.tv_main_title);
        textView.setText("我的模考");
        StatusBarHelper.setStatusBar(this);
        scaleAnimator = new AlphaAnimator();
        // Falls back to "99" when no user id is stored.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        loadingFooter = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_fj);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
        refreshLayout.setRefreshing(false);
        listView = (SwipeMenuListView) findViewById(R.id.listview);
        adapter = new MoldListAdapter(MyExaminaActivity.this);
        // The footer is added before setAdapter, so the first load already shows the spinner.
        // refreshViews removes it when the first response or error arrives.
        listView.addFooterView(loadingFooter);
        loadingIcon.startAnimation(rotateAnimation);
        listView.setAdapter(adapter);
        listView.setParentRefreshlayout(refreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail screen also reloads the list from the
        // first page.
        loadData(true);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(MyExaminaActivity.this);
        findViewById(R.id.rl_main_right).setOnClickListener(MyExaminaActivity.this);
        listView.setOnItemClickListener(MyExaminaActivity.this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when the list is at rest, more data is expected and the
                // last row in the list is visible.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (hasMore) {
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            // refreshViews removed the footer after the previous load, so it is
                            // added back here to show the spinner for this page.
                            listView.addFooterView(loadingFooter);
                            loadingIcon.startAnimation(rotateAnimation);
                            loadData(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     *
     * @param isInitialLoad ---加载首页用
     */
    private void loadData(boolean isInitialLoad) {
        if (isInitialLoad) {
            pageIndex = 0;
        } else {
            // The index moves forward before the request is sent and is rolled back if that
            // request fails, so the same page is requested again on the next scroll.
            pageIndex += 1;
        }
        // The callback keeps the first-page flag, so the result either replaces the list or
        // extends it.
        ExamCallback callback = new ExamCallback(isInitialLoad, this);
        ScoreApi.getMoldList(userId, String.valueOf(pageIndex), String.valueOf(pageSize), callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_main_right:
                // Dimming starts as the popup opens. The popup's dismiss listener runs the same
                // animation again to undo it.
                showPopup(v);
                animatePopup();
                break;
            case R.id.tv_myerror:
                // tv_myerror and tv_sc live inside the popup, so popupWindow has been set by the
                // time either is clicked.
                popupWindow.dismiss();
                MyErrorListActivity.start(this);
                break;
            case R.id.tv_sc:
                popupWindow.dismiss();
                MyCollectionActivity.start(this);
                break;
            default:
                break;
        }
    }

    public static void start(Activity context) {
        Intent in = new Intent(context, MyExaminaActivity.class);
        context.startActivity(in);
    }

    private void showPopup(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_examin, null);
        // Full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT). It is focusable, so
        // it takes touches and the back key while shown.
        popupWindow = new PopupWindow(view, -1, -2, true);

        popupWindow.setAnimationStyle(R.style.pop_add);

        view.findViewById(R.id.tv_myerror).setOnClickListener(this);
        view.findViewById(R.id.tv_sc).setOnClickListener(this);
        view.findViewById(R.id.v_left_popsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
        // Whichever way the popup closes (menu item, backdrop view or outside touch), the
        // animation runs again so the window alpha returns.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animatePopup();
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND on each call.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the loading footer can be clicked too and has no item behind it
        if (position < 0 || position >= molds.size()) {
            return;
        }
        MoldListBean back = molds.get(position);
        if (back != null) {
            String rankId = back.getId();
            String paperId = back.getPaperId();
            String paperName = back.getPaperName();
            MoldDetailActivity.start(this, rankId, paperId, paperName);
        }
    }

    /**
     * An empty first page swaps in the no-data view. An empty later page keeps the current rows
     * and shows a toast. Non-empty results are appended to molds; for a first page, clearList has
     * already emptied it when the request started.
     */
    public void showResult(boolean isInitialLoad, final List<MoldListBean> frontDetail) {
        if (isInitialLoad) {
            if (frontDetail == null || frontDetail.size() == 0) {
                hasData = false;
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                hasData = true;
                molds.addAll(frontDetail);
            }
        } else {//非刷新状态
            if (frontDetail == null || frontDetail.size() == 0) {//没有更多数据
                hasData = false;
                ToastUtils3.show(R.string.no_more);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                hasData = true;
                molds.addAll(frontDetail);
            }
        }
        refreshViews();
    }

    /**
     * Only the codes "11" and "-11" produce a toast. Any other error just restores the list views.
     */
    public void handleError(String error) {
        if ("11".equals(error)) {
            ToastUtils3.show(R.string.network);
        } else if ("-11".equals(error)) {
            ToastUtils3.show(R.string.server_error);
        }
        refreshViews();
    }

    /**
     * Shared end of every response: it stops the refresh spinner, drops the loading footer, pushes
     * molds to the adapter and sets hasMore from hasData.
     */
    private void refreshViews() {
        refreshLayout.setRefreshing(false);
        if (listView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingFooter);
        }
        if (adapter != null) {
            adapter.setMolds(molds);
            adapter.notifyDataSetChanged();
        }

        // if there is data, is may also has more
        if (hasData) {
            hasMore = true;
        } else {
            hasMore = false;
        }
    }

    /**
     * Posted to the UI thread when a first-page request starts, so old rows disappear before the
     * reload arrives.
     */
    public void clearList() {
        molds.clear();
        adapter.setMolds(molds);
        adapter.notifyDataSetChanged();
    }

    /**
     * Carries one request's first-page flag and the activity back from ScoreApi. Each step that
     * touches views is posted with runOnUiThread.
     */
    private static class ExamCallback extends ApiCallback {
        private boolean isInitialLoad;
        private MyExaminaActivity activity;

        @Override
        public void onFailure(Object error) {
            // The error object is cast to String, which is the form handleError compares against
            // its codes.
            deliverError((String) error);
        }

        @Override
        public void onSuccess(Object back) {
            // The success payload is cast to the list type that showResult appends.
            deliverList((List<MoldListBean>) back);
        }

        public ExamCallback(Boolean isInitialLoad, MyExaminaActivity activity) {
            this.activity = new WeakReference<>(activity).get();
            this.isInitialLoad = isInitialLoad;
        }

        @Override
        public void onStart() {
            super.onStart();
            // hasMore is changed directly on the calling thread, while clearing the list is posted
            // to the UI thread.
            if (activity != null) {
                activity.hasMore = false; // no further paging while this request is running
                if (isInitialLoad) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.clearList();
                        }
                    });
                }
            }
        }

        public void deliverList(final List<MoldListBean> frontDetail) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showResult(isInitialLoad, frontDetail);
                    }
                });
            }
        }

        public void deliverError(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a next-page request moves pageIndex forward, so only that kind of
                        // failure moves it back.
                        if (!isInitialLoad) {
                            activity.pageIndex -= 1;
                        }
                        activity.handleError(error);
                    }
                });
            }
        }
    }

    /**
     * Start, end and duration given to the animator for each dim or restore run.
     */
    private static final float SCALE_START = 0.7f;
    private static final float SCALE_END = 1f;
    private static final long ANIM_DURATION = 500;

    private void animatePopup() {
        scaleAnimator.setValues(SCALE_START, SCALE_END, ANIM_DURATION);
        scaleAnimator.setOnAlphaChangeListener(new AlphaAnimator.AlphaChangeListener() {
            @Override
            public void onAlphaChange(float scale) {
                // When not reversed the value is mirrored: scale 0.7 gives 1.0 and scale 1.0 gives
                // 0.7, so the window dims from full alpha to 0.7. When reversed the raw scale is
                // used and the window goes back from 0.7 to 1.
                animProgress = (!animReversed) ? (SCALE_END + SCALE_START - scale) : (scale);
                setWindowAlpha(animProgress);
            }
        });
        scaleAnimator.setOnAnimEndListener(new AlphaAnimator.AnimEndListener() {
            @Override
            public void onAnimEnd(Animator animation) {
                // Flipping at the end makes the next run go the other way.
                animReversed = !animReversed;
            }
        });
        scaleAnimator.start();
    }

}
