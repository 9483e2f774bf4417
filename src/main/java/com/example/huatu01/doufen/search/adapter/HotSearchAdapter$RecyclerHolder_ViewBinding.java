/*
 * ButterKnife binding for the hot-search holder. It finds the required TextView tv_hot_search
 * under the item view and stores it in the holder. unbind nulls it and throws
 * IllegalStateException if the binding was already cleared.
 */
package com.example.huatu01.doufen.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class HotSearchAdapter$RecyclerHolder_ViewBinding implements Unbinder {
  private HotSearchAdapter.RecyclerHolder target;

  @UiThread
  public HotSearchAdapter$RecyclerHolder_ViewBinding(HotSearchAdapter.RecyclerHolder target,
      View source) {
    this.target = target;

    target.mTvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'mTvHotSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchAdapter.RecyclerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes a second unbind throw.
    this.target = null;

    target.mTvHotSearch = null;
  }
}
