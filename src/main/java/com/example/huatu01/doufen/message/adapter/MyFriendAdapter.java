/*
 * Feeds an AdapterView a friends list split into two sections: recent contacts (usertype 1) and
 * friends (usertype 2). setData copies the rows and records the first index of each type. getView
 * binds a row and shows the section header only on a row at one of those two indexes, labelled by
 * the index it matches. The two header positions are state shared between setData and every
 * getView call. Tapping an avatar opens OthersInformationActivity with that row's follower id.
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
import com.example.huatu01.doufen.message.model.FriendListBean;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表 适配器
 */

public class MyFriendAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FriendListBean.FriendsListBean> dataList = new ArrayList<>();
    //最近联系人位置
    private int contactPosition = -1;
    //好友  位置
    private int friendsPosition = -1;

    /**
     * Keeps the context for image loading and starting activities, plus an inflater for rows.
     */
    public MyFriendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored. A new list works out both section positions again from the new
     * data, so the header rows do not depend on which rows are bound first.
     */
    public void setData(List<FriendListBean.FriendsListBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            //新数据需重新查找分组位置
            contactPosition = -1;
            friendsPosition = -1;
            // Example: usertypes [1, 1, 2, 2] give contactPosition 0 and friendsPosition 2, and
            // [2, 2] gives -1 and 0. A type that never appears stays at -1. The first match wins,
            // so later rows of the same type get no header.
            for (int i = 0; i < this.dataList.size(); i++) {
                FriendListBean.FriendsListBean bean = this.dataList.get(i);
                if (bean.getUsertype() == 1 && contactPosition == -1) {
                    contactPosition = i;
                }
                if (bean.getUsertype() == 2 && friendsPosition == -1) {
                    friendsPosition = i;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy. A caller that changes it must call
     * notifyDataSetChanged itself, and the header positions are computed again only by setData.
     */
    public List<FriendListBean.FriendsListBean> getData() {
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
            // Uses the same row layout as the search adapter. The header container inside it is
            // shown or hidden per row.
            convertView = inflater.inflate(R.layout.item_my_friend_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FriendListBean.FriendsListBean dataBean = dataList.get(position);

        // The default head image stands in while loading and on failure, and the original download
        // is kept in the disk cache.
        Glide.with(context)
                .load(dataBean.getAvatar())
                .error(R.mipmap.icon_userhead)
                .placeholder(R.mipmap.icon_userhead)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mIvAvatar);

        // Set again on every call, so a recycled avatar opens the follower of the row now shown.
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

        //找到最近聯繫人的 position
        if (dataBean.getUsertype() == 1 && contactPosition == -1) {
            contactPosition = position;
        }

        //找到好友的 position
        if (dataBean.getUsertype() == 2 && friendsPosition == -1) {
            friendsPosition = position;
        }

        // Hidden first, so a recycled row that used to be a header loses it unless this position
        // starts a section.
        holder.mLlUserType.setVisibility(View.GONE);
        // Example with contactPosition 0 and friendsPosition 2: row 0 shows the recent-contacts
        // label, row 2 shows the friends label, and rows 1 and 3 stay hidden.
        if (contactPosition != -1) {//最近联系人有数据 Position
            if (contactPosition == position) {
                holder.mTvUserType.setText("最近联系人");
                holder.mLlUserType.setVisibility(View.VISIBLE);
            } else {
                holder.mLlUserType.setVisibility(View.GONE);

                if (friendsPosition != -1) {//我的好友有数据 Position
                    if (friendsPosition == position) {
                        holder.mTvUserType.setText("我的好友");
                        holder.mLlUserType.setVisibility(View.VISIBLE);
                    } else {
                        holder.mLlUserType.setVisibility(View.GONE);
                    }
                } else {//我的好友无数据 Position
                    holder.mLlUserType.setVisibility(View.GONE);
                }
            }
        } else {//最近联系人无数据 Position
            holder.mLlUserType.setVisibility(View.GONE);

            if (friendsPosition != -1) {//我的好友有数据 Position
                if (friendsPosition == position) {
                    holder.mTvUserType.setText("我的好友");
                    holder.mLlUserType.setVisibility(View.VISIBLE);
                } else {
                    holder.mLlUserType.setVisibility(View.GONE);
                }
            } else {//我的好友无数据 Position
                holder.mLlUserType.setVisibility(View.GONE);
            }
        }

        // The visibility left after this block decides what the row shows. The header is visible
        // only when position equals friendsPosition or contactPosition, and the label matches the
        // one it equals. One row cannot hold both usertypes, so both cannot match at once.
        if (friendsPosition != -1) {//我的好友有数据 Position
            if (friendsPosition == position) {
                holder.mTvUserType.setText("我的好友");
                holder.mLlUserType.setVisibility(View.VISIBLE);
            } else {
                holder.mLlUserType.setVisibility(View.GONE);

                if(contactPosition != -1){//最近联系人有数据 Position
                    if (contactPosition == position) {
                        holder.mTvUserType.setText("最近联系人");
                        holder.mLlUserType.setVisibility(View.VISIBLE);
                    } else {
                        holder.mLlUserType.setVisibility(View.GONE);
                    }
                }
            }
        } else {//我的好友无数据 Position
            holder.mLlUserType.setVisibility(View.GONE);
            if(contactPosition != -1){//最近联系人有数据 Position
                if (contactPosition == position) {
                    holder.mTvUserType.setText("最近联系人");
                    holder.mLlUserType.setVisibility(View.VISIBLE);
                } else {
                    holder.mLlUserType.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views after ButterKnife.bind fills them. One holder lives in each row view's
     * tag for as long as that view is reused.
     */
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
