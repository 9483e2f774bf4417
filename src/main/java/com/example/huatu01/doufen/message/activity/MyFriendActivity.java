/*
 * Shows the user's friend list and swaps in search results while the search field holds text. Two
 * presenters feed the screen: they are attached in initData, the friend list is requested at once,
 * and both are detached in onDestroy. Their results arrive through friendList and
 * getFriendSearchList. Both adapters are built once and kept. Clearing the field only switches the
 * ListView back to the friend adapter, so the friend list is not fetched again.
 */
package com.example.huatu01.doufen.message.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.message.adapter.MyFriendAdapter;
import com.example.huatu01.doufen.message.adapter.MyFriendSearchAdapter;
import com.example.huatu01.doufen.message.model.FriendListBean;
import com.example.huatu01.doufen.message.model.FriendSearchListBean;
import com.example.huatu01.doufen.message.presenter.FriendListContract;
import com.example.huatu01.doufen.message.presenter.FriendListPresenter;
import com.example.huatu01.doufen.message.presenter.FriendSearchListContract;
import com.example.huatu01.doufen.message.presenter.FriendSearchListPresenter;
import com.example.huatu01.doufen.message.view.ClearAllEditText;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.R;

import java.util.List;

/**
 * 我的好友：最近联系人和互相关注的好友（notice/friends）；输入昵称时换成搜索结果（notice/friends_search）
 */
public class MyFriendActivity extends BaseActivity implements FriendListContract, FriendSearchListContract {
    private ListView mLvFriend;
    private ClearAllEditText mEdtSearch;
    private MyFriendAdapter mMyFriendAdapter;
    private MyFriendSearchAdapter mMyFriendSearchAdapter;
    private FriendListPresenter mFriendListPresenter;
    private FriendSearchListPresenter mFriendSearchListPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    @Override
    protected void initData() {
        mLvFriend = (ListView) findViewById(R.id.lv_friend);
        mEdtSearch = (ClearAllEditText) findViewById(R.id.edt_search);
        // The empty view follows whichever adapter is set at the time, so it can also show for an
        // empty search result.
        mLvFriend.setEmptyView(findViewById(R.id.ll_empty));
        mMyFriendAdapter = new MyFriendAdapter(this);
        mMyFriendSearchAdapter = new MyFriendSearchAdapter(this);
        mLvFriend.setAdapter(mMyFriendAdapter);
        mFriendListPresenter = new FriendListPresenter(Api.getInstance());
        // The presenter gets this view before the first request so that getFriendList can deliver
        // its result to friendList.
        mFriendListPresenter.attachView(this);
        mFriendSearchListPresenter = new FriendSearchListPresenter(Api.getInstance());
        mFriendSearchListPresenter.attachView(this);
        mFriendListPresenter.getFriendList();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input that is empty or only whitespace sends no request and shows the friend
                // list as it was last loaded.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mLvFriend.setAdapter(mMyFriendAdapter);
                } else {
                    // Every text change with non-blank content sends its own search request for
                    // the trimmed text.
                    mFriendSearchListPresenter.getFriendSearchList(s.toString().trim());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here pairs with attachView in initData, once for each presenter.
        mFriendListPresenter.detachView();
        mFriendSearchListPresenter.detachView();
    }

    @Override
    public void friendList(List<FriendListBean.FriendsListBean> friendsListBeanList) {
        // Updates the friend adapter even while search results are showing, so the new data
        // appears once the field is cleared.
        mMyFriendAdapter.setData(friendsListBeanList);
    }

    @Override
    public void getFriendSearchList(List<FriendSearchListBean> searchList) {
        // A search answered after the field was cleared leaves the friend list in place.
        if (TextUtils.isEmpty(mEdtSearch.getText().toString().trim())) {
            return;
        }
        mMyFriendSearchAdapter.setData(searchList);
        // Setting the adapter is what switches the list to search results; the friend adapter
        // stays unchanged for later.
        mLvFriend.setAdapter(mMyFriendSearchAdapter);
    }
}
