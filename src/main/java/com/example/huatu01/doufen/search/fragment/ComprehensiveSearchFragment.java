/*
 * Shows the search landing screen: a paged recommendation list whose header holds a hot-search
 * grid and a history grid read from a disk cache. init wires the presenter, refresh layout and
 * header views, then requests page 1; the presenter answers through getSearchIndexList or showErr.
 * These callbacks share the page field: onRefresh resets it to 1 and the response replaces the
 * list, onLoadMore raises it and the response appends, and showErr undoes a raise. Tapping a
 * history entry passes the word to the hosting ComprehensiveSearchActivity, which fills its search
 * box and opens the result fragment.
 */
package com.example.huatu01.doufen.search.fragment;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.example.huatu01.doufen.common.ACache;
import com.example.huatu01.doufen.common.DimensUtils;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.search.activity.ComprehensiveSearchActivity;
import com.example.huatu01.doufen.search.adapter.ComprehensiveSearchAdapter;
import com.example.huatu01.doufen.search.adapter.HistorySearchAdapter;
import com.example.huatu01.doufen.search.adapter.HotSearchAdapter;
import com.example.huatu01.doufen.search.model.SearchIndexBean;
import com.example.huatu01.doufen.search.presenter.SearchIndexContract;
import com.example.huatu01.doufen.search.presenter.SearchIndexPresenter;
import com.example.huatu01.doufen.search.view.GridItemDecoration;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveSearchFragment extends BaseFragment implements View.OnClickListener, SearchIndexContract, OnRefreshLoadMoreListener {

    @BindView(R.id.lv_recommended_list)
    ListView mLvRecommendedList;
    private SearchIndexPresenter mSearchIndexPresenter;
    private ComprehensiveSearchAdapter mComprehensiveSearchAdapter;
    private HotSearchAdapter mHotSearchAdapter;
    RecyclerView mRvHotSearch;
    RecyclerView mRvHistorySearch;
    /**
     * Page of the latest request; getSearchIndexList reads it to choose between replacing and
     * appending, so it must be set before each request is sent.
     */
    private int page = 1;

    /**
     * Rows gathered across all loaded pages; the whole list is handed to the adapter after each
     * response.
     */
    private List<SearchIndexBean.ListBean> dataList = new ArrayList<>();
    /**
     * Holds the most recent instance made by newInstance.
     */
    private static ComprehensiveSearchFragment comprehensiveSearchFragment;
    private HistorySearchAdapter mHistorySearchAdapter;
    private ACache mHistoryACache;
    /**
     * History words from the cache; the history adapter gets this same list, so click positions
     * index straight into it.
     */
    private List<String> mHistoryList;
    LinearLayout mLlDeleteHistory;
    PercentRelativeLayout mRlHistorySearch;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    public static ComprehensiveSearchFragment newInstance() {
        comprehensiveSearchFragment = new ComprehensiveSearchFragment();
        return comprehensiveSearchFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_comprehensive_search;
    }

    @Override
    public void init() {
        // The presenter is attached before initData sends the first request, because responses are
        // delivered back through this view.
        mSearchIndexPresenter = new SearchIndexPresenter(Api.getInstance());
        mSearchIndexPresenter.attachView(this);
        mHistoryACache = ACache.get(mContext);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mComprehensiveSearchAdapter = new ComprehensiveSearchAdapter(mContext);

        // Inflated with no parent so it can be added as a ListView header; the header's views
        // below are looked up in this view, not in the fragment root.
        View view = View.inflate(mContext, R.layout.item_comprehensive_srarch_head, null);
        mLvRecommendedList.setAdapter(mComprehensiveSearchAdapter);
        mLvRecommendedList.addHeaderView(view);
        //初始化headerview
        mRvHotSearch = (RecyclerView) view.findViewById(R.id.rv_hot_search);
        mRvHistorySearch = (RecyclerView) view.findViewById(R.id.rv_history_search);
        mLlDeleteHistory = (LinearLayout) view.findViewById(R.id.ll_delete_history);
        mRlHistorySearch = (PercentRelativeLayout) view.findViewById(R.id.rl_history_search);

        // A null result means nothing is cached under this key, giving an empty list and leaving
        // the history section as the layout shows it; otherwise the section is made visible.
        mHistoryList = (List<String>) mHistoryACache.getAsObject("history_search");
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<>();
        } else {
            mRlHistorySearch.setVisibility(View.VISIBLE);
        }
        //删除历史记录
        mLlDeleteHistory.setOnClickListener(this);
        // Hot search uses three columns and history two, both with 13dp spacing in the same
        // colour.
        mRvHotSearch.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvHistorySearch.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvHotSearch.addItemDecoration(new GridItemDecoration(DimensUtils.dip2px(mContext, 13), Color.parseColor("#161823")));
        mRvHistorySearch.addItemDecoration(new GridItemDecoration(DimensUtils.dip2px(mContext, 13), Color.parseColor("#161823")));

        mHotSearchAdapter = new HotSearchAdapter(mContext);
        mRvHotSearch.setAdapter(mHotSearchAdapter);
        mHistorySearchAdapter = new HistorySearchAdapter(mContext);
        mRvHistorySearch.setAdapter(mHistorySearchAdapter);

        mHistorySearchAdapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only ComprehensiveSearchActivity has the search box and the navigation method,
                // so other hosts ignore the tap.
                if (getActivity() instanceof ComprehensiveSearchActivity) {
                    ((ComprehensiveSearchActivity) getActivity()).mClearAllEditText.setText(mHistoryList.get(position));
                    ((ComprehensiveSearchActivity) getActivity()).goToComprehensiveSearchResultFragment(mHistoryList.get(position));
                }
            }
        });
        mHistorySearchAdapter.setData(mHistoryList);

        initData();
    }

    private void initData() {
        page = 1;
        // Ten items per page; refresh and load-more use the same size.
        mSearchIndexPresenter.getSearchIndex(page, 10);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete_history:
                // Removes the cached history under the same key that init reads, then hides the
                // whole history section.
                mHistoryACache.remove("history_search");
                mRlHistorySearch.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearchIndexPresenter.detachView();
    }

    @Override
    public void getSearchIndexList(SearchIndexBean bean) {

        // The hot-search grid is replaced by every response, load-more pages included.
        mHotSearchAdapter.setData(bean.getHot_search());
        // Example: a refresh sets page to 1, so the list is cleared and holds 10 rows; a following
        // load-more at page 2 appends, giving 20.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(bean.getList());
            mComprehensiveSearchAdapter.setData(dataList);
            mSmartRefreshLayout.finishRefresh();
        } else {
            dataList.addAll(bean.getList());
            mComprehensiveSearchAdapter.setData(dataList);
            mSmartRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void showErr() {
        super.showErr();
        // Both are finished because the failed request may have been either a refresh or a
        // load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Only load-more raises are undone, so page never drops below 1; a failure at page 3 sets
        // it back to 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
    }

    /**
     * The page advances before the request and is rolled back in showErr on error, so a failed
     * load-more asks for the same page next time.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        mSearchIndexPresenter.getSearchIndex(page, 10);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the request makes the response clear the list instead of appending to
        // it.
        page = 1;
        mSearchIndexPresenter.getSearchIndex(page, 10);
    }
}
