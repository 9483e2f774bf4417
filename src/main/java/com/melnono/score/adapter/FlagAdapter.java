/*
 * Shows a list of tag labels whose look follows each TagsBean's check flag: checked tags get the
 * bg_flag_radius_zs background and white text, and unchecked ones a white background and dark
 * text. The one tag whose value equals the literal tested in getView always keeps the white
 * background and dark text, and gets a compound icon chosen by its check flag. A tap records the
 * position in selectedIndex and forwards it to the OnTagSelectListener; the adapter never changes
 * a bean's check flag itself.
 */
package com.melnono.score.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.bean.MeFragmentBean;
import com.melnono.score.utils.TextDrawableUtils;

import java.util.List;

public class FlagAdapter extends BaseAdapter{

    public Activity activity;
    private int mode;
    /**
     * Read without a null check, so the constructor must receive a non-null list.
     */
    List<MeFragmentBean.NoScoreListBean.ListBean.TagsBean> tags;
    /**
     * -1 means no tag has been tapped yet; a tap stores that row's position here.
     */
    int selectedIndex = -1;

    private OnTagSelectListener tagSelectListener;

    public FlagAdapter(Activity activity,int mode,List<MeFragmentBean.NoScoreListBean.ListBean.TagsBean> tags) {
        this.activity = activity;
        this.mode=mode;
        this.tags=tags;

    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FlagViewHolder holder;
        if (convertView == null) {
            holder = new FlagViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_flag_appraise, null);
            holder.label = ((TextView)convertView.findViewById(R.id.tv_flag_appraise));
            convertView.setTag(holder);
        } else {
            holder = (FlagViewHolder) convertView.getTag();
        }

        final MeFragmentBean.NoScoreListBean.ListBean.TagsBean bean = tags.get(position);
        holder.label.setText(bean.getValue());
        // Each branch sets the background, text colour and compound drawable, so a recycled label
        // keeps nothing from its previous tag. clearDrawable removes an icon left behind by the
        // special tag.
        if (bean.isCheck()){
            holder.label.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_flag_radius_zs));
            holder.label.setTextColor(activity.getResources().getColor(R.color.white));

            // For the special tag, the background set just above is replaced with the white one,
            // and its icon is ic_comment_shut while checked.
            if (bean.getValue().equals("文字评论")){
                holder.label.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_flag_radius_white));
                TextDrawableUtils.setDrawable(activity,holder.label, R.drawable.ic_comment_shut);
                holder.label.setTextColor(activity.getResources().getColor(R.color.black007));
            }else {
                TextDrawableUtils.clearDrawable(activity,holder.label);
                holder.label.setTextColor(activity.getResources().getColor(R.color.white));
            }

        }else {

            holder.label.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_flag_radius_white));
            holder.label.setTextColor(activity.getResources().getColor(R.color.black007));

            if (bean.getValue().equals("文字评论")){
                holder.label.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_flag_radius_white));
                TextDrawableUtils.setDrawable(activity,holder.label, R.drawable.ic_comment);
                holder.label.setTextColor(activity.getResources().getColor(R.color.black007));
            }else {
                TextDrawableUtils.clearDrawable(activity, holder.label);
                holder.label.setTextColor(activity.getResources().getColor(R.color.black007));
            }
        }

        // A tap does not restyle the label; its look changes only once the bean is updated and
        // getView runs again.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex =position;
                if (tagSelectListener!=null){
                    tagSelectListener.onTagSelected(selectedIndex);
                }
            }
        });
        return convertView;
    }


    public void setOnTagSelectListener(OnTagSelectListener tagSelectListener){
        this.tagSelectListener=tagSelectListener;
    }

    /**
     * Receives the tapped position, which is the index into the tags list.
     */
    public interface OnTagSelectListener {
        void onTagSelected(int position);
    }

    class FlagViewHolder {
        public TextView label;
    }
}
