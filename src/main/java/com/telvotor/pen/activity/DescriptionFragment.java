/*
 * Page that shows the pen_intro image split into three horizontal strips, one per ImageView, with
 * the base action bar hidden. If the resource fails to decode, the three views are left as the
 * layout sets them.
 */
package com.telvotor.pen.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.melnono.score.R;
import com.telvotor.pen.base.BaseFragment;

public class DescriptionFragment extends BaseFragment {

    public static DescriptionFragment newInstance() {
        return new DescriptionFragment();
    }

    @Override // com.telvotor.pen.base.BaseFragment
    public int getLayoutId() {
        return R.layout.fragment_description;
    }

    @Override // com.telvotor.pen.base.BaseFragment
    public void initData() {
    }

    @Override // com.telvotor.pen.base.BaseFragment
    public void onViewClick(View v) {
    }

    @Override // com.telvotor.pen.base.BaseFragment
    //核心代码：将一张图片切割成3张
    public void initViews() {

        actionBarView.setVisibility(View.GONE);

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pen_intro);
        if (bmp != null) {
            ImageView topIv = (ImageView) findViewInRoot(R.id.id_iv_top);
            ImageView centerIv = (ImageView) findViewInRoot(R.id.id_iv_center);
            ImageView bottomIv = (ImageView) findViewInRoot(R.id.id_iv_bottom);

            // Each strip spans the full width and a third of the height, truncated. For a
            // 300-pixel-tall image the strips start at rows 0, 100 and 200, each 100 high. For 100
            // pixels they start at 0, 33 and 66 with height 33, so row 99 is not shown.
            Bitmap topBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    (int) (bmp.getHeight() / 3.0F));
            Bitmap centerBmp = Bitmap.createBitmap(bmp, 0,
                    (int) (bmp.getHeight() / 3.0F), bmp.getWidth(),
                    (int) (bmp.getHeight() / 3.0F));
            Bitmap bottomBmp = Bitmap.createBitmap(bmp, 0,
                    (int) (bmp.getHeight() * 2.0F / 3.0F), bmp.getWidth(),
                    (int) (bmp.getHeight() / 3.0F));
            topIv.setImageBitmap(topBmp);
            centerIv.setImageBitmap(centerBmp);
            bottomIv.setImageBitmap(bottomBmp);
        }
    }
}
