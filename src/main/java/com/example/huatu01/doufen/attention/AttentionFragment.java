/*
 * Shows videos from followed users in a two-column grid with pull-to-refresh and load-more paging.
 * init wires the grid, adapter and presenter and asks for page 1 of 10 items. onRefresh and
 * refresh restart at page 1, and onLoadMore asks for the next page. The presenter answers through
 * attentionList, which replaces or appends to dataList depending on the page, or through showErr.
 * Load-more is switched off while a refresh request is in flight and back on after any successful
 * response.
 */
package com.example.huatu01.doufen.attention;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.recyclerview.GridSpacingItemDecoration;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.search.view.EmptyRecyclerView;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注Fragment
 */

public class AttentionFragment extends BaseFragment implements AttentionContract, OnRefreshLoadMoreListener {


    @BindView(R.id.gv_attention)
    EmptyRecyclerView gvAttention;
    private AttentionAdapter attentionAdapter = null;
    private int page = 1;
    /**
     * Every item loaded so far across pages, handed to the adapter in full after each response.
     */
    private List<RecommendBean.DataBean> dataList = new ArrayList<>();
    /**
     * A single cached instance is handed back until it is destroyed, so its state, including page and
     * dataList, lives on across uses.
     */
    private static AttentionFragment attentionFragment;

    private AttentionPresenter mAttentionPresenter;
    /**
     * Must be set through setOnfresh before the first response arrives, because attentionList
     * calls gone() on it without checking for null.
     */
    private onfresh onfresh;
    @BindView(R.id.srl_attention)
    SmartRefreshLayout srlAttention;

    /**
     * Returns the cached instance when one exists, so repeated calls share one fragment until
     * onDestroy clears it.
     */
    public static AttentionFragment newInstance() {
        if (attentionFragment == null) {
            attentionFragment = new AttentionFragment();
            return attentionFragment;
        }
        return attentionFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void init() {
        // The ll_empty view inside the root is shown by the grid in place of the list while the
        // adapter has no items.
        gvAttention.setEmptyView(mRootView.findViewById(R.id.ll_empty));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gvAttention.setLayoutManager(gridLayoutManager);
        gvAttention.addItemDecoration(new GridSpacingItemDecoration(2, 4, false));
        attentionAdapter = new AttentionAdapter(mContext);
        gvAttention.setAdapter(attentionAdapter);
        mAttentionPresenter = new AttentionPresenter(Api.getInstance());
        mAttentionPresenter.attachView(this);

        srlAttention.setOnRefreshLoadMoreListener(this);
        page = 1;
        // The first request always asks for page 1 with 10 items, and every later request uses the
        // same page size.
        mAttentionPresenter.getAttentionList(page, 10);
    }

    /**
     * Same steps as onRefresh, for callers outside the refresh layout.
     */
    public void refresh() {
        page = 1;
        srlAttention.setEnableLoadMore(false);
        mAttentionPresenter.getAttentionList(page, 10);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mAttentionPresenter.detachView();
        // Clears the cache only if it still holds this fragment, so destroying an older instance
        // leaves a newer cached one in place.
        if (attentionFragment == this) {
            attentionFragment = null;
        }
    }

    public void setOnfresh(AttentionFragment.onfresh onfresh) {
        this.onfresh = onfresh;
    }

    @Override
    public void attentionList(List<RecommendBean.DataBean> attentionListBean) {

        onfresh.gone();
        // The adapter's page is updated before its list, so a tap on any cell forwards the page
        // that was just loaded.
        attentionAdapter.setPage(page);
        // Page 1 means a refresh, so old items are dropped. Example: after pages 1 and 2 hold 20
        // items, a refresh response of 10 leaves 10, while a page-3 response of 10 would make 30.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(attentionListBean);
            attentionAdapter.setData(dataList);
            srlAttention.finishRefresh();

        } else {
            dataList.addAll(attentionListBean);
            attentionAdapter.setData(dataList);
            srlAttention.finishLoadMore();
        }
        // Re-enables load-more, which the refresh path turned off before its request.
        srlAttention.setEnableLoadMore(true);


    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request and is rolled back in showErr if the load fails.
        page++;
        mAttentionPresenter.getAttentionList(page, 10);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        srlAttention.setEnableLoadMore(false);
        mAttentionPresenter.getAttentionList(page, 10);
    }

    @Override
    public void showErr() {
        super.showErr();
        srlAttention.finishRefresh();

        srlAttention.finishLoadMore();
        // A failed refresh stays at page 1, while a failed load of page 3 returns page to 2, so
        // the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
    }

    public interface onfresh {
        void gone();
    }
}
