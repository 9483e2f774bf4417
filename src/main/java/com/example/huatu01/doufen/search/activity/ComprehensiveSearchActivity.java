/*
 * Runs a search screen whose single container, fl_content, holds either a search-entry fragment or
 * a result fragment for a keyword, both placed there through addFragment. initData opens the cache
 * and then shows the entry fragment. Pressing Enter with text hides the keyboard, records the
 * query in a cached history of at most four entries and shows results for it. Clearing the text
 * while results are shown, or pressing back at stack depth one or less, brings back the entry
 * fragment. Back on the entry fragment, or a tap on cancel, finishes the activity.
 */
package com.example.huatu01.doufen.search.activity;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.huatu01.doufen.common.ACache;
import com.example.huatu01.doufen.common.KeyBoardUtils;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.message.view.ClearAllEditText;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.search.fragment.ComprehensiveSearchFragment;
import com.example.huatu01.doufen.search.fragment.ComprehensiveSearchResultFragment;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveSearchActivity extends BaseActivity {


    @BindView(R.id.edt_search)
    public ClearAllEditText mClearAllEditText;
    @BindView(R.id.tv_cencel)
    TextView mTvCencel;
    private List<String> mHistoryList;
    /**
     * Cache that holds the search history under "history_search"; it is assigned in initData, so
     * saveData needs initData to have run first.
     */
    private ACache mHistoryACache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comprehensive_search;
    }

    @Override
    protected void setListener() {
        mClearAllEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an empty box triggers anything, and the entry fragment is added back only
                // when results are showing, so clearing text on the entry view adds no extra
                // fragment.
                if (TextUtils.isEmpty(editable.toString())) {

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
                    if (null != fragment) {
                        if (fragment instanceof ComprehensiveSearchResultFragment) {
                            addFragment(R.id.fl_content, ComprehensiveSearchFragment.newInstance(), "ComprehensiveSearchFragment");

                        }
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        mHistoryACache = ACache.get(mActivity);
        // Runs after the cache is opened, so the entry fragment is in place before any search can
        // happen.
        initView();
    }

    private void initView() {
        addFragment(R.id.fl_content, ComprehensiveSearchFragment.newInstance(), "ComprehensiveSearchFragment");

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 66 is KeyEvent.KEYCODE_ENTER; matching only ACTION_DOWN makes one press search once
        // rather than again on key release.
        if (66 == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(mClearAllEditText.getText().toString())) {
                KeyBoardUtils.closeKeyBoard(mActivity, mClearAllEditText);
                saveData(mClearAllEditText.getText().toString());
                goToComprehensiveSearchResultFragment(mClearAllEditText.getText().toString());
                // Returning true consumes the Enter press so it does not reach super or the edit
                // box.
                return true;
            }
            // An empty box only shows a prompt toast; the event still falls through to
            // super.dispatchKeyEvent.
            ToastTool.showShort(mActivity, "请输入搜索内容");
        }
        return super.dispatchKeyEvent(event);
    }

    public void goToComprehensiveSearchResultFragment(String keyword) {
        addFragment(R.id.fl_content, ComprehensiveSearchResultFragment.newInstance(keyword), "ComprehensiveSearchResultFragment");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the activity is destroyed, using the bound edit box as the
        // target view.
        KeyBoardUtils.closeKeyBoard(this, mClearAllEditText);
    }

    /**
     * 保存历史记录 最多存4条
     */
    private void saveData(String content) {
        mHistoryList = (List<String>) mHistoryACache.getAsObject("history_search");
        // A full list drops its last, the oldest entry, to make room; a null read starts a new
        // list.
        if (mHistoryList != null && mHistoryList.size() >= 4) {
            mHistoryList.remove(mHistoryList.size() - 1);

        } else if (mHistoryList == null) {
            mHistoryList = new ArrayList<>();

        }
        //去除重复值
        List<String> mListTemp = new ArrayList<>();
        mListTemp.addAll(mHistoryList);
        // Iterates over a copy because removing from mHistoryList while looping over that same
        // list would throw ConcurrentModificationException; each match removes one equal entry, so
        // all duplicates of content are dropped.
        if (mListTemp != null && mListTemp.size() > 0) {
            for (String city : mListTemp) {
                if (city.equals(content)) {
                    mHistoryList.remove(city);
                }
            }
        }
        // Example: [b,c,d,e] plus "c" drops e to give [b,c,d], removes c to give [b,d], then
        // inserts to give [c,b,d].
        mHistoryList.add(0, content);
        // Written back under the same key it was read from, so the next call starts from this
        // newest-first list.
        mHistoryACache.put("history_search", (ArrayList<String>) mHistoryList);
    }


    @OnClick({R.id.tv_cencel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cencel:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // At a stack depth of one or less, back is handled here instead of popping; deeper
            // stacks fall through to the default handling.
            if (stackFragmentNum() <= 1) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
                if (null != fragment) {
                    if (fragment instanceof ComprehensiveSearchFragment) {
                        finish();
                    } else if (fragment instanceof ComprehensiveSearchResultFragment) {
                        addFragment(R.id.fl_content, ComprehensiveSearchFragment.newInstance(), "ComprehensiveSearchFragment");

                    }
                }

                // Back is consumed even when fl_content holds no fragment, so the activity stays
                // open in that case.
                return true;
            }else {
                return super.onKeyDown(keyCode, event);

            }

        }else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
