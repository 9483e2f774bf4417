/*
 * Attaches GroupNameActivity's annotated fields to views found under a source view, and routes
 * taps on the back area, the save text and the clear icon to the activity's single onClick, which
 * tells them apart by view id. unbind nulls every field and removes all three listeners.
 */
package com.melnono.score.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class GroupNameActivity_ViewBinding implements Unbinder {
  private GroupNameActivity target;

  /**
   * These three fields keep the clickable views (back area, save text, clear icon) only so unbind
   * can detach their listeners later.
   */
  private View view2131755356;

  private View view2131755360;

  private View view2131755632;

  @UiThread
  public GroupNameActivity_ViewBinding(GroupNameActivity target) {
    // Uses the window's decor view as the root, so the content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNameActivity_ViewBinding(final GroupNameActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id; the message text names both the field and the click
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.rl_main_left, "field 'rlMainLeft' and method 'onClick'");
    target.rlMainLeft = Utils.castView(view, R.id.rl_main_left, "field 'rlMainLeft'", PercentRelativeLayout.class);
    view2131755356 = view;
    // Debouncing drops further taps until the main thread's next pass, so a fast double tap on
    // save sends only one update.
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
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    // The clear icon is found, cast to ImageView and given the same onClick entry as the two
    // title-bar controls.
    view = Utils.findRequiredView(source, R.id.img_clear_name, "field 'imgClearName' and method 'onClick'");
    target.imgClearName = Utils.castView(view, R.id.img_clear_name, "field 'imgClearName'", ImageView.class);
    view2131755632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNameActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMainLeft = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.rlMainRight = null;
    target.etGroupName = null;
    target.imgClearName = null;

    // Clearing listeners stops these views from reaching the activity through the anonymous click
    // handlers after unbinding.
    view2131755356.setOnClickListener(null);
    view2131755356 = null;
    view2131755360.setOnClickListener(null);
    view2131755360 = null;
    view2131755632.setOnClickListener(null);
    view2131755632 = null;
  }
}
