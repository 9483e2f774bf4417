/*
 * Lists followed users, each row showing avatar, nickname, counts of works and fans, and a
 * horizontal strip of that user's videos drawn by NewAttentionInnerAdapter. The strip sits in a
 * HorizontalRefreshLayout, and pulling past its right end opens the user's profile in
 * OthersInformationActivity. The adapter uses the caller's list directly, so the caller must
 * notify it after changing that list.
 */
package com.example.huatu01.doufen.attention;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.common.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.example.huatu01.doufen.common.horizontalrefreshlayout.RefreshCallBack;
import com.example.huatu01.doufen.common.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewAttentionAdapter extends RecyclerView.Adapter<NewAttentionAdapter.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Not copied: this is the caller's own list.
     */
    private List<AttentionListBean> dataList;

    public NewAttentionAdapter(Context context, List<AttentionListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attention_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the refresh callback below can still read this user's id after binding returns.
        final AttentionListBean attentionListBean = dataList.get(position);
        GlideUtils.getInstance().LoadContextBitmap(context,
                attentionListBean.avatar,
                holder.avatar,
                R.mipmap.icon_default_head,
                R.mipmap.icon_default_head,
                GlideUtils.LOAD_BITMAP);
        holder.tvNickname.setText(attentionListBean.nickname);
        // Counts are shown as plain ints, e.g. prodNum 12 gives "作品  12" and fansNum 0 gives "粉丝:
        // 0".
        holder.tvProductionId.setText("作品  " + attentionListBean.prodNum);
        holder.tvFansNumber.setText("粉丝: " + attentionListBean.fansNum);

        // A new layout manager and inner adapter are made on every bind, so a recycled row shows
        // the strip of the user now bound rather than the previous one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.rv_attention_video.setLayoutManager(layoutManager);
        holder.rv_attention_video.setAdapter(new NewAttentionInnerAdapter(context, attentionListBean));

        // Only a right-side pull acts; the left callback is empty. The refresh is completed right
        // after the activity starts, so the strip springs back and can be pulled again.
        holder.refresh.setRefreshCallback(new RefreshCallBack() {
            @Override
            public void onLeftRefreshing() {

            }

            @Override
            public void onRightRefreshing() {
                Intent intent = new Intent(context, OthersInformationActivity.class);
                intent.putExtra("other_user_id", attentionListBean.userId);
                context.startActivity(intent);

                holder.refresh.onRefreshComplete();
            }
        });
        // The header is rebuilt on every bind using the "more" item layout.
        holder.refresh.setRefreshHeader(new LoadingRefreshHeader(context, R.layout.item_attention_inner_more_layout), 1);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rv_attention_video)
        RecyclerView rv_attention_video;
        @BindView(R.id.refresh)
        HorizontalRefreshLayout refresh;
        @BindView(R.id.civ_attention_profile_photo)
        CircleImageView avatar;
        @BindView(R.id.tv_attention_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_attention_production_id)
        TextView tvProductionId;
        @BindView(R.id.tv_attention_fans_number)
        TextView tvFansNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above through NewAttentionAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
