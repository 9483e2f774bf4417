/*
 * Binds reply rows, each with an avatar, name, content and time, from a list of ReplyListBean. A
 * tap on a row reports the parent comment id together with that reply's ids to the CallBack. The
 * comment id lives in the adapter, not in the rows, so setCommentId must be called before taps are
 * meaningful.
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
 * 一条评论的回复（二级）：点一条回复它（同一条评论下）
 */
public class CommentTwoAdapter extends RecyclerView.Adapter<CommentTwoAdapter.ViewHolder> {
    private final Context context;
    private List<CommentReply.DataBean.ReplyListBean> data;
    private final CallBack callBack;
    /**
     * Stays null until setCommentId is called; a tap before then passes null as the first
     * argument.
     */
    private String commentId;

    public CommentTwoAdapter(Context context, List<CommentReply.DataBean.ReplyListBean> data, CallBack callBack) {
        this.context = context;
        this.data = data;
        this.callBack = callBack;
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller has to call a
     * notify method afterwards.
     */
    public void setData(List<CommentReply.DataBean.ReplyListBean> data) {
        this.data = data;
    }

    /** 这些回复所属的评论 */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_two, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is final so the click listener holds the item bound here. Rebinding a recycled
        // view replaces the listener, so a stale row never reports an old reply.
        final CommentReply.DataBean.ReplyListBean bean = data.get(position);
        GlideUtils.getInstance().LoadContextCircleBitmap(context, bean.getAvatar(), holder.ivHead, R.mipmap.icon_default_head);
        holder.tvName.setText(bean.getNickname());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCreated_at());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are passed in this order: the adapter's comment id, the reply's own
                // id, then the replier's user id.
                callBack.commentReply(commentId, bean.getReply_id(), bean.getDiscuss_user_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return data.size();
    }

    public interface CallBack {
        void commentReply(String comment_id, String disuscer_u_id, String disuscer_n_name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.civ_comment_head);
            tvName = itemView.findViewById(R.id.tv_comment_username);
            tvContent = itemView.findViewById(R.id.tv_comment_content);
            tvTime = itemView.findViewById(R.id.tv_comment_time);
        }
    }
}
