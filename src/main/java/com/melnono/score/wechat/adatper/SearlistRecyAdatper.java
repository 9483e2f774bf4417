/*
 * Lists the students of one class inside a class item, showing nickname, rounded avatar and a
 * check icon whose image reflects friend and selection state. In mode 0 the check icon is hidden
 * and tapping a row opens a chat with that student through RyImManager. In mode 1 the icon is
 * shown and taps go to the click listener supplied by the caller. The class position given at
 * construction is combined with each student position into the icon tag, so a listener shared
 * across classes can find the exact student.
 */
package com.melnono.score.wechat.adatper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.List;

public class SearlistRecyAdatper extends RecyclerView.Adapter {
    private List<searbean.ClassListEntity.StudentListEntity> students;
    private Activity activity;
    private int mode = 0;//=0展示，=1编辑
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private View.OnClickListener itemClickListener;
    /**
     * Index of the owning class in the outer list; used only to build icon tags.
     */
    private int classPosition;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((StudentViewHolder) holder, position);
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * The list may be null, which gives an empty list.
     */
    public SearlistRecyAdatper(Activity context, int classPosition,List<searbean.ClassListEntity.StudentListEntity> list, int mode,
                               View.OnClickListener itemClickListener) {
        students = list;
        activity = context;
        this.mode = mode;
        this.classPosition = classPosition;
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the list reference without notifying; the caller must refresh the adapter.
     */
    public void setStudents(List<searbean.ClassListEntity.StudentListEntity> students) {
        this.students = students;
    }

    @NonNull
    public StudentViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wchatlist_search, parent,
                false);
        return new StudentViewHolder(view);

    }

    public void bindItem(@NonNull final StudentViewHolder holder, final int position) {
        if (mode == 1) {

            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            // The listener reads students.get(position) at click time, so it uses whatever list
            // the adapter holds then. Prefixing "" turns the student id into a String whatever its
            // type.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RyImManager.getInstance(activity).goToChatActivity(activity, "" + students.get(position).getStudentId(), students.get(position).getNickname());
                }
            });
        }

        holder.nameView.setText(students.get(position).getNickname());

        // Same hierarchy setup as the group list but with avatar_set as placeholder and failure
        // image; a new one is built per bind.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_set),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_set),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();

        holder.avatarView.setHierarchy(hierarchy);
        // Corner radius here is dp2px(8.0F), smaller than the 12 used for group avatars.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(AppUtils.dp2px(8.0F)));

        ImageLoader.loadImage(holder.avatarView, students.get(position).getAvatar(), R.drawable.avatar_set);

        // isMyFriend wins over isCheck, so an existing friend always shows the green tick.
        if (students.get(position).isMyFriend()) {
            holder.checkIcon.setImageResource(R.drawable.ic_selected_g);
        } else if (students.get(position).isCheck()) {
            holder.checkIcon.setImageResource(R.drawable.ic_selected);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_unselected);
        }

        // With no listener, this bind sets neither a tag nor a click handler on the icon.
        if (itemClickListener != null) {
            // For class 3 and student 0 the tag is "3,0"; a listener splits on the comma to get
            // both indexes.
            holder.checkIcon.setTag(classPosition + "," + position);// 使用classPositon 和 studentPosition确定点击的哪一个位置
            holder.checkIcon.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return students == null ? 0 : students.size();
    }

    static class StudentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public SimpleDraweeView avatarView;
        public ImageView checkIcon;
        public LinearLayout itemLayout;

        public StudentViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_icon);
            checkIcon = (ImageView) view.findViewById(R.id.iv_shirt_search);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_tiem_search);
        }
    }
}
