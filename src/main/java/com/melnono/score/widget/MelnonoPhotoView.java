package com.melnono.score.widget;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏看图用的可缩放 ImageView（PhotoView）
 */
public class MelnonoPhotoView extends PhotoView {

    public MelnonoPhotoView(Context context) {
        super(context);
    }

    public MelnonoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MelnonoPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
