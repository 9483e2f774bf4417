/*
 * Shows one page of video search results as cover cards, reusing the item layout of the user's own
 * videos. setData replaces the whole list with the new page and redraws it. Each bind hides the
 * delete, download and style views that this layout carries, then shows the praise count and loads
 * the cover through GlideUtils. A tap on a card passes its bound position to the registered
 * listener, and the adapter opens nothing itself.
 */
package com.example.huatu01.doufen.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultVideoAdapter extends RecyclerView.Adapter<SearchResultVideoAdapter.RecyclerHolder> {

    private Context mContext;

    private List<RecommendBean.DataBean> dataList = new ArrayList<>();

    public SearchResultVideoAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null page is ignored. Otherwise the list is replaced, not appended to.
     */
    public void setData(List<RecommendBean.DataBean> onePageList) {
        if (null != onePageList) {
            dataList.clear();
            dataList.addAll(onePageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public SearchResultVideoAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_video, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        // The delete, download and style views of item_mine_video are hidden on every bind, so no
        // recycled holder shows them.
        holder.mIbDelete.setVisibility(View.GONE);
        holder.mIbDownload.setVisibility(View.GONE);
        RecommendBean.DataBean dataBean = dataList.get(position);

        // Concatenating "" gives setText a string, so a count of 35 shows as "35" and is not taken
        // as a resource id.
        holder.mtv_mine_goodnum.setText(dataBean.getPraise_num() + "");
        holder.mitem_style.setVisibility(View.GONE);

        // The default video image is given for both fallback image arguments, and the last
        // argument is left null.
        GlideUtils.getInstance().LoadContextBitmap(mContext, dataBean.getCover(),
                holder.mIvMine, R.mipmap.bg_default_video, R.mipmap.bg_default_video, null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set. The position is the one captured when
                // this row was bound.
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    static class RecyclerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ib_mine_delete)
        ImageButton mIbDelete;
        @BindView(R.id.ib_mine_download)
        ImageButton mIbDownload;
        @BindView(R.id.iv_mine)
        ImageView mIvMine;
        @BindView(R.id.tv_mine_goodnum)
        TextView mtv_mine_goodnum;
        @BindView(R.id.item_style)
        ImageView mitem_style;

        private RecyclerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
