/*
 * Fills a grid with picture cells for one class. Each cell shows the picture's name and a circular
 * image loaded through ImageLoader, with avatar_n as both placeholder and failure image. The list
 * is fixed at construction, and a null list shows no cells.
 */
package com.melnono.score.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.bean.MainBean;
import com.melnono.score.utils.ImageLoader;

import java.util.List;

public class PictureAdapter extends BaseAdapter{

    public Activity activity;
    public List<MainBean.ClassListBean.PictureListBean> pictures;

    public PictureAdapter(Activity activity,List<MainBean.ClassListBean.PictureListBean> pictures) {
        this.activity = activity;
        this.pictures=pictures;
    }

    @Override
    public int getCount() {
        return pictures==null?0:pictures.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;
        // A new cell inflates item_hierar once and keeps its image and name views in a holder tag.
        if (convertView == null) {
            holder = new PictureViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_hierar, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_personal);
            holder.name = (TextView) convertView.findViewById(R.id.tv_hier_name);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }

        // set value
        holder.name.setText(pictures.get(position).getName());
        // A new Fresco hierarchy is built on every bind with a 100 ms fade and centre-crop
        // scaling. The circle rounding is applied to the same hierarchy after it is set on the
        // view, so the loaded image appears round.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams cRoundingParams = new RoundingParams();
        cRoundingParams.setRoundAsCircle(true);
        holder.image.setHierarchy(hierarchy);
        hierarchy.setRoundingParams(cRoundingParams);
        // 设置图片
        ImageLoader.loadImage(holder.image, pictures.get(position).getPicture(), R.drawable.avatar_n);

        return convertView;
    }

    class PictureViewHolder {
        public SimpleDraweeView image    ;
        public TextView name    ;
    }
}
