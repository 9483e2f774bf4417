/*
 * Shows a picker of chat partners with three sections: the user's friends, a paged expandable list
 * of classes and their students, and a list of contacts. Tapping any entry opens a chat through
 * RyImManager and closes this screen. Friends load once from initView. Classes reload from page 1
 * on every onResume, and later pages load when a drag reaches the bottom of the outer ScrollView.
 * ClassListCallback appends to the shared classes, studentsByClass and contacts lists on the UI
 * thread, and refreshListState then hides the loading footer and turns paging back on through
 * canLoadMore. Showing the friend list collapses the open class, and expanding a class hides the
 * friend list.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.huatu01.doufen.ryim.utils.RyImManager;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.adatper.ClassExpandAdapter;
import com.melnono.score.wechat.adatper.ContactListAdapter;
import com.melnono.score.wechat.adatper.FriendListAdapter;
import com.melnono.score.wechat.bean.searbean;
import com.melnono.score.widget.CustomExpandableListView;
import com.melnono.score.widget.CustomListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WchatListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener {

    //联系人列表
    private CustomListView contactListView;

    //班级列表
    private CustomExpandableListView classListView;

    //班级列表适配器
    private ClassExpandAdapter classAdapter;

    //好友列表
    private CustomListView friendListView;

    //好友项适配器
    private FriendListAdapter friendAdapter;

    //联系人容器
    private LinearLayout contactsContainer;

    //联系人适配器
    private ContactListAdapter contactAdapter;

    //好友列表显示隐藏指示器
    private ImageView arrowIcon;

    //是否可以加载更多
    private boolean canLoadMore;

    //整个页面的滚动控件
    private ScrollView scrollView;

    //加载更多Footer
    private View loadingFooter;

    //加载动画图标
    private View loadingIcon;

    /**
     * Loaded once in initView and restarted on loadingIcon whenever the footer is shown again for
     * another page.
     */
    private RotateAnimation rotateAnim;

    /**
     * Set to this in initView; the anonymous contact click listener uses it to open the chat.
     */
    private Context context;

    /**
     * 1-based page of the class list; refresh resets it to 1, load-more raises it before sending,
     * and a failed load-more lowers it again.
     */
    private int pageIndex = 1;

    /**
     * Page size for class requests only; the friend request asks for a fixed 200 rows instead.
     */
    private int pageSize = 20;

    /**
     * Backing list for the friend rows; FriendsCallback replaces its contents, and onItemClick
     * indexes it by row position.
     */
    private List<searbean.FriendListEntity> friends = new ArrayList<>();

    /**
     * Collects getContactList() from each successful class page, so it grows as pages load;
     * clearData empties it at the start of a refresh.
     */
    private List<searbean.contactList> contacts = new ArrayList<>();

    /**
     * All class pages loaded so far, in request order, shared with classAdapter.
     */
    private List<searbean.ClassListEntity> classes = new ArrayList<>();

    /**
     * Kept parallel to classes: entry i is the student list of class i, looked up by group
     * position in onChildClick.
     */
    private List<List<searbean.ClassListEntity.StudentListEntity>> studentsByClass = new ArrayList<>();

    /**
     * Result of the last class page; refreshListState copies it into canLoadMore.
     */
    private boolean hasMoreData = true;

    private String selectedId = "0";
    /**
     * Current user id read from preferences, or an empty string when none is stored; sent with
     * every ScoreApi request here.
     */
    private String userId;
    private String nickName;
    /**
     * True while the friend list is hidden, so the next rl_fried tap shows it; false while it is
     * visible.
     */
    private Boolean friendsExpanded = true;
    /**
     * 展开的班级
     */
    private int expandedGroup = 0;
    /**
     * Header row of the contact section; refreshListState shows it only when contacts holds at
     * least one entry.
     */
    private RelativeLayout contactLayout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WchatListActivity.class));
    }

    /**
     * Adapters are created before loadFriendList is called, so the friend callback finds
     * friendAdapter ready. The footer is already attached and spinning for the first class load
     * that onResume starts.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_wchat_list);
        StatusBarHelper.setStatusBar(this);
        context = this;

        contactListView = (CustomListView) findViewById(R.id.lx_listview);
        friendListView = (CustomListView) findViewById(R.id.fried_listview);
        classListView = (CustomExpandableListView) findViewById(R.id.expend_list);
        classListView.setGroupIndicator(null);
        contactsContainer = (LinearLayout) findViewById(R.id.ll_lx);
        arrowIcon = (ImageView) findViewById(R.id.iv_fried);
        TextView tvTittle = (TextView) findViewById(R.id.tv_main_title);
        contactLayout = (RelativeLayout) findViewById(R.id.rl_lx);
        tvTittle.setText("选择好友");
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        nickName = AppUtils.getPrefString(null, "key_sp_nickname", "");

        loadingFooter = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);

        contactAdapter = new ContactListAdapter(this, contacts);
        contactListView.setAdapter(contactAdapter);

        classAdapter = new ClassExpandAdapter(this, classes, 0);
        classListView.setAdapter(classAdapter);
        // The footer shows progress for the initial class request; refreshListState removes it
        // once a page arrives.
        classListView.addFooterView(loadingFooter);

        loadingIcon.startAnimation(rotateAnim);

        friendAdapter = new FriendListAdapter(this, 0);
        friendListView.setAdapter(friendAdapter);
        loadFriendList();
    }

    /**
     * Handles the single friend request. Results are applied on the UI thread through the
     * activity's private fields.
     */
    private static class FriendsCallback extends ApiCallback {

        private WchatListActivity activity;

        public FriendsCallback(WchatListActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object obj) {
            final searbean result = (searbean) obj;
            showFriends(result);
        }

        @Override
        public void onFailure(Object obj) {
            String errMsg = (String) obj;
            showError(errMsg);
        }

        /**
         * Clears the list before adding, so a repeated load replaces the friends instead of adding
         * duplicates.
         */
        public void showFriends(final searbean result) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.friends.clear();
                        activity.friends.addAll(result.getFriendList());
                        if (activity.friendAdapter != null) {
                            activity.friendAdapter.setFriends(activity.friends);
                            activity.friendAdapter.notifyDataSetChanged();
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
     * Type "1" asks for friends, and type "0" in loadClassList asks for classes. Because this runs
     * from initView before onResume, pageIndex is still 1 here.
     */
    private void loadFriendList() {
        ApiCallback callback = new FriendsCallback(this);
        ScoreApi.getFriendListByType(userId, "1", String.valueOf(pageIndex),
                String.valueOf(200), callback);
    }

    /**
     * Every return to this screen reloads classes from the first page. The refresh path clears the
     * accumulated data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadClassList(true);
    }

    /**
     * Carries the refresh flag so that onStart knows whether to clear the old data and showError
     * knows whether to roll the page back.
     */
    private static class ClassListCallback extends ApiCallback {

        private WchatListActivity activity;

        private boolean refresh;

        public ClassListCallback(WchatListActivity activity, Boolean refreshing) {
            this.activity = new WeakReference<>(activity).get();
            refresh = refreshing;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                // Blocks further scroll-triggered loads while this request is in flight. It is
                // re-enabled in refreshListState, which runs on success and after a failed
                // load-more; a failed refresh leaves load-more off.
                activity.canLoadMore = false;
                // Only a refresh empties the old classes, students and contacts; a load-more keeps
                // them and appends the new page.
                if (refresh) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.clearData();
                        }
                    });
                }
            }
        }

        @Override
        public void onSuccess(Object obj) {
            searbean result = (searbean) obj;
            showClasses(result);
        }

        @Override
        public void onFailure(Object obj) {
            String errMsg = (String) obj;
            showError(errMsg);
        }

        public void showClasses(final searbean result) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // New classes are appended, so paging accumulates. The student lists are
                        // taken from this page's classes.
                        activity.classes.addAll(result.getClassList());
                        // A page of 3 classes adds 3 student lists, so studentsByClass stays
                        // aligned index by index with classes.
                        for (int i = 0; i < result.getClassList().size(); i++) {
                            List<searbean.ClassListEntity.StudentListEntity> studentList = result.getClassList()
                                    .get(i).getStudentList();

                            activity.studentsByClass.add(studentList);
                        }
                        // Runs after the lists are filled so that onClassListLoaded and
                        // refreshListState see the new page.
                        activity.onClassListLoaded(refresh, result);
                    }
                });
            }
        }

        /**
         * Only a failed load-more rolls back: if page 3 fails, pageIndex returns to 2 and paging
         * is re-enabled, so the next drag asks for page 3 again. A failed refresh leaves the
         * footer in place.
         */
        public void showError(final String errMsg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(errMsg);
                        if (!refresh) {
                            activity.pageIndex--;
                            activity.refreshListState();
                        }
                    }
                });
            }
        }
    }

    /**
     * The page is bumped before the request is sent; a failed load-more steps it back so the
     * next attempt asks for the same page.
     */
    private void loadClassList(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // The callback captures refresh at send time, so the way its result is handled does not
        // depend on later calls.
        ApiCallback callback = new ClassListCallback(this, refresh);
        ScoreApi.getFriendListByType(userId, "0", String.valueOf(pageIndex),
                String.valueOf(pageSize), callback);
    }

    /**
     * rl_fried, rl_sosuo and rl_main_left are routed to onClick. Contact rows open a chat with the
     * contact's id and nickname, and then this screen closes.
     */
    @Override
    public void initListener() {
        classListView.setOnGroupExpandListener(this);
        classListView.setOnChildClickListener(this);
        findViewById(R.id.rl_fried).setOnClickListener(this);
        friendListView.setOnItemClickListener(this);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               RyImManager.getInstance(context).goToChatActivity(context,
                       contacts.get(position).getContactId() + "", contacts.get(position).getNickname());
                finish();
            }
        });
        findViewById(R.id.rl_sosuo).setOnClickListener(this);
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        // 滚动加载监听
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // ScrollView滚动的高度
                        int total = scrollView.getChildAt(0).getMeasuredHeight();
                        int topY = scrollView.getScrollY();
                        int shown = scrollView.getHeight();

                        // The bottom is reached when the content height is at most scrollY plus
                        // the viewport height. For example, content 2000, viewport 800 and scrollY
                        // 1200 gives 2000 ≤ 2000, which triggers a load. canLoadMore stops the
                        // repeated MOVE events from sending duplicate requests, because
                        // ClassListCallback.onStart clears it.
                        if (canLoadMore && total <= topY + shown) {
                            classListView.addFooterView(loadingFooter);
                            loadingIcon.startAnimation(rotateAnim);
                            loadClassList(false);
                        }
                        break;
                }

                // Returning false lets the ScrollView still receive the event and scroll normally.
                return false;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_sosuo:
                WechatSearchActivity.start(this);
                break;
            // This toggles the friend list. Showing it collapses the class last recorded by
            // onGroupExpand, so only one section is open at a time.
            case R.id.rl_fried:
                //好友点击
                if (friendsExpanded) {
                    friendsExpanded = false;
                    friendListView.setVisibility(View.VISIBLE);
                    arrowIcon.setImageResource(R.drawable.ic_up_p);
                    if (classListView != null) {
                        classListView.collapseGroup(expandedGroup);
                    }
                } else {
                    friendsExpanded = true;
                    friendListView.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.ic_pul_p);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends an addContact request for the tapped friend, then opens the chat and finishes without
     * waiting for the reply.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScoreApi.addContact(userId, "" + friends.get(position).getFriendId(), new ApiCallback() {

            @Override
            public void onSuccess(Object obj) {
                String result = (String) obj;
                handleSuccess(result);
            }

            @Override
            public void onFailure(Object obj) {
                String errMsg = (String) obj;
                handleFailure(errMsg);
            }

            public void handleSuccess(String result) {

            }

            public void handleFailure(String errMsg) {

            }
        });
        RyImManager.getInstance(this).goToChatActivity(this, friends.get(position).getFriendId() + "",
                friends.get(position).getNickname());
        finish();
    }


    /**
     * Acts only when the tapped class has students. It returns true so the list treats the click
     * as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!(studentsByClass.get(groupPosition).size() == 0) && !(studentsByClass.get(groupPosition) == null)) {
            ScoreApi.addContact(userId, "" + studentsByClass.get(groupPosition).get(childPosition).getStudentId(), new ApiCallback() {

                @Override
                public void onSuccess(Object obj) {
                    String result = (String) obj;
                    handleSuccess(result);
                }

                @Override
                public void onFailure(Object obj) {
                    String errMsg = (String) obj;
                    handleFailure(errMsg);
                }

                public void handleSuccess(String result) {

                }

                public void handleFailure(String errMsg) {

                }
            });
            RyImManager.getInstance(this).goToChatActivity(this, studentsByClass.get(groupPosition).get(childPosition).getStudentId() + "",
                    studentsByClass.get(groupPosition).get(childPosition).getNickname());
            finish();
        }
        return true;
    }

    /**
     * 展开班级列表
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // Remembered so that showing the friend list can later collapse this group.
        expandedGroup = groupPosition;

        friendListView.setVisibility(View.GONE);
        friendsExpanded = true;
        arrowIcon.setImageResource(R.drawable.ic_pul_p);

        // Every other group is collapsed, so at most one class is expanded at once.
        ExpandableListAdapter listAdapter = classListView.getExpandableListAdapter();
        int groupCount = listAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (groupPosition != i) {
                classListView.collapseGroup(i);
            }
        }
    }

    /**
     * On refresh, a null result ends paging with a no-data toast; a non-null result keeps paging
     * on even with zero classes. On load-more, a null result or an empty class page ends paging
     * with a no-more toast. For example, page 4 returning 0 classes sets hasMoreData to false.
     */
    public void onClassListLoaded(boolean refresh, searbean result) {
        if (refresh) {
            if (result == null) {
                hasMoreData = false;
                ToastUtils3.showToast(R.string.no_data);
            } else {
                hasMoreData = true;
                contacts.addAll(result.getContactList());

            }
        } else {
            if (result == null || result.getClassList().size() == 0) {
                hasMoreData = false;
                ToastUtils3.showToast(R.string.no_more);
            } else {
                hasMoreData = true;
                contacts.addAll(result.getContactList());
            }

        }
        refreshListState();
    }

    /**
     * Called after every applied page and after a failed load-more. It hides the footer, pushes
     * contacts to their adapter, and re-arms scroll paging from hasMoreData.
     */
    private void refreshListState() {
        classListView.removeFooterView(loadingFooter);

        if (contactAdapter != null) {
            contactAdapter.setData(contacts);
            contactAdapter.notifyDataSetChanged();
        }
        if (!(contacts.size() == 0) && !(contacts == null)) {
            contactLayout.setVisibility(View.VISIBLE);
        } else {
            contactLayout.setVisibility(View.GONE);
        }
        if (hasMoreData) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
    }

    /**
     * Empties all three shared lists and notifies both adapters, so the old rows vanish before the
     * first page of a refresh arrives.
     */
    public void clearData() {
        contacts.clear();
        classes.clear();
        studentsByClass.clear();

        contactAdapter.setData(contacts);
        contactAdapter.notifyDataSetChanged();
        classAdapter.setClassList(classes);
        classAdapter.notifyDataSetChanged();
    }
}
