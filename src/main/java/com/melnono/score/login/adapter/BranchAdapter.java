/*
 * Adapts a list of BranchBean rows for a list-style view, showing each branch name in an
 * item_project_selection row whose TextView is cached in a holder. setBranches keeps the caller's
 * list reference without notifying the view, so the caller has to call notifyDataSetChanged. With
 * no list set, the adapter reports zero rows.
 */
package com.melnono.score.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.login.bean.BranchBean;

import java.util.List;

public class BranchAdapter extends BaseAdapter {

    public Context context;
    private List<BranchBean> branches;

    public BranchAdapter(Context context) {
        this.context = context;
    }

    public void setBranches(List<BranchBean> branches) {
        this.branches = branches;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows before setBranches is called.
        return branches == null ? 0 : branches.size();
    }

    @Override
    public Object getItem(int position) {
        return getBranch(position);
    }

    public BranchBean getBranch(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder2;
        // Inflates once per new row and stores the holder in the tag; a recycled view reuses that
        // holder.
        if (convertView == null) {
            holder2 = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_selection, null);
            holder2.nameText = (TextView) convertView.findViewById(R.id.tv_title_project);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2)convertView.getTag();
        }
        holder2.nameText.setText(getBranch(position).getBranchName());
        return convertView;
    }

    class ViewHolder2 {
        TextView nameText;
    }
}
