/*
 * Shows a paged list of attention entries in a RecyclerView wrapped in a SmartRefreshLayout. init
 * wires the adapter to the shared dataList and makes the first request. Pull-to-refresh resets the
 * page counter to 1 and load-more raises it; both then call getData. getData fetches on the io
 * scheduler and handles the result on the main thread, where the field size decides whether the
 * response replaces dataList or is appended to it. Each change to dataList is followed by a
 * matching adapter notify call, and each result path stops the refresh or load-more spinner.
 */
package com.example.huatu01.doufen.attention;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewAttentionFragment extends BaseFragment {
    @BindView(R.id.rv_attention)
    RecyclerView rvAttention;
    @BindView(R.id.srl_attention)
    SmartRefreshLayout srlAttention;

    /**
     * Set from Api.getInstance() in the constructor, so it is ready before init makes any request.
     */
    private Api mApi;
    private NewAttentionAdapter adapter;
    /**
     * The adapter holds this same list object, and it is only changed in place with clear and
     * addAll, never reassigned, so the adapter always sees the current contents.
     */
    private List<AttentionListBean> dataList = new ArrayList<>();
    /**
     * Current page number, starting at 1; onNext treats 1 as a refresh and any higher value as a
     * load-more.
     */
    private int size = 1;
    /**
     * Number of items asked for per page, passed unchanged to every getData call.
     */
    private int pageSize = 2;

    public NewAttentionFragment() {
        this.mApi = Api.getInstance();
    }

    public static NewAttentionFragment newInstance() {
        NewAttentionFragment fragment = new NewAttentionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_new_attention;
    }

    /**
     * Uses both bound views, so it must run after the binding has filled rvAttention and
     * srlAttention.
     */
    @Override
    public void init() {
        rvAttention.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewAttentionAdapter(getActivity(), dataList);
        rvAttention.setAdapter(adapter);
        srlAttention.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to 1 makes onNext replace the list instead of appending to it.
                size = 1;
                getData(size, pageSize);
            }
        });
        srlAttention.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back in onError if the
                // request fails.
                size += 1;
                getData(size, pageSize);
            }
        });
        rvAttention.setDrawingCacheEnabled(true);
        // The first load runs with size still 1, so its response fills the list through the
        // refresh branch.
        getData(size, pageSize);
    }

    /**
     * page and pageSize only shape the request; onNext and onError read the field size, not page,
     * to choose their branch.
     */
    private void getData(int page, int pageSize) {
        mApi.getAttentionList(page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BasePresenter.createObserver(new HttpCallback<BaseBean<List<AttentionListBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<AttentionListBean>> bean) {
                        // When data is null, a toast is shown and dataList is left as it was.
                        if (bean.data != null) {
                            if (size == 1) {
                                // The old count is taken before the list is cleared so the removal
                                // covers every old row: 4 old items and 2 new ones give remove(0,
                                // 4) then insert(0, 2). This local hides the page field, which the
                                // if above has already read.
                                int size = dataList.size();
                                dataList.clear();
                                adapter.notifyItemRangeRemoved(0, size);
                                dataList.addAll(bean.data);
                                adapter.notifyItemRangeInserted(0, dataList.size());
                                srlAttention.finishRefresh();
                            } else {
                                // Inserted rows start at the old end: 4 existing items plus 2 new
                                // ones notify insert(4, 2).
                                int size = dataList.size();
                                dataList.addAll(bean.data);
                                adapter.notifyItemRangeInserted(size, dataList.size() - size);
                                srlAttention.finishLoadMore();
                            }
                        } else {
                            // On null data, both spinners are stopped here.
                            ToastUtils.shortToast("暂无数据");
                            // Both spinners are stopped because this branch can be reached from a
                            // refresh or from a load-more.
                            srlAttention.finishLoadMore();
                            srlAttention.finishRefresh();
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtils.shortToast("访问异常");
                        // Page 1 is never decremented, so a failed refresh leaves size at 1; a
                        // failed load of page 3 sets size back to 2, and the next load-more asks
                        // for page 3 again.
                        if (size > 1) {
                            size -= 1;
                        }
                        srlAttention.finishLoadMore();
                        srlAttention.finishRefresh();
                    }
                }));
    }
}
