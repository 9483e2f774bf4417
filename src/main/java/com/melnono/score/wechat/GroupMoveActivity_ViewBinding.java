/*
 * Attaches GroupMoveActivity's annotated view fields to views found under a source view, and
 * routes taps on the left bar area and the right text to the activity's onClick. unbind nulls
 * those fields and detaches both click listeners.
 */
package com.melnono.score.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class GroupMoveActivity_ViewBinding implements Unbinder {
  private GroupMoveActivity target;

  /**
   * Keeps the rl_main_left view so unbind can detach its listener; view2131755360 does the same
   * for tv_main_right.
   */
  private View view2131755356;

  private View view2131755360;

  @UiThread
  public GroupMoveActivity_ViewBinding(GroupMoveActivity target) {
    // Binds against the window's decor view, so it must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMoveActivity_ViewBinding(final GroupMoveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_main_left, "field 'rlMainLeft' and method 'onClick'");
    target.rlMainLeft = Utils.castView(view, R.id.rl_main_left, "field 'rlMainLeft'", PercentRelativeLayout.class);
    view2131755356 = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the next
    // main-thread pass, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_right, "field 'tvMainRight' and method 'onClick'");
    target.tvMainRight = Utils.castView(view, R.id.tv_main_right, "field 'tvMainRight'", TextView.class);
    view2131755360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMainRight = Utils.findRequiredViewAsType(source, R.id.rl_main_right, "field 'rlMainRight'", PercentRelativeLayout.class);
    target.rvMoveMembers = Utils.findRequiredViewAsType(source, R.id.rv_move_members, "field 'rvMoveMembers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMoveActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMainLeft = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.rlMainRight = null;
    target.rvMoveMembers = null;

    // Listeners are removed so the views no longer reference the activity through these callbacks.
    view2131755356.setOnClickListener(null);
    view2131755356 = null;
    view2131755360.setOnClickListener(null);
    view2131755360 = null;
  }
}
