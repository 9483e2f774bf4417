/*
 * Shows three pages, ListLectureFragment, ListExerciseFragment and ListPaperFragment, in a
 * swipeable pager under a sliding tab strip. initView keeps the screen awake, hides the base
 * action bar, sets the status bar and makes the back button finish the screen. It fills fragments
 * and titles in matching order before setupViewPager builds the adapter from them and binds the
 * tab strip.
 */
package com.telvotor.pen.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnono.score.R;
import com.melnono.score.utils.StatusBarHelper;
import com.telvotor.pen.adapter.TabViewAdapter;
import com.telvotor.pen.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends BaseActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int currentPosition;

    @Override
    public void Click(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_list;
    }

    @Override
    public void initView() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        actionBarView.setVisibility(View.GONE);

        StatusBarHelper.setStatusBar(HistoryListActivity.this);

        findViewById(R.id.sdv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Index i of fragments pairs with index i of titles in the adapter, so the three page adds
        // and the three title adds must stay in the same order; for example, index 2 is the paper
        // list under pen_test_paper.
        fragments.add(ListLectureFragment.newInstance());
        fragments.add(ListExerciseFragment.newInstance());
        fragments.add(ListPaperFragment.newInstance());
        titles.add(getString(R.string.pen_test_lecture));
        titles.add(getString(R.string.pen_test_exer));
        titles.add(getString(R.string.pen_test_paper));
        setupViewPager();
    }

    @Override
    public void initData() {

    }


    /**
     * 设置viewPager
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs_sliding);

        TabViewAdapter adapter = new TabViewAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // Binding the tab strip needs the adapter already set, since the tabs are built from it.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int postion) {
                // Keeps the selected page index, 0 to 2.
                currentPosition = postion;

            }
        });
    }
}
