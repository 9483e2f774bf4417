/*
 * Lists the user's fans ten per page and lets each row toggle following that fan. initNet loads
 * the current page: page 1 replaces dataList, later pages are added to its end, and any failure
 * lowers page so a later load-more retries it. Row taps go through the adapter listener to
 * focusOnOther or cancelFocusOnOther depending on the row's flag. A successful call flips that
 * flag and passes dataList to the adapter again. All requests are subscribed on an IO thread and
 * their results handled on the main thread, so dataList is only changed on the main thread.
 */
package com.example.huatu01.doufen.message.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huatu01.doufen.bean.AttentionBean;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.message.adapter.MyFansAdapter;
import com.example.huatu01.doufen.message.model.FansListBean;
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
 * 我的粉丝：分页列出粉丝（notice/fans），可回关或取消回关；flag 1 是互相关注
 */
public class MyFansActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private ListView mMyFansListView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page of the last fans request. onRefresh sets it to 1, and onLoadMore raises it
     * before asking.
     */
    private int page = 1;
    private MyFansAdapter mMyFansAdapter;
    /**
     * The single list behind the adapter. Network callbacks change it and then hand it over again
     * through setData.
     */
    private List<FansListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void setListener() {
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mMyFansListView = (ListView) findViewById(R.id.lv_myfans);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        ((TextView) findViewById(R.id.tv_title)).setText("我的粉丝");
        ((TextView) findViewById(R.id.tv_attention_empty)).setText("还没有粉丝");
        // The empty view shows whenever the adapter reports no rows, for example before the first
        // page arrives.
        mMyFansListView.setEmptyView(findViewById(R.id.ll_empty));
        mMyFansAdapter = new MyFansAdapter(this);
        mMyFansListView.setAdapter(mMyFansAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mMyFansAdapter.setOnFocusOnClickListener(new MyFansAdapter.OnFocusOnClickListener() {
            @Override
            public void onFocusOnClick(View view, int position) {
                // The flag decides which request is sent: "1" sends the follow request, and any
                // other value, null included, sends the cancel request.
                if ("1".equals(dataList.get(position).getFlag())) {
                    focusOnOther(dataList.get(position).getFollower_id(), position);
                } else {
                    cancelFocusOnOther(dataList.get(position).getFollower_id(), position);
                }
            }
        });
        // The first load always starts at page 1, so opening the screen again never resumes an
        // earlier page.
        page = 1;
        initNet();
    }

    private ApiService apiService() {
        return RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class);
    }

    private void focusOnOther(String userId, final int position) {
        // This request takes only the user id, while the cancel request also passes the auth
        // token.
        apiService().attention(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AttentionBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed follow request changes nothing and shows no message.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AttentionBean attentionBean) {
                        if (attentionBean.getCode() == 0) {
                            ToastTool.showShort(mActivity, "关注成功");
                            // After a successful follow, the flag becomes "0", so the next tap on
                            // this row sends the cancel request.
                            dataList.get(position).setFlag("0");
                            mMyFansAdapter.setData(dataList);
                        } else {
                            ToastTool.showShort(mActivity, "关注失败");
                        }
                    }
                });
    }

    private void cancelFocusOnOther(String userId, final int position) {
        apiService().cancelAttention(CustomApplication.authToken, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonNullBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed cancel request changes nothing and shows no message.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonNullBean commonNullBean) {
                        if (commonNullBean.getCode() == 0) {
                            ToastTool.showShort(mActivity, "取消关注成功");
                            // After a successful cancel, the flag becomes "1", so the next tap on
                            // this row sends the follow request again.
                            dataList.get(position).setFlag("1");
                            mMyFansAdapter.setData(dataList);
                        } else {
                            ToastTool.showShort(mActivity, "取消关注失败");
                        }
                    }
                });
    }

    private void initNet() {
        // Requests ten fans for the current page.
        apiService().getFansList(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FansListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(FansListBean fansListBean) {
                        if (fansListBean.isSuccess()) {
                            // Clearing only on page 1 makes a refresh replace the list, while a
                            // load-more keeps the earlier rows.
                            if (page == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(fansListBean.getData());
                            mMyFansAdapter.setData(dataList);
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMore();
                        } else {
                            ToastTool.showShort(mActivity, fansListBean.getMsg());
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMore();
                            // A rejected page is handled like a failed request: page goes back
                            // one, but never below 1.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, and initNet lowers it again if the request fails.
        page += 1;
        initNet();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        initNet();
    }
}
