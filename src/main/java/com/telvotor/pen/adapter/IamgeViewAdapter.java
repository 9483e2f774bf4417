/*
 * Shows a list of image paths as swipeable, zoomable pages. For each position, createPage inflates
 * a page layout and writes an "n / total" label. It then resolves the path with ApiUrls.toFullUrl
 * and asks ImageLoader to load the bitmap into a SimpleTarget. That target shows the loading view
 * while the request runs and hides it when the bitmap arrives, fails or is cleared. The inflated
 * page view itself is the object the pager tracks for each position.
 */
package com.telvotor.pen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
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

public class IamgeViewAdapter extends PagerAdapter {

    /**
     * The constructor replaces this with the caller's list reference, so getCount reflects
     * whatever that list holds when the pager asks.
     */
    private List<String> images = new ArrayList<>();

    private Context context;

    public IamgeViewAdapter(List<String> images, Context context){
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a view belongs to an item exactly when
        // it is that same object.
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
        // Inflated without a parent; it is attached to the container at the end of this method
        // with full width and height.
        final View view = View.inflate(context, R.layout.item_iamge_page,null);
        final PhotoView photoView = view.findViewById(R.id.wv_image);
        TextView tvPage = view.findViewById(R.id.tv_page);
        final View loadingly = view.findViewById(R.id.loadingly);

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Positions are zero-based, so position 0 of 3 images reads "1 / 3".
        tvPage.setText((position+1) + " / " + images.size());

        SimpleTarget onRequestlistener = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                // The loader is expected to deliver a Bitmap here; any other resource type fails
                // the cast with a ClassCastException.
                showBitmap((Bitmap) resource,transition);
            }

            public void showBitmap(final Bitmap bit, GlideAnimation transition) {
                loadingly.setVisibility(View.GONE);
                photoView.setImageBitmap(bit);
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

        String imageUrl = ApiUrls.toFullUrl(images.get(position));
        ImageLoader.getInstance().loadBitmapWithPlaceholder(context, R.drawable.pen_blank, imageUrl, onRequestlistener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the addView in
        // createPage.
        container.removeView((View) object);
    }

}
