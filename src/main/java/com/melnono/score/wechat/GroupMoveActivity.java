/*
 * Shows a chat group's members as a checkable list and sends the checked member ids in a request
 * that removes them from the group. initView reads the group and owner ids from the start intent
 * and the user id from preferences, attaches MemberAdapter, and requests the member list.
 * LoadMembersCallback refills the shared members list, drops the entry whose id matches the
 * current user, and refreshes the adapter. Tapping a row flips its check flag and recounts the
 * selection into selectedCount and the confirm label. The confirm button joins the checked ids
 * with commas and calls quitChatGroup, and both callbacks hold the activity weakly and do their UI
 * work on the main thread.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.bean.GroupDetailBean;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupMoveActivity extends BaseActivity {

    @BindView(R.id.rl_main_left)
    PercentRelativeLayout rlMainLeft;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.rl_main_right)
    PercentRelativeLayout rlMainRight;
    @BindView(R.id.rv_move_members)
    RecyclerView rvMoveMembers;

    /**
     * Never assigned in this class, so requestMembers always passes null as the keyword argument.
     */
    private String keyword;
    private String groupId;
    private String ownerId;
    private String userId;
    /**
     * Number of checked members, recomputed only by updateConfirmText; the confirm click sends
     * nothing while it is zero.
     */
    private int selectedCount;
    private MemberAdapter adapter;
    /**
     * One list instance is shared by the activity, the adapter and the load callback, which clears
     * and refills it in place, so the flags the adapter toggles are the ones the confirm click
     * reads.
     */
    private List<GroupDetailBean.MemberListBean> members = new ArrayList<>();

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the window content.
        setContentView(R.layout.activity_group_move);
        StatusBarHelper.apply(this);

        ButterKnife.bind(this);

        tvMainRight.setText("确定");
        tvMainTitle.setText("移除群组成员");
        groupId = getIntent().getStringExtra("mGroupId");
        ownerId = getIntent().getStringExtra("mOwnerId");
        // Falls back to an empty string when no user id is stored; the load callback compares
        // member ids against this value.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");

        rlMainRight.setVisibility(View.VISIBLE);
        tvMainRight.setVisibility(View.VISIBLE);

        rvMoveMembers.setLayoutManager(new LinearLayoutManager(GroupMoveActivity.this));
        // The adapter receives the same list reference, not a copy, so later in-place changes to
        // members reach it.
        adapter = new MemberAdapter(members);
        rvMoveMembers.setAdapter(adapter);

        // The request is sent only after the adapter is attached, so the callback always has an
        // adapter to refresh.
        requestMembers();
    }

    @Override
    public void initData() {

    }

    private void requestMembers(){
        // The callback keeps only a weak reference, so a pending request does not keep a closed
        // screen in memory.
        LoadMembersCallback callback = new LoadMembersCallback(GroupMoveActivity.this);
        ScoreApi.getChatGroupMembers(ownerId, groupId, keyword, callback);
    }

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void start(Activity context, String groupId, String ownerId){
        Intent intent = new Intent(context, GroupMoveActivity.class);
        intent.putExtra("mGroupId", groupId);
        intent.putExtra("mOwnerId", ownerId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.rl_main_left, R.id.tv_main_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_main_left:
                GroupMoveActivity.this.goBack();
                break;
            case R.id.tv_main_right:
                // A positive count means at least one id was appended, so the built string ends in
                // a comma that substring trims off. For example, checked ids 7 and 9 give "7,9,"
                // and then "7,9".
                if (selectedCount > 0){
                    StringBuilder builder = new StringBuilder();
                    for (GroupDetailBean.MemberListBean memberListBean : members){
                        if (memberListBean.isCheck()){
                            builder.append(memberListBean.getMemberId() + ",");
                        }
                    }
                    String mMembers = new String(builder);
                    mMembers = mMembers.substring(0, mMembers.length()-1);
                    RemoveMembersCallback callback = new RemoveMembersCallback(GroupMoveActivity.this);
                    // Sends the current user, owner, group and the comma-joined id list; the
                    // result arrives in RemoveMembersCallback.
                    ScoreApi.quitChatGroup(userId, ownerId, groupId, mMembers, callback);
                }
                break;
        }
    }

    private static class RemoveMembersCallback extends ApiCallback {

        private final WeakReference<GroupMoveActivity> activityRef;

        public RemoveMembersCallback(GroupMoveActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Object data) {
            // The success payload is cast to String, so any other payload type throws
            // ClassCastException here.
            handleSuccess((String)data);
        }

        @Override
        public void onFailure(Object message) {
            handleError((String) message);
        }

        public void handleSuccess(final String message){
            // Returns quietly when the activity has already been collected, and the result is
            // dropped.
            final GroupMoveActivity activity = activityRef.get();
            if (activity == null){
                return;
            }

            // runOnUiThread runs the block at once on the main thread, or posts it there from any
            // other thread, because toasts and navigation must run on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils3.showTextIn(activity, message);
                    activity.goBack();
                }
            });
        }

        public void handleError(final String error){
            final GroupMoveActivity activity = activityRef.get();
            if (activity == null){
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error string "11" shows the R.string.network message and "-11" shows
                    // R.string.server_error. Any other string is shown as it is.
                    if (error.equals("11")){
                        ToastUtils3.showRes(R.string.network);
                    }else if (error.equals("-11")){
                        ToastUtils3.showRes(R.string.server_error);
                    }else {
                        ToastUtils3.showText(error);
                    }
                }
            });
        }
    }

    /**
     * Counts the checked flags over the whole list on each call. For example, three checked
     * members change the label to "确定(3)", and none restores plain "确定".
     */
    private void updateConfirmText(){
        selectedCount = 0;
        for (GroupDetailBean.MemberListBean memberBean : members){
            if (memberBean.isCheck()) selectedCount++;
        }

        if (selectedCount == 0){
            tvMainRight.setText("确定");
        }else {
            tvMainRight.setText("确定" + "(" + selectedCount + ")");
        }
    }

    // 获取群成员列表
    private static class LoadMembersCallback extends ApiCallback{

        /**
         * Weak reference to the screen; each handler returns without effect once it has been
         * cleared.
         */
        private final WeakReference<GroupMoveActivity> activityRef;

        public LoadMembersCallback(GroupMoveActivity activity) {
            this.activityRef = new WeakReference<GroupMoveActivity>(activity);
        }

        @Override
        public void onSuccess(Object data) {
            // Unchecked cast: the payload is assumed to be a list of member beans.
            onMembersLoaded((List<GroupDetailBean.MemberListBean>) data);
        }

        @Override
        public void onFailure(Object message) {
            showError((String) message);
        }

        public void onMembersLoaded(final List<GroupDetailBean.MemberListBean> members){
            final GroupMoveActivity activity = activityRef.get();
            if (activity == null){
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null payload leaves the current list and label unchanged.
                    if (members != null){
                        // The list is cleared and refilled instead of replaced, so the adapter's
                        // reference stays valid.
                        activity.members.clear();
                        activity.members.addAll(members);
                        // The label is reset to the plain text after a reload.
                        activity.tvMainRight.setText("确定");
                        // 列表中去掉当前用户自己
                        for (int i=0; i<activity.members.size(); i++ ){
                            // Any member whose id equals the stored user id is removed in place
                            // from the shared list. getMemberId must not be null here, or equals
                            // throws.
                            if (activity.members.get(i).getMemberId().equals(activity.userId)){
                                activity.members.remove(i);
                            }
                        }
                        // Passes back the same list instance; the main effect is the
                        // notifyDataSetChanged inside setMembers.
                        activity.adapter.setMembers(activity.members);
                    }
                }
            });
        }

        public void showError(final String error){
            final GroupMoveActivity activity = activityRef.get();
            if (activity == null){
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error.equals("11")){
                        ToastUtils3.showRes(R.string.network);
                    }else if (error.equals("-11")){
                        ToastUtils3.showRes(R.string.server_error);
                    }else {
                        ToastUtils3.showText(error);
                    }
                }
            });
        }
    }

    /**
     * Inner (non-static) class, so it can use the activity's resources and call updateConfirmText
     * after a tap.
     */
    class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

        private List<GroupDetailBean.MemberListBean> members;

        public MemberAdapter(List<GroupDetailBean.MemberListBean> members){
            this.members = members;
        }

        @NonNull
        @Override
        public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MemberViewHolder(LayoutInflater.from(GroupMoveActivity.this)
                    .inflate(R.layout.item_move_members, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder holder, final int position) {
            // The check icon background mirrors the bean's flag on every bind, so reused rows
            // never show a stale state.
            if (members.get(position).isCheck()){
                holder.checkIcon.setBackgroundResource(R.drawable.ic_selected);
            }else{
                holder.checkIcon.setBackgroundResource(R.drawable.ic_unselected);
            }
            holder.nameView.setText(members.get(position).getMemberName());

            // A new hierarchy is built on each bind: avatar_set as both placeholder and failure
            // image, center-crop scaling, and a 100 ms fade.
            GenericDraweeHierarchy headHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            RoundingParams headParams = new RoundingParams();
            // Rounds the avatar corners with a 12-pixel radius.
            headParams.setCornersRadius(12f);
            headHierarchy.setRoundingParams(headParams);
            holder.avatarView.setHierarchy(headHierarchy);
            ImageLoader.loadImage(holder.avatarView, members.get(position).getPicture(), R.drawable.avatar_n);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time, and the tap flips that bean's
                    // flag directly in the shared list.
                    members.get(position).setIsCheck(!members.get(position).isCheck());
                    // The whole list is redrawn so the icon updates, and the selection is
                    // recounted for the label and for the confirm check.
                    MemberAdapter.this.notifyDataSetChanged();

                    updateConfirmText();
                }
            });
        }

        @Override
        public int getItemCount() {
            return members.size();
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setMembers(List<GroupDetailBean.MemberListBean> members){
            this.members = members;
            notifyDataSetChanged();
        }

        class MemberViewHolder extends RecyclerView.ViewHolder{

            ImageView checkIcon;
            TextView nameView;
            SimpleDraweeView avatarView;
            RelativeLayout itemLayout;

            /**
             * Looks up the row's child views once per holder, so onBindViewHolder does not search
             * the tree again.
             */
            public MemberViewHolder(View itemView) {
                super(itemView);
                checkIcon = itemView.findViewById(R.id.img_check_move_members);
                nameView = itemView.findViewById(R.id.tv_name_move_members);
                avatarView = itemView.findViewById(R.id.sd_pic_move_members);
                itemLayout = itemView.findViewById(R.id.rl_move_members);
            }
        }
    }
}
