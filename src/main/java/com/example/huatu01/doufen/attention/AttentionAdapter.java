/*
 * Binds followed-user video items into a grid, each cell showing cover, avatar, title, time and
 * nickname. The fragment feeds it whole lists through setData and records the current page through
 * setPage. Both are kept so that a tapped cell can pass the full list, the tapped position and the
 * page on to OtherVideoListActivity. The adapter keeps its own copy of the items, so later changes
 * to the caller's list show only after another setData.
 */
package com.example.huatu01.doufen.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 	<p>关注界面列表的适配器
 */

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.ViewHolder>{

    private LayoutInflater inflater;
    /**
     * Owned copy of the items, replaced wholesale by setData and never shared with the caller's
     * list. It must stay an ArrayList, because the click handler casts it to Serializable.
     */
    private List<RecommendBean.DataBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * Last loaded page number as set by the caller; forwarded unchanged in the click intent.
     */
    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
    public AttentionAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * A null list is ignored and leaves the current items shown, while an empty list clears them.
     * Clearing and then adding copies the items even when the caller passes its own accumulated
     * list, and one notifyDataSetChanged redraws every cell.
     */
    public void setData(List<RecommendBean.DataBean> list){
        if(list!=null){
            dataList.clear();
            dataList.addAll(list);
            this.notifyDataSetChanged();
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attention,parent,false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        RecommendBean.DataBean dataBean = dataList.get(position);
        String cover = dataBean.getCover();
        if (!TextUtils.isEmpty(dataBean.getCover()) && !dataBean.getCover().startsWith("http://")){
            cover = "http://"+dataBean.getCover();
        }


        // Cover and avatar each use one drawable as both placeholder and error image, so a missing
        // or failed image still fills the cell.
        GlideUtils.getInstance().LoadContextBitmap(context,
                cover,
                holder.ivAttention,
                R.mipmap.bg_default_video,
                R.mipmap.bg_default_video,
                null);
        GlideUtils.getInstance().LoadContextBitmap(context,
                dataBean.getAvatar(),
                holder.civAttentionUserhead,
                R.mipmap.icon_default_head,
                R.mipmap.icon_default_head,
                null);
        holder.tvAttentionTitle.setText(dataBean.getTitle());
        holder.tvAttentionTime.setText(dataBean.getCreated_at());
        holder.tvAttentionUsername.setText(dataBean.getNickname());
        //条目的点击事件用于跳转到另一个界面
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherVideoListActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("position",position);
                intent.putExtra("page",page);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list",(Serializable) dataList);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAttention;
        CircleImageView civAttentionUserhead;
        TextView tvAttentionTitle;
        TextView tvAttentionUsername;
        TextView tvAttentionTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAttention = itemView.findViewById(R.id.iv_attention);
            tvAttentionTitle = itemView.findViewById(R.id.tv_attention_title);
            civAttentionUserhead = itemView.findViewById(R.id.civ_attention_userhead);
            tvAttentionUsername = itemView.findViewById(R.id.tv_attention_username);
            tvAttentionTime = itemView.findViewById(R.id.tv_attention_time);
        }
    }
}
