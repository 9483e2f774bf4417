/*
 * Binds the recycler view, refresh layout, empty-state image and prompt text of
 * SearchResultUserFragment from a root view, and sets the same four fields back to null in unbind.
 * The constructor needs the inflated layout; each lookup fails if its id is missing or its view
 * has another type, so the layout must supply all four.
 */
package com.example.huatu01.doufen.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.search.view.EmptyRecyclerView;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultUserFragment_ViewBinding implements Unbinder {
  private SearchResultUserFragment target;

  @UiThread
  public SearchResultUserFragment_ViewBinding(SearchResultUserFragment target, View source) {
    this.target = target;

    // The recycler is cast to EmptyRecyclerView, so the layout must declare that class for this
    // id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.mtv_empty_prompt = Utils.findRequiredViewAsType(source, R.id.tv_empty_prompt, "field 'mtv_empty_prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultUserFragment target = this.target;
    // A repeated unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to its layout views.
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.iv_empty = null;
    target.mtv_empty_prompt = null;
  }
}
