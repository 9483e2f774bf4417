/*
 * ButterKnife binding for the cover-image holder of the production strip. It finds the required
 * ImageView iv_img under the item view and stores it in the holder. unbind nulls that field and
 * throws if called a second time.
 */
package com.example.huatu01.doufen.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class ComprehensiveSearchVideoAdapter$RecyclerHolder_ViewBinding implements Unbinder {
  private ComprehensiveSearchVideoAdapter.RecyclerHolder target;

  @UiThread
  public ComprehensiveSearchVideoAdapter$RecyclerHolder_ViewBinding(ComprehensiveSearchVideoAdapter.RecyclerHolder target,
      View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveSearchVideoAdapter.RecyclerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind fails fast.
    this.target = null;

    target.mIvImg = null;
  }
}
