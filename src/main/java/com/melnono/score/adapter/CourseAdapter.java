/*
 * Backs a list of classes. Each row shows a ClassListBean's title, number and school time, plus a
 * horizontal RecyclerView strip of that class's pictures bound through the inner CourseHAdapter.
 * setClassList only stores the list, so the caller must call notifyDataSetChanged for the list to
 * redraw. Each picture cell shows a name and a circular image, with avatar_n as both placeholder
 * and failure image.
 */
package com.melnono.score.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.courses.bean.ClassListBean;
import com.melnono.score.courses.bean.PictureListBean;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.LogUtils2;

import java.util.List;

public class CourseAdapter extends BaseAdapter{

    public Activity activity;
    private List<ClassListBean> classList;

    public CourseAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for any row before setClassList
        // supplies data.
        return classList==null?0:classList.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position boxed as an Integer, not the bean; callers reach the data
        // through getClassList.
        return boxPosition(position);
    }

    public Integer boxPosition(int position){
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        // A new row inflates item_course once and caches its four views in a holder tag; a
        // recycled row reads the holder back.
        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_course, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title_course);
            holder.number = (TextView) convertView.findViewById(R.id.tv_num_course);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date_course);

            holder.pictureList= (RecyclerView) convertView.findViewById(R.id.gv_course);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();

        }

        // set value
        final ClassListBean bean = classList.get(position);
        // Texts are set on every bind, so a recycled row shows the current bean rather than the
        // one it last displayed.
        LogUtils2.logInfo("CourseAdapter:"+bean.getTitle());
        holder.title.setText(bean.getTitle());
        holder.number.setText(bean.getNumber());
        holder.date.setText(bean.getSchoolTime());

        // Each bind attaches a new horizontal layout manager and a new CourseHAdapter for this
        // bean's pictures, so a recycled row's strip shows only the current class.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.pictureList.setLayoutManager(linearLayoutManager);

        holder.pictureList.setAdapter(new CourseHAdapter(activity,bean.getPictureList()));

        return convertView;
    }

    class CourseViewHolder {
        public TextView title;
        public TextView number;
        public TextView date;
        public RecyclerView pictureList;
    }

    /**
     * RecyclerView adapter for one class's pictures; the framework callbacks delegate to
     * createHolder and bindHolder.
     */
    private class CourseHAdapter extends RecyclerView.Adapter<CourseHAdapter.ViewHolder>{

        public Context context;
        private List<PictureListBean> pictures;
        private LayoutInflater inflater;

        public CourseHAdapter(Context context,List<PictureListBean> pictures) {
            this.context=context;
            this.inflater=LayoutInflater.from(context);
            this.pictures=pictures;
        }

        /**
         * Replaces the list and notifies the RecyclerView so the strip binds again; a null list
         * shows no cells.
         */
        public void setPictures(List<PictureListBean> pictures) {
            this.pictures = pictures;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

           return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * The holder's fields are filled here after construction, not in the ViewHolder
         * constructor.
         */
        public ViewHolder createHolder(ViewGroup parent, int viewType){
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_hierar, null);
            ViewHolder holder;
            holder = new ViewHolder(convertView);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_personal);
            holder.name = (TextView) convertView.findViewById(R.id.tv_hier_name);
            return holder;
        }

        public void  bindHolder(ViewHolder holder,int position){

            holder.name.setText(pictures.get(position).getName());
            // A fresh hierarchy is built on every bind with a 100 ms fade, avatar_n as both
            // placeholder and failure image, and centre-crop for all three. The rounding params
            // are set on this same hierarchy object after it is attached, so the image is drawn as
            // a circle.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(context.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(context.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            RoundingParams cRoundingParams = new RoundingParams();
            cRoundingParams.setRoundAsCircle(true);
            holder.image.setHierarchy(hierarchy);
            hierarchy.setRoundingParams(cRoundingParams);
            // 设置图片
            ImageLoader.loadImage(holder.image, pictures.get(position).getPicture(), R.drawable.avatar_n);

        }

        @Override
        public int getItemCount() {
            // A null picture list gives zero cells.
            return pictures==null?0:pictures.size();
        }

        public  class ViewHolder extends RecyclerView.ViewHolder {
            public SimpleDraweeView image ;
            public TextView name ;

            public ViewHolder(View itemView) {
                super(itemView);

            }
        }
    }
}
