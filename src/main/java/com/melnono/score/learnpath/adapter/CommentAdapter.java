/*
 * Shows a list of comments, each row with the commenter's name, time and content, plus a nested
 * ListView of student replies. Each row bind builds a fresh anonymous adapter over that comment's
 * student replies. Tapping a row's reply icon sends an app broadcast. The broadcast carries the
 * outer row index given at construction, this row's index and the comment bean. setComments swaps
 * the list and triggers a rebind.
 */
package com.melnono.score.learnpath.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.learnpath.bean.ReplyBean;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Intent action of the broadcast sent from the reply icon, so receivers must register for this
     * exact string.
     */
    public static final String ACTION_SEND_STUDENT_MESSAGE_SUB = "action_send_student_message_sub";
    private List<ReplyBean.CommentsBean> comments;
    /**
     * Index of the owning row in the enclosing list, passed in by the creator and sent unchanged
     * as "parentPos".
     */
    private int parentPosition = 0;
    private Context context;

    public CommentAdapter(Context context, List<ReplyBean.CommentsBean> comments, int position) {
        this.parentPosition = position;
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        // Inflate and look up child views only for a new row; recycled rows get their cached
        // holder back from the tag.
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reviewed_sub_layout, null);
            holder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_name_teacher);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_reviewed);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_reviewed);
            holder.imgReply = (ImageView) convertView.findViewById(R.id.img_reply_reviewd);
            holder.studentReplyList = (ListView) convertView.findViewById(R.id.lv_student_reply);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        final ReplyBean.CommentsBean commentsBean = comments.get(position);
        holder.tvTeacherName.setText(commentsBean.getTeacherName());
        holder.tvTime.setText(commentsBean.getTime());
        holder.tvContent.setText(commentsBean.getContent());
        // The nested adapter is created on every bind and captures this row's replies, so a
        // recycled row never keeps replies from its previous comment.
        final List<ReplyBean.CommentsBean.StudentCommentsBean> studentComments = comments.get(position).getStudentComments();
        holder.studentReplyList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return studentComments == null ? 0 : studentComments.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The inner rows reuse CommentHolder but fill only tvTime and tvContent, so the
                // holder's other fields stay null there.
                CommentHolder holder;
                if (convertView == null) {
                    holder = new CommentHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_reviewed_reply_layout, null);
                    holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_reviewed);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_reviewed);
                    convertView.setTag(holder);
                } else {
                    holder = (CommentHolder) convertView.getTag();
                }
                holder.tvTime.setText(studentComments.get(position).getTime());
                holder.tvContent.setText(studentComments.get(position).getContent());
                return convertView;
            }
        });
        // The listener is replaced on each bind, so a click reports the comment now bound to the
        // row, not the one bound when the view was inflated.
        holder.imgReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(commentsBean);
                Intent intent = new Intent();
                // Example: the reply icon of the third comment under outer row 4 sends parentPos=4
                // and childPositions=2.
                intent.putExtra("parentPos", parentPosition);
                intent.putExtra("childPositions", position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CommentsBean", commentsBean);
                intent.putExtras(bundle);
                intent.setAction(ACTION_SEND_STUDENT_MESSAGE_SUB);
                context.sendBroadcast(intent);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the ListView asks for getCount and
     * getView again.
     */
    public void setComments(List<ReplyBean.CommentsBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Caches child views of both the outer comment rows and the inner reply rows.
     */
    class CommentHolder {
        public TextView tvTeacherName;
        public TextView tvTime;
        public TextView tvContent;
        public ImageView imgReply;
        public ListView studentReplyList;
    }
}
