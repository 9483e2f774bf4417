/*
 * Shows a list of praise notices in an AdapterView. setData copies the caller's items into the
 * adapter's own list, and getView fills one recycled row per item from it. Each row loads the
 * praiser's avatar and the video cover with Glide, builds an HTML line with the nickname and
 * count, and shows the time. Tapping the avatar opens either MineActivity or
 * OthersInformationActivity, chosen by is_self. Tapping the cover opens OtherVideoListActivity
 * with a one-item list holding that video.
 */
package com.example.huatu01.doufen.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.huatu01.doufen.common.DimensUtils;
import com.example.huatu01.doufen.common.GlideRoundTransform;
import com.example.huatu01.doufen.message.model.PraiseListBean;
import com.example.huatu01.doufen.mine.MineActivity;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPraiseAdapter extends BaseAdapter {
    private List<PraiseListBean.DataBean> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public MyPraiseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored and leaves the rows as they were. Otherwise the elements are
     * copied into dataList, so later changes to the caller's list don't show until setData is
     * called again.
     */
    public void setData(List<PraiseListBean.DataBean> dataBeanList) {
        if (dataBeanList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot, not an item, and changes meaning
        // after each setData.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A row is inflated only when the list offers no recycled view. The holder goes into the
        // tag so a recycled row skips the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_praise, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final PraiseListBean.DataBean dataBean = dataList.get(i);

        Glide.with(context).load(dataBean.getAvatar())
                .error(R.mipmap.icon_userhead)
                .placeholder(R.mipmap.icon_userhead)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mIvAvatar);
        // This listener is set again on every bind, replacing the one from the row's previous
        // item, so it always acts on this position's dataBean.
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "1" opens the user's own page. Any other value, null
                // included, opens another user's page with praise_user_id sent as a string in
                // other_user_id.
                if ("1".equals(dataBean.getIs_self())) {//自己
                    Intent intent = new Intent(context, MineActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OthersInformationActivity.class);
                    intent.putExtra("other_user_id", "" + dataBean.getPraise_user_id());
                    context.startActivity(intent);
                }
            }
        });
        // getVideo_info() must be non-null here. The cover is center-cropped and then rounded with
        // a 5dp radius converted to pixels for this screen.
        Glide.with(context).load(dataBean.getVideo_info().getCover())
                .transform(new CenterCrop(context), new GlideRoundTransform(context, DimensUtils.dip2px(context, 5.0F)))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.mine_temp)
                .error(R.mipmap.mine_temp)
                .dontAnimate()
                .into(holder.mIvVideoPic);
        // The nickname is HTML-encoded before it goes into the markup, so tags or entities in it are
        // shown as text. Example: nickname "Ann" with count 3 gives a yellow "Ann" followed by the
        // plain text "等3人赞了你的作品".
        String s = "@<font color='#F1C923'>" + TextUtils.htmlEncode(String.valueOf(dataBean.getNickname())) + "</font> " + "等" + dataBean.getPraise_user_num() + "人赞了你的作品";
        holder.mTvContent.setText(Html.fromHtml(s));
        holder.mTvTime.setText(dataBean.getTime());

        // The target screen gets type -1, position 0 and page 1, plus a fresh one-item ArrayList
        // holding this row's video_info under "list". Its element must be Serializable when the
        // bundle is written.
        holder.mIvVideoPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherVideoListActivity.class);
                intent.putExtra("type", -1);
                intent.putExtra("position", 0);
                intent.putExtra("page", 1);
                Bundle bundle = new Bundle();
                final List<Object> dataList = new ArrayList<>();
                dataList.add(MyPraiseAdapter.this.dataList.get(i).getVideo_info());
                bundle.putSerializable("list", (Serializable) dataList);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the four row views. ButterKnife.bind fills them through
     * MyPraiseAdapter$ViewHolder_ViewBinding, which throws if the layout lacks any of the bound
     * ids.
     */
    static class ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_video_pic)
        ImageView mIvVideoPic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
