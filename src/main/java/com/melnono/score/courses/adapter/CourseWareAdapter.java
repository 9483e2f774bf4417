/*
 * Feeds an expandable list of course groups, each headed by its date, with one child per lesson
 * showing start time, end time and title. The lesson whose video id equals directId is
 * highlighted. Tapping a lesson hands it to the hosting player activity with its group and its
 * flat position across all groups. setListView must be called before setGroups, which expands
 * every group through that view; selectFlatPosition maps a flat index back to a group and child.
 */
package com.melnono.score.courses.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.courses.PlayerActivityForBjysdkActivity;
import com.melnono.score.courses.bean.ClassScheduleBean;
import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.utils.ClickGuard;
import com.melnono.score.utils.LogUtils2;

import java.util.List;

/**
 * ExpandableListView适配器
 */

public class CourseWareAdapter extends BaseExpandableListAdapter {

    /**
     * Must be a PlayerActivityForBjysdkActivity, because openPlayer casts it to call playSchedule.
     */
    private final Activity activity;
    private final LayoutInflater inflater;

    /**
     * Video id of the lesson to highlight. Setting it redraws the list, so the highlight moves to
     * the new lesson.
     */
    private String directId;

    public void setCurrentSchedule(ScheduleBean currentSchedule) {
        this.currentSchedule = currentSchedule;
    }

    private ScheduleBean currentSchedule;

    public void setDirectId(String directId) {
        this.directId = directId;

        LogUtils2.logInfo("setDirectId:" + directId);

        notifyDataSetChanged();
    }

    private List<ClassScheduleBean> groups;

    public CourseWareAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setGroups(List<ClassScheduleBean> groups) {
        this.groups = groups;
        // Loops over the new list, so a null list throws here. Each group is expanded through
        // listView, which must already be set, before the change is announced.
        for (int i = 0; i < this.groups.size(); i++) {
            listView.expandGroup(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupIndex) {
        // A group whose schedule list is null counts as having no children.
        return groups.get(groupIndex).getScheduleBeanList() == null ? 0 : groups.get(groupIndex).getScheduleBeanList().size();
    }

    @Override
    public Object getGroup(int groupIndex) {
        return getGroupBean(groupIndex);
    }

    public ClassScheduleBean getGroupBean(int groupIndex) {
        return groups.get(groupIndex);
    }

    @Override
    public Object getChild(int groupIndex, int childIndex) {
        return getChildBean(groupIndex, childIndex);
    }

    public ScheduleBean getChildBean(int groupIndex, int childIndex) {
        ScheduleBean courseWareSimple = getGroupBean(groupIndex).getScheduleBeanList().get(childIndex);
        return courseWareSimple;
    }

    @Override
    public long getGroupId(int groupIndex) {
        return groupIndex;
    }

    @Override
    public long getChildId(int groupIndex, int childIndex) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childIndex;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupIndex, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseWareGroupHolder holder;
        if (convertView == null) {
            holder = new CourseWareGroupHolder();
            convertView = inflater.inflate(R.layout.item_course_ware_group, parent, false);
            holder.stateView = (ImageView) convertView.findViewById(R.id.img_course_ware_group_state);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_course_ware_group_title);
            holder.bgView = convertView.findViewById(R.id.bg_course_ware_simple_group);
            convertView.setTag(holder);
        } else {
            holder = (CourseWareGroupHolder) convertView.getTag();
        }

        ClassScheduleBean group = getGroupBean(groupIndex);
        // Headers show only the date, in white; the state icon and background views are looked up
        // but left unchanged here.
        holder.titleView.setText(group.getDate());
        holder.titleView.setTextColor(activity.getResources().getColor(R.color.white));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupIndex, int childIndex) {
        return true;
    }

    private ExpandableListView listView;

    private static class CourseWareGroupHolder {
        TextView titleView;
        ImageView stateView;
        View bgView;
    }

    private static class CourseWareContentHolder {
        public View background;
        public TextView startView;
        public TextView endView;
        public TextView courseView;
    }

    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    /**
     * Moves a flat index into a group-relative child index. The test is ">=", so a flat
     * index equal to a group's size moves to the next group: sizes 3 and 2, flat 3 selects group 1,
     * child 0. If no group matches, group 0 is selected with the leftover index.
     */
    public void selectFlatPosition(int flatPosition) {

        if (listView != null) {
            int groupPosition = 0;
            for (int i = 0; i < groups.size(); i++) {
                ClassScheduleBean group = groups.get(i);
                if (flatPosition >= group.getScheduleBeanList().size()) {
                    flatPosition = flatPosition - group.getScheduleBeanList().size();
                } else {
                    groupPosition = i;
                    break;
                }
            }

            listView.setSelectedChild(groupPosition, flatPosition, true);
        }
    }

    /**
     * Hold the group and child of the last tapped lesson. openPlayer receives the group and the
     * flat position rather than this child index.
     */
    private int selectedGroup;
    private int selectedChild;

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CourseWareContentHolder holder;

        if (convertView == null) {
            holder = new CourseWareContentHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_courseware_content, null);

            holder.courseView = (TextView) convertView.findViewById(R.id.tv_knowledge_schedule);
            holder.startView = (TextView) convertView.findViewById(R.id.tv_star_schedule);
            holder.endView = (TextView) convertView.findViewById(R.id.tv_end_schedule);
            holder.background = convertView.findViewById(R.id.rel_course_ware_bg);

            convertView.setTag(holder);
        } else {
            holder = (CourseWareContentHolder) convertView.getTag();
        }

        // The background is reset to the normal colour on every bind because rows are recycled.
        // Only the matching lesson then gets the highlight colour.
        holder.background.setBackgroundColor(activity.getResources().getColor(R.color.black062));
        //获得摊平position;
        final int flatPosition = flatPosition(groupPosition, childPosition);

        ScheduleBean classCourseWare = getChildBean(groupPosition, childPosition);

        // A limit of -1 keeps trailing empty parts. So "08:00-" gives the end "", and "08:00" with
        // no dash also leaves the end blank.
        String[] timeSlot = classCourseWare.getTimeSlot().split("-", -1);
        holder.startView.setText(timeSlot[0]);
        holder.endView.setText(timeSlot.length > 1 ? timeSlot[1] : "");

        holder.courseView.setText(classCourseWare.getCourse());

        // Highlights the child whose video id matches directId; a null video id is not highlighted.
        if (classCourseWare.getVideoId() != null && classCourseWare.getVideoId().equals(directId)) {
            holder.background.setBackgroundColor(activity.getResources().getColor(R.color.blue016));
        }

        // The bean is stored on the title view and read back on tap, so the click always refers to
        // the lesson the recycled row now shows.
        holder.courseView.setTag(classCourseWare);

        final CourseWareContentHolder contentHolder = holder;

        holder.courseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGroup = groupPosition;
                selectedChild = childPosition;
                ScheduleBean classCourseWare = (ScheduleBean) contentHolder.courseView.getTag();

                //播放
                openPlayer(classCourseWare, selectedGroup, flatPosition);
            }
        });

        return convertView;
    }

    /**
     * Adds the sizes of all earlier groups to the child index. With group sizes 3 and 2, group 1
     * child 1 gives 3 + 1 = 4; selectFlatPosition reverses this mapping.
     */
    private int flatPosition(int groupPosition, int childPosition) {
        int flatPos = 0;
        for (int i = 0; i < groupPosition; i++) {
            flatPos += groups.get(i).getScheduleBeanList().size();
        }
        return flatPos + childPosition;
    }

    public void openPlayer(ScheduleBean ccw, int selectedGroup, int selectedChild) {
        // Taps that ClickGuard reports as too fast are ignored; any other tap goes straight to the
        // activity's playSchedule.
        if (!ClickGuard.isFastClick()) {
            ((PlayerActivityForBjysdkActivity) activity).playSchedule(ccw, selectedGroup, selectedChild);
        }
    }

}
