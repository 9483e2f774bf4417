/*
 * Pager adapter backed by a list of fragments the caller has already built: page i is the list's
 * item i, and the page count is the list's size.
 */
package com.example.huatu01.doufen.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一页一个 Fragment
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentPageAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        // The list is kept as given, so the caller owns its order and contents, and getItem
        // returns its fragments instead of creating new ones.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
