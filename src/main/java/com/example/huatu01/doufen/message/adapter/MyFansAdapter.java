/*
 * Feeds an AdapterView a list of people who follow the current user. setData copies a list into
 * the adapter's own list and asks for a redraw, and getView binds one row from that list. Rows are
 * recycled through a ViewHolder kept in the row view's tag. Tapping an avatar opens
 * OthersInformationActivity for that follower. Tapping the follow button only passes the row
 * position to a listener set from outside, and that listener decides what happens.
 */
package com.example.huatu01.doufen.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.huatu01.doufen.message.model.FansListBean;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝 适配
 */

public class MyFansAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list: setData copies into it rather than keeping the caller's list, so
     * later changes to the caller's list stay hidden until setData runs again.
     */
    private List<FansListBean.DataBean> dataList = new ArrayList<>();
    private OnFocusOnClickListener mOnFocusOnClickListener;


    public MyFansAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list leaves the current rows as they are, while an empty list clears them.
     */
    public void setData(List<FansListBean.DataBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row gets a new holder. A recycled row reuses the holder in its
        // tag, so every view below is set again rather than assumed blank.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_fans, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FansListBean.DataBean dataBean = dataList.get(position);

        // The default head image shows while loading and when the load fails; SOURCE keeps the
        // downloaded original in the disk cache.
        Glide.with(context)
                .load(dataBean.getAvatar())
                .error(R.mipmap.icon_userhead)
                .placeholder(R.mipmap.icon_userhead)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mIvAvatar);

        // The listener is replaced on every bind, so a recycled avatar opens the user of the row
        // now shown.
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OthersInformationActivity.class);
                intent.putExtra("other_user_id", dataBean.getFollower_id());
                context.startActivity(intent);
            }
        });

        holder.mTvNickName.setText(dataBean.getNickname() + "关注了您");

        // Flag "1" gives the not-yet-followed look, and any other value, null included, gives the
        // mutual look. Both branches set background, text and colour, because a recycled row may
        // still carry the other state.
        if ("1".equals(dataBean.getFlag())) {
            //未关注
            holder.mTvFocusOn.setBackgroundResource(R.drawable.bg_fans_focus_on);
            holder.mTvFocusOn.setText("+ 关注");
            holder.mTvFocusOn.setTextColor(Color.parseColor("#FD4634"));
        } else {
            //已关注
            holder.mTvFocusOn.setBackgroundResource(R.drawable.bg_fans_each_other_focus_on);
            holder.mTvFocusOn.setText("互相关注");
            holder.mTvFocusOn.setTextColor(Color.parseColor("#505158"));
        }

        holder.mTvTime.setText(dataBean.getCreated_at());

        // Only the position is handed on, so the listener must look up the row itself, for example
        // with getItem. With no listener set, the tap does nothing.
        holder.mTvFocusOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFocusOnClickListener != null) {
                    mOnFocusOnClickListener.onFocusOnClick(v, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        /**
         * 头像
         */
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        /**
         * 昵称
         */
        @BindView(R.id.tv_nickname)
        TextView mTvNickName;
        /**
         * 关注关系
         */
        @BindView(R.id.tv_focus_on)
        TextView mTvFocusOn;
        /**
         * 时间
         */
        @BindView(R.id.tv_time)
        TextView mTvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 关注监听
     */
    public interface OnFocusOnClickListener {
        void onFocusOnClick(View view, int position);
    }

    /**
     * 关注监听
     */
    public void setOnFocusOnClickListener(OnFocusOnClickListener mOnFocusOnClickListener) {
        this.mOnFocusOnClickListener = mOnFocusOnClickListener;
    }

}
