/*
 * Binds the list and refresh layout of ComprehensiveSearchFragment to views found under a given
 * root, and sets those fields back to null in unbind. The constructor needs the inflated layout.
 */
package com.example.huatu01.doufen.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ComprehensiveSearchFragment_ViewBinding implements Unbinder {
  private ComprehensiveSearchFragment target;

  @UiThread
  public ComprehensiveSearchFragment_ViewBinding(ComprehensiveSearchFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or its view has another type, so the layout must hold
    // both views.
    target.mLvRecommendedList = Utils.findRequiredViewAsType(source, R.id.lv_recommended_list, "field 'mLvRecommendedList'", ListView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveSearchFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRecommendedList = null;
    target.mSmartRefreshLayout = null;
  }
}
