/*
 * Lists the productions of one AttentionListBean, one row for each RecommendBean.DataBean. Each
 * row shows the title, the play total and a cover image loaded through GlideUtils. A click opens
 * OtherVideoListActivity with type "4", the tapped position, the owner's userId and the whole
 * productions list.
 */
package com.example.huatu01.doufen.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.R;

import java.io.Serializable;

public class NewAttentionInnerAdapter extends RecyclerView.Adapter<NewAttentionInnerAdapter.ViewHolder> {
    private Context context;
    private AttentionListBean productions;
    private LayoutInflater inflater;
    /**
     * productions and its productions list must both be non-null, because getItemCount and
     * onBindViewHolder use them without checks.
     */
    public NewAttentionInnerAdapter(Context context, AttentionListBean productions) {
        this.context = context;
        this.productions = productions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return productions.productions.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attention_inner_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        RecommendBean.DataBean bean = productions.productions.get(position);
        holder.tv_video_name.setText(bean.getTitle());
        // Joining with an empty string makes sure a String reaches setText, whatever type
        // getPlay_total returns.
        holder.tv_voice_num.setText(bean.getPlay_total() + "");
        GlideUtils.getInstance().LoadContextBitmap(context, bean.getCover(), holder.iv_cover, R.mipmap.icon_default_head, R.mipmap.icon_default_head, GlideUtils.LOAD_BITMAP);
        // The listener keeps the position from bind time, which is why the parameter is final.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherVideoListActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("position", position);
                intent.putExtra("other_user_id", productions.userId);
                Bundle bundle = new Bundle();
                // The cast requires the list object to be Serializable, as ArrayList is; the whole
                // list is sent, not only the tapped item.
                bundle.putSerializable("list", (Serializable) productions.productions);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Views are bound in the constructor, so the fields are filled before onBindViewHolder first
     * uses the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_video_name)
        TextView tv_video_name;
        @BindView(R.id.tv_voice_num)
        TextView tv_voice_num;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
