/*
 * Connects PublishVideoActivity's @BindView fields to views in a layout and releases them again.
 * The constructor looks up each id in the source view, casts it to the field's declared type and
 * stores it on the target. unbind later clears the same eighteen fields and drops the target, so
 * one binder can be unbound only once.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.melnono.score.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class PublishVideoActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, where setting it to null marks the binding as cleared.
     */
    private PublishVideoActivity target;

    @UiThread
    public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
        // Searches the window's decor view, so it must run after the layout is set; otherwise the
        // required views cannot be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishVideoActivity_ViewBinding(PublishVideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or has the wrong type, and uses the
        // quoted field description in its message.
        target.ibFindBack = Utils.findRequiredViewAsType(source, R.id.ib_find_back, "field 'ibFindBack'", ImageButton.class);
        target.mainHeading = Utils.findRequiredViewAsType(source, R.id.mainHeading, "field 'mainHeading'", TextView.class);
        target.ibFindSearch = Utils.findRequiredViewAsType(source, R.id.ib_find_search, "field 'ibFindSearch'", ImageButton.class);
        target.publishBg = Utils.findRequiredViewAsType(source, R.id.publishBg, "field 'publishBg'", ImageView.class);
        target.publishBgShow = Utils.findRequiredViewAsType(source, R.id.publishBgShow, "field 'publishBgShow'", ImageView.class);
        target.selectCover = Utils.findRequiredViewAsType(source, R.id.selectCover, "field 'selectCover'", TextView.class);
        target.setPrivate = Utils.findRequiredViewAsType(source, R.id.setPrivate, "field 'setPrivate'", TextView.class);
        target.setOpen = Utils.findRequiredViewAsType(source, R.id.setOpen, "field 'setOpen'", TextView.class);
        target.titleIfication = Utils.findRequiredViewAsType(source, R.id.titleIfication, "field 'titleIfication'", TextView.class);
        target.testClassification = Utils.findRequiredViewAsType(source, R.id.testClassification, "field 'testClassification'", PercentLinearLayout.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", EditText.class);
        target.videoDescription = Utils.findRequiredViewAsType(source, R.id.videoDescription, "field 'videoDescription'", EditText.class);
        target.saveAsDraft = Utils.findRequiredViewAsType(source, R.id.saveAsDraft, "field 'saveAsDraft'", PercentLinearLayout.class);
        target.imagePublish = Utils.findRequiredViewAsType(source, R.id.imagePublish, "field 'imagePublish'", ImageView.class);
        target.downloadLocalStorage = Utils.findRequiredViewAsType(source, R.id.downloadLocalStorage, "field 'downloadLocalStorage'", PercentLinearLayout.class);
        target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
        target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", PercentRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishVideoActivity target = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the activity from holding view references after unbinding.
        target.ibFindBack = null;
        target.mainHeading = null;
        target.ibFindSearch = null;
        target.publishBg = null;
        target.publishBgShow = null;
        target.selectCover = null;
        target.setPrivate = null;
        target.setOpen = null;
        target.titleIfication = null;
        target.testClassification = null;
        target.videoTitle = null;
        target.videoDescription = null;
        target.saveAsDraft = null;
        target.imagePublish = null;
        target.downloadLocalStorage = null;
        target.compileLinearLayout = null;
        target.compilePage = null;
        target.ll = null;
    }
}
