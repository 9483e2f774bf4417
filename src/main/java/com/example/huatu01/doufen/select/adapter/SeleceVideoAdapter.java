/*
 * Adapter for a grid of local videos in which each cell shows a Glide thumbnail, a duration
 * formatted as mm:ss and a selection mark drawn from the item's state flag. The owning fragment
 * flips that flag through upDataSelectImgState and then asks for a rebind. A tap on a thumbnail
 * only reports the item and position to the ItemClickListener, which decides what happens. The
 * list is copied on construction, but the MediaData objects are shared with the caller, so flag
 * changes are visible outside.
 */
package com.example.huatu01.doufen.select.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.select.MediaData;
import com.example.huatu01.doufen.select.utils.TransformDateStringUtil;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

public class SeleceVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private Context mContext;
    private View mView;
    private List<MediaData> allMediaList;
    ItemClickListener itemClickListener;

    public SeleceVideoAdapter(Context context, List<MediaData> list) {
        mInflater = LayoutInflater.from(context);
        allMediaList = new ArrayList<>(list);
        this.mContext = context;
    }

    /**
     * Sets the flag on the shared MediaData object without redrawing; the caller follows up with
     * notifyItemChanged. Positions at or beyond the list size are ignored.
     */
    public void upDataSelectImgState(int position, boolean state) {
        if (allMediaList != null && allMediaList.size() > position) {
            allMediaList.get(position).setState(state);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell uses the same layout, whatever the viewType.
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_select_video, parent, false);
        return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderBody) holder).bodyData(position);
    }

    @Override
    public int getItemCount() {
        return allMediaList.size();
    }

    public class ViewHolderBody extends RecyclerView.ViewHolder {
        private ImageView selectVideoImg;
        private ImageView select_sign;
        private TextView select_video_time;

        public ViewHolderBody(View view) {
            super(view);
            selectVideoImg = (ImageView) view.findViewById(R.id.selectVideoImg);
            select_sign = (ImageView) view.findViewById(R.id.select_video_sign);
            select_video_time = (TextView) view.findViewById(R.id.select_video_time);
        }

        /**
         * The state is read again on every bind, so after notifyItemChanged the mark matches the
         * latest flag: true shows circle_purple and false shows circle_white.
         */
        private void bodyData(final int positions) {
            if (allMediaList.get(positions).isState()) {
                select_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.circle_purple));
            } else {
                select_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.circle_white));
            }
            // The duration always comes from the item itself; no type-based override applies here.
            select_video_time.setText(TransformDateStringUtil.transformDate(allMediaList.get(positions).getDuration(), "mm:ss"));
            // Placeholder and error both reuse the drawable already in the recycled view, so the
            // cell keeps its previous image while loading and if the load fails.
            Glide.with(mContext.getApplicationContext())
                    .load(allMediaList.get(positions).getThumbPath())
                    .centerCrop()
                    .crossFade()
                    .placeholder(selectVideoImg.getDrawable())
                    .error(selectVideoImg.getDrawable())
                    .dontAnimate()
                    .into(selectVideoImg);

            // Reports the position captured at bind time; setItemClickListener must be called
            // before the first tap, because the field is used without a check.
            selectVideoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, allMediaList.get(positions), positions);
                }
            });


        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Implemented by the video fragment to toggle the selection of the tapped item.
     */
    public interface ItemClickListener {
        void onClick(View view, MediaData mediaData, int position);
    }

}
