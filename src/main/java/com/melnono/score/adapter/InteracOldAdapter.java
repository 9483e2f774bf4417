/*
 * Backs a ListView with exactly seven rows of item_interac_old and binds no data to them. getView
 * only inflates or recycles a row, looking up its number and time views once and caching them in
 * the tag.
 */
package com.melnono.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;

public class InteracOldAdapter extends BaseAdapter {
    public Context context;

    public InteracOldAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        // The count is fixed and does not depend on any data set; getItem and getItemId just
        // return the position.
        return 7;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        InteracOldHolder holder;
        if (convertView == null){
            holder=new InteracOldHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_interac_old,null);
            holder.number= (TextView) convertView.findViewById(R.id.tv_num);

            holder.time= (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }
        else {
            holder= (InteracOldHolder) convertView.getTag();
        }
        return convertView;
    }
    /**
     * Holds the two views found at inflation; nothing in this adapter reads them afterwards.
     */
    class InteracOldHolder{
        public TextView number;

        public TextView time;

    }
}
