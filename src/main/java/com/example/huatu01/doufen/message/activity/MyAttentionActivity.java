/*
 * Shows a paged list of the users the current user follows, loaded ten at a time from a remote
 * list endpoint, and lets each row toggle its follow state. initData builds the views and requests
 * page 1. Pull-to-refresh resets page to 1, and load-more increments it. Both then call initNet,
 * whose subscriber either replaces or appends to dataList depending on page, and finishes the
 * matching indicator. A row's focus click picks follow or unfollow from that item's is_follow
 * string. Each reply updates only that item and notifies the adapter. Requests run on the io
 * scheduler, and replies are handled on the main thread.
 */
package com.example.huatu01.doufen.message.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.huatu01.doufen.bean.AttentionBean;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.message.adapter.MyAttentionAdapter;
import com.example.huatu01.doufen.message.model.AttentionListBean;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView mtv_title;
    @BindView(R.id.lv_myfans)
    ListView mMyFansListView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_attention_empty)
    TextView mtv_attention_empty;
    private MyAttentionAdapter mMyAttentionAdapter;
    /**
     * 1-based page number sent with the next list request. It is 1 for a fresh load and is raised
     * or rolled back by the load-more path.
     */
    private int page = 1;
    /**
     * Backs the adapter. The click listener indexes it by row position, so it must hold the same
     * items in the same order that the adapter shows.
     */
    private List<AttentionListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        initView();
        // Reset before the request so its reply takes the branch that clears and replaces
        // dataList.
        page = 1;
        initNet();
    }

    private void initView() {
        mtv_title.setText("我的关注");
        mtv_attention_empty.setText("您还没有关注别人，去关注一个吧！");
        // The ll_empty view, carrying the message set above, is shown in place of the list
        // whenever the adapter has no rows.
        mMyFansListView.setEmptyView(findViewById(R.id.ll_empty));
        mMyAttentionAdapter = new MyAttentionAdapter(this);
        mMyFansListView.setAdapter(mMyAttentionAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mMyAttentionAdapter.setOnFocusOnClickListener(new MyAttentionAdapter.OnFocusOnClickListener() {
            @Override
            public void onFocusOnClick(View view, int position) {
                // Only the exact string "0" counts as not followed and triggers a follow. Any
                // other value, including null, goes to cancelFocusOnOther.
                if ("0".equals(dataList.get(position).getIs_follow())) {
                    focusOnOther(dataList.get(position).getFollowed_user_id(), position);
                } else {
                    cancelFocusOnOther(dataList.get(position).getFollowed_user_id(), position);
                }
            }
        });
    }

    @OnClick({R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    private void focusOnOther(String userId, final int position) {
        Subscriber<AttentionBean> subscriber = new Subscriber<AttentionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AttentionBean attentionBean) {
                if (attentionBean.getCode() == 0) {
                    ToastTool.showShort(mActivity, "关注成功");
                    // The returned follow state is turned into a string by concatenation, so it
                    // can be compared with "0" by the click listener.
                    dataList.get(position).setIs_follow(attentionBean.getData().getIs_follow()+"");
                    mMyAttentionAdapter.notifyDataSetChanged();
                } else {
                    ToastTool.showShort(mActivity, "关注失败");
                }
            }
        };

        RetrofitManage.getInstance()
                .sendRequest("https://api.example/api/v1/")
                .create(ApiService.class)
                .attention(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void cancelFocusOnOther(String userId, final int position) {
        Subscriber<CommonNullBean> subscriber = new Subscriber<CommonNullBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonNullBean commonNullBean) {
                if (commonNullBean.getCode() == 0) {
                    ToastTool.showShort(mActivity, "取消关注成功");
                    // Setting "0" locally means the next click on this row sends a follow request
                    // instead of another cancel.
                    dataList.get(position).setIs_follow("0");
                    mMyAttentionAdapter.notifyDataSetChanged();
                } else {
                    ToastTool.showShort(mActivity, "取消关注失败");
                }
            }
        };
        RetrofitManage.getInstance()
                .sendRequest("https://api.example/api/v1/")
                .create(ApiService.class)
                .cancelAttention(CustomApplication.authToken, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    private void initNet() {
        Subscriber<AttentionListBean> subscriber = new Subscriber<AttentionListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String s = e.toString();
                // Both indicators are finished because the subscriber does not track whether this
                // was a refresh or a load-more. Lowering page means the next load-more asks for
                // the same page again. For example, if page 3 fails, page drops to 2, and the next
                // load-more requests 3 again.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onNext(AttentionListBean attentionListBean) {
                if (attentionListBean.isSuccess()) {
                    // Page 1 means a first load or a refresh, so earlier rows are dropped. Any
                    // later page is appended. For example, after pages 1 and 2 the list holds up
                    // to 20 items.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(attentionListBean.getData());
                        mMyAttentionAdapter.setData(dataList);
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        dataList.addAll(attentionListBean.getData());
                        mMyAttentionAdapter.setData(dataList);
                        mSmartRefreshLayout.finishLoadMore();
                    }
                } else {
                    // On failure both indicators are finished and a load-more page is rolled back.
                    ToastTool.showShort(mActivity, attentionListBean.getMsg());
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                    if (page > 1) {
                        page--;
                    }
                }
            }
        };
        RetrofitManage.getInstance()
                .sendRequest("https://api.example/api/v1/")
                .create(ApiService.class)
                .getAttentionList(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and is rolled back in initNet if the request fails.
        page += 1;
        initNet();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts from the first page. After pages 1 to 3 are loaded (up to 30
        // items), a successful reply leaves at most the first 10.
        page = 1;
        initNet();

    }
}
