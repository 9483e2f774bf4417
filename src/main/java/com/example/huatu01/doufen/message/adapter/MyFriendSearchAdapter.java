/*
 * Feeds an AdapterView friend-search results using the same row layout as the friends list. Rows
 * are recycled through a ViewHolder kept in the row view's tag. Each row binds avatar, nickname
 * and signature from one FriendSearchListBean, and a tap on the avatar opens
 * OthersInformationActivity with that row's follower id.
 */
package com.example.huatu01.doufen.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.huatu01.doufen.message.model.FriendSearchListBean;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友搜索结果 列表 适配器
 */

public class MyFriendSearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Filled only by copying in setData, so the adapter never holds the caller's list itself.
     */
    private List<FriendSearchListBean> dataList = new ArrayList<>();

    public MyFriendSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null input keeps the old results, while an empty list clears them and redraws.
     */
    public void setData(List<FriendSearchListBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Hands out the live list, so changes made through it show only after notifyDataSetChanged.
     */
    public List<FriendSearchListBean> getData() {
        return dataList;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_friend_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FriendSearchListBean dataBean = dataList.get(position);

        // The default head image shows while loading or on failure, and the downloaded original is
        // cached on disk.
        Glide.with(context)
                .load(dataBean.getAvatar())
                .error(R.mipmap.icon_userhead)
                .placeholder(R.mipmap.icon_userhead)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mIvAvatar);

        // Set again on each bind, so the listener refers to the bean of the position now shown.
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OthersInformationActivity.class);
                intent.putExtra("other_user_id", dataBean.getFollower_id());
                context.startActivity(intent);
            }
        });

        holder.mTvNickName.setText(dataBean.getNickname());
        holder.mTvSignature.setText(dataBean.getSignature());

        // All results are treated as one friends section, so only row 0 gets the header: with
        // results [a, b, c], only a shows the label. Visibility is set in both branches because
        // the view that held row 0 may be reused at another position.
        if (position == 0) {
            holder.mLlUserType.setVisibility(View.VISIBLE);
            //搜索结果中只有  我的好友
            holder.mTvUserType.setText("我的好友");
        } else {
            holder.mLlUserType.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        /**
         * 好友类型  1：最近联系人 2 好友
         */
        @BindView(R.id.tv_user_type)
        TextView mTvUserType;
        /**
         * 好友类型 容器
         */
        @BindView(R.id.ll_user_type)
        LinearLayout mLlUserType;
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
         * 个性签名
         */
        @BindView(R.id.tv_signature)
        TextView mTvSignature;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
