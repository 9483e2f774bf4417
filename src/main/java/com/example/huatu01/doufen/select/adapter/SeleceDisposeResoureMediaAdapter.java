/*
 * Adapter for a list of media that has already been picked: each row shows a Glide thumbnail, a
 * 1-based index and a duration formatted as mm:ss, and its delete view passes the item and its
 * position to the registered ItemClickListener. The adapter keeps its own list, either copied in
 * the constructor or handed over by setMediaDataModels, and delSelectImg removes entries from that
 * list. RecyclerView calls onCreateViewHolder and onBindViewHolder, and the latter passes each
 * position to ViewHolderBody.bodyData.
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
import com.example.huatu01.doufen.select.SelectResoureActivity;
import com.example.huatu01.doufen.select.utils.TransformDateStringUtil;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

public class SeleceDisposeResoureMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private Context mContext;
    private View mView;
    private List<MediaData> allMediaList;
    ItemClickListener itemClickListener;

    public SeleceDisposeResoureMediaAdapter(Context context, List<MediaData> list) {
        mInflater = LayoutInflater.from(context);
        // Copying the list means removals here leave the caller's list untouched, but the
        // MediaData elements themselves are still shared.
        allMediaList = new ArrayList<>(list);
        this.mContext = context;
    }

    /**
     * Unlike the constructor, this keeps the caller's list by reference, so later changes to that
     * list show up here; no change notification is sent.
     */
    public void setMediaDataModels(List<MediaData> allMediaList) {
        this.allMediaList = allMediaList;
    }

    /**
     * Positions at or beyond the list size are skipped, and no notify call is made here, so the
     * visible rows only change once the caller notifies RecyclerView.
     */
    public void delSelectImg(int position) {
        if (allMediaList != null && allMediaList.size() > position) {
            allMediaList.remove(position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        mView = LayoutInflater.from(mContext).inflate(R.layout.item_select_dispose_media, parent, false);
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
        private ImageView selectMediaImgIV;
        private TextView selectMediaIndexTV;
        private ImageView selectMediaDelIV;
        private View selectMediaDelView;
        private TextView select_video_time;


        public ViewHolderBody(View view) {
            super(view);
            selectMediaImgIV = (ImageView) view.findViewById(R.id.selectMediaImgIV);
            selectMediaDelIV = (ImageView) view.findViewById(R.id.selectMediaDelIV);
            select_video_time =(TextView)view.findViewById(R.id.select_video_time);
            selectMediaDelView=view.findViewById(R.id.selectMediaDelView);
            selectMediaIndexTV=(TextView)view.findViewById(R.id.selectMediaIndexTV);
        }

        /**
         * Fills every view of the row from allMediaList at the bound position; it runs on every
         * bind, including rebinds triggered by notifyItemChanged.
         */
        private void bodyData(final int positions) {
            //设置视频持续时间
            if(allMediaList.get(positions).getType()==2){
                // Items whose type is 2 show the fixed
                // SelectResoureActivity.MEDIACONSTANT_IMAGE_DURATION instead of their own
                // duration; both values are formatted with the pattern mm:ss.
                select_video_time.setText(TransformDateStringUtil.transformDate(SelectResoureActivity.MEDIACONSTANT_IMAGE_DURATION,"mm:ss"));
            }else{
                select_video_time.setText(TransformDateStringUtil.transformDate(allMediaList.get(positions).getDuration(),"mm:ss"));
            }
            // The index is 1-based: position 0 shows "1" and position 4 shows "5".
            selectMediaIndexTV.setText((positions+1)+"");
            // The error drawable is whatever the recycled view holds at bind time, so a failed
            // load keeps the image that was already shown.
            Glide.with(mContext.getApplicationContext())
                    .load(allMediaList.get(positions).getThumbPath())
                    .centerCrop()
                    .crossFade()
                    .error(selectMediaImgIV.getDrawable())
                    .dontAnimate()
                    .into(selectMediaImgIV);
            // A new listener is attached on each bind and reports the position captured at that
            // bind; setItemClickListener must have been called before any click, because the field
            // is used without a null check.
            selectMediaDelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v,allMediaList.get(positions),positions);
                }
            });


        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Receives the clicked delete view, the item and its adapter position.
     */
    public interface ItemClickListener {
        void onClick(View view, MediaData md, int position);
    }

}
