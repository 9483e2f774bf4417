/*
 * Shows pages of base images, with an optional review image drawn on top. For each position it
 * loads the base page and, when that position's review path is non-empty, the review image as
 * well. Both targets write into one two-slot Drawable array, and whichever completes second builds
 * a LayerDrawable with the base below and the review above. The item count and the page label
 * follow the base list only.
 */
package com.telvotor.pen.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melnono.score.R;
import com.telvotor.pen.pen.ApiUrls;
import com.telvotor.pen.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class IamgeViewReviewAdapter extends PagerAdapter {

    private List<String> images = new ArrayList<>();

    /**
     * Indexed by the same positions as the base list, so it needs at least as many entries; an
     * empty or null entry means the page has no review.
     */
    private List<String> reviewImages = new ArrayList<>();  //点评图片

    private Context context;

    public IamgeViewReviewAdapter(List<String> images, List<String> reviewImages, Context context){
        this.images = images;
        this.reviewImages = reviewImages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    /**
     * 构建一页
     */
    public View createPage(final ViewGroup container, final int position) {
        final View view = View.inflate(context, R.layout.item_iamge_page,null);
        final PhotoView photoView = view.findViewById(R.id.wv_image);
        TextView tvPage = view.findViewById(R.id.tv_page);
        final View loadingly = view.findViewById(R.id.loadingly);

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tvPage.setText((position+1) + " / " + images.size());

        // Shared by both targets: slot 0 holds the base page and slot 1 the review, and
        // LayerDrawable stacks them in that order.
        final Drawable[] drawables = new Drawable[2];

        //加载页面图片
        SimpleTarget onRequestlistener = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                showBitmap((Bitmap) resource,transition);
            }

            public void showBitmap(Bitmap bit, GlideAnimation transition) {
                loadingly.setVisibility(View.GONE);
                Resources resources = context.getResources();
                Drawable drawable = new BitmapDrawable(resources, bit);
                drawables[0] = drawable;
                // With a review path, the base is never shown alone: the view is set only once
                // slot 1 is filled, so if the review never loads, the view keeps whatever image it
                // had.
                if(!TextUtils.isEmpty(reviewImages.get(position))){
                    //点评不为空
                    if(drawables[1] != null){
                        LayerDrawable ld= new LayerDrawable(drawables);
                        photoView.setImageDrawable(ld);
                    }
                }else{
                    photoView.setImageDrawable(drawable);
                }
            }


            @Override
            public void onLoadStarted(Drawable placeholder) {
                loadingly.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                loadingly.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                loadingly.setVisibility(View.GONE);
            }

        };

        //加载点评
        SimpleTarget onRequestReviewlistener = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                showBitmap((Bitmap) resource,transition);
            }

            public void showBitmap(Bitmap bit, GlideAnimation transition) {
                Resources resources = context.getResources();
                Drawable drawable = new BitmapDrawable(resources, bit);

                drawables[1] = drawable;
                // The review may arrive first; it then waits in slot 1, and the base target builds
                // the layers when the page loads.
                if(drawables[0] != null){
                    LayerDrawable ld= new LayerDrawable(drawables);
                    photoView.setImageDrawable(ld);
                }
            }
        };
        // No review request is made for an empty path, so slot 1 stays null and the base target
        // shows the page by itself.
        if(!TextUtils.isEmpty(reviewImages.get(position))){
            String reviewUrl = ApiUrls.toFullUrl(reviewImages.get(position));
            ImageLoader.getInstance().loadBitmap(context, reviewUrl, onRequestReviewlistener);
        }

        String imageUrl = ApiUrls.toFullUrl(images.get(position));
        ImageLoader.getInstance().loadBitmapWithPlaceholder(context, R.drawable.pen_blank, imageUrl, onRequestlistener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view from instantiateItem, so removing it undoes the addView in
        // createPage.
        container.removeView((View) object);
    }

}
