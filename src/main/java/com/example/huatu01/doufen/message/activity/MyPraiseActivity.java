/*
 * Shows a paged list of praise entries in a ListView, with pull-to-refresh and load-more gestures
 * from a SmartRefreshLayout. initData sets up the adapter and listeners and then loads page 1.
 * onRefresh resets page to 1 and onLoadMore advances it, and both then call initNet. initNet asks
 * for ten entries of the current page on an IO thread and handles the reply on the main thread.
 * For page 1 the reply replaces dataList, and for later pages it is appended, after which the
 * whole list is pushed to the adapter. The page field is shared between the gestures and the
 * callbacks, and any failure past page 1 steps it back by one.
 */
package com.example.huatu01.doufen.message.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.huatu01.doufen.common.MD5Utils;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.message.adapter.MyPraiseAdapter;
import com.example.huatu01.doufen.message.model.PraiseListBean;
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

public class MyPraiseActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.lv_mypraise)
    ListView mLvMyPraise;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page of the request in flight or last completed, starting at 1; only onLoadMore raises it,
     * and only failures or a refresh lower it.
     */
    private int page = 1;
    private MyPraiseAdapter mMyPraiseAdapter;
    /**
     * Entries gathered across all loaded pages; the adapter is handed this whole list after every
     * successful reply.
     */
    private List<PraiseListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_praise;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        initView();
        // Resetting before the first request makes initNet take its page-1 branch, which clears
        // and replaces the list rather than appending to it.
        page = 1;
        initNet();
    }

    private void initView() {
        // Whenever the adapter reports zero rows, the ListView shows the ll_empty view in their
        // place.
        mLvMyPraise.setEmptyView(findViewById(R.id.ll_empty));
        mMyPraiseAdapter = new MyPraiseAdapter(this);
        mLvMyPraise.setAdapter(mMyPraiseAdapter);
        // With this activity as the listener, pull-down calls onRefresh and pull-up calls
        // onLoadMore.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

    }


    @OnClick(R.id.ib_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    private void initNet() {
        ApiService apiService = RetrofitManage.getInstance().sendRequest("https://video-api.example/api/v1/").create(ApiService.class);
        long timeStamp = System.currentTimeMillis();
        MD5Utils.MD5Encode(CustomApplication.authToken + (timeStamp));
        // The page size is fixed at 10. The reply is delivered on the main thread, so the
        // callbacks may touch views and dataList directly.
        apiService.getPraiseList(page, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PraiseListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.toString();

                // Which gesture started the request is not tracked, so both indicators are told to
                // finish.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // This undoes the increment from onLoadMore. For example, if page 3 fails, page
                // goes back to 2 and the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }

            }

            @Override
            public void onNext(PraiseListBean videoHomeListBean) {
                if (videoHomeListBean.isSuccess()) {
                    // Page 1 means a first load or a refresh, so earlier pages are dropped before
                    // the new data is added.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(videoHomeListBean.getData());
                        mMyPraiseAdapter.setData(dataList);
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        // For example, after two successful pages of ten, dataList holds 20
                        // entries and the adapter shows all of them.
                        dataList.addAll(videoHomeListBean.getData());
                        mMyPraiseAdapter.setData(dataList);
                        mSmartRefreshLayout.finishLoadMore();
                    }
                } else {
                    // On a response that is not a success, both gestures are finished and a
                    // load-more page is rolled back.
                    ToastTool.showShort(mActivity, videoHomeListBean.getMsg());
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Incremented before the request; initNet rolls it back if the request does not succeed.
        page++;
        initNet();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // A refresh always restarts from the first page, and the page-1 branch then discards
        // whatever load-more had appended.
        page = 1;
        initNet();
    }
}
