/*
 * Hosts six fragments in one container and switches between them with hide and show, adding each
 * one the first time it is selected, so a hidden page keeps its state. TABS and pages are parallel
 * arrays: tab view i selects pages[i]. initData stores the saved access token before creating
 * fragments, registers with EventBus and opens tab 0. A ComeMineEvent selects the last tab, and
 * onDestroy unregisters.
 */
package com.example.huatu01.doufen.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.huatu01.doufen.attention.AttentionFragment;
import com.example.huatu01.doufen.attention.NewAttentionFragment;
import com.example.huatu01.doufen.event.ComeMineEvent;
import com.example.huatu01.doufen.find.recommend.FindFragment;
import com.example.huatu01.doufen.message.MessageFragment;
import com.example.huatu01.doufen.mine.MineFragment;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.new_main.NewFindFragment;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频的主页：首页、推荐、关注、关注作品、消息、我的六个页签，切换时显示或隐藏各页；
 * 发布或分享完成（ComeMineEvent）后切到“我的”。短视频接口用登录时保存的令牌。
 */
public class MainVideoActivity extends BaseActivity {
    /**
     * The order must match pages. The casts in initData depend on index 1 being FindFragment and
     * index 3 being AttentionFragment.
     */
    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_find, R.id.tv_tab_attention, R.id.tv_tab_follow_prods,
            R.id.tv_tab_message, R.id.tv_tab_mine};
    private Fragment[] pages;
    /**
     * -1 means nothing has been shown yet, so the first select hides nothing.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_main;
    }

    @Override
    protected void initData() {
        // The token is set before any fragment is created or added. A missing preference yields an
        // empty string.
        CustomApplication.authToken = AppUtils.getPrefString(null, "key_sp_accessToken", "");
        pages = new Fragment[]{NewFindFragment.newInstance(), FindFragment.newInstance(),
                NewAttentionFragment.newInstance(), AttentionFragment.newInstance(), MessageFragment.newInstance(),
                MineFragment.newInstance()};
        // 推荐页、关注作品页取到数据后请宿主收起加载提示；宿主没有自己的加载提示
        ((FindFragment) pages[1]).setOnfresh(new FindFragment.onfresh() {
            @Override
            public void gone() {
            }
        });
        ((AttentionFragment) pages[3]).setOnfresh(new AttentionFragment.onfresh() {
            @Override
            public void gone() {
            }
        });
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Opens the first tab and marks its view selected.
        select(0);
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
    }

    /** 显示第 index 页，其余隐藏；页第一次显示时才加入 */
    private void select(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
        }
        // A fragment is added only once. After that it is only shown or hidden.
        if (pages[index].isAdded()) {
            transaction.show(pages[index]);
        } else {
            transaction.add(R.id.fl_video_content, pages[index]);
        }
        // commitAllowingStateLoss lets a switch go through after onSaveInstanceState instead of
        // throwing, for example from an event. The change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        // Only the chosen tab's view is marked selected. The others are cleared.
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setSelected(i == index);
        }
        current = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComeMine(ComeMineEvent event) {
        // message is never read. Any ComeMineEvent lands on index 5, MineFragment, and
        // ThreadMode.MAIN keeps the transaction on the main thread.
        select(TABS.length - 1);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
