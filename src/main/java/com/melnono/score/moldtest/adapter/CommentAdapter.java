/*
 * Lists the teacher comments under one exercise reply, with a nested ListView of the student
 * replies to each comment. Each row shows the teacher name, time and text. The owning exercise's
 * row index arrives as parentPosition. Tapping a row's reply icon broadcasts that index, the
 * comment's own position and the comment bean, so a registered receiver can tell which comment of
 * which exercise is being answered. Rows are recycled through CommentHolder tags, but the nested
 * adapter is rebuilt on every bind.
 */
package com.melnono.score.moldtest.adapter;

import android.app.Activity;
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
import com.melnono.score.moldtest.bean.MoldDetailExerciseBean;

import java.util.List;

public class CommentAdapter extends BaseAdapter{
    private Activity activity;
    private List<MoldDetailExerciseBean.ReplyBean.CommentsBean> comments;
    /**
     * Row index of the owning exercise in the outer list. ErrorListAdapter passes its own getView
     * position here.
     */
    private int parentPosition = 0;
    /**
     * Action of the broadcast sent when the reply icon is tapped. A receiver must register for
     * exactly this string to get it.
     */
    public static final String ACTION_SEND_STUDENT_MESSAGE_SUB = "action_send_student_message_sub";

    public CommentAdapter(Activity activity, List<MoldDetailExerciseBean.ReplyBean.CommentsBean> list, int index) {
        this.parentPosition = index;
        this.activity = activity;
        this.comments = list;
    }

    @Override
    public int getCount() {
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
        if (convertView == null){
            holder = new CommentHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_reviewed_sub_layout, null);
            holder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_name_teacher);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_reviewed);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_reviewed);
            holder.imgReply = (ImageView) convertView.findViewById(R.id.img_reply_reviewd);
            holder.lvStudentReply = (ListView) convertView.findViewById(R.id.lv_student_reply);

            convertView.setTag(holder);
        }else{
            holder = (CommentHolder) convertView.getTag();
        }

        // The bean and position are final so that the reply listener set below can capture them. A
        // recycled row therefore always broadcasts the data from its latest bind.
        final MoldDetailExerciseBean.ReplyBean.CommentsBean bean = comments.get(position);
        holder.tvTeacherName.setText(bean.getTeacherName());
        holder.tvTime.setText(bean.getTime());
        holder.tvContent.setText(bean.getContent());

        //学生回复
        final List<MoldDetailExerciseBean.ReplyBean.CommentsBean.StudentCommentsBean> studentComments = comments.get(position).getStudentComments();
        // A new anonymous adapter is set on every bind, so a recycled row drops the student
        // replies of the comment it showed before. A null or empty reply list gives zero nested
        // rows.
        holder.lvStudentReply.setAdapter(new BaseAdapter() {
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
                // The nested rows reuse CommentHolder but fill only tvTime and tvContent, because
                // the reply layout they inflate is looked up only for those two views.
                CommentHolder subHolder;
                if (convertView == null){
                    subHolder = new CommentHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_reviewed_reply_layout, null);
                    subHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_reviewed);
                    subHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_reviewed);

                    convertView.setTag(subHolder);
                }else{
                    subHolder = (CommentHolder) convertView.getTag();
                }

                subHolder.tvTime.setText(studentComments.get(position).getTime());
                subHolder.tvContent.setText(studentComments.get(position).getContent());
                return convertView;
            }
        });

        holder.imgReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment bean is also set as the tapped icon's tag before the broadcast is
                // built.
                v.setTag(bean);
                Intent intent = new Intent();
                // The extras go under the keys "parentPos", "childPositions" and "CommentsBean". A
                // receiver must read them with these exact names, and the bean comes back through
                // getSerializable.
                intent.putExtra("parentPos",parentPosition);
                intent.putExtra("childPositions", position);
                Bundle b = new Bundle();
                b.putSerializable("CommentsBean",bean);
                intent.putExtras(b);
                intent.setAction(ACTION_SEND_STUDENT_MESSAGE_SUB);
                activity.sendBroadcast(intent);
            }
        });
        return convertView;
    }

    class CommentHolder{
        public TextView tvTeacherName;
        public TextView tvTime;
        public TextView tvContent;
        public ListView lvStudentReply;
        public ImageView imgReply;
    }

    /**
     * Unlike the constructor, this swaps the list and redraws at once through
     * notifyDataSetChanged.
     */
    public void setComments(List<MoldDetailExerciseBean.ReplyBean.CommentsBean> data){
        this.comments = data;
        notifyDataSetChanged();
    }

}
