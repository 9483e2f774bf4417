/*
 * Single-choice list of effect Filter entries. The selected index starts at 0, so the first item
 * shows as chosen before any tap; a tap stores the new index, redraws every row and passes the
 * index to onCheckItem.
 */
package com.example.huatu01.doufen.shoot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.shoot.Filter;
import com.melnono.score.R;

import java.util.List;

/**
 * 声音效果列表：点一项即选中并通知 onCheckItem
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Filter> mList;
    private int mSelectedPos;
    private OnChooseListener mOnChooseListener;

    public EffectAdapter(Context context, List<Filter> list) {
        mContext = context;
        mList = list;
    }

    public void setmOnChooseListener(OnChooseListener listener) {
        mOnChooseListener = listener;
    }

    /**
     * Lets callers read the current choice, which is 0 until a tap.
     */
    public int getSelectedPos() {
        return mSelectedPos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as FilterAdapter.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shoot_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Filter filter = mList.get(position);
        holder.image.setImageResource(filter.getImageId());
        holder.text.setText(filter.getText());
        // Selection is shown only through View.setSelected, and every other row is reset, which
        // matters when rows are recycled.
        holder.itemView.setSelected(position == mSelectedPos);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // May be -1 if the row was unbound, which leaves no visible selection and reports
                // -1.
                mSelectedPos = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mOnChooseListener != null) {
                    mOnChooseListener.onCheckItem(mSelectedPos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the icon and label views found in item_shoot_effect.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_effect);
            text = (TextView) itemView.findViewById(R.id.tv_effect);
        }
    }
}
