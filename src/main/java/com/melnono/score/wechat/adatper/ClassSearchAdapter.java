/*
 * Lists classes in a flat ListView whose rows each hold a title, an optional check icon and a
 * CustomListView of that class's students. Every bind builds a fresh StudentSearchAdapter for that
 * inner list, handing it the row position, mode and click listener. As a result, student check
 * icons are tagged "classIndex,studentIndex" while the class icon is tagged with the class entity.
 * Mode 1 shows the check icons and mode 0 hides them.
 */
package com.melnono.score.wechat.adatper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.wechat.bean.searbean;
import com.melnono.score.widget.CustomListView;

import java.util.List;

public class ClassSearchAdapter extends BaseAdapter {

    private Activity activity;
    //mode=0代表显示，1代表多选
    private int mode = 0;
    private List<searbean.ClassListEntity> classList;
    private View.OnClickListener clickListener;

    /**
     * Leaves the list and listener null, so getCount returns 0 until setClassList is called.
     */
    public ClassSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    public ClassSearchAdapter(Activity activity, List<searbean.ClassListEntity> classList, int mode) {
        this.classList = classList;
        this.activity = activity;
        this.mode = mode;
        this.clickListener = clickListener;
    }

    /**
     * Stores the caller's listener, which is then passed on to every inner student adapter.
     */
    public ClassSearchAdapter(Activity activity, List<searbean.ClassListEntity> classList, int mode, View.OnClickListener clickListener) {
        this.classList = classList;
        this.activity = activity;
        this.mode = mode;
        this.clickListener = clickListener;

    }

    public void setClassList(List<searbean.ClassListEntity> classList) {
        this.classList = classList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return classList == null ? 0 : classList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the class entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassGroupViewHolder holder;
        if (convertView == null) {
            holder = new ClassGroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_weachets, null);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_shirt_group);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.studentListView = (CustomListView) convertView.findViewById(R.id.clv_sear);
            convertView.setTag(holder);
        } else {
            holder = (ClassSearchAdapter.ClassGroupViewHolder) convertView.getTag();
        }
        if (mode == 1) {
            //多选模式
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        // Only isCheck drives the class icon here; isMyFriend is not consulted.
        if (classList.get(position).isCheck()) {
            holder.checkImage.setImageResource(R.drawable.ic_selected);
        } else {
            holder.checkImage.setImageResource(R.drawable.ic_unselected);
        }
        holder.titleText.setText(classList.get(position).getClassTitle());
        // A new inner adapter is made on each bind so a recycled row shows this class's students.
        // The position passed becomes the first half of each student's check-icon tag.
        StudentSearchAdapter studentSearchAdapter = new StudentSearchAdapter(activity, position, classList.get(position).getStudentList(), mode,clickListener);
        holder.studentListView.setAdapter(studentSearchAdapter);
        if (clickListener != null) {
            // Tagging with the entity lets the shared listener identify the class directly.
            holder.checkImage.setTag(classList.get(position));
            holder.checkImage.setOnClickListener(clickListener);
        }
        return convertView;
    }

    class ClassGroupViewHolder {
        public TextView titleText;
        public ImageView checkImage;
        //在嵌套另一个listview
        public CustomListView studentListView;
    }
}
