package com.example.huatu01.doufen.find.same_subject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.melnono.score.R;

import java.util.List;

/**
 * 同款视频宫格：封面、标题、作者；page 是已加载到的页数
 */
public class SubjectAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendBean.DataBean> data;
    private int page = 1;

    public SubjectAdapter(Context context, List<RecommendBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<RecommendBean.DataBean> data) {
        this.data = data;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_same_subject, parent, false);
        }
        RecommendBean.DataBean bean = data.get(position);
        GlideUtils.getInstance().LoadContextBitmap(context, bean.getCover(), (ImageView) convertView.findViewById(R.id.iv_subject_cover),
                R.mipmap.bg_default_video, R.mipmap.bg_default_video, null);
        ((TextView) convertView.findViewById(R.id.tv_subject_name)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_subject_user)).setText(bean.getNickname());
        return convertView;
    }
}
