/*
 * Photo-grid adapter with the same bind, selection-mark and click flow as the video adapter, but
 * with no duration text. It keeps the list passed to the constructor by reference, so the
 * fragment's list and this adapter share both the elements and the size.
 */
package com.example.huatu01.doufen.select.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.select.MediaData;
import com.melnono.score.R;

import java.util.List;

public class SelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private Context mContext;
    private View mView;
    private List<MediaData> allMediaList;
    ItemClickListener itemClickListener;

    public SelectPhotoAdapter(Context context, List<MediaData> list) {
        mInflater = LayoutInflater.from(context);
        allMediaList = list;
        this.mContext = context;
    }

    /**
     * Only flips the shared flag; the mark changes after the caller's notifyItemChanged. Positions
     * at or beyond the list size are skipped.
     */
    public void upDataSelectImgState(int position, boolean state) {
        if (allMediaList != null && allMediaList.size() > position) {
            allMediaList.get(position).setState(state);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_select_photo, parent, false);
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
        private ImageView selectPhotoImg;
        private ImageView select_sign;

        public ViewHolderBody(View view) {
            super(view);
            selectPhotoImg = (ImageView) view.findViewById(R.id.selectPhotoImg);
            select_sign = (ImageView) view.findViewById(R.id.select_sign);
        }

        /**
         * The mark is read again on each bind: a true state shows circle_purple and a false one
         * shows circle_white.
         */
        private void bodyData(final int positions) {
            if (allMediaList.get(positions).isState()) {
                select_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.circle_purple));
            } else {
                select_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.circle_white));
            }
            // The drawable already in the recycled view serves as both placeholder and error
            // image, so the cell does not blank out while loading or after a failure.
            Glide.with(mContext.getApplicationContext())
                    .load(allMediaList.get(positions).getThumbPath())
                    .centerCrop()
                    .crossFade()
                    .placeholder(selectPhotoImg.getDrawable())
                    .error(selectPhotoImg.getDrawable())
                    .dontAnimate()
                    .into(selectPhotoImg);


            // Reports the position bound at this bind; the listener must be set before the first
            // tap.
            selectPhotoImg.setOnClickListener(new View.OnClickListener() {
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
     * Implemented by the photo fragment, which routes taps by view id.
     */
    public interface ItemClickListener {
        void onClick(View view, MediaData mediaData, int position);
    }

}
