package com.melnono.score.widget;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * 可缩放的大图
 */
public class MelnonoPhotoView extends PhotoView {

    public MelnonoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
