/*
 * Shows one page of user search results in a RecyclerView. The owner creates it with a context,
 * sets the search word and passes each page to setData, which replaces the list and redraws it.
 * Each row shows an avatar, a nickname passed with the search word to SystemTool, a fan count, a
 * score code and a follow button styled by the row's follow state. Tapping the avatar opens a
 * profile screen. Tapping the follow button only reports the row position to the registered
 * listener, so the follow request itself is left to the caller.
 */
package com.example.huatu01.doufen.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.huatu01.doufen.common.SystemTool;
import com.example.huatu01.doufen.mine.MineActivity;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.example.huatu01.doufen.search.model.SearchUserBean;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultUserAdapter extends RecyclerView.Adapter<SearchResultUserAdapter.RecyclerHolder> {

    private Context mContext;

    private List<SearchUserBean.UserListBean> dataList = new ArrayList<>();

    /**
     * Passed to SystemTool.matcherSearchText for every nickname. It stays null until setWord is
     * called, and a new word shows only on rows bound afterwards.
     */
    private String word;

    public void setWord(String word) {
        this.word = word;
    }

    public SearchResultUserAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null page is ignored and the current rows stay, while an empty list clears them. Rows go
     * into the adapter's own list, so later adds or removes on the caller's list are not seen.
     */
    public void setData(List<SearchUserBean.UserListBean> onePageList) {
        if (null != onePageList) {
            dataList.clear();
            dataList.addAll(onePageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public SearchResultUserAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_user, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        final SearchUserBean.UserListBean dataBean = dataList.get(position);
        // The fan count is appended to its label, so 12 becomes 粉丝12. The score code line below
        // follows the same pattern.
        holder.tv_fans_num.setText("粉丝" + dataBean.getFans_num());
        holder.tv_doufen_code.setText("得分号：" + dataBean.getDoufen_code());
        // The default head image serves as both placeholder and error image, and SOURCE caches the
        // original download on disk.
        Glide.with(mContext).load(dataBean.getAvatar()).error(R.mipmap.icon_default_head).placeholder(R.mipmap.icon_default_head).dontAnimate().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mIvAvatar);
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow state "-1" opens MineActivity with no extras. Any other state opens
                // OthersInformationActivity with the user id passed as a string extra.
                if ("-1".equals(dataBean.getIs_follow())) {
                    Intent intent = new Intent(mContext, MineActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OthersInformationActivity.class);
                    intent.putExtra("other_user_id", dataBean.getUser_id() + "");
                    mContext.startActivity(intent);
                }
            }
        });
        // The nickname gets an @ prefix, so abc becomes @abc, before it goes to SystemTool with
        // the colour #F1C923 and the current search word.
        holder.mTvNickName.setText(SystemTool.matcherSearchText(Color.parseColor("#F1C923"), "@" + dataBean.getNickname(), word));

        // A recycled holder may still be hidden from an earlier "-1" row, so the button is made
        // visible before the state is checked.
        holder.mTvIsFollow.setVisibility(View.VISIBLE);
        if ("-1".equals(dataBean.getIs_follow())) {
            holder.mTvIsFollow.setVisibility(View.GONE);
        } else if ("0".equals(dataBean.getIs_follow())) {
            holder.mTvIsFollow.setText("+ 关注");
            holder.mTvIsFollow.setTextColor(Color.parseColor("#FD4634"));
            holder.mTvIsFollow.setBackgroundResource(R.drawable.bg_fans_focus_on);
            holder.mTvIsFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnFollowClickListener) {
                        // Only the bound position is reported, and the adapter offers no getter
                        // for its rows, so the listener has to map the position to its own copy of
                        // the page.
                        mOnFollowClickListener.onClick(position);
                    }
                }
            });
        } else {
            holder.mTvIsFollow.setText("已关注");
            holder.mTvIsFollow.setTextColor(Color.parseColor("#5F6168"));
            // Clears the background that the "0" style may have left on a reused holder.
            holder.mTvIsFollow.setBackgroundDrawable(null);
            holder.mTvIsFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnFollowClickListener) {
                        mOnFollowClickListener.onClick(position);
                    }
                }
            });
        }
    }

    static class RecyclerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_nickname)
        TextView mTvNickName;
        @BindView(R.id.tv_is_follow)
        TextView mTvIsFollow;
        @BindView(R.id.tv_doufen_code)
        TextView tv_doufen_code;
        @BindView(R.id.tv_fans_num)
        TextView tv_fans_num;

        private RecyclerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional. While it is null, follow taps do nothing.
     */
    private OnFollowClickListener mOnFollowClickListener;

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        mOnFollowClickListener = onFollowClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnFollowClickListener {
        void onClick(int position);
    }
}
