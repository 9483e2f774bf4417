/*
 * Grid adapter over an activity's productions: each cell shows the cover, loaded through
 * GlideUtils, and the description text. A null list becomes an empty one, so the count is 0
 * instead of a crash.
 */
package com.example.huatu01.doufen.shoot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.bean.ActivityMessageBean;
import com.example.huatu01.doufen.common.GlideUtils;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页参与作品的格子：封面和描述
 */
public class ShootActivitirsAdapter extends BaseAdapter {
    private final List<ActivityMessageBean.ProductionsBean> mList;
    private final Context mContext;

    public ShootActivitirsAdapter(List<ActivityMessageBean.ProductionsBean> list, Context context) {
        // A non-null list is kept by reference; changes to it show after notifyDataSetChanged.
        mList = list == null ? new ArrayList<ActivityMessageBean.ProductionsBean>() : list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled cells are reused and fully overwritten, so both cover and text are set on every
        // call.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shoot_activities, viewGroup, false);
        }
        ActivityMessageBean.ProductionsBean bean = mList.get(i);
        GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getCover(), (ImageView) view.findViewById(R.id.iv_cover),
                R.mipmap.bg_default_video, R.mipmap.bg_default_video, GlideUtils.LOAD_BITMAP);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(bean.getDesc());
        return view;
    }
}
