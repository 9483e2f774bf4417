/*
 * Feeds an ExpandableListView with classes as groups and each class's students as children, all
 * read from the single classList. Group rows show the class title, an arrow that follows the
 * expanded state and, in mode 1, a check icon. Child rows show a student's nickname, a rounded
 * avatar and a check icon, or a placeholder layout when the class has an empty student list. When
 * a click listener is set, it goes on the check icons: the group icon is tagged with the class
 * entity and the child icon with a "group,child" string, so the listener can tell them apart by
 * tag type. setClassList only swaps the reference and does not call notifyDataSetChanged.
 */
package com.melnono.score.wechat.adatper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ClassExpandAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    //mode=0代表显示，1代表多选
    private int mode = 0;
    /**
     * May be null, which getGroupCount treats as zero groups.
     */
    private List<searbean.ClassListEntity> classList;
    private View.OnClickListener clickListener;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getStudentItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getClassItem(groupPosition);
    }

    public ClassExpandAdapter(Activity activity, List<searbean.ClassListEntity> classList, int mode) {
        this.activity = activity;
        this.classList = classList;
        this.mode = mode;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setClassList(List<searbean.ClassListEntity> classList) {
        this.classList = classList;
    }

    @Override
    public int getGroupCount() {
        // A null list yields no groups rather than an exception.
        return classList == null ? 0 : classList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There are three cases. A null student list gives 0 children. An empty list gives 1
        // child, so the placeholder row can be shown. Otherwise the count is the list size. For
        // example, 0 students gives 1 and 4 students gives 4.
        return classList.get(groupPosition).getStudentList() == null ? 0 : classList.get(groupPosition).getStudentList().size() == 0 ? 1 : classList.get(groupPosition).getStudentList().size();
    }

    public searbean.ClassListEntity getClassItem(int position) {
        return classList.get(position);
    }

    /**
     * Indexes straight into the group's student list with no null or bounds check. getChildView
     * only calls it after confirming that list is non-empty.
     */
    public searbean.ClassListEntity.StudentListEntity getStudentItem(int parentPosition, int childPosition) {
        return classList.get(parentPosition).getStudentList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain indices, so they follow list positions rather than entities.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: child 0 of every class has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ClassExpandAdapter.ExpandableViewHolder holder;
        // Inflates and looks up views only for a new row. A recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_wheat_list, null);
            holder = new ExpandableViewHolder();
            holder.codeText = (TextView) convertView.findViewById(R.id.tv_class_code);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.down_ang);
            holder.groupImage = (ImageView) convertView.findViewById(R.id.iv_group);
            convertView.setTag(holder);
        } else {
            holder = (ClassExpandAdapter.ExpandableViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled group view may still show the arrow for the other
        // state.
        if (isExpanded){
            //展开状态
            holder.arrowImage.setImageResource(R.drawable.ic_up_p);
        }else {
            //伸缩状态
            holder.arrowImage.setImageResource(R.drawable.ic_pul_p);
        }
        if (mode == 1) {
            //多选模式
            holder.groupImage.setVisibility(View.VISIBLE);
        } else {
            holder.groupImage.setVisibility(View.GONE);
        }
        // Friend state wins. A class with isMyFriend shows ic_selected_g even if it is also
        // checked, and only otherwise does isCheck pick ic_selected. The icon is set even when
        // mode 0 hides it.
        if (getClassItem(groupPosition).isMyFriend()){
            holder.groupImage.setImageResource(R.drawable.ic_selected_g);
        }else if (getClassItem(groupPosition).isCheck()) {
            holder.groupImage.setImageResource(R.drawable.ic_selected);
        } else {
            holder.groupImage.setImageResource(R.drawable.ic_unselected);
        }
        holder.codeText.setText(classList.get(groupPosition).getClassTitle());
        if (clickListener != null) {
            // The tag carries the class entity itself, so the shared listener can act on it
            // directly. Tag and listener are only attached when a listener exists.
            holder.groupImage.setTag(getClassItem(groupPosition));
            holder.groupImage.setOnClickListener(clickListener);
        }
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ClassExpandAdapter.ExpandableViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_wchatlist_check, null);
            holder = new ExpandableViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_shirt_check);
            holder.noStudentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_no_sduent);
            holder.studentLayout = (LinearLayout) convertView.findViewById(R.id.ll_exlist);
            convertView.setTag(holder);
        } else {
            holder = (ClassExpandAdapter.ExpandableViewHolder) convertView.getTag();
        }
        // An empty list means this is the single placeholder child that getChildrenCount adds, so
        // its position is always 0. A null list never reaches here because its count is 0.
        if (classList.get(groupPosition).getStudentList().size() != 0) {
            holder.nameText.setText(getStudentItem(groupPosition, childPosition).getNickname());
            if (mode == 1) {
                //多选模式
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkImage.setVisibility(View.GONE);
            }
            if (getStudentItem(groupPosition, childPosition).isMyFriend()){
                holder.checkImage.setImageResource(R.drawable.ic_selected_g);
            } else if (getStudentItem(groupPosition, childPosition).isCheck()) {
                holder.checkImage.setImageResource(R.drawable.ic_selected);
            } else {
                holder.checkImage.setImageResource(R.drawable.ic_unselected);
            }
            // A fresh hierarchy is built on every bind. Placeholder and failure both show
            // avatar_set center-cropped, while a loaded image is stretched with FIT_XY.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            holder.avatarView.setHierarchy(hierarchy);
            // Applied after setHierarchy to the same hierarchy object, so the attached view gets
            // corners of 8 dp converted to pixels.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(AppUtils.dp2px(8f));
            hierarchy.setRoundingParams(roundingParams);
            ImageLoader.loadImage(holder.avatarView, getStudentItem(groupPosition, childPosition).getAvatar(),
                    R.drawable.avatar_set);
            if (clickListener != null) {
                // Encodes both indices in one string. For example, "2,3" means class 2, student 3,
                // and the listener must split it on the comma.
                holder.checkImage.setTag(groupPosition+","+childPosition);
                holder.checkImage.setOnClickListener(clickListener);
            }
            // Both visibilities are set each time because a recycled child view may previously
            // have shown the placeholder.
            holder.noStudentLayout.setVisibility(View.GONE);
            holder.studentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.noStudentLayout.setVisibility(View.VISIBLE);
            holder.studentLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder type serves both row kinds. Group rows fill codeText, arrowImage and groupImage,
     * child rows fill the other fields, and unused fields stay null.
     */
    public class ExpandableViewHolder {
        public TextView nameText;
        public TextView codeText;
        public SimpleDraweeView avatarView;
        public ImageView checkImage;
        public ImageView groupImage;
        public ImageView arrowImage;
        public RelativeLayout noStudentLayout;
        public LinearLayout studentLayout;
    }
}
