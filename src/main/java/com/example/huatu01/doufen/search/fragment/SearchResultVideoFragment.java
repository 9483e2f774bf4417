/*
 * Shows paged video search results for one keyword in a three-column grid, with pull-to-refresh
 * and load-more. init reads the keyword, attaches a SearchVideoPresenter, wires the refresh layout
 * and adapter, and requests page 1 with 10 items. The presenter answers through getSearchVideoList
 * or showErr. The page field and dataList are shared by all of these methods: page 1 replaces the
 * list, later pages append to it, and a failed page is rolled back. Tapping an item opens
 * OtherVideoListActivity with the whole accumulated list.
 */
package com.example.huatu01.doufen.search.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.example.huatu01.doufen.common.DimensUtils;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.example.huatu01.doufen.search.adapter.SearchResultVideoAdapter;
import com.example.huatu01.doufen.search.presenter.SearchVideoContract;
import com.example.huatu01.doufen.search.presenter.SearchVideoPresenter;
import com.example.huatu01.doufen.search.view.EmptyRecyclerView;
import com.example.huatu01.doufen.search.view.GridItemDecoration;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品搜索结果
 */

public class SearchResultVideoFragment extends BaseFragment implements SearchVideoContract, OnRefreshLoadMoreListener {

    private SearchResultVideoAdapter mSearchResultVideoAdapter;

    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private static SearchResultVideoFragment mSearchResultVideoFragment;
    private String word;
    /**
     * Last page requested, starting at 1; it is reset to 1 by init and onRefresh, and
     * getSearchVideoList reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Results accumulated across pages; this same list is given to the adapter and sent to the
     * item activity.
     */
    private List<RecommendBean.DataBean> dataList = new ArrayList<>();
    private SearchVideoPresenter mSearchVideoPresenter;

    /**
     * The keyword travels in the arguments Bundle under "word" so that init can read it back,
     * including after the fragment is recreated.
     */
    public static SearchResultVideoFragment newInstance(String word) {
        mSearchResultVideoFragment = new SearchResultVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("word", word);
        mSearchResultVideoFragment.setArguments(bundle);
        return mSearchResultVideoFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_result_list;
    }

    @Override
    public void init() {
        // Without arguments, word stays null and is passed to the presenter as null.
        if (getArguments() != null) {
            word = getArguments().getString("word");
        }

        mSearchVideoPresenter = new SearchVideoPresenter(Api.getInstance());
        // The view must be attached before the first request, because the presenter's callbacks
        // call getView() and skip the view when it returns null.
        mSearchVideoPresenter.attachView(this);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSearchResultVideoAdapter = new SearchResultVideoAdapter(mContext);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addItemDecoration(new GridItemDecoration(DimensUtils.dip2px(mContext, 1), Color.parseColor("#0E0F1A")));
        mRecyclerView.setAdapter(mSearchResultVideoAdapter);
        mSearchResultVideoAdapter.setOnItemClickListener(new SearchResultVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, OtherVideoListActivity.class);
                intent.putExtra("type", 8);// 搜索的视频列表
                intent.putExtra("position", position);
                intent.putExtra("page", page);
                // The extra key is spelled "keyowrd", and the receiving activity must read that
                // exact key.
                intent.putExtra("keyowrd", word);
                Bundle bundle = new Bundle();
                // The cast works at runtime because dataList is an ArrayList, which is
                // Serializable.
                bundle.putSerializable("list", (Serializable) dataList);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        mRecyclerView.setEmptyView(mRootView.findViewById(R.id.ll_empty));
        page = 1;
        mSearchVideoPresenter.getSearchVideoList(word, page, 10);
    }

    @Override
    public void getSearchVideoList(List<RecommendBean.DataBean> videoList) {
        // For example, a refresh after three loaded pages clears all 30 items and shows only the
        // new 10, while a later page adds its items after the existing ones.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(videoList);
            mSearchResultVideoAdapter.setData(dataList);
            mSmartRefreshLayout.finishRefresh();
        } else {
            dataList.addAll(videoList);
            mSearchResultVideoAdapter.setData(dataList);
            mSmartRefreshLayout.finishLoadMore();
        }
        // Turns load-more back on after onRefresh turned it off.
        mSmartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void showErr() {
        super.showErr();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore so that the next load-more asks for the same page
        // again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request and is rolled back in showErr on error, so a failed
        // page is requested again next time.
        page++;
        mSearchVideoPresenter.getSearchVideoList(word, page, 10);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Turning load-more off while a refresh runs keeps a load-more request from changing page
        // until the first page returns.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSearchVideoPresenter.getSearchVideoList(word, page, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, responses that arrive late find no view and are dropped.
        mSearchVideoPresenter.detachView();
    }
}
