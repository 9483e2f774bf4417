/*
 * A RecyclerView adapter for a horizontal strip of production covers inside a theme row. setData
 * copies the given list into its own list, and each bind loads the item's cover through GlideUtils
 * with a placeholder. A tap opens OtherVideoListActivity with the whole list, the tapped position,
 * page 1, the item's theme and a fixed type of 7.
 */
package com.example.huatu01.doufen.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComprehensiveSearchVideoAdapter extends RecyclerView.Adapter<ComprehensiveSearchVideoAdapter.RecyclerHolder> {
    private Context mContext;
    /**
     * Kept as the adapter's own list, and it is the object serialized into the click intent.
     */
    private List<RecommendBean.DataBean> dataList = new ArrayList<>();

    public ComprehensiveSearchVideoAdapter(Context context) {
        mContext = context;
    }
    public void setData( List<RecommendBean.DataBean> dataList2) {
        if (dataList2 != null) {
            dataList.clear();
            dataList.addAll(dataList2);
            notifyDataSetChanged();

        }
    }
    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comprehensive_search_video, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
       // position is captured at bind time, so the click sends the index this row had when it was
       // last bound.
       final RecommendBean.DataBean dataBean = dataList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(mContext, OtherVideoListActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("position", position);
                intent.putExtra("page", 1);
                intent.putExtra("theme", dataBean.getTheme());

                Bundle mBundle = new Bundle();
                // Sends the adapter's list object as the Serializable extra; the cast succeeds
                // because dataList is created as an ArrayList.
                mBundle.putSerializable("list", (Serializable) dataList);
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            }
        });

        String imgPath = dataBean.getCover();
        if (!TextUtils.isEmpty(dataBean.getCover())) {
            if (!dataBean.getCover().startsWith("http://")) {
                imgPath = "http://" + dataBean.getCover();
            }
        }
        // mine_temp is passed for both of the image arguments the loader takes, so empty covers
        // show that image.
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                imgPath,
                holder.mIvImg, R.mipmap.mine_temp,
                R.mipmap.mine_temp, GlideUtils.LOAD_BITMAP);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class RecyclerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView mIvImg;

        private RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
