/*
 * Binds top-level comment beans to rows showing a circular avatar, name, text, time and an
 * optional reply link. Taps leave through CallBack: the reply link sends the row's position, and
 * the row itself sends the comment's id and discuss_user_id. The list is held by reference, and
 * setData swaps it without notifying RecyclerView.
 */
package com.example.huatu01.doufen.find.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.common.GlideUtils;
import com.melnono.score.R;

import java.util.List;

/**
 * 视频的评论（一级）：点一条回复它，点“查看回复”看它的回复
 */
public class CommentOneAdapter extends RecyclerView.Adapter<CommentOneAdapter.ViewHolder> {
    private final Context context;
    private List<Comment.DataBean.CommentListBean> data;
    private final CallBack callBack;

    public CommentOneAdapter(Context context, List<Comment.DataBean.CommentListBean> data, CallBack callBack) {
        this.context = context;
        this.data = data;
        this.callBack = callBack;
    }

    /**
     * This swaps only the reference. The caller must call notifyDataSetChanged or a similar method
     * before rows show the new list.
     */
    public void setData(List<Comment.DataBean.CommentListBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_one, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Comment.DataBean.CommentListBean bean = data.get(position);
        // The default head drawable stands in while the avatar loads or when it fails.
        GlideUtils.getInstance().LoadContextCircleBitmap(context, bean.getAvatar(), holder.ivHead, R.mipmap.icon_default_head);
        holder.tvName.setText(bean.getNickname());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCreated_at());
        // Visibility and text are set on every bind because holders are reused. Example: reply_num
        // 3 shows the link with 3 in it, and 0 hides it.
        holder.tvReplies.setVisibility(bean.getReply_num() > 0 ? View.VISIBLE : View.GONE);
        holder.tvReplies.setText("查看" + bean.getReply_num() + "条回复");
        holder.tvReplies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the index at bind time, so the host resolves the comment in its
                // own list by that index.
                callBack.moreComment(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured at bind time, so the ids sent belong to the comment
                // currently shown in the row.
                callBack.commentReply(bean.getComment_id(), bean.getDiscuss_user_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // data must be non-null whenever RecyclerView asks for the count.
        return data.size();
    }

    /**
     * Implemented by the host screen. Both methods are called from click listeners on the main
     * thread.
     */
    public interface CallBack {
        void moreComment(int position);

        void commentReply(String comment_id, String discuss_user_id);
    }

    /**
     * Views are looked up once per holder, so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvReplies;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.civ_comment_head);
            tvName = itemView.findViewById(R.id.tv_comment_username);
            tvContent = itemView.findViewById(R.id.tv_comment_content);
            tvTime = itemView.findViewById(R.id.tv_comment_time);
            tvReplies = itemView.findViewById(R.id.tv_reply_counts);
        }
    }
}
