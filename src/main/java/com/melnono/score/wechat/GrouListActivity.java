/*
 * Lists the stored user's chat groups and opens a RongIM group chat when a row is tapped. The list
 * is fetched again on every onResume, so it refreshes after returning from other screens. Results
 * are copied into the activity's own groups list, which the adapter shares by reference: the first
 * load creates the adapter and later loads only notify it. The loaded list is also passed to
 * RongGroupInfoProvider.initialize, and an empty layout is shown while no groups are held.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.adatper.GroupListAdapter;
import com.melnono.score.wechat.bean.GroupListBean;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GrouListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView listView;
	private GroupListAdapter adapter;
	/**
	 * Created once and then only cleared and refilled, so the adapter always sees the same
	 * instance.
	 */
	private List<GroupListBean> groups = new ArrayList<>();
	private RelativeLayout emptyLayout;//没有数据时显示
	private ImageView emptyIcon;
	private String userId;
	
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_grou_list);
		StatusBarHelper.setStatusBar(this);
		((TextView)findViewById(R.id.tv_main_title)).setText("群组");
		// The right header area is made visible while its text view is hidden.
		findViewById(R.id.rl_main_right).setVisibility(View.VISIBLE);
		userId = AppUtils.getPrefString(null, "key_sp_userid","");
		findViewById(R.id.tv_main_right).setVisibility(View.GONE);
		listView = (ListView)findViewById(R.id.listview);
		emptyLayout = (RelativeLayout)findViewById(R.id.rl_noto);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadGroups();
	}
	
	private void loadGroups() {
		GroupLoadCallback groupLoadCallback = new GroupLoadCallback(GrouListActivity.this);
		ScoreApi.getGroupList(userId, null, "1", "200", groupLoadCallback);
	}
	
	private static class GroupLoadCallback extends ApiCallback{
	
		private GrouListActivity activity;
		
		public GroupLoadCallback(GrouListActivity activity){
			super();
			WeakReference<GrouListActivity> wr = new WeakReference<GrouListActivity>(activity);
			this.activity = wr.get();
		}
		
		public void onGroupsLoaded(final List<GroupListBean> groups){
			if(activity != null)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The contents are replaced instead of the list object, keeping the adapter's
					// reference valid.
					activity.groups.clear();
					activity.groups.addAll(groups);
					// The adapter is created when the first result arrives; after that, only a
					// data change notification is needed.
					if(activity.adapter == null){
						activity.adapter = new GroupListAdapter(activity, activity.groups);
						activity.listView.setAdapter(activity.adapter);
					}else{
						activity.adapter.notifyDataSetChanged();
					}
					
					if(activity.groups.size() == 0||activity.groups == null){
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}else{
						activity.emptyLayout.setVisibility(View.GONE);
					}
					// Receives the list as returned by the server, not the activity's copy.
					RongGroupInfoProvider.initialize(activity, groups);
				}
			});
			
		}
		
		public void showError(final String error){
			if(activity != null)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils3.showToast(error);
					// On error, already loaded rows stay; the empty layout appears only if nothing
					// is held.
					if(activity.groups.size() == 0||activity.groups == null){
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		@Override
		public void onSuccess(Object result) {
			onGroupsLoaded((List) result);
		}

		@Override
		public void onFailure(Object error) {
			showError((String) error);
		}

	}

	@Override
	public void initClickListeners() {
		findViewById(R.id.rl_main_left).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			goBack();
			break;
		}
	}
	
	public static void start(Activity activity){
		Intent intent = new Intent(activity,GrouListActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same list the adapter displays, so the row and the opened group
		// match.
		RongIM.getInstance().startGroupChat(this,groups.get(position).getGroupId(), groups.get(position).getGroupName());
	}
	
}
