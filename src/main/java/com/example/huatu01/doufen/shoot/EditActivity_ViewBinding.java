/*
 * Binds the views of the EditActivity layout into the activity's fields using Butter Knife and
 * clears them again on unbind. A binding is built for one activity. It searches either the
 * activity's window decor view or a root view the caller passes in, and every lookup requires the
 * view to exist with the stated type. The binding keeps its target until unbind, which nulls every
 * bound field and can succeed only once.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.LiveWindow;
import com.example.huatu01.doufen.shoot.view.NvsTimelineEditor;
import com.melnono.score.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, then null, which is how unbind detects a repeated
   * call.
   */
  private EditActivity target;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    // Searches from the decor view, so the activity's content view must already be set when this
    // runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent under
    // source or the view is not of the given class. Removing or retyping one of these ids in the
    // layout therefore breaks construction instead of leaving a null field.
    target.mLiveWindow = Utils.findRequiredViewAsType(source, R.id.mLiveWindow, "field 'mLiveWindow'", LiveWindow.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.shootNext = Utils.findRequiredViewAsType(source, R.id.shoot_next, "field 'shootNext'", TextView.class);
    // Buttons and ImageViews alternate here, with one indicator ImageView bound after each of the
    // five speed Buttons.
    target.moreSlowSpeed = Utils.findRequiredViewAsType(source, R.id.more_slow_speed, "field 'moreSlowSpeed'", Button.class);
    target.verySlowIndicator = Utils.findRequiredViewAsType(source, R.id.very_slow_indicator, "field 'verySlowIndicator'", ImageView.class);
    target.slowSpeed = Utils.findRequiredViewAsType(source, R.id.slow_speed, "field 'slowSpeed'", Button.class);
    target.slowIndicator = Utils.findRequiredViewAsType(source, R.id.slow_indicator, "field 'slowIndicator'", ImageView.class);
    target.normalSpeed = Utils.findRequiredViewAsType(source, R.id.normal_speed, "field 'normalSpeed'", Button.class);
    target.standardIndicator = Utils.findRequiredViewAsType(source, R.id.standard_indicator, "field 'standardIndicator'", ImageView.class);
    target.fastSpeed = Utils.findRequiredViewAsType(source, R.id.fast_speed, "field 'fastSpeed'", Button.class);
    target.fastIndicator = Utils.findRequiredViewAsType(source, R.id.fast_indicator, "field 'fastIndicator'", ImageView.class);
    target.moreFastSpeed = Utils.findRequiredViewAsType(source, R.id.more_fast_speed, "field 'moreFastSpeed'", Button.class);
    target.veryFastIndicator = Utils.findRequiredViewAsType(source, R.id.very_fast_indicator, "field 'veryFastIndicator'", ImageView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", LinearLayout.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.durationTv, "field 'durationTv'", TextView.class);
    target.timelineEditor = Utils.findRequiredViewAsType(source, R.id.timelineEditor, "field 'timelineEditor'", NvsTimelineEditor.class);
    // This id must be a PercentRelativeLayout, or a subclass, in the layout for the cast check to
    // pass.
    target.timelineEditorll = Utils.findRequiredViewAsType(source, R.id.timelineEditorll, "field 'timelineEditorll'", PercentRelativeLayout.class);
    target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
    target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first, so its fields can still be cleared after this.target is
    // reset.
    EditActivity target = this.target;
    // Unbinding a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the activity's references to the view hierarchy. Every field
    // bound in the constructor needs a matching line here.
    target.mLiveWindow = null;
    target.ibBack = null;
    target.shootNext = null;
    target.moreSlowSpeed = null;
    target.verySlowIndicator = null;
    target.slowSpeed = null;
    target.slowIndicator = null;
    target.normalSpeed = null;
    target.standardIndicator = null;
    target.fastSpeed = null;
    target.fastIndicator = null;
    target.moreFastSpeed = null;
    target.veryFastIndicator = null;
    target.speed = null;
    target.durationTv = null;
    target.timelineEditor = null;
    target.timelineEditorll = null;
    target.compileLinearLayout = null;
    target.compilePage = null;
  }
}
