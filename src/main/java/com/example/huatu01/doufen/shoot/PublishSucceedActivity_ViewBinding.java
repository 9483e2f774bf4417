/*
 * Binds the seven view fields of PublishSucceedActivity to layout views by id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given root.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class PublishSucceedActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value marks the bindings as cleared.
     */
    private PublishSucceedActivity target;

    @UiThread
    public PublishSucceedActivity_ViewBinding(PublishSucceedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishSucceedActivity_ViewBinding(PublishSucceedActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class, and the
        // quoted field name appears in that error.
        target.closeImg = Utils.findRequiredViewAsType(source, R.id.closeImg, "field 'closeImg'", ImageView.class);
        target.succeed = Utils.findRequiredViewAsType(source, R.id.succeed, "field 'succeed'", TextView.class);
        target.succeedF = Utils.findRequiredViewAsType(source, R.id.succeed_f, "field 'succeedF'", TextView.class);
        target.qqImg = Utils.findRequiredViewAsType(source, R.id.qqImg, "field 'qqImg'", ImageView.class);
        target.zoneImg = Utils.findRequiredViewAsType(source, R.id.zoneImg, "field 'zoneImg'", ImageView.class);
        target.wxImg = Utils.findRequiredViewAsType(source, R.id.wxImg, "field 'wxImg'", ImageView.class);
        target.wxzoneImg = Utils.findRequiredViewAsType(source, R.id.wxzoneImg, "field 'wxzoneImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishSucceedActivity target = this.target;
        // A second unbind call fails immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity stops holding its views.
        target.closeImg = null;
        target.succeed = null;
        target.succeedF = null;
        target.qqImg = null;
        target.zoneImg = null;
        target.wxImg = null;
        target.wxzoneImg = null;
    }
}
