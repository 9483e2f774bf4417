/*
 * Binds the activity's mCustomVideoView field to the view with id video_view, checked to be a
 * CustomVideoView; the one-argument constructor searches the window's decor view. unbind clears
 * that field.
 */
package com.example.huatu01.doufen.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class StartVideoActivity_ViewBinding implements Unbinder {
  private StartVideoActivity target;

  @UiThread
  public StartVideoActivity_ViewBinding(StartVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartVideoActivity_ViewBinding(StartVideoActivity target, View source) {
    this.target = target;

    target.mCustomVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mCustomVideoView'", CustomVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartVideoActivity target = this.target;
    // Unbind can run only once, because target is set to null on the first call and a second call
    // then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomVideoView = null;
  }
}
