/*
 * Adapts comment notifications to ListView rows, each with the commenter's avatar, an HTML summary
 * line, a time and the cover of the commented video. setData copies a non-null list into the
 * adapter's own list and redraws. getView reuses rows through a ViewHolder kept in the view's tag.
 * A tap on the avatar opens either MineActivity or another user's profile. A tap on the cover
 * opens OtherVideoListActivity with a one-item list holding that video.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.huatu01.doufen.common.DimensUtils;
import com.example.huatu01.doufen.common.GlideRoundTransform;
import com.example.huatu01.doufen.message.model.CommentsListBean;
import com.example.huatu01.doufen.mine.MineActivity;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCommentsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter's own list; it is filled only by copying in setData, so callers never share it.
     */
    private List<CommentsListBean> dataList = new ArrayList<>();

    public MyCommentsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are replaced, not
     * appended.
     */
    public void setData(List<CommentsListBean> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_praise, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the avatar listener acts on this row's record after the row view is
        // reused.
        final CommentsListBean dataBean = dataList.get(position);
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
                if ("1".equals(dataBean.getIs_self())) {
                    Intent intent = new Intent(context, MineActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OthersInformationActivity.class);
                    intent.putExtra("other_user_id", dataBean.getComment_user_id() + "");
                    context.startActivity(intent);
                }

            }
        });

        // The cover is centre-cropped first and then given corners rounded by 5 dp converted to
        // pixels. DiskCacheStrategy.RESULT caches the image after these transformations.
        Glide.with(context)
                .load(dataBean.getVideo_info().getCover())
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, DimensUtils.dip2px(context, 5))})
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.mine_temp)
                .error(R.mipmap.mine_temp)
                .dontAnimate()
                .into(viewHolder.mIvVideoPic);
        // 昵称插入 HTML 前先转义
        String content = "@<font color='#F1C923'>" + TextUtils.htmlEncode(String.valueOf(dataBean.getNickname())) + "</font> 等" + dataBean.getDiscuss_user_num() + "人评论了你的作品";
        // Html.fromHtml renders the font tag, so only the nickname is coloured. For example,
        // nickname A and count 3 produce "@A 等3人评论了你的作品" with A in colour. String.valueOf turns a
        // null nickname into the text "null".
        viewHolder.mTvContent.setText(Html.fromHtml(content));
        viewHolder.mTvTime.setText(dataBean.getTime());
        // Because the list holds a single video, position is always 0 and page 1. The type value
        // of -1 is passed through unchanged.
        viewHolder.mIvVideoPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherVideoListActivity.class);
                intent.putExtra("type", -1);
                intent.putExtra("position", 0);
                intent.putExtra("page", 1);
                Bundle bundle = new Bundle();
                List list = new ArrayList<>();
                // This reads dataList at click time rather than the captured dataBean, so if
                // setData has replaced the rows since binding, the video now at this position is
                // the one sent.
                list.add(dataList.get(position).getVideo_info());
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                context.startActivity(intent);


            }
        });


        return convertView;
    }

    /**
     * Caches one row's child views; the constructor binds them through the ViewHolder_ViewBinding
     * class for this holder.
     */
    static class ViewHolder {

        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;//头像
        @BindView(R.id.tv_content)
        TextView mTvContent;//评论提示
        @BindView(R.id.tv_time)
        TextView mTvTime; //时间
        @BindView(R.id.iv_video_pic)
        ImageView mIvVideoPic; //视频封面

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
