/*
 * Lists the modules of an OldBean as a left-hand menu, with each row showing the module name, its
 * correct rate as a percentage and its rank. The selected row is the one whose position, as a
 * string, equals the preference "key_sp_oldpostion". That row shows its divider and blue text on
 * white, while other rows hide the divider and use gray text on a white008 background. The
 * preference is read at bind time, so a new selection appears only once rows are rebound, for
 * example after notifyDataSetChanged.
 */
package com.melnono.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.bean.OldBean;
import com.melnono.score.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class LeftListAdapter extends BaseAdapter {
    public Context context;
    private List<OldBean.ModuleListEntity> modules;
    public LeftListAdapter(Context context, List<OldBean.ModuleListEntity> oldBeans){
        this.context=context;
        this.modules=oldBeans;
    }
    @Override
    public int getCount() {
        return modules==null?0:modules.size();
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
        LeftItemHolder holder;
        if (convertView==null){
            holder=new LeftItemHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_left_lv,null);
            holder.subName= (TextView) convertView.findViewById(R.id.tv_sub_name);
            holder.divider=convertView.findViewById(R.id.v_gdb);
            holder.rate= (TextView) convertView.findViewById(R.id.tv_left_rate);
            holder.rank= (TextView) convertView.findViewById(R.id.tv_left_raking);
            holder.container= (RelativeLayout) convertView.findViewById(R.id.rl_left_xml);
            convertView.setTag(holder);
        }
        else {
            holder= (LeftItemHolder) convertView.getTag();
        }

        // For example, a stored "2" highlights the third row. The default "x" never equals a
        // decimal position, so with no stored preference no row matches here.
        if (String.valueOf(position).equals(AppUtils.getPrefString(null, "key_sp_oldpostion", "x"))){
            holder.divider.setVisibility(View.VISIBLE);
            holder.subName.setTextColor(context.getResources().getColor(R.color.blue014));
            holder.rate.setTextColor(context.getResources().getColor(R.color.blue014));
            holder.rank.setTextColor(context.getResources().getColor(R.color.blue014));
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        else if (String.valueOf(position).equals("x")){
                holder.divider.setVisibility(View.VISIBLE);
                holder.subName.setTextColor(context.getResources().getColor(R.color.blue014));
                holder.rate.setTextColor(context.getResources().getColor(R.color.blue014));
                holder.rank.setTextColor(context.getResources().getColor(R.color.blue014));
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        else{
            // Every style property set in the highlighted branches is set again here. A recycled
            // row needs this, or a view last bound as the selected row would keep its blue text
            // and visible divider.
            holder.divider.setVisibility(View.GONE);
            holder.subName.setTextColor(context.getResources().getColor(R.color.gray013));
            holder.rate.setTextColor(context.getResources().getColor(R.color.gray013));
            holder.rank.setTextColor(context.getResources().getColor(R.color.gray013));
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white008));
        }
        // There is no grouping and up to 11 decimals, with trailing zeros dropped. A rate of 0.5
        // prints as "50", so the row reads "正确率：50%".
        DecimalFormat df = new DecimalFormat("###################.###########");

        holder.subName.setText(modules.get(position).getModuleName());
        holder.rate.setText("正确率："+df.format(modules.get(position).getCorrectRate()*100.0)+"%");
        holder.rank.setText("排名："+modules.get(position).getRank());
        return convertView;
    }
    class LeftItemHolder{
        public TextView subName;
        public TextView rate;
        public TextView rank;
        public RelativeLayout container;
        public View divider;
    }
}
