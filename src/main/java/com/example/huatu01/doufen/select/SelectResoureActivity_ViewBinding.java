/*
 * Connects the activity's annotated fields to views in a layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it to the activity. unbind later
 * sets every one of those fields back to null and drops the activity reference.
 */
package com.example.huatu01.doufen.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.search.view.EmptyRecyclerView;
import com.example.huatu01.doufen.select.view.SelectUnderlinePageIndicator;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.melnono.score.R;

public class SelectResoureActivity_ViewBinding implements Unbinder {
    private SelectResoureActivity target;

    @UiThread
    public SelectResoureActivity_ViewBinding(SelectResoureActivity target) {
        // Uses the window's decor view as the source, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectResoureActivity_ViewBinding(SelectResoureActivity target, View source) {
        this.target = target;

        // A required lookup fails when the id is absent or has the wrong type; the description
        // string names the field in that error.
        target.mImageButton = Utils.findRequiredViewAsType(source, R.id.ib_select_back, "field 'mImageButton'", ImageButton.class);
        // Plain View fields need no cast, so findRequiredView is used instead of
        // findRequiredViewAsType.
        target.selectVideoView = Utils.findRequiredView(source, R.id.selectVideoView, "field 'selectVideoView'");
        target.selectVhotoView = Utils.findRequiredView(source, R.id.selectPhotoView, "field 'selectVhotoView'");
        target.select_mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_mViewPager, "field 'select_mRecyclerView'", ViewPager.class);
        target.mSelectUnderlinePageIndicator = Utils.findRequiredViewAsType(source, R.id.mSelectUnderlinePageIndicator, "field 'mSelectUnderlinePageIndicator'", SelectUnderlinePageIndicator.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.selectMediaDurationTV = Utils.findRequiredViewAsType(source, R.id.selectMediaDurationTV, "field 'selectMediaDurationTV'", TextView.class);
        target.mNextButton = Utils.findRequiredViewAsType(source, R.id.select_next_btn, "field 'mNextButton'", Button.class);
        target.llSelectHead = Utils.findRequiredViewAsType(source, R.id.ll_select_head, "field 'llSelectHead'", LinearLayout.class);
        target.shootTimeIV = Utils.findRequiredViewAsType(source, R.id.shootTimeIV, "field 'shootTimeIV'", ImageView.class);
        target.disposeTopView = Utils.findRequiredViewAsType(source, R.id.disposeTopView, "field 'disposeTopView'", RelativeLayout.class);
        target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
        target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectResoureActivity target = this.target;
        // A second unbind call throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this binding no longer holds
        // the activity.
        this.target = null;

        target.mImageButton = null;
        target.selectVideoView = null;
        target.selectVhotoView = null;
        target.select_mRecyclerView = null;
        target.mSelectUnderlinePageIndicator = null;
        target.mRecyclerView = null;
        target.selectMediaDurationTV = null;
        target.mNextButton = null;
        target.llSelectHead = null;
        target.shootTimeIV = null;
        target.disposeTopView = null;
        target.compileLinearLayout = null;
        target.compilePage = null;
    }
}
