/*
 * Lists TeaListBean entries, each row pairing a teacher with a supervisor: names, type labels, a
 * module label and two circular avatars loaded through ImageLoader. getView reuses rows through a
 * holder in the view tag, rebuilds both avatar hierarchies on every bind, and attaches a click
 * listener to the message button that calls AddMessageActivity.startTeacher with that row's
 * teacher id.
 */
package com.melnono.score.courses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.courses.AddMessageActivity;
import com.melnono.score.courses.bean.TeaListBean;
import com.melnono.score.utils.ImageLoader;

import java.util.List;

public class ScoreTeacherAdapter extends BaseAdapter {
    public Context context;
    private List<TeaListBean> teachers;

    public ScoreTeacherAdapter(Context context, List<TeaListBean> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position boxed as an Integer through getIndex, not the TeaListBean at that
        // position.
        return getIndex(index);
    }

    public Integer getIndex(int index) {
        return index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    class TeacherViewHolder {
        public SimpleDraweeView avatar;//名师头像
        public SimpleDraweeView supervisorAvatar;//班主任头像
        public TextView teacherName;//名师名称
        public TextView supervisorName;//班主任名称
        public ImageView infoButton;//留言按钮
        public TextView teacherType;//名师type
        public TextView supervisorType;//班主任type
        public TextView module;//模块

    }

    @Override
    public View getView(final int position, View contentView, ViewGroup group) {

        TeacherViewHolder holder = null;

        // A null contentView means no recycled row is available, so the layout is inflated and its
        // children are looked up once; otherwise the holder from the tag is reused.
        if (contentView == null) {
            holder = new TeacherViewHolder();
            contentView = LayoutInflater.from(this.context).inflate(R.layout.item_newscoreteachers, null);
            holder.avatar = (SimpleDraweeView) contentView.findViewById(R.id.sdv_icon);
            holder.supervisorAvatar = (SimpleDraweeView) contentView.findViewById(R.id.sdv_studys);
            holder.teacherName = (TextView) contentView.findViewById(R.id.tv_student_name);
            holder.supervisorName = (TextView) contentView.findViewById(R.id.tv_study_name);
            holder.teacherType = (TextView) contentView.findViewById(R.id.tv_zj);
            holder.supervisorType = (TextView) contentView.findViewById(R.id.tv_studys);
            holder.module = (TextView) contentView.findViewById(R.id.tv_module);
            holder.infoButton = (ImageView) contentView.findViewById(R.id.iv_student);
            contentView.setTag(holder);
        } else {
            holder = (TeacherViewHolder) contentView.getTag();
        }

        // Every text field is rewritten on each bind, so a recycled row shows only the teacher now
        // at this position.
        holder.teacherName.setText(teachers.get(position).getTeacherName());
        holder.teacherType.setText(teachers.get(position).getTeacherType());
        holder.supervisorType.setText(teachers.get(position).getSupervisorType());
        holder.supervisorName.setText(teachers.get(position).getSupervisorName());
        holder.module.setText(teachers.get(position).getModule());
        // A new hierarchy on each bind gives the teacher avatar a 100 ms fade, the avatar_n
        // drawable both as placeholder and on load failure, and center-crop scaling for all three
        // images.
        GenericDraweeHierarchy genericDraweeHierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(context.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        holder.avatar.setHierarchy(genericDraweeHierarchy);
        // Rounding is set after the hierarchy is attached; the view holds this same object, so the
        // circle crop still applies.
        genericDraweeHierarchy.setRoundingParams(roundingParams);

        // avatar_n is also passed to ImageLoader as its fallback, matching the hierarchy's
        // placeholder.
        ImageLoader.loadImage(holder.avatar, teachers.get(position).getTeacherHeadPicture(), R.drawable.avatar_n);


        // The supervisor avatar gets the same setup, but with a 200 ms fade.
        GenericDraweeHierarchy genericDraweeHierarchy1 = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(200)
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(context.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        holder.supervisorAvatar.setHierarchy(genericDraweeHierarchy1);
        RoundingParams roundingParams1 = new RoundingParams();
        roundingParams1.setRoundAsCircle(true);
        // Both avatars end up cropped as circles.
        genericDraweeHierarchy1.setRoundingParams(roundingParams);

        ImageLoader.loadImage(holder.supervisorAvatar, teachers.get(position).getSupervisorHeadPicture(), R.drawable.avatar_n);

        // A new listener replaces the one a recycled row had. It reads teachers.get(position) at
        // click time, so it uses whichever teacher sits at that position then, and passes an empty
        // string as the last argument.
        holder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddMessageActivity.startTeacher(context, "ScoreTeachAdapter", teachers.get(position).getTeacherId(), "");
            }
        });

        return contentView;
    }
}
