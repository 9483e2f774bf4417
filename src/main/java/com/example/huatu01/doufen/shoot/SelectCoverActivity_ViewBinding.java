/*
 * Binds the four @BindView fields of SelectCoverActivity to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one searches any given root. findRequiredViewAsType throws when an id is missing or
 * its view has another type, so the layout must hold all four ids.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.timelineeditor.NvsTimelineEditor;
import com.melnono.score.R;
import com.meicam.sdk.NvsLiveWindow;

public class SelectCoverActivity_ViewBinding implements Unbinder {
  private SelectCoverActivity target;

  @UiThread
  public SelectCoverActivity_ViewBinding(SelectCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCoverActivity_ViewBinding(SelectCoverActivity target, View source) {
    this.target = target;

    target.coverClose = Utils.findRequiredViewAsType(source, R.id.coverClose, "field 'coverClose'", TextView.class);
    target.coverFinsh = Utils.findRequiredViewAsType(source, R.id.coverFinsh, "field 'coverFinsh'", TextView.class);
    target.timelineEditor = Utils.findRequiredViewAsType(source, R.id.timelineEditor, "field 'timelineEditor'", NvsTimelineEditor.class);
    target.sss = Utils.findRequiredViewAsType(source, R.id.sss, "field 'sss'", NvsLiveWindow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoverActivity target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverClose = null;
    target.coverFinsh = null;
    target.timelineEditor = null;
    target.sss = null;
  }
}
