/*
 * Connects MvpDemoActivity's annotated fields and click handler to real views. The constructor
 * looks up tvTemp and btnTemp under a root view, assigns them to the activity, and gives the
 * button a click listener that calls onViewClicked. unbind reverses this: it clears both fields
 * and the listener, and it throws if called a second time. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.example.huatu01.doufen.mvp.demo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class MvpDemoActivity_ViewBinding implements Unbinder {
    private MvpDemoActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131755829;

    @UiThread
    public MvpDemoActivity_ViewBinding(MvpDemoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MvpDemoActivity_ViewBinding(final MvpDemoActivity target, View source) {
        this.target = target;

        View view;
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        // findRequiredView fails with the quoted description when R.id.btn_temp is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btn_temp, "field 'btnTemp' and method 'onViewClicked'");
        target.btnTemp = Utils.castView(view, R.id.btn_temp, "field 'btnTemp'", Button.class);
        view2131755829 = view;
        // Butter Knife's debouncing listener suppresses rapid repeated clicks on the button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MvpDemoActivity target = this.target;
        // target is nulled below, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTemp = null;
        target.btnTemp = null;

        view2131755829.setOnClickListener(null);
        view2131755829 = null;
    }
}
