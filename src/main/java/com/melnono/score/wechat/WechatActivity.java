/*
 * Hosts the chat home screen: a wechatFragment placed in rl_root and a title-bar popup menu. The
 * menu leads to starting a chat, creating a group, or viewing the group list. Each resume fetches
 * the user's groups and stores each group's id, name and head picture in RongIM's group info
 * cache. The activity handles clicks on both title-bar buttons and on the popup items itself.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.bean.GroupListBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.lang.ref.WeakReference;
import java.util.List;

public class WechatActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Either the fragment restored by the FragmentManager or a newly added one.
     */
    private wechatFragment groupFragment;
    private String userId;
    /**
     * Created again on each showPopup. The menu item clicks dismiss it, and those clicks can only
     * happen while it is showing.
     */
    private PopupWindow popupMenu;
    private ImageView headerImage;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WechatActivity.class));
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_wechat);
        StatusBarHelper.setStatusBar(this);
        TextView tvToolBarTitle = (TextView) findViewById(R.id.tv_main_title);
        tvToolBarTitle.setText("微聊");

        fragmentManager = getSupportFragmentManager();
        groupFragment = (wechatFragment) fragmentManager.findFragmentById(R.id.rl_root);
        // The fragment is added only when none was restored into the container.
        if (groupFragment == null) {
            groupFragment = new wechatFragment();
            fragmentManager.beginTransaction().add(R.id.rl_root, groupFragment).commit();
        }
        // Current user id from preferences, or an empty string; used when fetching groups.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.rl_main_right).setOnClickListener(this);
    }

    /**
     * The popup items reach this method because showPopup registers this activity as their click
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_main_right:
                showPopup(v);
                break;
            case R.id.tv_Initiate:
                popupMenu.dismiss();
                WchatListActivity.start(this);
                break;
            case R.id.tv_Groupchat:
                popupMenu.dismiss();
                LachgroupActivity.start(this,0);
                break;
            case R.id.tv_lookgrouchat:
                popupMenu.dismiss();
                GrouListActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-width, content-height, focusable popup below the tapped view. The window is
     * dimmed to 0.5 while it shows, and dismissal restores alpha 1.0 and clears the dim flag.
     */
    private void showPopup(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_wechat, null);
        popupMenu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.tv_Initiate).setOnClickListener(this);
        view.findViewById(R.id.tv_Groupchat).setOnClickListener(this);
        view.findViewById(R.id.tv_lookgrouchat).setOnClickListener(this);
        //设置透明背景
        popupMenu.setBackgroundDrawable(new PaintDrawable(0));
        //点击外部阴影部分取消
        popupMenu.setOutsideTouchable(true);
        //显示弹窗
        popupMenu.showAsDropDown(v);
        //背景设置
        setWindowAlpha(0.5f);
        //退出监听
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    /**
     * Sets the window alpha and adds FLAG_DIM_BEHIND on every call, including restores. The
     * dismiss listener clears the flag right after restoring 1.0.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Handles the group list response on the UI thread. The result is used only to fill RongIM's
     * group cache, not this screen's views.
     */
    private static class GroupListCallback extends ApiCallback {

        private WechatActivity activity;

        public GroupListCallback(WechatActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object obj) {
            final List<GroupListBean> mGroupList = (List<GroupListBean>) obj;
            showGroups(mGroupList);
        }

        @Override
        public void onFailure(Object obj) {
            String errMsg = (String) obj;
            showError(errMsg);
        }

        public void showGroups(final List<GroupListBean> mGroupList) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list updates nothing. Otherwise each entry becomes a Group built
                        // from its id, name and parsed head picture URI.
                        if (mGroupList != null) {
                            for (int i = 0; i < mGroupList.size(); i++) {
                                Group group = new Group(mGroupList.get(i).getGroupId(), mGroupList.get(i).getGroupName(),
                                        Uri.parse(mGroupList.get(i).getHeadPicture()));
                                        RongIM.getInstance().refreshGroupInfoCache(group);
                            }
                        }
                    }
                });
            }
        }

        public void showError(final String errMsg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(errMsg);
                    }
                });
            }
        }
    }

    /**
     * Requests page "1" with a size of "2000"; the second argument is passed as null.
     */
    private void loadGroups() {
        ApiCallback callback = new GroupListCallback(this);
        ScoreApi.getGroupList(userId, null, "1", "2000", callback);
    }
    /**
     * Running on every resume keeps the RongIM group cache filled from the server before chats are
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadGroups();
    }
}
