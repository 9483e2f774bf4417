/*
 * BaseAdapter for a grid of theme videos that reuses the nearby cell layout. Tapping a cell opens
 * OtherVideoListActivity with type SAME_PRODUCT, the tapped video's theme, its position, the last
 * loaded page and the whole list, so playback starts there and keeps paging the theme. setData
 * only swaps the list, so the caller calls notifyDataSetChanged.
 */
package com.example.huatu01.doufen.find.same_subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.R;

import java.io.Serializable;
import java.util.List;

/**
 * 同主题的视频（网格）：点一个在播放列表里从它播起，列表按同主题继续翻页
 */
public class SubjectAdapter extends BaseAdapter {
    private final Context context;
    private List<RecommendBean.DataBean> data;
    /**
     * Starts at 1 until setPage changes it. It is sent as the page extra.
     */
    private int page = 1;

    public SubjectAdapter(Context context, List<RecommendBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<RecommendBean.DataBean> data) {
        this.data = data;
    }

    /** 已经加载到的页 */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused convertView keeps its old content. Every field and the listener below are reset
        // on each call, and findViewById runs each time because no holder is kept.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_find_nearby, parent, false);
        RecommendBean.DataBean bean = data.get(position);
        GlideUtils.getInstance().LoadContextBitmap(context, bean.getCover(), (ImageView) view.findViewById(R.id.iv_nearby_cover),
                R.mipmap.bg_default_video, R.mipmap.bg_default_video, GlideUtils.LOAD_BITMAP);
        ((TextView) view.findViewById(R.id.tv_nearby_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.tv_nearby_praise)).setText(bean.getPraise_num());
        // The listener is replaced on each bind, so a reused view opens its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherVideoListActivity.class);
                intent.putExtra("type", OtherVideoListActivity.SAME_PRODUCT);
                // The theme comes from the tapped item. data is read at click time, so it reflects
                // the latest setData.
                intent.putExtra("theme", data.get(position).getTheme());
                intent.putExtra("position", position);
                intent.putExtra("page", page);
                Bundle bundle = new Bundle();
                // The cast needs a Serializable list implementation, for example an ArrayList.
                bundle.putSerializable("list", (Serializable) data);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
