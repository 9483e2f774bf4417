/*
 * Binds GroupMembersActivity's title bar, search box, clear icon and grid to its fields, and sends
 * clicks on the back area, the clear icon and the right title-bar view to its onClick. The
 * constructor finds each view by id and keeps the clickable ones here, so unbind can detach their
 * listeners after nulling the activity's fields. unbind may succeed only once.
 */
package com.melnono.score.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class GroupMembersActivity_ViewBinding implements Unbinder {
  private GroupMembersActivity target;

  private View viewRlMainLeft;

  private View viewImgClear;

  private View viewTvMainRight;

  @UiThread
  public GroupMembersActivity_ViewBinding(GroupMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMembersActivity_ViewBinding(final GroupMembersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_main_left, "field 'rlMainLeft' and method 'onClick'");
    target.rlMainLeft = Utils.castView(view, R.id.rl_main_left, "field 'rlMainLeft'", PercentRelativeLayout.class);
    viewRlMainLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // This binding adds no listener to the search box; the activity attaches its own text watcher
    // in init.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_group_members, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear_search_members, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear_search_members, "field 'imgClear'", ImageView.class);
    viewImgClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // Bound for its click only: the activity has no field for it, so only this class keeps the
    // reference, yet the layout must still contain the id.
    view = Utils.findRequiredView(source, R.id.tv_main_right, "method 'onClick'");
    viewTvMainRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersActivity target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMainLeft = null;
    target.tvMainTitle = null;
    target.etSearch = null;
    target.imgClear = null;
    target.gridview = null;

    // Each listener captured the activity, so removing all three releases it from the views.
    viewRlMainLeft.setOnClickListener(null);
    viewRlMainLeft = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
    viewTvMainRight.setOnClickListener(null);
    viewTvMainRight = null;
  }
}
