/*
 * ButterKnife binding for one row holder of the theme list: it finds the nested recycler, the
 * theme name, the user count and the clickable theme block under the row view and assigns them to
 * the holder. Each view is required, so a layout missing any of these ids fails at bind time.
 * unbind nulls all four fields and throws if it is called twice.
 */
package com.example.huatu01.doufen.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ComprehensiveSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComprehensiveSearchAdapter.ViewHolder target;

  @UiThread
  public ComprehensiveSearchAdapter$ViewHolder_ViewBinding(ComprehensiveSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so a view with the right id but the
    // wrong type fails here and not later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mtv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'mtv_theme_name'", TextView.class);
    target.tv_theme_user_num = Utils.findRequiredViewAsType(source, R.id.tv_theme_user_num, "field 'tv_theme_user_num'", TextView.class);
    target.mSameTheme = Utils.findRequiredViewAsType(source, R.id.rl_same_theme, "field 'mSameTheme'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as spent before the holder's fields are cleared.
    this.target = null;

    target.mRecyclerView = null;
    target.mtv_theme_name = null;
    target.tv_theme_user_num = null;
    target.mSameTheme = null;
  }
}
