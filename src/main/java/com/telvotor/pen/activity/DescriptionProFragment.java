/*
 * Cuts pen_descrip_page1 into three horizontal strips for the top, center and bottom ImageViews of
 * fragment_description2, the same way the intro page does. Nothing is drawn when decoding returns
 * null.
 */
package com.telvotor.pen.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.melnono.score.R;
import com.telvotor.pen.base.BaseFragment;

public class DescriptionProFragment extends BaseFragment {

    public static DescriptionProFragment newInstance() {
        return new DescriptionProFragment();
    }

    @Override // com.telvotor.pen.base.BaseFragment
    public int getLayoutId() {
        return R.layout.fragment_description2;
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

        // DescriptionActivity, which hosts this page, supplies its own back button and tab strip.
        actionBarView.setVisibility(View.GONE);

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pen_descrip_page1);
        if (bmp != null) {
            ImageView topIv = (ImageView) findViewInRoot(R.id.id_iv_top);
            ImageView centerIv = (ImageView) findViewInRoot(R.id.id_iv_center);
            ImageView bottomIv = (ImageView) findViewInRoot(R.id.id_iv_bottom);

            Bitmap topBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    (int) (bmp.getHeight() / 3.0F));
            Bitmap centerBmp = Bitmap.createBitmap(bmp, 0,
                    (int) (bmp.getHeight() / 3.0F), bmp.getWidth(),
                    (int) (bmp.getHeight() / 3.0F));
            // The bottom strip's top row comes from two thirds of the height rather than from
            // doubling the strip height. For a 200-pixel-tall image, (int)(200/3.0F) is 66 and
            // (int)(400/3.0F) is 133, so the strips cover rows 0–65, 66–131 and 133–198.
            Bitmap bottomBmp = Bitmap.createBitmap(bmp, 0,
                    (int) (bmp.getHeight() * 2.0F / 3.0F), bmp.getWidth(),
                    (int) (bmp.getHeight() / 3.0F));
            topIv.setImageBitmap(topBmp);
            centerIv.setImageBitmap(centerBmp);
            bottomIv.setImageBitmap(bottomBmp);
        }
    }
}
