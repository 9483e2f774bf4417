/*
 * Lets the user pick people either to start a new group chat (flag 0) or to add to an existing
 * group (any other flag). Friends are requested first, and only a successful friend response
 * triggers the class and student request, so both lists are filled in that order. People already
 * in the group are marked through the entities' isMyFriend flag and cannot be toggled. Selection
 * lives in each entity's isCheck flag. getSelectedIds walks both lists to build the comma-joined
 * id string and refresh the confirm label. Confirm either opens CreateGroupActivity or calls
 * joinChatGroup.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.adatper.ClassExpandAdapter;
import com.melnono.score.wechat.adatper.WchatRecyAdatper;
import com.melnono.score.wechat.bean.GroupDetailBean;
import com.melnono.score.wechat.bean.searbean;
import com.melnono.score.widget.CustomExpandableListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LachgroupActivity extends BaseActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {

    /**
     * Sent as the page number for both list requests; nothing here changes it, so each request
     * asks for page 1 with a page size of 1000.
     */
    private int page = 1;
    private int pageSize = 7;
    private RecyclerView friendRecyclerView;
    private WchatRecyAdatper friendAdapter;
    private ClassExpandAdapter classAdapter;
    /**
     * Filled in place by FriendListCallback, and the same instance is handed to friendAdapter, so
     * the adapter and the click handlers see the same entity objects and isCheck flags.
     */
    private List<searbean.FriendListEntity> friendList = new ArrayList<>();
    /**
     * Filled in place by ClassListCallback and shared with classAdapter; the student click handler
     * indexes into it by group and child position.
     */
    private List<searbean.ClassListEntity> classList = new ArrayList<>();
    /**
     * True while the friend list is collapsed; the rl_fried click flips it together with the list
     * visibility and the arrow icon.
     */
    private Boolean arr = true;
    private CustomExpandableListView classExpandableList;
    private RelativeLayout friendLayout;
    private ImageView arrowIcon;
    private TextView confirmText;
    /**
     * Read from the intent only when flag is not 0; both are passed to joinChatGroup and forwarded
     * to the search screen.
     */
    private String groupId, ownerId;
    private String userId;
    /**
     * Current group members decoded from the MemberList extra; null in create mode, and each
     * marking pass in the callbacks is skipped when it is null.
     */
    private List<GroupDetailBean.MemberListBean> memberList;
    private RelativeLayout selectGroupLayout;
    private ScrollView scrollView;
    private View loadingView;
    int offset = 0;
    private View loadingIcon;
    private RotateAnimation loadingAnimation;
    /**
     * 0 means start a new chat; any other value hides the group picker, although the confirm
     * button only acts for 0 or 1.
     */
    private int flag;
    /**
     * Assigned in initListener, not initView; countMyFriends and syncAllChecked dereference it, so
     * they depend on initListener having run before they are called.
     */
    private ImageView checkAllIcon;


    @Override
    public void initView() {

        setContentView(R.layout.activity_lachgroup);
        StatusBarHelper.setup(this);
        TextView groupTitleText = (TextView) findViewById(R.id.tv_main_title);
        // A missing "flg" extra defaults to 0, so a plain launch opens in create mode.
        flag = getIntent().getIntExtra("flg", 0);
        selectGroupLayout = (RelativeLayout) findViewById(R.id.rl_xzgrou);
        if (flag == 0) {
            groupTitleText.setText("发起群聊");
            selectGroupLayout.setVisibility(View.VISIBLE);
        } else {
            groupTitleText.setText("添加群组成员");
            selectGroupLayout.setVisibility(View.GONE);
            groupId = getIntent().getStringExtra("mGroupId");
            ownerId = getIntent().getStringExtra("mOwnerId");
            String memList = getIntent().getStringExtra("MemberList");
            // Gson returns null for a null JSON string, so a missing MemberList extra leaves
            // memberList null and no one is marked as an existing member.
            memberList = new Gson().fromJson(memList, new TypeToken<List<GroupDetailBean.MemberListBean>>() {
            }.getType());
        }

        findViewById(R.id.rl_main_right).setVisibility(View.VISIBLE);
        confirmText = (TextView) findViewById(R.id.tv_main_right);
        confirmText.setVisibility(View.VISIBLE);
        confirmText.setText("确定");

        friendRecyclerView = (RecyclerView) findViewById(R.id.fried_listview);
        classExpandableList = (CustomExpandableListView) findViewById(R.id.expend_list);
        friendLayout = (RelativeLayout) findViewById(R.id.rl_fried);
        friendContainer = (LinearLayout) findViewById(R.id.ll_fried);
        arrowIcon = (ImageView) findViewById(R.id.iv_fried);
        classExpandableList.setGroupIndicator(null);//此方法是取消伸缩前面的图标；
        // Falls back to an empty string when no user id is stored; that value is still sent with
        // every request.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        //动画加载效果
        loadingView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingView.findViewById(R.id.loading_icon);
        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(LachgroupActivity.this, R.anim.pull_to_refresh_and_load_rotating);
        classAdapter = new ClassExpandAdapter(this, classList, 1);
        classExpandableList.setAdapter(classAdapter);
        // The spinner footer stays on the class list until ClassListCallback removes it. It is
        // removed only on success, so if either request fails the spinner keeps running.
        classExpandableList.addFooterView(loadingView);
        loadingIcon.startAnimation(loadingAnimation);

        friendAdapter = new WchatRecyAdatper(this, 1);
        // Turning off vertical scrolling makes the RecyclerView lay out every row inside the outer
        // ScrollView, which does the scrolling; setNestedScrollingEnabled(false) below serves the
        // same layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        friendRecyclerView.setLayoutManager(linearLayoutManager);
        friendRecyclerView.setNestedScrollingEnabled(false);
        friendRecyclerView.setAdapter(friendAdapter);
        // Starts the chain: this friend request's success handler issues the class request.
        loadFriends();
    }

    /**
     * Type "1" requests friends, with a page size of 1000 so the list comes back in one page.
     */
    private void loadFriends() {
        FriendListCallback callback = new FriendListCallback(this);
        ScoreApi.getFriendListByType(userId, "1", String.valueOf(page), String.valueOf(1000), callback);
    }

    /**
     * Type "0" requests classes with their students; it is called only from the friend success
     * handler.
     */
    private void loadClasses() {
        ClassListCallback callback = new ClassListCallback(this);
        ScoreApi.getFriendListByType(userId, "0", String.valueOf(page), String.valueOf(1000), callback);
    }

    /**
     * Receives the friend list response and posts all list and view updates to the UI thread
     * through runOnUiThread.
     */
    private static class FriendListCallback extends ApiCallback {
        private LachgroupActivity activity;

        public FriendListCallback(LachgroupActivity activity) {
            this.activity = new WeakReference<LachgroupActivity>(activity).get();
        }

        @Override
        public void onSuccess(Object response) {
            onFriendsLoaded((searbean) response);
        }

        @Override
        public void onFailure(Object response) {
            showMessage((String) response);
        }

        public void onFriendsLoaded(final searbean friend) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling keeps the list instance shared with
                        // friendAdapter.
                        activity.friendList.clear();
                        activity.friendList.addAll(friend.getFriendList());
                        if (activity.friendList.size() == 0 || activity.friendList == null) {
                            activity.friendContainer.setVisibility(View.GONE);
                        } else {
                            activity.friendContainer.setVisibility(View.VISIBLE);
                        }
                        // Marks friends who are already members by comparing the member id string
                        // with the friend id turned into a string. For example, memberId "42"
                        // matches friendId 42 because "" + 42 is "42". The cost is members times
                        // friends comparisons.
                        if (activity.memberList!=null){
                            for(GroupDetailBean.MemberListBean member:activity.memberList) {
                                for (searbean.FriendListEntity friend : activity.friendList) {
                                    LogUtils2.debug(member.getMemberId() + ":" + friend.getFriendId());
                                    if (member.getMemberId().equals("" + friend.getFriendId())) {
                                        friend.setIsMyFriend(true);
                                    }
                                }
                            }
                            // Called for its side effect on checkAllIcon: it turns grey-selected
                            // when every friend is already a member.
                            activity.countMyFriends();
                        }

                        if (activity.friendAdapter != null) {
                            activity.friendAdapter.setFriends(activity.friendList);
                            activity.friendAdapter.notifyDataSetChanged();
                        }
                        // Loading classes only after friends succeed means both lists are marked
                        // before the class data reaches the adapter.
                        activity.loadClasses();
                    }
                });
            }
        }


        public void showMessage(final String message) {
            if (this.activity != null){
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(message);
                    }
                });
            }
        }
    }

    /**
     * Receives the class list response; it mirrors FriendListCallback but marks students and drops
     * the loading footer.
     */
    private static class ClassListCallback extends ApiCallback {
        private LachgroupActivity activity;

        public ClassListCallback(LachgroupActivity activity) {
            this.activity = new WeakReference<LachgroupActivity>(activity).get();
        }

        @Override
        public void onSuccess(Object response) {
            onClassesLoaded((searbean) response);
        }

        @Override
        public void onFailure(Object response) {
            showMessage((String) response);
        }

        public void onClassesLoaded(final searbean classes) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.classList.clear();
                        activity.classList.addAll(classes.getClassList());
                        // Removes the spinner as soon as class data arrives, even when the list is
                        // empty.
                        activity.classExpandableList.removeFooterView(activity.loadingView);

                        if (activity.memberList!=null){
                            for (GroupDetailBean.MemberListBean member : activity.memberList){
                                for (searbean.ClassListEntity classEntity:activity.classList){
                                    // Assumes each class has a non-null student list; the same
                                    // assumption holds in getSelectedIds and syncClassChecked.
                                    for (searbean.ClassListEntity.StudentListEntity studentEntity:classEntity.getStudentList()){
                                        if (member.getMemberId().equals("" + studentEntity.getStudentId())) {
                                            studentEntity.setIsMyFriend(true);
                                        }
                                    }
                                }
                            }
                            // countClassFriends sets a class's isMyFriend flag when all of its
                            // students are already members, and the iv_group click ignores such
                            // classes.
                            for (searbean.ClassListEntity classEntity:activity.classList){
                                activity.countClassFriends(classEntity);
                            }
                        }


                        if (activity.classAdapter != null) {
                            activity.classAdapter.setClassList(activity.classList);
                            activity.classAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        }

        public void showMessage(final String message) {
            if (this.activity != null){
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(message);
                    }
                });
            }
        }

    }

    /**
     * Routes the header, search, group picker, select-all and adapter item clicks to onClick. The
     * adapters' clicks are told apart by the view ids iv_shirt, iv_shirt_check and iv_group.
     */
    @Override
    public void initListener() {

        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.rl_main_right).setOnClickListener(this);
        selectGroupLayout.setOnClickListener(this);
        findViewById(R.id.rl_sosuo).setOnClickListener(this);
        checkAllIcon = (ImageView) findViewById(R.id.img_check_all_fried);
        checkAllIcon.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        friendAdapter.setClickListener(this);
        classAdapter.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                closePage();
                break;
            case R.id.rl_main_right:
                // Besides returning the ids, this call refreshes the count on the confirm label.
                String ids = getSelectedIds();
                if (StringUtils.isEmpty(ids)) {
                    ToastUtils3.showWithContext(this, "请选择群成员");
                } else {
                    if (flag == 0) {
                        // 发起群聊
                        CreateGroupActivity.start(this, ids);
                        finish();
                    } else if (flag == 1) {
                        //添加群成员
                        ScoreApi.joinChatGroup(userId, ownerId, groupId, ids, new AddMembersCallback(this));
                    }
                }
                break;
            case R.id.rl_xzgrou:
                // 选择群组
                GrouListActivity.start(this);
                break;
            case R.id.rl_sosuo:
                // In add mode the search screen gets the same group context and is opened for a
                // result (request 111); onActivityResult closes this page when it returns 1111.
                if (flag == 0) {
                    GroupSearchActivity.start(this, 0);
                } else {
                    Intent intent = new Intent(this, GroupSearchActivity.class);
                    intent.putExtra("flg",flag);
                    intent.putExtra("mGroupId", groupId);
                    intent.putExtra("mOwnerId", ownerId);
                    if (memberList != null) {
                        intent.putExtra("MemberList", new Gson().toJson(memberList));
                    }
                    startActivityForResult(intent, 111);
                }

                break;
            case R.id.rl_fried:

                if (arr) {
                    arr = false;
                    friendRecyclerView.setVisibility(View.VISIBLE);
                    arrowIcon.setImageResource(R.drawable.ic_up_p);
                } else {
                    arr = true;
                    friendRecyclerView.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.ic_pul_p);
                }
                break;
            case R.id.img_check_all_fried:
                if (friendList.size() > 0) {
                    // If every friend is already a member there is nothing to select, so the tap
                    // is ignored. Otherwise checking skips members, while unchecking clears every
                    // friend.
                    if (countMyFriends() == friendList.size()) {
                        break;
                    } else {
                        if (allChecked) {
                            allChecked = false;
                            for (searbean.FriendListEntity friend : friendList) {
                                friend.setIsCheck(false);
                            }
                            friendAdapter.notifyDataSetChanged();
                            checkAllIcon.setImageResource(R.drawable.ic_unselected);
                        } else {
                            allChecked = true;
                            for (searbean.FriendListEntity friend : friendList) {
                                if (!friend.isMyFriend()) {
                                    friend.setIsCheck(true);
                                }
                            }
                            friendAdapter.notifyDataSetChanged();
                            checkAllIcon.setImageResource(R.drawable.ic_selected);
                        }
                    }
                }
                // Refreshes the confirm label; the returned ids are not used here.
                getSelectedIds();
                break;
            case R.id.iv_shirt:
                // The view's tag is read as the row position in friendList; members are left
                // unchanged.
                int position = (int) v.getTag();
                searbean.FriendListEntity friend = friendList.get(position);
                if (!friend.isMyFriend()) {
                    if (friend.isCheck()) {
                        friend.setIsCheck(false);
                    } else {
                        friend.setIsCheck(true);
                    }
                    friendAdapter.notifyItemChanged(position);
                    // Recomputes allChecked and the select-all icon after a single toggle.
                    syncAllChecked();
                    getSelectedIds();
                }
                break;
            case R.id.iv_shirt_check:
                // The tag is "groupPosition,childPosition". For example, "2,5" selects student 5
                // of class 2.
                String data = (String) v.getTag();
                if (!StringUtils.isEmpty(data)) {
                    String[] s = data.split(",");
                    int groupPosition = Integer.parseInt(s[0]);
                    searbean.ClassListEntity cl = classList.get(groupPosition);
                    searbean.ClassListEntity.StudentListEntity student = cl.getStudentList().get(Integer.parseInt(s[1]));
                    // Existing members stay locked, but the label is still refreshed below.
                    if (student.isMyFriend()) {
                        break;
                    }
                    if (student.isCheck()) {
                        student.setIsCheck(false);
                    } else {
                        student.setIsCheck(true);
                    }
                    classAdapter.notifyDataSetChanged();
                    // Rechecks whether the whole class header should now show as checked.
                    syncClassChecked(cl);
                }
                getSelectedIds();
                break;
            case R.id.iv_group:
                // The tag holds the class entity itself. A class made up only of members, or with
                // no students, is ignored.
                searbean.ClassListEntity myClass = (searbean.ClassListEntity) v.getTag();
                if (!myClass.isMyFriend()) {
                    if (myClass.getStudentList() != null && myClass.getStudentList().size() > 0) {
                        // Unchecking clears every student. Checking sets only the non-members,
                        // then marks the class as checked.
                        if (myClass.isCheck()) {
                            for (searbean.ClassListEntity.StudentListEntity child : myClass.getStudentList()) {
                                child.setIsCheck(false);
                            }
                            myClass.setIsCheck(false);
                        } else {
                            for (searbean.ClassListEntity.StudentListEntity child : myClass.getStudentList()) {
                                if (!child.isMyFriend()) {
                                    child.setIsCheck(true);
                                }
                            }
                            myClass.setIsCheck(true);
                        }
                        classAdapter.notifyDataSetChanged();
                        getSelectedIds();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the select-all icon. It is set by the select-all click and by syncAllChecked, and
     * read by countMyFriends to pick the icon.
     */
    boolean allChecked = false;

    /**
     * Builds friend ids first, then student ids, each with a trailing comma that is trimmed. For
     * example, friends 3 and 7 plus student 12 give "3,7,12" and the label "确定(3)". With nothing
     * checked it returns "". Ids are not de-duplicated across the two lists.
     */
    private String getSelectedIds() {

        StringBuilder friendId = new StringBuilder();
        StringBuilder classesId = new StringBuilder();
        int friendCount = 0;
        int classesCount = 0;
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).isCheck()) {
                friendCount++;
                friendId.append(friendList.get(i).getFriendId() + ",");
            }
        }

        for (searbean.ClassListEntity cl : classList) {
            for (int j = 0; j < cl.getStudentList().size(); j++) {
                if (cl.getStudentList().get(j).isCheck()) {
                    classesCount++;
                    classesId.append(cl.getStudentList().get(j).getStudentId() + ",");
                }
            }
        }

        String allId = "";
        String id1 = "";
        String id2 = "";

        if (classesCount == 0 && friendCount == 0) {
            confirmText.setText("确定");
        } else {
            if (friendCount > 0) {
                id1 = new String(friendId);
                id1 = id1.substring(0, id1.length() - 1);
            }

            if (classesCount > 0) {
                id2 = new String(classesId);
                id2 = id2.substring(0, id2.length() - 1);
            }

            confirmText.setText("确定(" + (classesCount + friendCount) + ")");
            if (!StringUtils.isEmpty(id1) && !StringUtils.isEmpty(id2)) {
                allId = id1 + "," + id2;
            } else if (!StringUtils.isEmpty(id1)) {
                allId = id1;
            } else {
                allId = id2;
            }
        }
        return allId;
    }

    /**
     * The class counts as checked when the checked students equal all students minus members. For
     * example, 5 students, 2 members and 3 checked give true. A class with no students, or with
     * only members, gives 0 == 0 and is marked checked.
     */
    private boolean syncClassChecked(searbean.ClassListEntity cl) {
        boolean check = false;
        int count = 0;
        for (int i = 0; i < cl.getStudentList().size(); i++) {
            if (cl.getStudentList().get(i).isCheck()) {
                count++;
            }
        }
        if (count == cl.getStudentList().size() - countClassFriends(cl)) {
            cl.setIsCheck(true);
            check = true;
        } else {
            cl.setIsCheck(false);
        }
        return check;
    }

    /**
     * Counts members in the class and, as a side effect, sets the class isMyFriend flag only when
     * the class is non-empty and every student is a member.
     */
    private int countClassFriends(searbean.ClassListEntity cl) {
        int friendCount = 0;
        for (int i = 0; i < cl.getStudentList().size(); i++) {
            if (cl.getStudentList().get(i).isMyFriend()) {
                friendCount++;
            }
        }
        if (friendCount == cl.getStudentList().size() && cl.getStudentList().size() > 0) {
            cl.setIsMyFriend(true);
        } else {
            cl.setIsMyFriend(false);
        }
        return friendCount;
    }

    /**
     * Friends-level counterpart of syncClassChecked: it is all-checked when checked friends equal
     * friends minus members. The icon set here replaces the one countMyFriends sets during the
     * comparison.
     */
    private boolean syncAllChecked() {
        boolean allChecked1 = false;
        int count = 0;
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).isCheck()) {
                count++;
            }
        }
        if (friendList.size() - countMyFriends() == count) {
            allChecked = true;
            allChecked1 = true;
            checkAllIcon.setImageResource(R.drawable.ic_selected);
        } else {
            allChecked = false;
            checkAllIcon.setImageResource(R.drawable.ic_unselected);
        }
        return allChecked1;
    }

    /**
     * Counts friends who are already members. It also sets checkAllIcon from allChecked, switching
     * to the grey variant when every friend is a member, which includes an empty list because 0
     * equals 0.
     */
    private int countMyFriends() {
        int friendCount = 0;
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).isMyFriend()) {
                friendCount++;
            }
        }
        if (allChecked) {
            checkAllIcon.setImageResource(R.drawable.ic_selected);
        } else {
            checkAllIcon.setImageResource(R.drawable.ic_unselected);
        }

        if (friendCount == friendList.size()) {
            checkAllIcon.setImageResource(R.drawable.ic_selected_g);
        }
        return friendCount;
    }

    /**
     * Add-member entry point; memberList is sent as JSON and decoded again in initView.
     */
    public static void start(Activity activity, int flag, String groupId, String ownerId, List<GroupDetailBean.MemberListBean> memberList) {
        Intent intent = new Intent(activity, LachgroupActivity.class);
        intent.putExtra("flg", flag);
        intent.putExtra("mGroupId", groupId);
        intent.putExtra("mOwnerId", ownerId);
        intent.putExtra("MemberList", new Gson().toJson(memberList));
        activity.startActivity(intent);
    }

    /**
     * Entry point without group extras; with a non-zero flag, groupId, ownerId and memberList
     * would stay null.
     */
    public static void start(Activity activity, int flag) {
        Intent intent = new Intent(activity, LachgroupActivity.class);
        intent.putExtra("flg", flag);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        return true;
    }

    /**
     * Works as an accordion: expanding one class collapses every other group. It also resets the
     * friend arrow icon to its collapsed image without changing arr.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        arrowIcon.setImageResource(R.drawable.ic_pul_p);
        int count1 = classExpandableList.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count1; i++) {
            if (groupPosition != i) {
                classExpandableList.collapseGroup(i);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the result code the search screen returns to have this page close as well.
        if (resultCode == 1111) {
            closePage();
        }
    }

    private LinearLayout friendContainer;

    /**
     * Handles the joinChatGroup result: success shows the message and closes the page, failure
     * shows a toast.
     */
    private static class AddMembersCallback extends ApiCallback {
        private LachgroupActivity activity;

        public AddMembersCallback(LachgroupActivity activity) {
            this.activity = new WeakReference<LachgroupActivity>(activity).get();
        }

        @Override
        public void onSuccess(Object response) {
            showSuccess((String) response);
        }

        @Override
        public void onFailure(Object response) {
            showFailure((String) response);
        }

        public void showSuccess(final String message) {
            if (this.activity != null){
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showWithContext(activity, message);
                        activity.closePage();
                    }
                });
            }
        }

        public void showFailure(final String message) {
            if (this.activity != null){
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The codes "11" and "-11" are shown as the network and server_error
                        // string resources; any other text is shown as it is.
                        if (message.equals("11")) {
                            ToastUtils3.showRes(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showRes(R.string.server_error);
                        } else {
                            ToastUtils3.show(message);
                        }
                    }
                });
            }
        }
    }
}
