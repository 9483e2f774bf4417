/*
 * A search screen that looks up people by keyword and lets the user tick single friends, single
 * students or whole classes. It then passes the ticked ids either to group creation or to a
 * request that adds them to an existing group. Each edit of the search box sends a search request.
 * SearchCallback sets the section and count panels, then showResult refills friendList and
 * classList in place, flags entries whose id is in memberList, and creates or refreshes the two
 * adapters. The click handlers toggle check flags on those entries, and getSelectedIds reads the
 * flags back into one comma-joined id string and refreshes the confirm label.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.huatu01.doufen.common.KeyBoardUtils;
import com.example.huatu01.doufen.message.view.ClearAllEditText;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.adatper.SearclassRecyAdatper;
import com.melnono.score.wechat.adatper.WchatRecyAdatper;
import com.melnono.score.wechat.bean.GroupDetailBean;
import com.melnono.score.wechat.bean.searbean;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GroupSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are assigned by GroupSearchActivity_ViewBinding. They are null before
     * binding and are set back to null by its unbind.
     */
    @BindView(R.id.tv_cencel)
    TextView mTvCencel;
    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.edt_search)
    ClearAllEditText mClearAllEditText;
    @BindView(R.id.rl_myteacher)
    RelativeLayout rl_myteacher;
    @BindView(R.id.rl_myclass)
    RelativeLayout rl_myclass;
    @BindView(R.id.tv_mach_num)
    TextView tv_mach_num;
    @BindView(R.id.lv_class)
    RecyclerView lv_class;
    @BindView(R.id.rl_nomatch)
    RelativeLayout rl_nomatch;
    @BindView(R.id.rl_matching)
    RelativeLayout rl_matching;

    /**
     * Both adapters are created on the first search result in showResult and are only notified
     * after that.
     */
    private WchatRecyAdatper wchatAdapter;
    private SearclassRecyAdatper classAdapter;
    private String userId;
    /**
     * Both lists are cleared and refilled in place by showResult. The check flags on their entries
     * are the whole selection state that getSelectedIds reads.
     */
    private List<searbean.FriendListEntity> friendList = new ArrayList<>();
    private List<searbean.ClassListEntity> classList = new ArrayList<>();
    /**
     * Holds the current group's members, parsed from the "MemberList" extra. It stays empty when
     * that extra is absent, and start and startWithOwner never set it, so in that case no entry
     * gets flagged as a member.
     */
    private List<GroupDetailBean.MemberListBean> memberList = new ArrayList<>();
    /**
     * Read from the "flg" extra. On confirm, 0 opens CreateGroupActivity and 1 calls
     * joinChatGroup; any other value does nothing.
     */
    private int flag;
    private String groupId;
    private String ownerId;

    @Override
    protected int getLayoutId() {
        // Applies the status bar styling as a side effect before returning the layout resource.
        StatusBarHelper.setStatusBar(this);
        return R.layout.activity_group_search;
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no user id is stored, and that value is still sent
        // with every request.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        flag = getIntent().getIntExtra("flg", 0);
        groupId = getIntent().getStringExtra("mGroupId");
        ownerId = getIntent().getStringExtra("mOwnerId");
        String memberList_str = getIntent().getStringExtra("MemberList");
        if (!StringUtils.isEmpty(memberList_str)) {
            // A TypeToken subclass keeps the generic element type that erasure would drop, so Gson
            // can build MemberListBean objects instead of maps.
            Type listType = new TypeToken<List<GroupDetailBean.MemberListBean>>() {
            }.getType();
            memberList = new Gson().fromJson(memberList_str, listType);
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.iv_backs).setOnClickListener(this);
        // The Handler posts to the looper of the thread running setListener, so the keyboard opens
        // on the search box 200 ms later rather than at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyBoardUtils.openKeyBoard(mActivity, mClearAllEditText);
            }
        }, 200);
    }

    @OnClick(R.id.tv_cencel)
    public void onViewClicked(View view) {
        // With nothing ticked, getSelectedIds returns "" and confirm only hides the keyboard.
        switch (view.getId()) {
            case R.id.tv_cencel:
                hideKeyboard(mActivity);
                String ids = getSelectedIds();
                if (!StringUtils.isEmpty(ids)) {
                    if (flag == 0) {
                        CreateGroupActivity.start(this, ids);
                        finish();
                    } else if(flag == 1){
                        // With flag 1 the screen stays open; AddMembersCallback finishes it only
                        // on success.
                        ScoreApi.joinChatGroup(userId, ownerId, groupId, ids, new AddMembersCallback(this));
                    }
                }
                break;
        }
    }

    @OnTextChanged(value = R.id.edt_search, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @OnTextChanged(value = R.id.edt_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @OnTextChanged(value = R.id.edt_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // Any non-empty text, whitespace included, starts a new request on every edit.
        if (!TextUtils.isEmpty(s.toString())) {
            searchMembers(s.toString());
        } else {
            // Clearing the text hides both panels, drops the results and with them every tick, and
            // resets the label to its count-free form.
            rl_matching.setVisibility(View.GONE);
            rl_nomatch.setVisibility(View.GONE);
            friendList.clear();
            classList.clear();
            // adapters only exist once a search result has arrived
            if (wchatAdapter != null) {
                wchatAdapter.notifyDataSetChanged();
            }
            if (classAdapter != null) {
                classAdapter.notifyDataSetChanged();
            }
            rl_myclass.setVisibility(View.GONE);
            rl_myteacher.setVisibility(View.GONE);
            mTvCencel.setText("确定");
        }
    }

    /**
     * Launches the add-to-group path; pass flag 1 so confirm calls joinChatGroup with groupId and
     * ownerId.
     */
    public static void startWithOwner(Activity activity,int flag, String groupId, String ownerId) {
        Intent intent = new Intent(activity,GroupSearchActivity.class);
        intent.putExtra("flg",flag);
        intent.putExtra("mGroupId",groupId);
        intent.putExtra("mOwnerId",ownerId);
        activity.startActivity(intent);
    }

    /**
     * Sets no group or owner id, so this launch fits flag 0, the create-group path.
     */
    public static void start(Activity activity,int flag) {
        Intent intent = new Intent(activity,GroupSearchActivity.class);
        intent.putExtra("flg",flag);
        activity.startActivity(intent);
    }

    private void searchMembers(String keyword) {
        // A new callback is built per keystroke; each one that succeeds calls showResult.
        SearchCallback callback = new SearchCallback(this);
        ScoreApi.searchFriends(userId, keyword, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backs:
                hideKeyboard(mActivity);
                finish();
                break;
            case R.id.iv_shirt:
                // For friend rows the tag is the row's Integer index into friendList.
                int position = (int) v.getTag();
                searbean.FriendListEntity friendListEntity = friendList.get(position);
                // Entries flagged in showResult as group members cannot be toggled.
                if (!friendListEntity.isMyFriend()) {
                    if (friendListEntity.isCheck()) {
                        friendListEntity.setIsCheck(false);
                    } else {
                        friendListEntity.setIsCheck(true);
                    }
                    wchatAdapter.notifyItemChanged(position);
                    // The return value is dropped; the call only refreshes the count on the
                    // confirm label.
                    getSelectedIds();
                }
                break;
            case R.id.iv_shirt_search:
                String classTag = (String) v.getTag();
                if (!StringUtils.isEmpty(classTag)) {
                    // Here the tag is "classIndex,studentIndex"; for example "2,5" toggles student
                    // 5 of class 2.
                    String[] strings = classTag.split(",");
                    int classPosition = Integer.parseInt(strings[0]);
                    searbean.ClassListEntity classListEntity = classList.get(Integer.parseInt(strings[0]));
                    searbean.ClassListEntity.StudentListEntity studentListEntity = classListEntity.getStudentList().get(Integer.parseInt(strings[1]));
                    if (studentListEntity.isMyFriend()) {
                        break;
                    }
                    if (studentListEntity.isCheck()) {
                        studentListEntity.setIsCheck(false);
                    } else {
                        studentListEntity.setIsCheck(true);
                    }
                    classAdapter.notifyItemChanged(classPosition);
                    // Recomputes the class flag: it is checked only when every one of its students
                    // is checked.
                    refreshClassCheckState(classListEntity);
                }
                // Runs even when the tag is empty, so the label is refreshed on every tap.
                getSelectedIds();
                break;
            case R.id.iv_shirt_group:
                int posi = (int) v.getTag();
                searbean.ClassListEntity class_Managers = classList.get(posi);
                // A whole-class tap needs a non-member class with at least one student. It sets
                // every student to the opposite of the class flag, then flips the class flag too.
                if (!class_Managers.isMyFriend() && class_Managers.getStudentList() != null && class_Managers.getStudentList().size() > 0) {
                    if (class_Managers.isCheck()) {
                        for (searbean.ClassListEntity.StudentListEntity lists : class_Managers.getStudentList()) {
                            lists.setIsCheck(false);
                        }
                        class_Managers.setIsCheck(false);
                    } else {
                        for (searbean.ClassListEntity.StudentListEntity lists : class_Managers.getStudentList()) {
                            lists.setIsCheck(true);
                        }
                        class_Managers.setIsCheck(true);
                    }
                    classAdapter.notifyItemChanged(posi);
                    getSelectedIds();
                }
                break;
        }
    }

    /**
     * Collects ticked friend ids first, then ticked student ids class by class, and strips each
     * part's trailing comma. For example, friends 3 and 7 plus student 12 give "3,7,12" and the
     * label "确定(3)". With nothing ticked it returns "" and shows "确定".
     */
    private String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        int checkCount = 0;
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).isCheck()) {
                checkCount++;
                sb.append(friendList.get(i).getFriendId() + ",");
            }
        }
        StringBuilder stb = new StringBuilder();
        int checkCount1 = 0;
        for (searbean.ClassListEntity classListEntity : classList) {
            for (int i = 0; i < classListEntity.getStudentList().size(); i++) {
                if (classListEntity.getStudentList().get(i).isCheck()) {
                    checkCount1++;
                    stb.append(classListEntity.getStudentList().get(i).getStudentId() + ",");
                }
            }
        }
        String selected_ids = "";
        if (checkCount1 == 0 && checkCount == 0) {
            mTvCencel.setText("确定");
        } else {
            String temp = "";
            String temp1 = "";
            if (checkCount > 0) {
                temp = new String(sb);
                temp = temp.substring(0, temp.length() - 1);
            }
            if (checkCount1 > 0) {
                temp1 = new String(stb);
                temp1 = temp1.substring(0, temp1.length() - 1);
            }
            mTvCencel.setText("确定(" + (checkCount + checkCount1) + ")");
            if (!StringUtils.isEmpty(temp) && !StringUtils.isEmpty(temp1)) {
                selected_ids = temp + "," + temp1;
            } else if (!StringUtils.isEmpty(temp)) {
                selected_ids = temp;
            } else {
                selected_ids = temp1;
            }
        }
        return selected_ids;
    }

    /**
     * Flags the class as a member only when it has students and all of them are flagged; for
     * example 3 of 3 gives true, 2 of 3 or 0 of 0 gives false. Returns how many students are
     * flagged.
     */
    private int refreshClassFriendState(searbean.ClassListEntity classListEntity) {
        int checkCount = 0;
        for (int i = 0; i < classListEntity.getStudentList().size(); i++) {
            if (classListEntity.getStudentList().get(i).isMyFriend()) {
                checkCount++;
            }
        }
        if (checkCount == classListEntity.getStudentList().size() && classListEntity.getStudentList().size() > 0) {
            classListEntity.setIsMyFriend(true);
        } else {
            classListEntity.setIsMyFriend(false);
        }
        return checkCount;
    }

    /**
     * Sets the class flag to whether every student is ticked, for example 4 of 4 gives true and 3
     * of 4 gives false.
     */
    private void refreshClassCheckState(searbean.ClassListEntity classListEntity) {
        int checkCount = 0;
        for (int i = 0; i < classListEntity.getStudentList().size(); i++) {
            if (classListEntity.getStudentList().get(i).isCheck()) {
                checkCount++;
            }
        }
        if (checkCount == classListEntity.getStudentList().size()) {
            classListEntity.setIsCheck(true);
        } else {
            classListEntity.setIsCheck(false);
        }
    }

    /**
     * Must run on the UI thread because it touches adapters; SearchCallback calls it through
     * runOnUiThread after setting the panels.
     */
    public void showResult(searbean result) {
        friendList.clear();
        classList.clear();
        if (result.getClassList() != null) {
            classList.addAll(result.getClassList());
        }
        if (result.getFriendList() != null) {
            friendList.addAll(result.getFriendList());
        }
        // Student flags must be set before the loop below so each class's flag reflects them. Ids
        // are turned into strings with "" + id so they can be compared with the string member ids.
        for (GroupDetailBean.MemberListBean memberListBean : memberList) {
            for (searbean.ClassListEntity classListEntity : classList) {
                for (searbean.ClassListEntity.StudentListEntity studentListEntity : classListEntity.getStudentList()) {
                    if (memberListBean.getMemberId().equals("" + studentListEntity.getStudentId())) {
                        studentListEntity.setIsMyFriend(true);
                    }
                }

            }
        }
        for (searbean.ClassListEntity classListEntity : classList) {
            refreshClassFriendState(classListEntity);
        }
        for (GroupDetailBean.MemberListBean memberListBean : memberList) {
            for (searbean.FriendListEntity friendListEntity : friendList) {
                if (memberListBean.getMemberId().equals("" + friendListEntity.getFriendId())) {
                    friendListEntity.setIsMyFriend(true);
                }
            }
        }
        if (wchatAdapter == null) {
            // Turns off vertical scrolling in this list's own layout manager; the class list below
            // does the same.
            mListView.setLayoutManager(new LinearLayoutManager(this) {
                public boolean canScrollVertically() {
                    return false;
                }
            });
            wchatAdapter = new WchatRecyAdatper(GroupSearchActivity.this, friendList,1);
            mListView.setAdapter(wchatAdapter);
            // Registers this activity as the friend rows' click listener, which makes friend taps
            // reach onClick.
            wchatAdapter.setClickListener(this);
        } else {
            wchatAdapter.notifyDataSetChanged();
        }
        if (classAdapter == null) {
            lv_class.setLayoutManager(new LinearLayoutManager(this) {
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The class adapter receives this activity as a constructor argument.
            classAdapter = new SearclassRecyAdatper(GroupSearchActivity.this, classList,1,this);
            lv_class.setAdapter(classAdapter);
        } else {
            classAdapter.notifyDataSetChanged();
        }
    }

    //隐藏键盘
    public static void hideKeyboard(Activity mActivity) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Maps the generic ApiCallback results of searchFriends onto UI updates. Both paths re-post to
     * the UI thread and do nothing if the activity field is null.
     */
    private static class SearchCallback extends ApiCallback {
        private GroupSearchActivity activity;

        public SearchCallback(GroupSearchActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        public void onSearchSuccess(searbean result) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The null test runs before size(), so a missing list hides its section.
                        if (result.getFriendList() == null || result.getFriendList().size() == 0) {
                            activity.rl_myteacher.setVisibility(View.GONE);
                        } else {
                            activity.rl_myteacher.setVisibility(View.VISIBLE);
                        }

                        if (result.getClassList() == null || result.getClassList().size() == 0) {
                            activity.rl_myclass.setVisibility(View.GONE);
                        } else {
                            activity.rl_myclass.setVisibility(View.VISIBLE);
                        }
                        int classCount = result.getClassList() == null ? 0 : result.getClassList().size();
                        int friendCount = result.getFriendList() == null ? 0 : result.getFriendList().size();
                        // Counts classes, not students; for example 2 classes and 3 friends show
                        // "共找到 5个匹配的内容".
                        int gongji = classCount + friendCount;
                        if (classCount == 0 && friendCount == 0) {
                            activity.rl_matching.setVisibility(View.GONE);
                            activity.rl_nomatch.setVisibility(View.VISIBLE);
                        } else {
                            activity.rl_nomatch.setVisibility(View.GONE);
                            activity.rl_matching.setVisibility(View.VISIBLE);
                            activity.tv_mach_num.setText("共找到 " + gongji + "个匹配的内容");
                        }
                        // Runs after the panels are set; it refills the lists, flags the members
                        // and notifies the adapters.
                        activity.showResult(result);
                    }
                });
            }
        }

        public void onSearchFailure(String message) {
            if (activity != null) {
                final String msg = message;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtils3.showToast(msg);
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object result) {
            // Assumes the search result is a searbean; any other type makes the cast throw
            // ClassCastException.
            onSearchSuccess((searbean) result);
        }

        @Override
        public void onFailure(Object message) {
            onSearchFailure((String) message);
        }
    }

    /**
     * Handles the joinChatGroup response. On success it shows the returned text, sets result code
     * 1111 for the caller and finishes the screen.
     */
    private static class AddMembersCallback extends ApiCallback {
        private GroupSearchActivity activity;

        public AddMembersCallback(GroupSearchActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        public void onAddSuccess(String data) {
            if (activity != null) {
                final String msg = data;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtils3.showContextToast(activity, msg);
                        activity.setResult(1111);
                        activity.finish();
                    }
                });
            }
        }

        public void onAddFailure(String message) {
            if (activity != null) {
                final String msg = message;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Codes "11" and "-11" show the network and server-error string resources;
                        // any other text is shown as it is.
                        if (msg.equals("11")) {
                            ToastUtils3.showToastRes(R.string.network);
                        } else if (msg.equals("-11")) {
                            ToastUtils3.showToastRes(R.string.server_error);
                        } else {
                            ToastUtils3.showToast(msg);
                        }
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object data) {
            // Success data must be a String, or the cast throws.
            onAddSuccess((String) data);
        }

        @Override
        public void onFailure(Object code) {
            onAddFailure((String) code);
        }
    }
}
