/*
 * Shows results for one search word as two swipeable pages, users first and videos second,
 * switched by a two-button radio group. newInstance stores the word in the arguments; init reads
 * it back and hands it to both child fragments. The pager and the radio group each listen to the
 * other, so a swipe checks the matching button and a button tap moves the pager.
 */
package com.example.huatu01.doufen.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.search.adapter.FragmentPageAdapter;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveSearchResultFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private List<Fragment> mFragments;


    @BindView(R.id.rg_serach_result)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_01)
    RadioButton mRb01;
    @BindView(R.id.rb_02)
    RadioButton mRb02;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    public ComprehensiveSearchResultFragment() {
    }

    /**
     * The word is stored under "word", which init reads back, so the fragment must be created here
     * and not through the empty constructor.
     */
    public static ComprehensiveSearchResultFragment newInstance(String string) {
        ComprehensiveSearchResultFragment mFragment = new ComprehensiveSearchResultFragment();
        Bundle b = new Bundle();
        b.putString("word", string);
        mFragment.setArguments(b);
        return mFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void init() {
        mFragments = new ArrayList<>();
        mFragments.clear();
        mFragments.add(SearchResultUserFragment.newInstance(getArguments().getString("word")));
        mFragments.add(SearchResultVideoFragment.newInstance(getArguments().getString("word")));
        // The child fragment manager makes this fragment the owner of both result pages.
        FragmentPageAdapter mAdapter = new FragmentPageAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 maps to the first button and every other index to the second; checking a button
        // fires onCheckedChanged, which sets the pager to the page it already shows.
        if (i == 0) {
            mRb01.setChecked(true);
        } else {
            mRb02.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than rb_01, including the -1 a cleared group reports, selects page
        // 1.
        if (i == R.id.rb_01) {
            //用到了平滑滚动属性，点击的时候是否使用平滑滚动到指定的某一页
            mViewPager.setCurrentItem(0, false);
        } else {
            mViewPager.setCurrentItem(1, false);
        }
    }
}
