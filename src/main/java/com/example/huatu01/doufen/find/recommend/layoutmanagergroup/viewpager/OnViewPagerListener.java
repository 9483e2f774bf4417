/*
 * Callbacks from ViewPagerLayoutManager for first layout, a page being left (isNext means forward
 * scroll) and a page settling (isBottom means last item).
 */
package com.example.huatu01.doufen.find.recommend.layoutmanagergroup.viewpager;

/**
 * 整页翻动的列表：第一页摆好、翻到新的一页、离开一页
 */
public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
