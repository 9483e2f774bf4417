/*
 * Lists the user's markings in pages of seven and opens a marking's detail when a row is tapped.
 * Every onResume resets page to 0 and asks the presenter for a refresh. Scrolling to the bottom
 * while hasMore is set bumps page and asks for the next page. Results come back through the
 * MarkingView callbacks, which switch to the UI thread, append to items and end in updateView.
 * updateView drops the loading footer and recomputes hasMore from hasData.
 */
package com.melnono.score.review;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.HomeActivity;
import com.melnono.score.R;
import com.melnono.score.adapter.OnlineReviewAdapter;
import com.melnono.score.bean.MarkBean;
import com.melnono.score.mvp.MVPBaseActivity;
import com.melnono.score.personal.ChTeacherActivity;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ToastUtils3;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线批改
 *
 * 此activity的职责
 * 1.数据加载
 */
public class MarkingActivity extends MVPBaseActivity<MarkingContract.MarkingView, MarkingPresenterImpl> implements MarkingContract.MarkingView {

    /**
     * Gates the next-page request. onDataRequestFinished clears it when a request starts, so
     * further scrolls cannot queue another page until updateView sets it again.
     */
    protected boolean hasMore;
    private OnlineReviewAdapter adapter;
    private ListView listView;
    private RelativeLayout leftButton;
    private RelativeLayout rightLayout;
    private ImageView rightImageView;
    /**
     * Footer with a spinning icon. It is attached at startup and before each load-more, and
     * removed by updateView once a result or error arrives.
     */
    private View loadingView;
    private View loadIcon;

    //动画
    private RotateAnimation rotateAnimation;


    //判断是否有数据
    private boolean hasData = true;
    private PercentRelativeLayout noDataLayout;
    private String userId;
    //分页计数相关变量
    private int page = 0;
    /**
     * Both values reach the API as strings. page moves by one per load-more and goes back by one
     * on error.
     */
    private int pageSize = 7;
    private List<MarkBean.DataEntity> items = new ArrayList<>();
    /**
     * A value of 1 comes from startWithType(…, 1). Back then finishes and opens HomeActivity
     * instead of calling goBack.
     */
    private int key;

    @Override
    public void initView() {
        setContentView(R.layout.activity_marking);
        StatusBarHelper.initStatusBar(this);
        userId= AppUtils.getPrefString(null,"key_sp_userid","99");

        key = getIntent().getIntExtra("key", 0);

        TextView titleText= (TextView) findViewById(R.id.tv_main_title);
        titleText.setText(R.string.text_home_work_review);

        leftButton = (RelativeLayout) findViewById(R.id.rl_main_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_main_right);
        rightLayout.setVisibility(View.VISIBLE);
        rightImageView = (ImageView) findViewById(R.id.ib_main_right);
        rightImageView.setBackgroundResource(R.drawable.ic_add_review);
        rightImageView.setVisibility(View.VISIBLE);
        noDataLayout = (PercentRelativeLayout) findViewById(R.id.rl_nodata);

        //加载中的底部视图
        loadingView=getLayoutInflater().inflate(R.layout.background_isloading,null);
        loadIcon=loadingView.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
        listView= (ListView) findViewById(R.id.lv_online_review);
        adapter=new OnlineReviewAdapter(this);

        // The footer is attached from the start so the spinner covers the first load.
        listView.addFooterView(loadingView);
        loadIcon.startAnimation(rotateAnimation);

        listView.setAdapter(adapter);
    }

    /**
     * Resetting page before each refresh makes a return to this screen reload from the first page.
     * The old rows are cleared once that request starts.
     */
    @Override
    protected void onResume() {
        page = 0;
        presenter.loadMarks(true,page,pageSize,MarkingActivity.this);
        super.onResume();
    }

    @Override
    public void initListeners() {
        rightLayout.setOnClickListener(this);
        findViewById(R.id.rl_main_left).setOnClickListener(this);

        //监听滚动
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible and hasMore set.
                // hasMore is only true after the footer is removed, so the count equals
                // items.size(): with 7 rows, last visible position 6 triggers page 0→1.
                if (scrollState == SCROLL_STATE_IDLE && hasMore &&
                        view.getLastVisiblePosition() == view
                                .getCount() - 1) {
                    //显示加载数据布局
                    listView.addFooterView(loadingView);
                    loadIcon.startAnimation(rotateAnimation);
                    //加载数据
                    page++;
                    presenter.loadMarks(false,page,pageSize,MarkingActivity.this);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into items because the footer sits after the rows;
                // taps on the footer itself are ignored.
                if (position >= items.size()) return;
                ReviewDetialActivity.startWithId(MarkingActivity.this,items.get(position).getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                if(key==1){
                    finish();
                    HomeActivity.start(this);
                }else {
                    goBack();
                }
                break;
            case R.id.rl_main_right:
                ChTeacherActivity.start(this);
                break;
        }
    }

    /**
     * Empties the shared items list and pushes it to the adapter, so a refreshed first page is not
     * appended after stale rows.
     */
    public void refreshAdapter(){
        items.clear();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public static void start(Activity mContext){
        Intent intent=new Intent(mContext,MarkingActivity.class);
        mContext.startActivity(intent);
    }

    public static void startWithType(Activity mContext,int key){
        Intent intent=new Intent(mContext,MarkingActivity.class);
        intent.putExtra("key",key);
        mContext.startActivity(intent);
    }

    /**
     * 更新界面
     */
    private void updateView() {
        /**
         * 去除底部视图
         */
        if (listView != null && listView.getFooterViewsCount() > 0)
            listView.removeFooterView(loadingView);

        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        // hasData turns false after any empty result, so paging stops until a later result brings
        // rows again.
        if (hasData) {
            hasMore = true;
        } else {
            //已经加载到了最后一页
            hasMore = false;
        }
    }

    /**
     * The back key follows the same key==1 rule as the left button, and the event is still passed
     * on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK){
            if(key==1){
                finish();
                HomeActivity.start(MarkingActivity.this);
            }else {
                goBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The presenter calls this from its callback's onStart, before any rows arrive. On a refresh
     * it clears the list at that point.
     */
    @Override
    public void onDataRequestFinished(boolean isRefresh) {
        hasMore = false;

        if(isRefresh) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter();
                }
            });
        }
    }

    @Override
    public void showMarks(final boolean isRefresh, final List<MarkBean.DataEntity> marks) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty refresh shows the no-data layout. An empty load-more toasts "no more".
                // Anything else hides the no-data layout and appends the rows.
                if(isRefresh && (marks==null||marks.size()==0)){
                    hasData=false;
                    noDataLayout.setVisibility(View.VISIBLE);
                }else if(!isRefresh && (marks==null||marks.size()==0)){
                    hasData=false;
                    ToastUtils3.showToast(R.string.no_more);
                }else{
                    noDataLayout.setVisibility(View.GONE);
                    hasData=true;
                    items.addAll(marks);
                }

                updateView();
            }
        });
    }

    @Override
    public void showError(final String errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code "11" maps to the network message; every other code maps to the server-error
                // message.
                if("11".equals(errorCode)){
                    ToastUtils3.showToast(R.string.network);
                }else{
                    ToastUtils3.showToast(R.string.server_error);
                }
                // only a load-more has page > 0
                if (page > 0) {
                    // Undoes the page++ of the failed load-more: a failure on page 2 sets page
                    // back to 1, so the next scroll asks for page 2 again.
                    page--;
                }
                updateView();
            }
        });
    }
}
