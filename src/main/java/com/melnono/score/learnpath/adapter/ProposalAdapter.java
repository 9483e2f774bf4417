/*
 * Shows the teacher proposals for one subject type. Each row has the teacher name, time and
 * content, plus a nested list of that proposal's marking comments. Rows reuse a holder cached in
 * the row tag, and each bind gives the nested list a new anonymous adapter over that proposal's
 * comments. Tapping a row's reply image hands the subject type, row position and tapped view to
 * the owning MySubjectiveActivity through showCommentPopup. setProposals swaps the list and
 * redraws.
 */
package com.melnono.score.learnpath.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.learnpath.MySubjectiveActivity;
import com.melnono.score.learnpath.bean.ErrorRecordBean;
import com.melnono.score.utils.StringUtils;

import java.util.List;

public class ProposalAdapter extends BaseAdapter {
    /**
     * Serves both as the context for inflating rows and as the receiver of popup requests.
     */
    private MySubjectiveActivity activity;
    /**
     * Passed unchanged to showCommentPopup on every reply-image tap.
     */
    private int subjectType;
    private List<ErrorRecordBean.ErrorQuestionListBean.ProposalBean> proposals;

    public ProposalAdapter(MySubjectiveActivity activity, int subjectType, List<ErrorRecordBean.ErrorQuestionListBean.ProposalBean> proposals) {
        this.activity = activity;
        this.subjectType = subjectType;
        this.proposals = proposals;
    }

    @Override
    public int getCount() {
        return proposals == null ? 0 : proposals.size();
    }

    /**
     * getItem always returns null and getItemId always 0, so callers read proposals from the list
     * they passed in.
     */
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
        ProposalHolder holder;
        if (convertView == null) {
            holder = new ProposalHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_reviewed_sub_layout, null);
            holder.teacherName = (TextView) convertView.findViewById(R.id.tv_name_teacher);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_reviewed);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content_reviewed);
            holder.replyImage = (ImageView) convertView.findViewById(R.id.img_reply_reviewd);
            holder.replyList = (ListView) convertView.findViewById(R.id.lv_student_reply);
            convertView.setTag(holder);
        } else {
            holder = (ProposalHolder) convertView.getTag();
        }
        final ErrorRecordBean.ErrorQuestionListBean.ProposalBean bean = proposals.get(position);
        holder.teacherName.setText(bean.getTeacherName());
        holder.timeText.setText(bean.getTime());
        holder.contentText.setText(bean.getContent());

        // The comments are captured for the nested adapter; a null list gives it zero rows.
        final List<ErrorRecordBean.ErrorQuestionListBean.ProposalBean.ScoreMarkingCommentsBean> comments = proposals.get(position).getScoreMarkingComments();
        holder.replyList.setAdapter(new BaseAdapter() {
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

            // Here position is the comment index, not the proposal index. The inner holder fills
            // only timeText and contentText, since the reply layout has no other views looked up.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ProposalHolder holder;
                if (convertView == null) {
                    holder = new ProposalHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_reviewed_reply_layout, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_reviewed);
                    holder.contentText = (TextView) convertView.findViewById(R.id.tv_content_reviewed);
                    convertView.setTag(holder);
                } else {
                    holder = (ProposalHolder) convertView.getTag();
                }

                // createDate is passed through StringUtils.formatDate before display, unlike the
                // proposal time, which is shown as it comes.
                holder.timeText.setText(StringUtils.formatDate(comments.get(position).getCreateDate()));
                holder.contentText.setText(comments.get(position).getComments());
                return convertView;
            }
        });


        holder.replyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The proposal is put on the tapped view's tag just before the call, so the
                // activity can read it from the view it receives.
                v.setTag(bean);
                activity.showCommentPopup(subjectType, position, v);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list and redraws at once; a null list shows no rows.
     */
    public void setProposals(List<ErrorRecordBean.ErrorQuestionListBean.ProposalBean> proposals) {
        this.proposals = proposals;
        notifyDataSetChanged();
    }

    class ProposalHolder {
        public TextView teacherName, timeText, contentText;
        public ListView replyList;
        public ImageView replyImage;
    }

}
