/*
 * Shows a paged user ranking from the server and appends each page of PAGE_SIZE entries to one
 * list, which an inline adapter draws. Pull-to-refresh is off, so the list only grows. Each
 * load-more raises page and calls getData, and a failed or rejected request steps page back so
 * that the next attempt asks for the same page again. Requests are signed with the token and a
 * timestamp, run on an IO thread, and have their results handled on the main thread.
 */
package com.example.huatu01.doufen.find.ranking;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.common.MD5Util;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户排名（从视频页的“排名”进入）：按获赞数排列，上拉加载下一页
 */
public class RankingActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;
    /**
     * This list is shared by the adapter and the network callbacks. It is only ever appended to
     * and never cleared.
     */
    private final List<RankBean.DataBean> data = new ArrayList<>();
    private RecyclerView.Adapter<Row> adapter;
    private SmartRefreshLayout refresh;
    /**
     * One-based page number of the latest request. It is 1 for the first load in initData.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initData() {
        refresh = findViewById(R.id.srl_ranking);
        RecyclerView list = findViewById(R.id.rv_ranking);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the data field directly, so anything added to data must be followed by
        // a notify call.
        adapter = new RecyclerView.Adapter<Row>() {
            @Override
            public Row onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking, parent, false));
            }

            @Override
            public void onBindViewHolder(Row row, int position) {
                RankBean.DataBean bean = data.get(position);
                // The rank shown comes from the server, not from the row's position.
                row.tvRank.setText(String.valueOf(bean.getRank()));
                row.tvName.setText(bean.getNickname());
                row.tvPraise.setText(String.valueOf(bean.getPraise_num()));
                GlideUtils.getInstance().LoadContextCircleBitmap(RankingActivity.this, bean.getAvatar(), row.ivHead, R.mipmap.icon_default_head);
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        list.setAdapter(adapter);
        getData();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_ranking_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With refresh disabled there is no way to reload page 1, so only load-more changes what
        // is shown.
        refresh.setEnableRefresh(false);
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    private void getData() {
        // The sign is the MD5 of the token joined with this timestamp, so both values must come
        // from the same call.
        String ts = MD5Util.getTime();
        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                .getRanking(CustomApplication.authToken, ts, MD5Util.md5Code(CustomApplication.authToken + ts), page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RankBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page 3 sets page back to 2, so the next load-more asks for 3
                        // again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onNext(RankBean rankBean) {
                        // The load-more indicator is stopped before the code is checked, so it
                        // ends on rejection as well as on success.
                        refresh.finishLoadMore();
                        if (rankBean.getCode() == 0) {
                            // Code 0 counts as success; the new page is added after the earlier
                            // ones.
                            data.addAll(rankBean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero code is handled like a network failure for paging and
                            // also shows the server message.
                            if (page > 1) {
                                page--;
                            }
                            ToastTool.showShort(RankingActivity.this, rankBean.getMsg());
                        }
                    }
                });
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView tvRank;
        final ImageView ivHead;
        final TextView tvName;
        final TextView tvPraise;

        Row(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tv_ranking_rank);
            ivHead = itemView.findViewById(R.id.iv_ranking_head);
            tvName = itemView.findViewById(R.id.tv_ranking_name);
            tvPraise = itemView.findViewById(R.id.tv_ranking_praise);
        }
    }
}
