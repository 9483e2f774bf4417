/*
 * Lets the user name a new chat group and optionally choose an avatar, then asks the server to
 * create it with the current user and the id passed in the intent as members. The avatar comes
 * from the camera or the gallery through PhotoHelper; results return through onActivityResult,
 * with avatarPath passed to the final step and also handed to createChatGroup. On success the
 * screen closes, the user's group list is fetched again to refresh RongIM's group info cache, and
 * the new group chat opens. The network callbacks are static nested classes that post their UI
 * work with runOnUiThread.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.PhotoHelper;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.bean.GroupListBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.lang.ref.WeakReference;
import java.util.List;

public class CreateGroupActivity extends BaseActivity{
	
	private SimpleDraweeView avatar;
	private EditText groupNameEdit;
	private TextView confirmButton;
	private RelativeLayout bottomLayout;
	
	/**
	 * Read from the "id" extra set by start; joined with the user's id to form the comma-separated
	 * member string.
	 */
	private String groupId;
	
	private PhotoHelper avatarHelper;
	private String userId;
	private String avatarPath;
	
	/**
	 * Starts at 0, so the first confirm tap always passes the 4000 ms interval check.
	 */
	private long lastClickTime = 0;
	private static final int CLICK_INTERVAL_MS = 4000;
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_create_group);
		StatusBarHelper.setStatusBar(this);
		((TextView)findViewById(R.id.tv_main_title)).setText("创建群聊");
		groupId = getIntent().getStringExtra("id");
		avatar = (SimpleDraweeView)findViewById(R.id.iv_personal_face);
		confirmButton = (TextView) findViewById(R.id.tv_ok);
		groupNameEdit = (EditText)findViewById(R.id.ed_groud_name);
		bottomLayout = (RelativeLayout)findViewById(R.id.rl_bottom);
		// Falls back to "1" when no user id is stored; the id also names the avatar file and the
		// PhotoHelper.
		this.userId = AppUtils.getPrefString(null, "key_sp_userid", "1");
		// For user 42 this gives <external storage>/melnono/42.jpg; onDestroy deletes this file.
		avatarPath = Environment.getExternalStorageDirectory().getPath()+"/melnono/"+userId+".jpg";
		avatarHelper = new PhotoHelper(this,userId);
	}

	@Override
	public void initClickListeners() {
		findViewById(R.id.rl_main_left).setOnClickListener(this);
		avatar.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		// The watcher only changes the button's look; onClick applies the actual checks.
		this.groupNameEdit.addTextChangedListener(createNameWatcher());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.iv_personal_face:
                PopSex(v);
                break;
            case R.id.tv_ok:
    			// A tap is ignored for an empty name, a one-character name such as "A", or a tap
    			// within 4 s of the last accepted one; "AB" goes through.
    			if(groupNameEdit.getText().toString().equals(""))
    				break;
    			if(groupNameEdit.getText().toString().length()<2)
    				break;
    			if(System.currentTimeMillis()-lastClickTime < CLICK_INTERVAL_MS)
    				break;
    			// The time is recorded only after the name checks pass, so rejected taps do not
    			// restart the 4 s window.
    			lastClickTime = System.currentTimeMillis();
    			createGroup();
                break;
		}
	}
	
	private void createGroup() {
		CreateGroupCallback createGroupCallback = new CreateGroupCallback(this);
		// Members are the user id and groupId joined by a comma; for example, user "7" and group
		// "9" give "7,9".
		ScoreApi.createChatGroup(userId, userId+","+groupId, groupNameEdit.getText().toString(),"",avatarPath,userId, createGroupCallback);
	}
	
	/**
	 * Declared static, so it holds no hidden reference to the outer instance; it works on the
	 * activity stored by its constructor.
	 */
	private static class CreateGroupCallback extends ApiCallback{
	
		private CreateGroupActivity activity;
		
		public CreateGroupCallback(CreateGroupActivity activity){
			super();
			WeakReference<CreateGroupActivity> wr = new WeakReference<>(activity);
			this.activity = wr.get();
		}
		
		/**
		 * On the UI thread, the callback shows a toast, finishes the screen, reloads the group
		 * list and opens the chat, named from the edit text. finish only schedules closing, so the
		 * later calls still act on this instance.
		 */
		public void onGroupCreated(final String groupID){
			if(activity != null)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils3.showToast("创建成功！");
					activity.finish();
					activity.loadGroupList();
					RongIM.getInstance().startGroupChat(activity, groupID, activity.groupNameEdit.getText().toString());
				}
			});
		}
		
		public void showError(final String error){
			if(activity != null)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils3.showToast(error);
				}
			});
		}

		@Override
		public void onSuccess(Object result) {
			// The success result is cast to String and used as the new group's id.
			onGroupCreated((String) result);
		}

		@Override
		public void onFailure(Object error) {
			// The failure object is cast to String and shown as the toast text.
			showError((String) error);
		}
	}
	
	/**
	 * Puts groupId under the "id" key that initContentView reads.
	 */
	public static void start(Activity activity,String groupId){
		Intent intent = new Intent(activity,CreateGroupActivity.class);
		intent.putExtra("id", groupId);
		activity.startActivity(intent);
	}
	
	/**
	 * Opens a full-screen popup with camera, gallery and cancel rows, and dims the window behind
	 * it until the popup is dismissed.
	 */
	public void PopSex(View v){
		View view = getLayoutInflater().inflate(R.layout.pop_pz, null);
		final PopupWindow	popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(false);
		final WindowManager.LayoutParams lp =	getWindow().getAttributes();
		//设置背景半透明
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// An alpha of 0.7 dims the window; the dismiss listener restores it to 1, whichever row
		// closed the popup.
		lp.alpha =0.7f;
		getWindow().setAttributes(lp);
		//当popWindow消失时，恢复其透明设置
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		view.findViewById(R.id.rl_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		view.findViewById(R.id.rl_man).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				avatarHelper.takePhoto();
				popupWindow.dismiss();
			}
		});
		view.findViewById(R.id.rl_woman).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				avatarHelper.pickFromGallery();
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// bottomLayout only supplies the window to show in; Gravity.BOTTOM with 0, 0 places the
		// content at the bottom edge.
		popupWindow.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code goes to the PhotoHelper step that handles it, and only code 3 receives
		// avatarPath. Codes not listed here are ignored.
		switch (requestCode) {
			case 2:
				avatarHelper.cropPickedImage(data);
				break;
			case 0:
				avatarHelper.showCompressedPreview(avatar);
				break;
			case 1:
				avatarHelper.showImageFromIntent(data,avatar);
				break;
			case 3:
				avatarHelper.displayResultImage(data,avatar,avatarPath);
				break;
		}
	}
	
	private TextWatcher createNameWatcher() {
		return new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A length above 1 gives the active background; one character or none keeps the
				// grey one, matching the two-character minimum in onClick.
				if (s.length() > 1) {
					confirmButton.setBackgroundResource(R.drawable.btn_login);
				} else {
					confirmButton.setBackgroundResource(R.drawable.btn_logingary);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The avatar file is removed whenever the screen is destroyed, whether or not a group was
		// created.
		avatarHelper.deleteFile(avatarPath);
	}
	
	/**
	 * Fetches the list with the same arguments GrouListActivity uses, but only to refresh RongIM's
	 * group cache.
	 */
	private void loadGroupList() {
		RefreshGroupCallback refreshGroupCallback = new RefreshGroupCallback(CreateGroupActivity.this);
		ScoreApi.getGroupList(userId, null, "1", "200", refreshGroupCallback);
	}
	
	private static class RefreshGroupCallback extends ApiCallback{
		
		private CreateGroupActivity activity;
		
		public RefreshGroupCallback(CreateGroupActivity activity){
			super();
			WeakReference<CreateGroupActivity> wr = new WeakReference<CreateGroupActivity>(activity);
			this.activity = wr.get();
		}
		
		public void refreshGroupCache(final List<GroupListBean> groups){
			if(activity != null)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null list is skipped; otherwise each group is rebuilt as a RongIM Group
					// from its id, name and head picture URI, replacing the cached info.
					if(groups != null)
					for(int i = 0;i < groups.size();i++){
						Group group = new Group(groups.get(i).getGroupId(), groups.get(i).getGroupName(), Uri.parse(groups.get(i).getHeadPicture()));
						RongIM.getInstance().refreshGroupInfoCache(group);
					}
				}
			});
		}
		
		public void showError(final String error){
			if(activity != null)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils3.showToast(error);
				}
			});
		}
		
		@Override
		public void onSuccess(Object result) {
			refreshGroupCache((List) result);
		}

		@Override
		public void onFailure(Object error) {
			showError((String) error);
		}

	}

}
