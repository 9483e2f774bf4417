/*
 * Shows two description pages in a swipeable pager with a sliding tab strip above it. initView
 * keeps the screen on, hides the base action bar, makes the back button finish the screen, and
 * fills the fragment and title lists in matching order. It then calls setupViewPager, which builds
 * the adapter from those lists and links the tabs to the pager.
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

public class DescriptionActivity extends BaseActivity {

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
        return R.layout.activity_description;
    }

    /**
     * actionBarView comes from BaseActivity and is hidden here; this screen uses its own back button,
     * sdv_back, instead.
     */
    @Override
    public void initView() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatusBarHelper.setStatusBar(DescriptionActivity.this);
        actionBarView.setVisibility(View.GONE);

        findViewById(R.id.sdv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fragments and titles are paired by index, so the intro page at index 0 gets the
        // pen_intro title and index 1 gets pen_problem; adding a page means adding to both lists
        // in the same order.
        fragments.add(DescriptionFragment.newInstance());
        fragments.add(DescriptionProFragment.newInstance());
        titles.add(getString(R.string.pen_intro));
        titles.add(getString(R.string.pen_problem));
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

        // The tab strip reads its tabs from the pager's adapter, so it is linked only after
        // setAdapter has run.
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
                // Stores the index of the page just selected, 0 or 1 here.
                currentPosition = postion;
            }
        });
    }
}
