/*
 * Shows marking records (MarkBean.DataEntity) in a ListView with their title, creator and a review
 * status derived from the record's status code. setItems replaces the list without calling
 * notifyDataSetChanged, so the caller must notify for the change to appear. getItem returns the
 * position boxed as an Integer through boxPosition, not the record itself.
 */
package com.melnono.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.bean.MarkBean;
import com.melnono.score.utils.StringUtils;

import java.util.List;

public class OnlineReviewAdapter extends BaseAdapter {

    private List<MarkBean.DataEntity> items;
    public Context context;

    @Override
    public Object getItem(int position) {
        return boxPosition(position);
    }

    public OnlineReviewAdapter(Context context){
        this.context=context;
    }
    public void setItems(List<MarkBean.DataEntity> items){
        this.items=items;
    }
    public List<MarkBean.DataEntity> getItems(){
        return items;
    }
    @Override
    public int getCount() {
        // Until setItems is called the list is null and the adapter reports no rows.
        return items==null?0:items.size();
    }

    /**
     * getItem delegates here, so callers receive the position rather than the DataEntity; use
     * getItems for the list itself.
     */
    public Integer boxPosition(int position){
        return position;
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       OnlineReviewHolder holder;
        if (convertView==null){
            holder=new OnlineReviewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_online_review,null);
            holder.title= (TextView) convertView.findViewById(R.id.tv_title_review);
            holder.name= (TextView) convertView.findViewById(R.id.tv_name_review);
            holder.status= (TextView) convertView.findViewById(R.id.tv_statu_review);
            holder.date= (TextView) convertView.findViewById(R.id.tv_date_review);
            holder.statusIcon= (ImageView) convertView.findViewById(R.id.img_status_review);
            holder.statusIcon2= (ImageView) convertView.findViewById(R.id.img_status2_review);
            convertView.setTag(holder);
        }
        else {
            holder= (OnlineReviewHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getTitle());
        holder.name.setText(items.get(position).getCreateUser());

        // Status codes are compared as strings. "150000" means not yet reviewed and hides the date
        // and both icons. "150001" shows the date and the second icon in blue. Any other code also
        // reads "已批阅", but in gray with the second icon hidden. Each branch sets colors and
        // visibility explicitly because recycled views keep the previous row's state.
        if (items.get(position).getStatus().equals("150000")){
            holder.status.setTextColor(context.getResources().getColor(R.color.gray013));
            holder.date.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusIcon2.setVisibility(View.GONE);
            holder.status.setText("未批阅");
        }
        else if(items.get(position).getStatus().equals("150001")){
            holder.status.setTextColor(context.getResources().getColor(R.color.blue014));
            holder.date.setTextColor(context.getResources().getColor(R.color.blue014));
            holder.date.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusIcon2.setVisibility(View.VISIBLE);
            holder.status.setText("已批阅");
            // The update time goes through StringUtils.formatDate and is shown only for the
            // reviewed states.
            holder.date.setText(StringUtils.formatDate(items.get(position).getUpdateTime()));
        }
        else {
            holder.status.setTextColor(context.getResources().getColor(R.color.gray013));
            holder.date.setTextColor(context.getResources().getColor(R.color.gray013));
            holder.date.setVisibility(View.VISIBLE);
            holder.statusIcon2.setVisibility(View.GONE);
            holder.status.setText("已批阅");
            holder.date.setText(StringUtils.formatDate(items.get(position).getUpdateTime()));
        }

        return convertView;
    }
    class OnlineReviewHolder{
        TextView title;
        TextView name;
        TextView status;
        TextView date;
        ImageView statusIcon;
        ImageView statusIcon2;
    }
}
