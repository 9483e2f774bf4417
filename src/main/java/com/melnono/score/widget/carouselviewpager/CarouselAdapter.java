/*
 * Supplies a CarouselViewPager with one HandoutFragment per material. On every scroll frame, it
 * scales and fades the pager's child views. Page width comes from the pager's getPageWidth, so
 * more than one page can be visible. The scaling runs only when this adapter is also registered as
 * the pager's OnPageChangeListener.
 */
package com.melnono.score.widget.carouselviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.bean.MainBean;
import com.melnono.score.utils.ImageLoader;

import java.util.List;

/**
 * 讲义轮播: 每份讲义一页(封面和标题)，页宽取自 CarouselViewPager；
 * 翻页时两侧的页缩小变淡，当前页正常大小
 */
public class CarouselAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private static final float SIDE_SCALE = 0.85f;
    private static final float SIDE_ALPHA = 0.6f;

    private CarouselViewPager viewPager;
    private List<MainBean.MaterialListBean> materials;

    public CarouselAdapter(Activity activity, CarouselViewPager viewPager, FragmentManager fm,
                           List<MainBean.MaterialListBean> materials) {
        super(fm);
        this.viewPager = viewPager;
        this.materials = materials;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps created fragments in the FragmentManager, so this runs only
        // for a position with no fragment already held.
        return HandoutFragment.newInstance(materials.get(position));
    }

    @Override
    public float getPageWidth(int position) {
        return viewPager.getPageWidth();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            // 页左边到当前滚动位置的距离，以页宽计: 0 为当前页
            float pageWidthPx = viewPager.getMeasuredWidth() * viewPager.getPageWidth() + viewPager.getPageMargin();
            // Before measurement, with no margin, this is 0, and the page is skipped rather than
            // divided by zero.
            if (pageWidthPx <= 0) {
                continue;
            }
            // A page whose left edge is 410 px from scrollX, with 820 px pages, has offset 0.5.
            float offset = Math.abs(page.getLeft() - viewPager.getScrollX()) / pageWidthPx;
            float factor = Math.min(1f, offset);
            // The factor is capped at 1, so pages a full width or more away stay at 0.85 scale and
            // 0.6 alpha. At offset 0.5, the scale is 1 - 0.15 * 0.5 = 0.925.
            float scale = 1f - (1f - SIDE_SCALE) * factor;
            page.setScaleX(scale);
            page.setScaleY(scale);
            // At offset 0.5, alpha is 1 - 0.4 * 0.5 = 0.8.
            page.setAlpha(1f - (1f - SIDE_ALPHA) * factor);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 一页讲义
     */
    public static class HandoutFragment extends Fragment {

        public static HandoutFragment newInstance(MainBean.MaterialListBean material) {
            HandoutFragment fragment = new HandoutFragment();
            Bundle args = new Bundle();
            // The material is kept in the arguments, so a fragment the framework recreates gets
            // the same data.
            args.putSerializable("material", material);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_handouts_mian, container, false);
            // Reads back what newInstance stored under the same "material" key.
            MainBean.MaterialListBean material = (MainBean.MaterialListBean) getArguments().getSerializable("material");
            ((TextView) view.findViewById(R.id.tv_handout_title)).setText(material.getTitle());
            ImageLoader.loadImage((SimpleDraweeView) view.findViewById(R.id.iv_handout_cover), material.getImagePath(), R.drawable.bg_handout_cover);
            return view;
        }
    }
}
