/*
 * Runs a live search over the user's friends and classes. Each non-empty edit of the search box
 * sends a keyword query. The reply fills a friend list and a class list, shows or hides their
 * section headers, and shows the total number of matches or a no-match row. Clearing the box hides
 * everything and empties both lists. Tapping a friend opens a chat with them, and the keyboard
 * opens shortly after the listeners are set up.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.huatu01.doufen.common.KeyBoardUtils;
import com.example.huatu01.doufen.message.view.ClearAllEditText;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.ryim.utils.RyImManager;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.adatper.ClassSearchAdapter;
import com.melnono.score.wechat.adatper.FriendListAdapter;
import com.melnono.score.wechat.bean.searbean;
import com.melnono.score.widget.CustomListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WechatSearchActivity extends BaseActivity{

    /**
     * These fields are filled by ButterKnife binding against activity_wechat_search.
     */
    @BindView(R.id.edt_search)
    ClearAllEditText mClearAllEditText;
    @BindView(R.id.tv_cencel)
    TextView mTvCencel;
    @BindView(R.id.listview)
    CustomListView mListView;
    @BindView(R.id.lv_class)
    CustomListView lv_class;
    @BindView(R.id.rl_matching)
    RelativeLayout rl_matching;
    @BindView(R.id.rl_myteacher)
    RelativeLayout rl_myteacher;
    @BindView(R.id.rl_myclass)
    RelativeLayout rl_myclass;
    @BindView(R.id.rl_nomatch)
    RelativeLayout rl_nomatch;
    @BindView(R.id.tv_mach_num)
    TextView tv_mach_num;

    /**
     * Current user id from preferences, or an empty string; sent with each search.
     */
    private String userId;
    private FriendListAdapter friendAdapter;
    private ClassSearchAdapter classAdapter;
    /**
     * Filled again in place on each reply rather than replaced, and then the adapter is notified;
     * row positions in the friend click listener index into it.
     */
    private List<searbean.FriendListEntity> friends = new ArrayList<>();
    private List<searbean.ClassListEntity> classes = new ArrayList<>();
    /**
     * The status bar is styled here as a side effect, before the layout id is returned.
     */
    @Override
    protected int getLayoutId() {
        StatusBarHelper.setStatusBar(this);
        return R.layout.activity_wechat_search;
    }

    @Override
    protected void initData() {
          userId = AppUtils.getPrefString(null, "key_sp_userid", "");
    }

    /**
     * A friend tap hides the keyboard before opening the chat, using the tapped friend's id and
     * nickname.
     */
    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 hideKeyboard(mActivity);
                 RyImManager.getInstance(mActivity).goToChatActivity(mActivity,
                         friends.get(position).getFriendId() + "",friends.get(position).getNickname());

             }
          });


        // The keyboard is opened on the search box 200 ms after this setup runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeyBoard(mActivity, mClearAllEditText);
            }
        }, 200);
    }

    /**
     * Cancel hides the keyboard and then closes the screen.
     */
    @OnClick({R.id.tv_cencel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cencel:
                hideKeyboard(mActivity);
                finish();
                break;
        }
    }

    //文本改变前回调
    @OnTextChanged(callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED,
            value = R.id.edt_search)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //文本改变时回调
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED,
            value = R.id.edt_search)
    void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    //文本改变后回调
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED,
            value = R.id.edt_search)
    void afterTextChanged(Editable s) {
        // Each change sends its own request, so typing "abc" searches "a", "ab" and "abc", and
        // each reply redraws the lists. An empty box resets the screen without sending a request.
        if (!TextUtils.isEmpty(s.toString())) {
            search(s.toString());
        } else {
            rl_matching.setVisibility(View.GONE);
            rl_nomatch.setVisibility(View.GONE);
            friends.clear();
            classes.clear();
            // 适配器在首次返回搜索结果后才创建
            if (friendAdapter != null) {
                friendAdapter.notifyDataSetChanged();
            }
            if (classAdapter != null) {
                classAdapter.notifyDataSetChanged();
            }
            rl_myclass.setVisibility(View.GONE);
            rl_myteacher.setVisibility(View.GONE);
            mTvCencel.setText("取消");
        }
   }

    /**
     * Applies one search reply on the UI thread: it sets the section visibility, the match count
     * and the lists.
     */
    private static class SearchCallback extends ApiCallback {

        private WechatSearchActivity activity;

        public SearchCallback(WechatSearchActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object obj) {
            final searbean result = (searbean) obj;
            showSearchResults(result);
        }

        @Override
        public void onFailure(Object obj) {
            String errMsg = (String) obj;
            showError(errMsg);
        }

        public void showSearchResults(final searbean results) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The null check runs before size(), so a null list counts as empty.
                        if (results.getFriendList() == null || results.getFriendList().size() == 0) {
                            activity.rl_myteacher.setVisibility(View.GONE);
                        } else {
                            activity.rl_myteacher.setVisibility(View.VISIBLE);
                        }

                        if (results.getClassList() == null || results.getClassList().size() == 0) {
                            activity.rl_myclass.setVisibility(View.GONE);
                        } else {
                            activity.rl_myclass.setVisibility(View.VISIBLE);
                        }
                        // A null list counts as zero. For example, 2 classes and 3 friends give a
                        // total of 5 in the match text.
                        int classCount = results.getClassList() == null ? 0 : results.getClassList().size();
                        int friendCount = results.getFriendList() == null ? 0 : results.getFriendList().size();
                        int total = classCount + friendCount;
                        // The match header shows when either count is nonzero; the no-match row
                        // shows only when both are zero.
                        if (!(classCount == 0) || !(friendCount == 0)) {
                            activity.rl_nomatch.setVisibility(View.GONE);
                            activity.rl_matching.setVisibility(View.VISIBLE);
                            activity.tv_mach_num.setText("共找到 " + total + "个匹配的内容");
                        } else {
                            activity.rl_matching.setVisibility(View.GONE);
                            activity.rl_nomatch.setVisibility(View.VISIBLE);
                        }
                        // Runs after the headers are set, to copy the reply into the lists behind
                        // both adapters.
                        activity.showResults(results);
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
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WechatSearchActivity.class));
    }

    /**
     * A new callback is made per request, so replies are applied in whatever order they arrive.
     */
    private void search(String keywords) {
        ApiCallback callback = new SearchCallback(this);
        ScoreApi.searchFriends(userId, keywords, callback);
    }

    /**
     * Copies only the non-null lists from the reply. The adapters are created on the first reply
     * and only notified after that.
     */
    public void showResults(searbean result) {
        friends.clear();
        classes.clear();
        if (result.getClassList() != null) {
            classes.addAll(result.getClassList());
        }
        if (result.getFriendList() != null) {
            friends.addAll(result.getFriendList());
        }

        if (friendAdapter == null) {
            friendAdapter = new FriendListAdapter(this, friends, 0);
            mListView.setAdapter(friendAdapter);
        } else {
            friendAdapter.notifyDataSetChanged();
        }
        if (classAdapter == null) {
            classAdapter = new ClassSearchAdapter(this, classes, 0);
            lv_class.setAdapter(classAdapter);
        } else {
            classAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Hides the soft keyboard using the token of the window's decor view, with no extra flags.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
