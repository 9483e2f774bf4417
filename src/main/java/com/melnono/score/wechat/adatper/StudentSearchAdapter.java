/*
 * Renders one class's students, created by ClassSearchAdapter with that class's row index. Each
 * row shows a nickname and a rounded avatar. Mode 1 shows a check icon for multi-select. Mode 0
 * hides it and makes the whole row open a chat with that student through RyImManager. When a
 * listener is given, check icons are tagged "classIndex,studentIndex", the same shape
 * ClassExpandAdapter uses for its child rows.
 */
package com.melnono.score.wechat.adatper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huatu01.doufen.ryim.utils.RyImManager;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.wechat.bean.searbean;

import java.util.List;

public class StudentSearchAdapter extends BaseAdapter {

    private Activity activity;
    //mode=0代表显示，1代表多选
    private int mode = 0;
    private List<searbean.ClassListEntity.StudentListEntity> students;
    private View.OnClickListener clickListener;
    /**
     * The parent class row's index. Inside getView it is shadowed by the parameter of the same
     * name, so it is read as this.position.
     */
    private int position;

    public StudentSearchAdapter(Activity activity, int position, List<searbean.ClassListEntity.StudentListEntity> students, int mode, View.OnClickListener clickListener) {
        this.students = students;
        this.activity = activity;
        this.mode = mode;
        this.position = position;
        this.clickListener = clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setStudents(List<searbean.ClassListEntity.StudentListEntity> students) {
        this.students = students;
    }

    @Override
    public int getCount() {
        // A null student list counts as empty.
        return students == null ? 0 : students.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the student.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StudentSearchAdapter.StudentSearchViewHolder holder;
        if (convertView == null) {
            holder = new StudentSearchAdapter.StudentSearchViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_wchatlist_search, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_shirt_search);
            convertView.setTag(holder);
        } else {
            holder = (StudentSearchAdapter.StudentSearchViewHolder) convertView.getTag();
        }
        holder.nameText.setText(students.get(position).getNickname());
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        holder.avatarView.setHierarchy(hierarchy);
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(AppUtils.dp2px(8f));
        hierarchy.setRoundingParams(roundingParams);
        // Falls back to avatar_n, while the hierarchy's placeholder and failure images are
        // avatar_set.
        ImageLoader.loadImage(holder.avatarView, students.get(position).getAvatar(),
                R.drawable.avatar_n);
        if (mode == 1) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
            // A new row listener is made on every bind in mode 0. It converts the numeric
            // studentId to a String by concatenating it with an empty string.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RyImManager.getInstance(activity).goToChatActivity(activity, students.get(position).getStudentId()+"", students.get(position).getNickname());
                }
            });
        }
        // Only isCheck is used here; isMyFriend is not consulted.
        if (students.get(position).isCheck()) {
            holder.checkImage.setImageResource(R.drawable.ic_selected);
        } else {
            holder.checkImage.setImageResource(R.drawable.ic_unselected);
        }
        if (clickListener != null) {
            // Combines the class index and the student index. For example, class row 1 and student
            // 4 give "1,4".
            holder.checkImage.setTag(this.position+","+position);
            holder.checkImage.setOnClickListener(clickListener);
        }
        return convertView;
    }

    class StudentSearchViewHolder {
        public TextView nameText;
        public SimpleDraweeView avatarView;
        public ImageView checkImage;
    }
}
