/*
 * Lists classes in a RecyclerView, each item showing a class title, a check icon and a nested
 * RecyclerView of that class's students driven by SearlistRecyAdatper. Mode 0 hides the check
 * icons and mode 1 shows them for selection. One click listener is shared by the class icons and
 * the nested student icons. Class icons carry an Integer tag with the class position, while
 * student icons carry a String tag such as "2,5" for class 2, student 5, so the listener can tell
 * which was clicked.
 */
package com.melnono.score.wechat.adatper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.wechat.bean.searbean;

import java.util.List;

public class SearclassRecyAdatper extends RecyclerView.Adapter {
    private List<searbean.ClassListEntity> classes;
    private Activity activity;

    private int mode = 0;//=0展示，=1编辑

    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ClassViewHolder) holder, position);
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Leaves classes null, so the list is empty until setData supplies one.
     */
    public SearclassRecyAdatper(Activity context) {
        activity = context;
    }

    public SearclassRecyAdatper(Activity context, List<searbean.ClassListEntity> list, int mode) {
        classes = list;
        activity = context;
        this.mode = mode;
    }

    public SearclassRecyAdatper(Activity context, List<searbean.ClassListEntity> list, int mode,
                                View.OnClickListener clickListener) {
        classes = list;
        activity = context;
        this.mode = mode;
        this.clickListener = clickListener;
    }

    /**
     * Only swaps the reference; rows update once the caller notifies the adapter.
     */
    public void setData(List<searbean.ClassListEntity> list) {
        classes = list;
    }

    @NonNull
    public ClassViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wchatsear, parent,
                false);
        return new ClassViewHolder(view);

    }

    public void bindItem(@NonNull final ClassViewHolder holder, final int position) {

        if (mode == 1) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // Icon priority: an existing friend gets the green tick regardless of isCheck; otherwise
        // isCheck picks selected or unselected.
        if (classes.get(position).isMyFriend()) {
            holder.checkIcon.setImageResource(R.drawable.ic_selected_g);
        } else if (classes.get(position).isCheck()) {
            holder.checkIcon.setImageResource(R.drawable.ic_selected);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_unselected);
        }
        //设置标题
        holder.titleView.setText(classes.get(position).getClassTitle());

        // Vertical scrolling is turned off so the nested student list does not scroll on its own
        // inside a class item.
        holder.listView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A fresh adapter is created on each bind and told the class position, which it folds into
        // the tags of its student icons; the same mode and listener are passed down.
        holder.listView.setAdapter(new SearlistRecyAdatper(activity, position, classes.get(position).getStudentList(),
                mode, clickListener));

        // Without a listener the icon gets no tag from this bind; with one, the tag is the boxed
        // int position that the listener reads.
        if (clickListener != null) {
            holder.checkIcon.setTag(position);
            holder.checkIcon.setOnClickListener(clickListener);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.size();
    }

    static class ClassViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView listView;
        public ImageView checkIcon;
        public ClassViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title_name);
            listView = (RecyclerView) view.findViewById(R.id.clv_sear);
            checkIcon  = (ImageView) view.findViewById(R.id.iv_shirt_group);

        }
    }
}
