/*
 * Binds a list of LeaveBean.DataEntity items to rows of the item_myteacher_msg layout, showing a
 * teacher avatar, name, message content, time and a count badge. The list is held by reference and
 * can be swapped with setLeaves, which only replaces the reference and does not notify the list
 * view. getView reuses row views through a ViewHolder2 kept in each row's tag, and loads the
 * teacher portrait into a Fresco SimpleDraweeView through ImageLoader.
 */
package com.melnono.score.vipexercise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.vipexercise.vipbean.LeaveBean;

import java.util.List;

public class LeaveListAdapter extends BaseAdapter{
	
	public Context context;
	/**
	 * Held by reference, not copied; while it is null, getCount returns 0 and getLeave returns
	 * null.
	 */
	private List<LeaveBean.DataEntity> leaves ;
	
	
	/**
	 * Delegates to getLeave, so a null list yields null here instead of an exception.
	 */
	@Override
	public Object getItem(int position) {
		return getLeave(position);
	}

	
	public LeaveListAdapter(Context context, List<LeaveBean.DataEntity> leaves){
		this.context = context;
		this.leaves = leaves;
	}
	
	public void setLeaves(List<LeaveBean.DataEntity> leaves) {
		this.leaves = leaves;
	}
	
	public List<LeaveBean.DataEntity> getLeaves() {
		return leaves;
	}

	@Override
	public int getCount() {
		// Logs the size on every call; ListView calls getCount often, so this line repeats a lot
		// in the log.
		if(leaves != null)
			LogUtils2.logInfo(" LeaveListAdapter getCount "+leaves.size());
		return leaves == null ? 0 : leaves.size();
	}
	
	public LeaveBean.DataEntity getLeave(int position){
		return leaves == null ? null : leaves.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder2 holder = null;
		// A new row is inflated and its child views are looked up once and cached in a holder
		// stored as the view tag; a recycled row reads that holder back and skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myteacher_msg, null);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_personal_face);
			holder.badge = (TextView)convertView.findViewById(R.id.tv_msg);
			holder.teacherName = (TextView)convertView.findViewById(R.id.tv_teacher_name);
			holder.content= (TextView)convertView.findViewById(R.id.tv_context);
			holder.time = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		
		// A count of 0 hides the badge entirely (GONE also frees its space); any other count, for
		// example 3, shows it with the text "3".
		if(leaves.get(position).getCount()==0){
			holder.badge.setVisibility(View.GONE);
		}else{
			holder.badge.setVisibility(View.VISIBLE);
			// Concatenating with "" turns the int into a String; passing the bare int would make
			// setText treat it as a string resource id.
			holder.badge.setText(""+leaves.get(position).getCount());
		}
		
		
		if(leaves.get(position)!=null){
			LogUtils2.logInfo("position : "+position+"  "+leaves.get(position).toString());
		}
		holder.teacherName.setText(leaves.get(position).getTeacherName());
		holder.content.setText(leaves.get(position).getContent());
		holder.time.setText(leaves.get(position).getCreateTime());
		
		
		
		// A new hierarchy is built and set on every bind, recycled rows included. It uses avatar_t
		// as both placeholder and failure image, stretches all images with FIT_XY, and fades in
		// over 200 ms.
		GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
		.setFadeDuration(200)
		.setPlaceholderImage(context.getResources().getDrawable(R.drawable.avatar_t), ScalingUtils.ScaleType.FIT_XY)
		.setFailureImage(context.getResources().getDrawable(R.drawable.avatar_t), ScalingUtils.ScaleType.FIT_XY)
		.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
		.build();
		holder.avatar.setHierarchy(hierarchy);
		ImageLoader.loadImage(holder.avatar, leaves.get(position).getTeacherPortrait(), R.drawable.avatar_t);
		
		return convertView;
	}

	/**
	 * Holds the five child views of one row so later binds of a recycled row need no lookups.
	 */
	class ViewHolder2 {
		public SimpleDraweeView  avatar;
		public TextView badge;
		public TextView teacherName;
		public TextView content;
		public TextView time;
	}
}
