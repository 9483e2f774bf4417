/*
 * Serves a list of fragments as pages; position indexes straight into the list, which is kept by
 * reference, so page count and page content follow whatever it holds.
 */
package com.example.huatu01.doufen.select.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 选择素材页的视频、照片两页
 */
public class SelectResoureViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public SelectResoureViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
