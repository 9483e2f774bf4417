/*
 * Shows a group's members in a grid, lets the user filter them by name, and offers add and remove
 * tiles that open other screens. init binds the views, reads the group and owner ids from the
 * launching Intent, compares the owner with the stored user id and asks ScoreApi for the member
 * list. MembersCallback copies the result into the activity's list on the UI thread. Typing in the
 * search box sets isSearching and hands the adapter a filtered list, and the adapter's cell count
 * and tile choice depend on isOwner and isSearching together.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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

/**
 * Registers itself as the search box's TextWatcher, so typing drives filtering through
 * onTextChanged.
 */
public class GroupMembersActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.rl_main_left)
    PercentRelativeLayout rlMainLeft;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.img_clear_search_members)
    ImageView imgClear;
    @BindView(R.id.et_search_group_members)
    EditText etSearch;

    /**
     * Full member list from the server; the adapter starts out holding this same object, and
     * showMembers refills it in place.
     */
    private List<GroupDetailBean.MemberListBean> members = new ArrayList<>();
    private GroupMembersActivity.MembersGridAdapter adapter;

    /**
     * Filled from the Intent in init; start() is the launcher that puts both extras.
     */
    private String groupId = "";
    private String ownerId = "";

    private String currentUserId;

    /**
     * Set once in init; it decides whether the grid gets one trailing tile (add) or two (add and
     * remove).
     */
    private boolean isOwner;//判断是否为群主
    /**
     * True while the search box has text; it hides the trailing tiles so every grid cell is a
     * member.
     */
    private boolean isSearching;//判断搜索
    private String sessionKey;


    @Override
    public void init() {
        // setContentView must come before ButterKnife.bind, since binding searches the inflated
        // layout and fails on any missing id.
        setContentView(R.layout.activity_group_members);
        StatusBarHelper.setStatusBar(this);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("mGroupId");
        ownerId = getIntent().getStringExtra("mOwnerId");
        // With the empty default, a missing stored user id leaves isOwner false unless ownerId is
        // also empty.
        currentUserId = AppUtils.getPrefString(null, "key_sp_userid", "");
        tvMainTitle.setText("群聊成员");
        etSearch.addTextChangedListener(this);
        // Hands the adapter the activity's own list object, so the first load can fill it without
        // swapping references.
        adapter = new MembersGridAdapter(this, members);
        gridview.setAdapter(adapter);
        if (ownerId.equals(currentUserId)) {
            isOwner = true;
        }
        // The request is asynchronous; until the callback fills the list, the grid shows only the
        // add tile, or the add and remove tiles for the owner.
        loadMembers();
    }

    private void loadMembers() {
        // The callback holds the activity so it can post results back to the UI thread.
        MembersCallback callback = new MembersCallback(this);
        ScoreApi.getChatGroupMembers(ownerId, groupId, sessionKey, callback);
    }

    @Override
    public void initEvents() {
    }

    /**
     * Launch helper; the extra keys must match those read in init.
     */
    public static void start(Activity activity, String groupId, String ownerId) {
        Intent intent = new Intent(activity, GroupMembersActivity.class);
        intent.putExtra("mGroupId", groupId);
        intent.putExtra("mOwnerId", ownerId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.rl_main_left, R.id.img_clear_search_members, R.id.tv_main_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                back();
                break;
            case R.id.img_clear_search_members:
                // Clearing the text fires onTextChanged with an empty string, which resets
                // isSearching and restores the full list; hiding the icon here repeats what that
                // callback also does.
                etSearch.setText("");
                imgClear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // isSearching must be set before filterMembers, because updateMembers calls
        // notifyDataSetChanged and getCount reads the flag to decide on the trailing tiles.
        if (s.toString().length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
            isSearching = true;
        } else {
            isSearching = false;
            imgClear.setVisibility(View.GONE);
        }
        filterMembers(s.toString());
    }

    /**
     * Matching is a case-sensitive substring test on getMemberName; for members Alice, Bob and
     * Alan with keyword "Al", the adapter gets [Alice, Alan] and, with isSearching true, exactly
     * two cells.
     */
    private void filterMembers(String keyWord) {
        List<GroupDetailBean.MemberListBean> searchMembers = new ArrayList<>();
        if (TextUtils.isEmpty(keyWord)) {//关键字为空的时候显示原有的
            // An empty keyword passes the full list object itself rather than a copy.
            searchMembers = members;
        } else {
            for (GroupDetailBean.MemberListBean bean : members) {
                if (bean.getMemberName().contains(keyWord)) {
                    searchMembers.add(bean);
                }
            }
        }
        adapter.updateMembers(searchMembers);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Adapter whose cell count is the member count plus 0, 1 or 2 trailing action tiles; the tiles
     * exist only when not searching.
     */
    private class MembersGridAdapter extends BaseAdapter {
        /**
         * Either the activity's full list or a filtered list from filterMembers, replaced by
         * updateMembers.
         */
        private List<GroupDetailBean.MemberListBean> members;
        Context context;

        public MembersGridAdapter(Context context, List<GroupDetailBean.MemberListBean> members) {
            this.members = members;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Example: with 5 members the owner sees 7 cells (position 5 is add, 6 is remove), a
            // non-owner sees 6 (position 5 is add), and a search with 2 matches gives 2.
            if (isOwner && !isSearching) {
                return members.size() + 2;
            } else if (!isOwner && !isSearching) {
                return members.size() + 1;
            } else
                return members.size();
        }

        @Override
        public Object getItem(int position) {
            // Valid only for member positions, not for the trailing tile positions.
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;
            // Inflates a new cell only when there is no recycled view; recycled cells carry their
            // ViewHolder2 in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                View view = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, parent, false);
                viewHolder.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_username);
                view.setTag(viewHolder);
                convertView = view;
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }
            // For the owner while not searching, the last cell is the remove tile, which opens
            // GroupMoveActivity for this group.
            if (position == getCount() - 1 && isOwner && !isSearching) {
                // Clears any name left over from a recycled member cell.
                viewHolder.nameView.setText("");
                viewHolder.avatarView.setImageResource(R.drawable.ic_cut_ava);
                viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupMoveActivity.start(GroupMembersActivity.this, groupId, ownerId);
                    }
                });
            } else if ((isOwner && position == getCount() - 2 && !isSearching) ||
                    (!isOwner && position == getCount() - 1 && !isSearching)) {
                // The second-to-last cell for the owner, or the last for anyone else, is the add
                // tile; it passes the activity's full member list, not the adapter's filtered one,
                // to LachgroupActivity.
                viewHolder.nameView.setText("");
                viewHolder.avatarView.setImageResource(R.drawable.ic_add_ava);
                viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LachgroupActivity.start(GroupMembersActivity.this, 1, groupId, ownerId, GroupMembersActivity.this.members);
                    }
                });
            } else {
                // Any remaining position is a real member, so position is below members.size()
                // here.
                final GroupDetailBean.MemberListBean member = members.get(position);
                viewHolder.nameView.setText(member.getMemberName());
                // A new hierarchy is built on every bind, with avatar_set as placeholder and
                // failure image, cropped to fill the cell.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setFadeDuration(100)
                        .setPlaceholderImage(getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                // Rounds the avatar corners with a radius of 12 pixels.
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadius(12f);
                hierarchy.setRoundingParams(roundingParams);
                viewHolder.avatarView.setHierarchy(hierarchy);
                ImageLoader.loadImage(viewHolder.avatarView, member.getPicture(), R.drawable.avatar_n);
                // Replaces any tile listener left on a recycled cell, so tapping a member avatar
                // does nothing.
                viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            return convertView;
        }

        class ViewHolder2 {
            TextView nameView;
            SimpleDraweeView avatarView;
        }


        /**
         * Swaps the list reference rather than its contents, then redraws; later searches still
         * filter the activity's full list, not this one.
         */
        public void updateMembers(List<GroupDetailBean.MemberListBean> searchMembers) {
            this.members = searchMembers;
            notifyDataSetChanged();
        }
    }

    /**
     * Static, so it carries no implicit reference to the activity and reaches it only through the
     * field below.
     */
    private static class MembersCallback extends ApiCallback{
        private GroupMembersActivity activity;

        @Override
        public void onFailure(Object message) {
            // The failure payload is cast to String, so the API must report failures as strings.
            showError((String) message);
        }

        @Override
        public void onSuccess(Object data) {
            // The success payload is treated as a list of MemberListBean without a check.
            showMembers((List<GroupDetailBean.MemberListBean>) data);
        }

        public MembersCallback(GroupMembersActivity activity) {
            this.activity = new WeakReference<GroupMembersActivity>(activity).get();
        }

        public void showMembers(final List<GroupDetailBean.MemberListBean> members) {
            if (activity != null) {
                // Posting to the UI thread lets the callback arrive on any thread while the list
                // and adapter are touched only on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list leaves the grid unchanged.
                        if (members!=null){
                            // Refilling in place keeps the same list object that filterMembers
                            // reads; passing it to updateMembers then resets the adapter to the
                            // full list, even while search text is present.
                            activity.members.clear();
                            activity.members.addAll(members);
                            activity.adapter.updateMembers(activity.members);
                        }
                    }
                });
            }
        }

        public void showError(final String message) {
            if(activity!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The codes "11" and "-11" map to the network and server-error string
                        // resources; any other message is shown as given.
                        if(message.equals("11")){
                            ToastUtils3.show(R.string.network);
                        }else if(message.equals("-11")){
                            ToastUtils3.show(R.string.server_error);
                        }else{
                            ToastUtils3.show(message);
                        }
                    }
                });
            }
        }
    }
}
