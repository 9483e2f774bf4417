/*
 * Two-column adapter for nearby videos, showing each video's cover, title and praise count.
 * Tapping a cell opens OtherVideoListActivity with type NEARBY, the tapped position, the last
 * loaded page and the whole current list. Playback starts at that video and can keep paging from
 * page. The caller keeps page current through setPage and calls notify after setData.
 */
package com.example.huatu01.doufen.find.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.R;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的视频（两列）：点一个在播放列表里从它播起，列表按附近继续往后翻页
 */
public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.ViewHolder> {
    private final Context context;
    private List<RecommendBean.DataBean> data;
    /**
     * Starts at 1 until setPage changes it. It is sent as the page extra.
     */
    private int page = 1;

    public NearbyAdapter(Context context, List<RecommendBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * This swaps only the reference. The caller must notify the adapter afterwards.
     */
    public void setData(List<RecommendBean.DataBean> data) {
        this.data = data;
    }

    /** 已经加载到的页 */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_nearby, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RecommendBean.DataBean bean = data.get(position);
        GlideUtils.getInstance().LoadContextBitmap(context, bean.getCover(), holder.ivCover,
                R.mipmap.bg_default_video, R.mipmap.bg_default_video, GlideUtils.LOAD_BITMAP);
        holder.tvTitle.setText(bean.getTitle());
        // praise_num is a String, so this calls setText(CharSequence), not the int resource-id
        // overload.
        holder.tvPraise.setText(bean.getPraise_num());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherVideoListActivity.class);
                // type tells OtherVideoListActivity which source to page from.
                intent.putExtra("type", OtherVideoListActivity.NEARBY);
                intent.putExtra("position", position);
                // page and data are read from the fields at click time, so a later setPage or
                // setData is honoured. position is fixed at bind time.
                intent.putExtra("page", page);
                Bundle bundle = new Bundle();
                // The cast needs the list implementation to be Serializable, for example an
                // ArrayList. DataBean implements Serializable.
                bundle.putSerializable("list", (Serializable) data);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPraise;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_nearby_cover);
            tvTitle = itemView.findViewById(R.id.tv_nearby_title);
            tvPraise = itemView.findViewById(R.id.tv_nearby_praise);
        }
    }
}
