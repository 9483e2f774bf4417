/*
 * RecyclerView adapter for a ranking list of RankBean.RankListBean items, where data index 0 is
 * the current user's own entry. Index 0 is drawn in the "mine" part of item_rank with its rank.
 * Every later index is drawn in the "other" part with a medal or a number, a like count and a
 * follow button. A rank of -1 on the first item hides the own entry: getItemCount shrinks by one
 * and onBindViewHolder shifts each position up by one. Follow and unfollow taps are passed to
 * CallBack as data indices, not adapter positions.
 */
package com.example.huatu01.doufen.new_main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.huatu01.doufen.bean.RankBean;
import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored as passed, with no copy, so clearData empties the caller's list too.
     */
    private List<RankBean.RankListBean> data;
    private int type;
    /**
     * Receives data indices, which differ from adapter positions when the own entry is hidden.
     */
    private CallBack callBack;

    public RankAdapter(Context context, List<RankBean.RankListBean> data, int type, CallBack callBack) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.callBack = callBack;
    }

    public List<RankBean.RankListBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
        return new ViewHolder(view);
    }

    public void setData(List<RankBean.RankListBean> data) {
        this.data = data;
        // Refreshes every row because the whole list reference is replaced.
        notifyDataSetChanged();
    }

    public void clearData() {
        // Sends no notify call, so the RecyclerView redraws only when the caller notifies it or
        // calls setData.
        data.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // When the own entry is hidden, skip the first data item
        if (getItemCount() != data.size()){
            // The counts differ only when data.get(0).getRank() is -1; then adapter position p
            // reads data index p+1. For example, with 5 items the count is 4 and positions 0..3
            // read indices 1..4, so the mine branch is never reached.
            position ++;
        }
        // Captured for the follow listeners so that the callback gets the data index.
        final int temp = position;
        final RankBean.RankListBean dataBean = data.get(position);
        if (position == 0) {
            holder.rlMine.setVisibility(View.VISIBLE);
            holder.rlOther.setVisibility(View.GONE);
            GlideUtils.getInstance().LoadContextCircleBitmap(context, dataBean.getAvatar(), holder.ivMyHead, R.mipmap.icon_default_head);
            holder.tvMyName.setText(dataBean.getNickname());
            holder.tvVideoNum.setText("视频数：" + dataBean.getVideo_count());
            String rank = "排名" + dataBean.getRank();
            // Ranks above 100 get a trailing plus sign, so rank 150 shows as the prefix followed
            // by 150+, while rank 100 shows plainly.
            if (dataBean.getRank() > 100) {
                rank += "+";
            }
            holder.tvRank.setText(rank);
            // Listeners are set again on every bind because recycled holders would otherwise keep
            // the previous user's id.
            holder.ivMyHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OthersInformationActivity.class);
                    intent.putExtra("other_user_id", dataBean.getUser_id());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.rlMine.setVisibility(View.GONE);
            holder.rlOther.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextCircleBitmap(context, dataBean.getAvatar(), holder.ivOtherHead, R.mipmap.icon_default_head);
            holder.ivOtherHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OthersInformationActivity.class);
                    intent.putExtra("other_user_id", dataBean.getUser_id());
                    context.startActivity(intent);
                }
            });
            // Concatenating with "" turns the value into text; a null nickname would appear as
            // "null".
            holder.tvOtherName.setText("" + dataBean.getNickname());
            holder.tvOtherNum.setText("视频数：" + dataBean.getVideo_count());
            holder.tvheartNum.setText("" + dataBean.getPraise_num());
            // Indices 1, 2 and 3 get the first, second and third medal images; index 3 reaches the
            // final else branch. From index 4 on, the shown number is the data index itself, not
            // getRank(), so index 7 shows 7.
            if (position < 4) {
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.tvOtherRank.setVisibility(View.GONE);
                if (position == 1) {
                    holder.ivRank.setImageResource(R.mipmap.icon_new_one);
                } else if (position == 2) {
                    holder.ivRank.setImageResource(R.mipmap.icon_new_two);
                }else {
                    holder.ivRank.setImageResource(R.mipmap.icon_new_three);
                }
            }
            else {
                holder.ivRank.setVisibility(View.GONE);
                holder.tvOtherRank.setVisibility(View.VISIBLE);
                holder.tvOtherRank.setText("" + position);
            }
            // The current user's row among the others gets no follow button; the id is compared
            // with the one stored under key_sp_userid.
            if (dataBean.getUser_id().equals(AppUtils.getDefaultPrefs().getString("key_sp_userid",""))){
                holder.btnAttention.setVisibility(View.GONE);
            }
            else {
                holder.btnAttention.setVisibility(View.VISIBLE);
                // Only 0 means not followed; any other value is treated as followed, with the
                // selected state, the text and the colour switched to match.
                if (dataBean.getIs_follow() == 0) {
                    holder.btnAttention.setSelected(false);
                    holder.btnAttention.setText("关注");
                    holder.btnAttention.setTextColor(context.getResources().getColor(R.color.FFFE2C55));
                    holder.btnAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The callback receives temp, the data index, so callers must index
                            // data with it.
                            callBack.attention(temp);
                        }
                    });
                } else {
                    holder.btnAttention.setSelected(true);
                    holder.btnAttention.setText("已关注");
                    holder.btnAttention.setTextColor(context.getResources().getColor(R.color.FF6B6E7D));
                    holder.btnAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callBack.attentionCancel(temp);
                        }
                    });
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            // Returning early keeps the data.get(0) below from running on an empty list.
            return 0;
        }
        // A rank of -1 on the first item marks the own entry as hidden, so 10 items give a count
        // of 9.
        return data.get(0).getRank() == -1 ? data.size() - 1: data.size();
    }

    /**
     * Caches the item_rank lookups once per holder; both the mine and the other parts live in
     * every item and are switched by visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMine, tvMyName, tvVideoNum, tvRank, tvOtherRank, tvOtherName, tvOtherNum, tvheartNum;
        ImageView ivMyHead, ivOtherHead, ivRank, ivHeart;
        RelativeLayout rlMine, rlOther;
        Button btnAttention;
        public ViewHolder(View view) {
            super(view);
            tvMine = view.findViewById(R.id.tvMine);
            tvMyName = view.findViewById(R.id.tvMyName);
            tvVideoNum = view.findViewById(R.id.tvVideoNum);
            tvRank = view.findViewById(R.id.tvRank);
            tvOtherRank = view.findViewById(R.id.tvOtherRank);
            tvOtherName = view.findViewById(R.id.tvOtherName);
            tvOtherNum = view.findViewById(R.id.tvOtherNum);
            tvheartNum = view.findViewById(R.id.tvheartNum);
            ivMyHead = view.findViewById(R.id.ivMyHead);
            ivOtherHead = view.findViewById(R.id.ivOtherHead);
            ivRank = view.findViewById(R.id.ivRank);
            ivHeart = view.findViewById(R.id.ivHeart);
            btnAttention = view.findViewById(R.id.btnAttention);
            rlMine = view.findViewById(R.id.rlMine);
            rlOther = view.findViewById(R.id.rlOther);
        }
    }

    /**
     * Implemented by the list's owner to follow or unfollow the user at the given data index.
     */
    interface CallBack{
        void attention(int position);
        void attentionCancel(int position);
    }

}
