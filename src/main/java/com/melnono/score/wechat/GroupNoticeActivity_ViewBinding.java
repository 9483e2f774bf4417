/*
 * Connects GroupNoticeActivity's bound fields to views found under a root view, and sends clicks
 * on rl_main_left and tv_main_right to target.onClick. The constructor does all the binding and
 * unbind undoes it, clearing the fields and click listeners. A second call to unbind is refused.
 */
package com.melnono.score.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  private GroupNoticeActivity target;

  private View rlMainLeftView;

  private View tvMainRightView;

  @UiThread
  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
    // When only an activity is given, its window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNoticeActivity_ViewBinding(final GroupNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using this description in the error message.
    // The view is kept so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.rl_main_left, "field 'rlMainLeft' and method 'onClick'");
    target.rlMainLeft = Utils.castView(view, R.id.rl_main_left, "field 'rlMainLeft'", PercentRelativeLayout.class);
    rlMainLeftView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // passing the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_right, "field 'tvMainRight' and method 'onClick'");
    target.tvMainRight = Utils.castView(view, R.id.tv_main_right, "field 'tvMainRight'", TextView.class);
    tvMainRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the field is set for rl_main_right; it gets no click listener.
    target.rlMainRight = Utils.findRequiredViewAsType(source, R.id.rl_main_right, "field 'rlMainRight'", PercentRelativeLayout.class);
    target.editArea = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'editArea'", EditText.class);
    target.tvAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_area_num, "field 'tvAreaNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNoticeActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMainLeft = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.rlMainRight = null;
    target.editArea = null;
    target.tvAreaNum = null;

    // Removing the listeners stops the views from keeping references back to the activity.
    rlMainLeftView.setOnClickListener(null);
    rlMainLeftView = null;
    tvMainRightView.setOnClickListener(null);
    tvMainRightView = null;
  }
}
