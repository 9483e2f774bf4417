/*
 * Adapts a list of followed-user records to ListView rows, each showing an avatar, a nickname, a
 * follow-state label and a time. setData replaces the adapter's own copy of the list and redraws
 * it. getView reuses row views through a ViewHolder stored in the view's tag. A tap on the avatar
 * opens a profile screen chosen by the record's is_follow value. A tap on the label is passed,
 * with the row position, to an optional OnFocusOnClickListener set by the owner.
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
import com.example.huatu01.doufen.message.model.AttentionListBean;
import com.example.huatu01.doufen.mine.MineActivity;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private OnFocusOnClickListener mOnFocusOnClickListener;

    /**
     * A null list is ignored and the current rows stay. Otherwise the elements are copied into
     * dataList, so later changes to the caller's list appear only after setData is called again.
     */
    public void setData(List<AttentionListBean.DataBean> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    private List<AttentionListBean.DataBean> dataList = new ArrayList<>();

    public MyAttentionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // The row id is just the position, so ids do not follow a record when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_fans, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the avatar listener below acts on this row's record, even when the
        // row view is later reused.
        final AttentionListBean.DataBean dataBean = dataList.get(position);
        Glide.with(context)
                .load(dataBean.getAvatar())
                .error(R.mipmap.icon_userhead)
                .placeholder(R.mipmap.icon_userhead)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.mIvAvatar);

        viewHolder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看个人主页
                if ("-1".equals(dataBean.getIs_follow())) {
                    Intent intent = new Intent(context, MineActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OthersInformationActivity.class);
                    intent.putExtra("other_user_id", dataBean.getFollowed_user_id());
                    context.startActivity(intent);
                }

            }
        });

        viewHolder.mTvNickName.setText(dataBean.getNickname());
        // Only the values "0", "1" and "2" set the label's background, text and colour. For any
        // other value the label is left unchanged, so a recycled row keeps the styling of the
        // record it showed before.
        if ("0".equals(dataBean.getIs_follow())) {
            viewHolder.mTvFocusOn.setBackgroundResource(R.drawable.bg_fans_focus_on);
            viewHolder.mTvFocusOn.setText("+ 关注");
            viewHolder.mTvFocusOn.setTextColor(Color.parseColor("#FD4634"));
        } else if ("1".equals(dataBean.getIs_follow())) {
            viewHolder.mTvFocusOn.setBackgroundResource(R.drawable.bg_fans_each_other_focus_on);
            viewHolder.mTvFocusOn.setText("已关注");
            viewHolder.mTvFocusOn.setTextColor(Color.parseColor("#505158"));
        } else if ("2".equals(dataBean.getIs_follow())) {
            viewHolder.mTvFocusOn.setBackgroundResource(R.drawable.bg_fans_each_other_focus_on);
            viewHolder.mTvFocusOn.setText("互相关注");
            viewHolder.mTvFocusOn.setTextColor(Color.parseColor("#505158"));
        }
        viewHolder.mTvTime.setText(dataBean.getCreated_at());
        // The listener is set again on every bind so it carries the current position. If no
        // OnFocusOnClickListener has been set, the tap does nothing.
        viewHolder.mTvFocusOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFocusOnClickListener != null) {
                    mOnFocusOnClickListener.onFocusOnClick(v, position);
                }
            }
        });

        return convertView;
    }

    public void setOnFocusOnClickListener(OnFocusOnClickListener mOnFocusOnClickListener) {
        this.mOnFocusOnClickListener = mOnFocusOnClickListener;
    }

    /**
     * Caches one row's child views; the constructor binds them through the ViewHolder_ViewBinding
     * class for this holder.
     */
    static class ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_nickname)
        TextView mTvNickName;
        @BindView(R.id.tv_focus_on)
        TextView mTvFocusOn;
        @BindView(R.id.tv_time)
        TextView mTvTime;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the owner of the list to react to a tap on a row's follow label; position
     * indexes the adapter's current data.
     */
    public interface OnFocusOnClickListener {

        void onFocusOnClick(View v, int position);

    }

}
