/*
 * Shows and edits the settings of one RongIM group chat. Each resume fetches the group from
 * ScoreApi, then fills the member grid, the title, the name and the avatar, and sets the pin and
 * do-not-disturb switches from RongIM. Whether the user is the owner comes from comparing the
 * owner id in the intent with the stored user id, and that decides which actions go to other
 * screens and which show a permission dialog. A new avatar goes from the photo popup through
 * PhotoHelper and onActivityResult to ScoreApi.updateChatGroup. Server replies come back through
 * GroupDetailCallback (load) or GroupActionCallback (change, quit, dismiss). Those callbacks share
 * groupDetail, members and isMember with the click handlers.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ConversationSettings;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.PhotoHelper;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.bean.GroupDetailBean;
import com.melnono.score.wechat.bean.SealSearchConversationResult;
import com.melnono.score.widget.CustomGridView;
import com.melnono.score.widget.UpdateDialog;
import com.melnono.score.widget.switchbutton.SwitchButton;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Also listens to both switches so that toggling them writes the pin or do-not-disturb setting for
 * this group.
 */
public class GroupDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.rl_main_left)
    PercentRelativeLayout rlMainLeft;
    @BindView(R.id.rl_titleContainer_main)
    PercentRelativeLayout rlTitleContainerMain;
    @BindView(R.id.iv_personal)
    SimpleDraweeView ivPersonal;
    @BindView(R.id.tv_group_member_onlinestatus)
    TextView tvGroupMemberOnlinestatus;
    @BindView(R.id.group_member_online_status)
    RelativeLayout groupMemberOnlineStatus;
    @BindView(R.id.group_member_size)
    TextView groupMemberSize;
    @BindView(R.id.group_member_size_item)
    RelativeLayout groupMemberSizeItem;
    @BindView(R.id.ll_group_name)
    LinearLayout llGroupName;
    @BindView(R.id.ll_group_port)
    LinearLayout llGroupPort;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_code)
    LinearLayout groupCode;
    @BindView(R.id.group_announcement)
    LinearLayout groupAnnouncement;
    @BindView(R.id.ac_ll_group_announcement_divider)
    LinearLayout acLlGroupAnnouncementDivider;
    @BindView(R.id.group_displayname)
    LinearLayout groupDisplayname;
    @BindView(R.id.group_displayname_text)
    TextView groupDisplaynameText;
    @BindView(R.id.ac_ll_search_chatting_records)
    LinearLayout acLlSearchChattingRecords;
    @BindView(R.id.gridview)
    CustomGridView gridview;
    @BindView(R.id.sw_group_top)
    SwitchButton swGroupTop;
    @BindView(R.id.sw_group_notfaction)
    SwitchButton swGroupNotfaction;
    @BindView(R.id.group_clean)
    LinearLayout groupClean;
    @BindView(R.id.group_quit)
    Button groupQuit;
    @BindView(R.id.group_dismiss)
    Button groupDismiss;

    /**
     * Group being shown; initView replaces the constructor value with the "mGroupId" intent extra.
     */
    private String groupId ;
    /**
     * True only when the owner id from the intent equals the signed-in user id. It switches Quit
     * for Dismiss and adds one extra grid tile.
     */
    private boolean isOwner = false;
    private String draftText = "";
    private String nickname;
    private String ownerId;
    private String userId;
    private UpdateDialog confirmDialog,permissionDialog;
    private Conversation.ConversationType conversationType;
    /**
     * Built fresh each time chat search is opened, and passed to the search screen.
     */
    private SealSearchConversationResult searchResult;
    /**
     * Null until the first successful load. Most click handlers and both switch handlers do
     * nothing while it is null.
     */
    private GroupDetailBean groupDetail;
    /**
     * Local file that PhotoHelper writes the cropped avatar to. It is also the file uploaded as
     * the new group picture.
     */
    private String avatarPath;
    /**
     * Set when a cropped avatar returns before groupDetail has loaded. refreshView then uploads it
     * once and clears the flag.
     */
    private boolean avatarUploadPending = false;
    private PhotoHelper avatarHelper;
    private MemberGridAdapter memberAdapter;
    /**
     * Backing list for the grid adapter. refreshView clears and refills this same instance rather
     * than replacing it.
     */
    private List<GroupDetailBean.MemberListBean> members = new ArrayList<>();
    /**
     * These defaults are overwritten in initView by the intent extras and the stored preferences
     * before any request is made.
     */
    public GroupDetailActivity(){
        groupId = "eb6a7723-cb6c-478e-9500-ecb4c7fed8db";
        userId = "222384";
        ownerId = "222384";
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_group);
        StatusBarHelper.initStatusBar(this);
        ButterKnife.bind(this);
        // Both extras are required. A null ownerId would throw on the equals call below.
        groupId = getIntent().getStringExtra("mGroupId");
        ownerId = getIntent().getStringExtra("mOwnerId");
        conversationType = Conversation.ConversationType.GROUP;
        // Falls back to an empty string when no user id is stored, which then matches no owner and
        // no member.
        userId = AppUtils.getPrefString(null,"key_sp_userid","");
        nickname = AppUtils.getPrefString(null,"key_sp_nickname","");
        tvMainTitle.setText("群聊信息");
        // The helper is keyed by groupId. The avatar file below is named after the group, so each
        // group writes its own image under /melnono/.
        avatarHelper = new PhotoHelper(this,groupId);
        avatarPath = Environment.getExternalStorageDirectory().getPath()+"/melnono/"+groupId+".jpg";
        // Owner status is fixed here for the life of the screen, even if the group changes hands
        // later.
        if(ownerId.equals(userId)) isOwner = true;
        if(isOwner){
            groupQuit.setVisibility(View.GONE);
            groupDismiss.setVisibility(View.VISIBLE);
        } else {
            groupQuit.setVisibility(View.VISIBLE);
            groupDismiss.setVisibility(View.GONE);
        }
        // Both lookups are asynchronous. If they set a switch before the group detail has loaded,
        // the groupDetail check in onCheckedChanged keeps that change from being written back as a
        // setting.
        if (RongIM.getInstance() != null) {
            //置顶
            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (null != conversation) {
                        String userid = conversation.getTargetId();
                        boolean setTop = conversation.isTop();
                        if (setTop) {
                            swGroupTop.setChecked(true);
                        } else {
                            swGroupTop.setChecked(false);
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
            //消息免打扰
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                    groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            // Any status other than DO_NOT_DISTURB, including a normal notify
                            // state, leaves the switch off.
                            if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                swGroupNotfaction.setChecked(true);
                            } else {
                                swGroupNotfaction.setChecked(false);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }
        // The adapter holds the activity's members list, or a subList view of it once it has 19 or
        // more entries.
        memberAdapter = new MemberGridAdapter(this,members);
        gridview.setAdapter(memberAdapter);

        // One confirm dialog is reused by the clear, quit and dismiss actions. Each action sets
        // its own text and listeners before the user can press a button.
        confirmDialog = new UpdateDialog(this,R.layout.dialog_player_continiu);
        permissionDialog = new UpdateDialog(this,R.layout.dialog_join_mydirect);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume picks up edits made in the name, notice, member and invite
        // screens. It also runs after onActivityResult, which lets a deferred avatar upload
        // complete.
        super.onResume();
        loadGroupDetail();
    }

    /**
     * The request goes out with the owner id and group id. The reply arrives in
     * GroupDetailCallback, which stores groupDetail and calls refreshView on the UI thread.
     */
    private void loadGroupDetail(){
        GroupDetailCallback callback = new GroupDetailCallback(this);
        ScoreApi.getChatGroupInfo(ownerId,groupId,callback);
    }
/**
 * Set true in refreshView when the user appears in the member list. Nothing sets it back to false,
 * so once found it stays true for this activity instance.
 */
private boolean isMember = false;
    /**
     * Called only after groupDetail is set. Does nothing when it is null, so the previous view
     * stays as it was.
     */
    private void refreshView(){
        if(groupDetail!=null){
            // Clearing and refilling the same list keeps the adapter's reference valid.
            // updateMembers must follow at once so the adapter drops any subList view taken before
            // the list changed.
            members.clear();
            members.addAll(groupDetail.getMemberList());
            if(members.size()>0){
                gridview.setVisibility(View.VISIBLE);
            } else {
                gridview.setVisibility(View.GONE);
            }
            memberAdapter.updateMembers(members);
            // Rounded square avatar with a default picture shown while the image loads and when it
            // fails.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(getResources().getDrawable(R.drawable.pic_avatar_def), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(getResources().getDrawable(R.drawable.pic_avatar_def), ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(12);
//组装roundingParams
            hierarchy.setRoundingParams(roundingParams);
            ivPersonal.setHierarchy(hierarchy);
            ImageLoader.loadImage(ivPersonal,groupDetail.getHeadPicture(),R.drawable.pic_avatar_def);
            groupName.setText(groupDetail.getGroupName());
            // The grid shows at most 18 members, so the link to the full member list only appears
            // beyond that. With 25 members the grid shows 18 and this row is visible.
            if(members.size()>18){
                groupMemberSizeItem.setVisibility(View.VISIBLE);
            } else {
                groupMemberSizeItem.setVisibility(View.GONE);
            }
            // Stops at the first member whose id matches the user. With no match, isMember keeps
            // its previous value.
            for(GroupDetailBean.MemberListBean bean:members){
                if(bean.getMemberId().equals(userId)){
                    isMember = true;
                    break;
                }
            }
            // The count in the title is the full list size, not the capped grid size. With 25
            // members the title shows 25.
            tvMainTitle.setText("群聊信息("+members.size()+")");
            // Runs at most once per pending crop because the flag is cleared before the request is
            // sent.
            if(avatarUploadPending){
                avatarUploadPending = false;
                ScoreApi.updateChatGroup(userId,userId,
                        groupId,
                        groupDetail.getGroupName(),
                        null,
                        avatarPath,
                        new GroupActionCallback(this));
            }
            // Pushes the server's name and picture into RongIM's group cache so chat screens show
            // the current values.
            Group group = new Group(groupId, groupDetail.getGroupName(), Uri.parse(groupDetail.getHeadPicture()));
            RongIM.getInstance().refreshGroupInfoCache(group);
        }

    }
    @Override
    public void bindListeners() {

        // The same listener method handles both switches and tells them apart by view id.
        swGroupTop.setOnCheckedChangeListener(this);
        swGroupNotfaction.setOnCheckedChangeListener(this);
    }

    /**
     * Launches this screen with the two extras initView needs. It uses request code 0 on the
     * calling activity, which can read the 1111 result set after a quit or dismiss.
     */
    public static void start(Activity activity,String groupId,String ownerId){
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("mGroupId" , groupId);
        intent.putExtra("mOwnerId" , ownerId);
        activity.startActivityForResult(intent,0);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @OnClick({2131755356, 2131755468, 2131755470, 2131755472, 2131755473, 2131755475, 2131755478, 2131755480,
            2131755481, 2131755482, 2131755485, 2131755486})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                closePage();
                break;
            // Opens the full member list, reachable only when there are more than 18 members.
            case R.id.group_member_size_item:
                if(groupDetail!=null) {
                    if (!isMember) {
                        ToastUtils3.showToast(this, "您已退出该群");
                        return;
                    }
                    GroupMembersActivity.start(this, groupId, ownerId);
                }
                break;
            // Opens chat-record search for this group with an empty filter and no preset messages.
            // The group name and picture go along for display.
            case R.id.ac_ll_search_chatting_records:
                if(groupDetail!=null) {
                    Intent intent = new Intent(this, SealSearchChattingDetailActivity.class);
                    intent.putExtra("filterString", "");
                    intent.putParcelableArrayListExtra("filterMessages", new ArrayList<>());
                    searchResult = new SealSearchConversationResult();
                    Conversation conversation = new Conversation();
                    conversation.setTargetId(groupId);
                    conversation.setConversationType(conversationType);
                    searchResult.setConversation(conversation);
                    intent.putExtra("mGroupId", groupId);
                    intent.putExtra("mGroupName", groupDetail.getGroupName());
                    intent.putExtra("mHeadPicture", groupDetail.getHeadPicture());
                    intent.putExtra("searchConversationResult", searchResult);
                    startActivity(intent);
                }
                break;
            // Avatar edit: the owner gets the camera or gallery popup, and anyone else gets a
            // one-button dialog saying only the owner may edit.
            case R.id.ll_group_port:
                if(groupDetail!=null) {
                    if (!isMember) {
                        ToastUtils3.showToast(this, "您已退出该群");
                        return;
                    }
                    if(isOwner){
                        PopSex(view);
                    } else {
                        permissionDialog.show();
                        permissionDialog.setContent("只有群主有编辑权限");
                        permissionDialog.setConfirmText("知道了");
                        permissionDialog.hideCancel();
                        permissionDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.ll_group_name:
                if(groupDetail!=null) {
                    if (!isMember) {
                        ToastUtils3.showToast(this, "您已退出该群");
                        return;
                    }
                    if(isOwner){
                        GroupNameActivity.start(this,groupId,groupDetail.getGroupName(),groupDetail.getHeadPicture());
                    } else {
                        permissionDialog.show();
                        permissionDialog.setContent("只有群主有编辑权限");
                        permissionDialog.setConfirmText("知道了");
                        permissionDialog.hideCancel();
                        permissionDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.group_announcement:
                if(groupDetail!=null) {
                    if (!isMember) {
                        ToastUtils3.showToast(this, "您已退出该群");
                        return;
                    }
                    if(isOwner){
                        GroupNoticeActivity.start(this,groupId,groupDetail.getGroupName(),groupDetail.getHeadPicture());
                    } else {
                        permissionDialog.show();
                        permissionDialog.setContent("只有群主有编辑权限");
                        permissionDialog.setConfirmText("知道了");
                        permissionDialog.hideCancel();
                        permissionDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            // Clearing history is allowed even after the user has left the group, since it needs
            // only groupDetail to be loaded.
            case R.id.group_clean:
                if(groupDetail!=null) {
                    confirmDialog.show();
                    confirmDialog.setContent("确定删除群聊天记录吗？");
                    confirmDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            // Local messages are cleared with a callback that shows a toast for
                            // success or failure.
                            if(RongIM.getInstance() != null && groupId != null) {
                                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ToastUtils3.showToast(GroupDetailActivity.this, "清除成功");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtils3.showToast(GroupDetailActivity.this,"清除失败");
                                    }
                                });
                                // Also removes server-side history up to now. It passes no
                                // callback, so its outcome is not reported.
                                RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, groupId, System.currentTimeMillis(), null);
                            }
                        }
                    });
                    confirmDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                }
                break;
            // Quitting sends the user as the member to remove. Type 2 makes GroupActionCallback
            // close the page and drop the local conversation on success.
            case R.id.group_quit:
                if(groupDetail!=null) {
                    if (!isMember) {
                        ToastUtils3.showToast(this, "您已退出该群");
                        return;
                    }
                    confirmDialog.show();
                    confirmDialog.setContent("确定退出该群吗？");
                    confirmDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            ScoreApi.quitChatGroup(
                                    userId,ownerId,groupId,userId,
                                    new GroupActionCallback(GroupDetailActivity.this,2));
                        }
                    });
                    confirmDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                }
                break;
            // Dismiss is shown only to the owner. Type 1 takes the same close-and-remove path on
            // success as quitting.
            case R.id.group_dismiss:
                if(groupDetail!=null) {
                    if (!isMember) {
                        ToastUtils3.showToast(this, "您已退出该群");
                        return;
                    }
                    confirmDialog.show();
                    confirmDialog.setContent("确定解散该群吗？");
                    confirmDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            ScoreApi.dismissChatGroup(
                                    userId,ownerId,groupId,
                                    new GroupActionCallback(GroupDetailActivity.this,1));
                        }
                    });
                    confirmDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 0 to 3 are the steps of the avatar flow started from the popup: camera
                // preview, picked image, crop request, and the cropped result.
                case 0:
                    avatarHelper.showCompressedPreview(ivPersonal);
                    break;
                case 1:
                    avatarHelper.showImageFromIntent(data, ivPersonal);
                    break;
                case 2:
                    avatarHelper.cropPickedImage(data);
                    break;
                // The cropped image is written to avatarPath and shown before uploading.
                case 3:
                    avatarHelper.displayResultImage(data, ivPersonal,avatarPath);
                    // Without groupDetail there is no group name to send, so the upload waits for
                    // refreshView after the next load.
                    if(groupDetail==null){
                        avatarUploadPending = true;
                        break;
                    }
                    //修改头像
                    ScoreApi.updateChatGroup(userId,userId,
                            groupId,
                            groupDetail.getGroupName(),
                            null,
                            avatarPath,
                            new GroupActionCallback(this));
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its new state for this group only once groupDetail has loaded. Before
        // that, the switch shows the change but nothing is saved.
        switch (buttonView.getId()){
            case R.id.sw_group_top:

                if(isChecked){
                    if(groupDetail!=null) ConversationSettings.setConversationTop(this, Conversation.ConversationType.GROUP, this.groupId, true);
                } else {
                    if(groupDetail!=null) ConversationSettings.setConversationTop(this, Conversation.ConversationType.GROUP, this.groupId, false);
                }
                break;
            case R.id.sw_group_notfaction:
                if(isChecked){
                    if(groupDetail!=null) ConversationSettings.setDoNotDisturb(this,Conversation.ConversationType.GROUP, this.groupId, true);
                } else {
                    if(groupDetail!=null) ConversationSettings.setDoNotDisturb(this,Conversation.ConversationType.GROUP, this.groupId, false);
                }
                break;
        }
    }


    /**
     * Shows the avatar source menu full screen from the bottom and dims the window behind it while
     * it is open.
     */
    public void PopSex(View v) {
        View view = getLayoutInflater().inflate(R.layout.pop_pz, null);
        // The final argument makes the popup focusable, so it takes key and touch input while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(view ,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Lowers the activity window's alpha to 0.7. The dismiss listener below puts it back to 1.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        //设置当popwindow关闭时恢复pupwindow的原有透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // The exit row only closes the popup, and the window alpha is restored through the dismiss
        // listener.
        view.findViewById(R.id.rl_exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //拍照
        view.findViewById(R.id.rl_man).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // PhotoHelper starts the capture, and its result comes back through
                // onActivityResult.
                avatarHelper.takePhoto();
                popupWindow.dismiss();
            }
        });
        //从相册中选择
        view.findViewById(R.id.rl_woman).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                avatarHelper.pickFromGallery();
                popupWindow.dismiss();
            }
        });


        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //这里是位置显示方式,在屏幕的底部
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Shows up to 18 member tiles, then an add tile, then for the owner a final tile that opens
     * GroupMoveActivity. With 5 members an owner sees 7 tiles: positions 0 to 4 are members, 5 is
     * add, 6 opens GroupMoveActivity.
     */
    private class MemberGridAdapter extends BaseAdapter{
        Context context;
        private List<GroupDetailBean.MemberListBean> members;
        public MemberGridAdapter(Context context,List<GroupDetailBean.MemberListBean> members){
            // At 19 or more members only the first 18 are kept, as a subList view of the passed
            // list.
            if(members.size()>=19) {
                this.members = members.subList(0, 18);
            } else {
                this.members = members;
            }
            this.context = context;
        }

        @Override
        public int getCount() {
            // One extra tile for everyone and a second for the owner. Positions past the member
            // tiles are served by getView, not getItem.
            return isOwner?(members.size()+2):(members.size()+1);
        }

        @Override
        public Object getItem(int position) {
            // Valid only for member positions. The trailing action tiles have no backing entry.
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep a holder in their tag, so findViewById runs only when a tile is
            // first inflated.
            MemberViewHolder holder;
            if(convertView==null){
                holder = new MemberViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.social_chatsetting_gridview_item,parent,false);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
                holder.username = (TextView) convertView.findViewById(R.id.tv_username);
                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
            }

            // Each branch resets the name, image and click listener because a recycled view may
            // have been any tile kind before.
            if(position == getCount() - 1 && isOwner){
                holder.username.setText("");
                holder.avatar.setImageResource(R.drawable.ic_cut_ava);
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isMember) {
                            // Opening GroupMoveActivity needs more than one member. A group with
                            // only the owner shows a toast instead.
                            if(GroupDetailActivity.this.members.size()>1) {
                                GroupMoveActivity.start(GroupDetailActivity.this,groupId,ownerId);
                            } else {
                                ToastUtils3.showToast(GroupDetailActivity.this,"暂无群成员信息");
                            }
                        } else {
                            ToastUtils3.showToast(GroupDetailActivity.this, "您已退出该群");
                        }

                    }
                });
            } else if ((isOwner && (position == getCount() - 2)) || (!isOwner&&(position == getCount() - 1))) {
                // For the owner this is the second-to-last tile, otherwise the last tile.
                holder.username.setText("");
                holder.avatar.setImageResource(R.drawable.ic_add_ava);
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isMember) {
                            // Passes the full member list from the server, not the capped grid
                            // list.
                            LachgroupActivity.start(GroupDetailActivity.this,1,groupId,ownerId, groupDetail.getMemberList());
                        } else {
                            ToastUtils3.showToast(GroupDetailActivity.this, "您已退出该群");
                        }
                    }
                });
            } else {
                // Member tiles map one-to-one to positions 0 to 17 of the possibly capped list.
                GroupDetailBean.MemberListBean bean = members.get(position);
                holder.username.setText(bean.getMemberName());

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setFadeDuration(100)
                        .setPlaceholderImage(getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadius(12);
                hierarchy.setRoundingParams(roundingParams);
                holder.avatar.setHierarchy(hierarchy);
                ImageLoader.loadImage(holder.avatar,bean.getPicture(),R.drawable.avatar_n);
                // The empty listener replaces any add or action listener left on a recycled view,
                // so tapping a member does nothing.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            return convertView;
        }


        /**
         * Applies the same cap of 18 as the constructor and then redraws the grid.
         */
        public void updateMembers(List<GroupDetailBean.MemberListBean> memberList){
            if(memberList.size()>=19) {
                this.members = memberList.subList(0, 18);
            } else {
                this.members = memberList;
            }
            this.notifyDataSetChanged();
        }

        class MemberViewHolder{
            SimpleDraweeView avatar;
            TextView username;
        }
    }


    /**
     * Load callback for the group detail. onSuccess expects a GroupDetailBean and onFailure
     * expects a String message.
     */
    public class GroupDetailCallback extends ApiCallback{
        public GroupDetailActivity activity;
        public GroupDetailCallback(GroupDetailActivity activity){
            // The activity is read straight back from the WeakReference, so the field holds a
            // normal reference.
            this.activity =(GroupDetailActivity) new WeakReference<Activity>(activity).get();
        }

        /**
         * Switches to the UI thread before touching views. A null detail is ignored and the
         * current screen stays.
         */
        public void onDetailLoaded(final GroupDetailBean detail) {
            if(this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (detail != null) {
                            groupDetail = detail;
                            activity.refreshView();
                        }
                    }
                });

            }
        }


        @Override
        public void onFailure(Object data) {
            // The failure payload is cast to String, so it must be a message or an error code
            // string.
            showError((String) data);
        }

        @Override
        public void onSuccess(Object data) {
            onDetailLoaded((GroupDetailBean)data);
        }

        public void showError(final String message) {
            if(this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The code string "11" shows the network string resource, "-11" the server
                        // error resource, and any other text is shown as is.
                        if(message.equals("11")){
                            ToastUtils3.showRes(R.string.network);
                        } else if(message.equals("-11")){
                            ToastUtils3.showRes(R.string.server_error);
                        } else {
                            ToastUtils3.showText(message);
                        }
                    }
                });
            }

        }
    }

    /**
     * Callback for update, quit and dismiss requests. On success the server's message is shown as
     * a toast, then the type field chooses what happens next.
     */
    private static class GroupActionCallback extends ApiCallback{
        private GroupDetailActivity activity;
        // 0 reloads the group after a change, any other value leaves the group page
        private int type = 0;
        /**
         * Type stays 0, so success reloads the group. This is used for the avatar update.
         */
        public GroupActionCallback(GroupDetailActivity activity){
            this.activity =(GroupDetailActivity) new WeakReference<Activity>(activity).get();
        }
        public GroupActionCallback(GroupDetailActivity activity,int type){
            this.activity =(GroupDetailActivity) new WeakReference<Activity>(activity).get();
            this.type = type;
        }

        /**
         * Runs on the UI thread. After a quit or dismiss the page is closed before the local
         * conversation and its messages are removed, and the results of those removals are
         * ignored.
         */
        public void showResult(final String message) {
            if(this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(activity, message);
                        if(type==0) {
                            activity.loadGroupDetail();
                        } else {
                            // Result code 1111 lets the screen that opened this one know that the
                            // group is gone for this user.
                            activity.setResult(1111);
                            activity.closePage();
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, activity.groupId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, activity.groupId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    }
                });

            }
        }

        /**
         * Uses the same code mapping as GroupDetailCallback: "11" for network, "-11" for server
         * error, and anything else shown as text.
         */
        public void showError(final String message) {
            if(this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(message.equals("11")){
                            ToastUtils3.showRes(R.string.network);
                        } else if(message.equals("-11")){
                            ToastUtils3.showRes(R.string.server_error);
                        } else {
                            ToastUtils3.showText(message);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(Object data) {
            showError((String) data);
        }

        @Override
        public void onSuccess(Object data) {
            showResult((String) data);
        }
    }
}
