/*
 * Feeds a list view from one of three adapter-owned lists, productions, likes or drafts, chosen by
 * contentType. getCount and getView read the same list, so positions line up. Every row uses one
 * layout whose holder is kept in the view tag. getView shows or hides the badge, the delete and
 * download buttons and the two count texts for the current type, loads the cover through
 * GlideUtils and passes clicks to OnMineListener with the row position. setContentType switches
 * tabs and redraws.
 */
package com.example.huatu01.doufen.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.bean.DraftsBean;
import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends BaseAdapter {

    private Context context;

    private OnMineListener mOnMineListener;

    /**
     * getCount maps 1 to productions, 2 to likes and any other value to drafts, while getView only
     * fills rows for 1, 2 and 3.
     */
    private int contentType;  //内容区域界面


    /**
     * Owned by the adapter; the constructor and the production and like setters copy items into
     * these lists instead of keeping the caller's.
     */
    private List<RecommendBean.DataBean> mProductionsBean=new ArrayList<>();   //作品
    private List<RecommendBean.DataBean> mLikesBean=new ArrayList<>();         //喜欢
    private List<DraftsBean> mDraftsBean=new ArrayList<>();           //草稿

    private LayoutInflater inflater;

    /**
     * Compared in getView with the user id kept in preferences to choose between play count and
     * praise count.
     */
    private String userId="";

    public MineAdapter(Context context, int type ,List<RecommendBean.DataBean>mProductionsBean,List<RecommendBean.DataBean>mLikesBean,List<DraftsBean> mDraftsBean) {

        this.contentType = type;
        this.context=context;
        // addAll copies the element references, so later changes to the caller's lists do not show
        // here.
        this.mProductionsBean.addAll(mProductionsBean);
        this.mLikesBean.addAll(mLikesBean);
        this.mDraftsBean.addAll(mDraftsBean);

        inflater = LayoutInflater.from(context);
    }

    public void setUserId(String userId){
        this.userId=userId;

    }


    public int getContentType() {
        return contentType;
    }

    public void setContentType(int type) {
        this.contentType = type;
        // The list then calls getCount and getView again, so the rows come from the newly selected
        // list.
        notifyDataSetChanged();
    }

    public void setmOnMineListener(OnMineListener listener){
        this.mOnMineListener = listener;
    }

    public void setmProductionsBean(List<RecommendBean.DataBean> mProductionsBean){

        // Appends instead of replacing: a list of 10 followed by another of 10 gives getCount 20
        // while contentType is 1.
        this.mProductionsBean.addAll(mProductionsBean);
        notifyDataSetChanged();
    }

    public void setmLikesBean(List<RecommendBean.DataBean> mLikesBean){

        this.mLikesBean.addAll(mLikesBean);
        notifyDataSetChanged();
    }

    public void setmDraftsBean(List<DraftsBean> mDraftsBean){
        // Unlike the two setters above, this keeps the caller's list object itself, so its later
        // changes show on the next redraw.
        this.mDraftsBean=mDraftsBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Example: contentType 3 with 4 drafts returns 4; contentType 7 also reads the drafts
        // list.
        if (this.contentType == 1) {
            return mProductionsBean.size();
        } else if (this.contentType == 2) {
            return mLikesBean.size();
        } else {
            return mDraftsBean.size();
        }

    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed here; listeners receive positions instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when the lists change.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        // Inflated only when there is no recycled view; a recycled row may come from another type,
        // which is why each case below sets every visibility it depends on.
        if (view == null) {
            view = inflater.inflate(R.layout.item_mine_video, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Any value other than 1, 2 or 3 leaves the row as it was recycled, apart from the click
        // listener set below.
        switch (contentType){
            case 1:
                holder.ibMineDelete.setVisibility(View.GONE);
                holder.ibMineDownload.setVisibility(View.GONE);
                holder.tvMineGoodnum.setVisibility(View.VISIBLE);

                holder.itemStyle.setVisibility(View.VISIBLE);


                // The same default image serves as placeholder and as error image.
                GlideUtils.getInstance().LoadContextBitmap(context,mProductionsBean.get(i).getCover(), holder.ivMine, R.mipmap.mine_default,R.mipmap.mine_default,GlideUtils.LOAD_BITMAP);
                // Status "1" or "-9" picks one of two badge images; any other status hides the
                // badge.
                if(mProductionsBean.get(i).getStatus().equals("1")){
                    holder.itemStyle.setBackgroundResource(R.mipmap.mine_audit);
                    holder.tvMineGoodnum.setText(mProductionsBean.get(i).getPraise_num());
                }else if(mProductionsBean.get(i).getStatus().equals("-9")){
                    holder.itemStyle.setBackgroundResource(R.mipmap.mine_zhuan);
                }else {
                    holder.itemStyle.setVisibility(View.GONE);
                    holder.tvMineGoodnum.setText(mProductionsBean.get(i).getPraise_num());
                }
                // Uses the user id stored under this key, or "aa" when none is stored. On a match
                // the play count replaces the praise count. This runs after the status branch, so
                // it overrides the visibility set at the top of this case.
                if (userId.equals(AppUtils.getDefaultPrefs().getString("key_sp_userid","aa"))){
                    holder.tvMineGoodnum.setVisibility(View.GONE);
                    holder.tvMinePlaynum.setVisibility(View.VISIBLE);
                    // Concatenating with a string passes text to setText whatever type
                    // getPlay_total returns.
                    holder.tvMinePlaynum.setText(""+mProductionsBean.get(i).getPlay_total());

                }else {
                    holder.tvMineGoodnum.setVisibility(View.VISIBLE);
                    holder.tvMinePlaynum.setVisibility(View.GONE);

                }

                break;
            case 2:
                // Liked rows never show the play count, the badge or the draft buttons.
                holder.tvMinePlaynum.setVisibility(View.GONE);

                holder.ibMineDelete.setVisibility(View.GONE);
                holder.ibMineDownload.setVisibility(View.GONE);
                holder.tvMineGoodnum.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(context,mLikesBean.get(i).getCover(), holder.ivMine, R.mipmap.mine_default,R.mipmap.mine_default,GlideUtils.LOAD_BITMAP);
                holder.tvMineGoodnum.setText(mLikesBean.get(i).getPraise_num());
                holder.itemStyle.setVisibility(View.GONE);

                break;
            case 3:
                holder.tvMinePlaynum.setVisibility(View.GONE);

                holder.ibMineDelete.setVisibility(View.VISIBLE);
                holder.ibMineDownload.setVisibility(View.VISIBLE);
                holder.itemStyle.setVisibility(View.VISIBLE);


                // Draft covers come from the public cover field, not a getter.
                GlideUtils.getInstance().LoadContextBitmap(context,mDraftsBean.get(i).cover, holder.ivMine, R.mipmap.mine_default,R.mipmap.mine_default,GlideUtils.LOAD_BITMAP);

                // A recycled row must not keep the listeners bound to its earlier position.
                holder.ibMineDelete.setOnClickListener(null);
                // Clearing both listeners first means the branches below only need to add
                // listeners, never remove them.
                holder.ibMineDownload.setOnClickListener(null);
                //判断草稿状态
                if (mDraftsBean.get(i).getStatus().equals("1")){
                    holder.itemStyle.setBackgroundResource(R.mipmap.mine_audit);

                }else if(mDraftsBean.get(i).getStatus().equals("-9")){
                    holder.itemStyle.setBackgroundResource(R.mipmap.mine_zhuan);

                }else {
                    // Delete and download get listeners only in this branch, yet the buttons are
                    // visible for every draft.
                    holder.itemStyle.setVisibility(View.GONE);

                    // The anonymous listener captures the final position i of this bind, so it
                    // must be replaced on every bind.
                    holder.ibMineDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnMineListener!=null){
                                mOnMineListener.eDelete(i);
                            }

                        }
                    });
                    holder.ibMineDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnMineListener!=null){
                                mOnMineListener.eDownload(i);
                            }

                        }
                    });
                }

                break;

        }

        // Replaced on every bind for every type. contentType is read when the click happens, not
        // when the row was bound.
        holder.prl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMineListener!=null){
                    mOnMineListener.OnClick(i,contentType);
                }
            }
        });



        return view;
    }

  /**
   * Its fields are filled by MineAdapter$ViewHolder_ViewBinding through ButterKnife.bind.
   */
  static   class ViewHolder {
        @BindView(R.id.iv_mine)
        ImageView ivMine;
        @BindView(R.id.item_style)
        ImageView itemStyle;
        @BindView(R.id.ib_mine_delete)
        ImageButton ibMineDelete;
        @BindView(R.id.ib_mine_download)
        ImageButton ibMineDownload;
        @BindView(R.id.tv_mine_goodnum)
        TextView tvMineGoodnum;

        @BindView(R.id.prl)
        PercentRelativeLayout prl;
        @BindView(R.id.tv_mine_playnum)
        TextView tvMinePlaynum;

        ViewHolder(View view) {
            // bind finds the binding class for this holder and fills the annotated fields; a
            // missing view throws.
            ButterKnife.bind(this,view);
        }
    }




}
