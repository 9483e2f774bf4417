/*
 * Feeds a list view with one row per entry of the given list, showing its title and a like icon.
 * Each bound icon carries its row position as a tag and shares the single click listener passed
 * in, so that listener can read the tag to find which entry was tapped. The list can be swapped
 * through setData.
 */
package com.melnono.score.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.vipexercise.vipbean.VipDataBean;

import java.util.List;

/**
 * 我的资料列表: 每行是资料标题和点赞按钮；点赞按钮的 tag 是行号，点击交给 listener
 */
public class DataAdapter extends BaseAdapter {
    private Context context;
    private List<VipDataBean.DataEntity> materials;
    private View.OnClickListener listener;

    public DataAdapter(Context context, List<VipDataBean.DataEntity> materials, View.OnClickListener listener) {
        this.context = context;
        this.materials = materials;
        this.listener = listener;
    }

    /**
     * Only replaces the reference; the list view shows the new entries after notifyDataSetChanged
     * is called.
     */
    public void setData(List<VipDataBean.DataEntity> materials) {
        this.materials = materials;
    }

    @Override
    public int getCount() {
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Object getItem(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_data, parent, false);
        }
        VipDataBean.DataEntity material = materials.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(material.getTitle());
        ImageView like = (ImageView) convertView.findViewById(R.id.iv_zan);
        // 已点赞(isLike 为 1)时显示选中状态
        like.setSelected(material.getIsLike() == 1);
        // Set on every bind, like the selected state, because rows are recycled: without it a
        // reused row would keep the previous entry's position and report the wrong row to the
        // listener.
        like.setTag(position);
        like.setOnClickListener(listener);
        return convertView;
    }
}
