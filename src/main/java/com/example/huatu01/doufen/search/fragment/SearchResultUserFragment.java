/*
 * Lists users matching a search word, with paging and a follow toggle per row. init reads the word
 * from the arguments, sets the empty-state text and image, wires the presenter, adapter and
 * refresh layout, then requests page 1; results come back through getSearchUserList or showErr.
 * The page field decides whether a response replaces or extends dataList, and showErr undoes a
 * failed raise. Tapping a row's follow control sends a follow or unfollow request straight through
 * Retrofit and, when the reply code is zero, flips that row's is_follow value and redraws the
 * list.
 */
package com.example.huatu01.doufen.search.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.huatu01.doufen.bean.AttentionBean;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.search.adapter.SearchResultUserAdapter;
import com.example.huatu01.doufen.search.model.SearchUserBean;
import com.example.huatu01.doufen.search.presenter.SearchUserContract;
import com.example.huatu01.doufen.search.presenter.SearchUserPresenter;
import com.example.huatu01.doufen.search.view.EmptyRecyclerView;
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

public class SearchResultUserFragment extends BaseFragment implements SearchUserContract, OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    private SearchUserPresenter mSearchUserPresenter;
    private SearchResultUserAdapter mSearchResultUserAdapter;
    private String word;
    /**
     * Page of the latest request; getSearchUserList reads it to choose between replacing and
     * appending.
     */
    private int page = 1;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty_prompt)
    TextView mtv_empty_prompt;
    /**
     * Rows gathered across loaded pages; follow callbacks index into it by adapter position, so it
     * must stay the adapter's data.
     */
    private List<SearchUserBean.UserListBean> dataList = new ArrayList<>();
    /**
     * Holds the most recent instance made by newInstance.
     */
    private static SearchResultUserFragment mSearchResultUserFragment;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    public SearchResultUserFragment() {
    }

    public static SearchResultUserFragment newInstance(String string) {
        mSearchResultUserFragment = new SearchResultUserFragment();
        Bundle b = new Bundle();
        b.putString("word", string);
        mSearchResultUserFragment.setArguments(b);
        return mSearchResultUserFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_result_list;
    }

    @Override
    public void init() {
        // With no arguments, word stays null and is still sent with the request.
        if (getArguments() != null) {
            word = getArguments().getString("word");
        }

        mtv_empty_prompt.setText("暂时没有相关用户");
        iv_empty.setImageResource(R.mipmap.no_focus_on_empty);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSearchUserPresenter = new SearchUserPresenter(Api.getInstance());
        mSearchUserPresenter.attachView(this);
        mSearchResultUserAdapter = new SearchResultUserAdapter(mContext);
        mSearchResultUserAdapter.setOnFollowClickListener(new SearchResultUserAdapter.OnFollowClickListener() {
            @Override
            public void onClick(int position) {
                // "0" means not followed, so the tap follows; any other value, null included,
                // unfollows.
                if ("0".equals(dataList.get(position).getIs_follow())) {
                    focusOnOther(dataList.get(position).getUser_id(), position);
                } else {
                    cancelFocusOnOther(dataList.get(position).getUser_id(), position);
                }
            }
        });

        // The empty view lies outside the recycler, so it is found in the fragment's root view.
        mRecyclerView.setEmptyView(mRootView.findViewById(R.id.ll_empty));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mSearchResultUserAdapter);
        // Page 1 makes the first response replace the list.
        page = 1;
        mSearchUserPresenter.getSearchUserList(word, page, 10);

    }

    /**
     * Unfollows userId, sending the auth token; position must still point at the same row of
     * dataList when the reply arrives on the main thread.
     */
    private void cancelFocusOnOther(String userId, final int position) {

        RetrofitManage.getInstance().sendRequest("https://api.demo.example/api/v1/").create(ApiService.class)
                .cancelAttention(CustomApplication.authToken, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonNullBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonNullBean bean) {
                        // Only code 0 counts as success; the flag is changed in place instead of
                        // reloading the list.
                        if (bean.getCode() == 0) {
                            ToastTool.showShort(mContext, "取消关注成功");
                            dataList.get(position).setIs_follow("0");
                            mSearchResultUserAdapter.notifyDataSetChanged();
                        } else {
                            ToastTool.showShort(mContext, "取消关注失败");
                        }
                    }
                });

    }

    /**
     * Follows userId; on code 0 the row's flag becomes "1", so the next tap on it unfollows.
     */
    private void focusOnOther(String userId, final int position) {

        RetrofitManage.getInstance().sendRequest("https://api.demo.example/api/v1/").create(ApiService.class)
                .attention(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AttentionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AttentionBean bean) {
                        if (bean.getCode() == 0) {
                            ToastTool.showShort(mContext, "关注成功");
                            dataList.get(position).setIs_follow("1");
                            mSearchResultUserAdapter.notifyDataSetChanged();
                        } else {
                            ToastTool.showShort(mContext, "关注失败");
                        }
                    }
                });

    }

    @Override
    public void getSearchUserList(List<SearchUserBean.UserListBean> list) {

        // The adapter is given the search word along with every response.
        mSearchResultUserAdapter.setWord(word);
        // Example: after a refresh page is 1, so 10 rows replace the list; a load-more at page 2
        // appends 10 more, giving 20.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(list);
            mSearchResultUserAdapter.setData(dataList);
            mSmartRefreshLayout.finishRefresh();
        } else {
            dataList.addAll(list);
            mSearchResultUserAdapter.setData(dataList);
            mSmartRefreshLayout.finishLoadMore();
        }
        // Turns load-more back on after onRefresh turned it off.
        mSmartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void showErr() {
        super.showErr();
        // Both are finished because the failed request may have been a refresh or a load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Only load-more raises are undone, so page never drops below 1; a failure at page 3 sets
        // it to 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearchUserPresenter.detachView();
    }

    /**
     * The page is rolled back in showErr on error, so a failed load-more asks for the same page
     * next time.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        mSearchUserPresenter.getSearchUserList(word, page, 10);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Load-more stays off until the refresh's response arrives, so page cannot be raised while
        // page 1 is loading; getSearchUserList turns it back on.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSearchUserPresenter.getSearchUserList(word, page, 10);
    }
}
