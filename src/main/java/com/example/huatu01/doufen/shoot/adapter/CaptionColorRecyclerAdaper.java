/*
 * Shows caption colours as square swatches with single selection. A click marks only the tapped
 * entry as selected in the shared CaptionColorInfo list, redraws every row and then tells the
 * click listener the position.
 */
package com.example.huatu01.doufen.shoot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.huatu01.doufen.bean.CaptionColorInfo;
import com.example.huatu01.doufen.shoot.view.OnItemClickListener;

import java.util.ArrayList;

/**
 * 字幕颜色列表：每项一个色块，选中的加白边
 */
public class CaptionColorRecyclerAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * The list is held by reference, so mSelected flags written here are visible to whoever passed
     * it in.
     */
    private ArrayList<CaptionColorInfo> mCaptionColorList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CaptionColorRecyclerAdaper(Context context) {
        mContext = context;
    }

    /**
     * Does not notify the adapter, so new data shows only after the next refresh.
     */
    public void setCaptionColorList(ArrayList<CaptionColorInfo> captionColorList) {
        mCaptionColorList = captionColorList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 30 dp in pixels; at a density of 2 each swatch is 60 px square.
        int size = Math.round(30 * mContext.getResources().getDisplayMetrics().density);
        View view = new View(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CaptionColorInfo info = mCaptionColorList.get(position);
        // parseColor throws IllegalArgumentException if mColorValue is not a colour string it
        // accepts, such as "#RRGGBB".
        holder.itemView.setBackgroundColor(Color.parseColor(info.mColorValue));
        holder.itemView.setPadding(info.mSelected ? 4 : 0, 0, 0, 0);
        holder.itemView.setAlpha(info.mSelected ? 1f : 0.7f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the row is no longer bound, pos is -1 and the loop clears every selection.
                int pos = holder.getAdapterPosition();
                for (int i = 0; i < mCaptionColorList.size(); i++)
                    mCaptionColorList.get(i).mSelected = i == pos;
                notifyDataSetChanged();
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCaptionColorList.size();
    }
}
