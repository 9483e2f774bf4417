/*
 * Adapts a list of ProjectBean rows for a list-style view, showing each project name in an
 * item_project_selection row whose TextView is cached in a holder. setProjects keeps the caller's
 * list reference without notifying the view, so the caller must call notifyDataSetChanged
 * afterwards. With no list set, the adapter reports zero rows.
 */
package com.melnono.score.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.login.bean.ProjectBean;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {

    public Context context;
    private List<ProjectBean> projects;

    public ProjectAdapter(Context context) {
        this.context = context;
    }

    public void setProjects(List<ProjectBean> projects) {
        this.projects = projects;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before setProjects is called.
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return getProject(position);
    }

    public ProjectBean getProject(int position) {
        return projects.get(position);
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
        holder2.nameText.setText(getProject(position).getProjectName());
        return convertView;
    }

    class ViewHolder2 {
        TextView nameText;
    }
}
