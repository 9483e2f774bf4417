/*
 * ButterKnife binding for the search activity: it finds the edit box and the cancel view under a
 * root view, stores them in the activity's fields and sends cancel clicks to onViewClicked through
 * a debouncing listener. unbind clears those fields and the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.example.huatu01.doufen.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.message.view.ClearAllEditText;
import com.melnono.score.R;

public class ComprehensiveSearchActivity_ViewBinding implements Unbinder {
  private ComprehensiveSearchActivity target;

  private View mTvCencelView;

  @UiThread
  public ComprehensiveSearchActivity_ViewBinding(ComprehensiveSearchActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComprehensiveSearchActivity_ViewBinding(final ComprehensiveSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mClearAllEditText = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mClearAllEditText'", ClearAllEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cencel, "field 'mTvCencel' and method 'onViewClicked'");
    target.mTvCencel = Utils.castView(view, R.id.tv_cencel, "field 'mTvCencel'", TextView.class);
    // Keeps its own reference to the cancel view so that unbind can remove the click listener
    // after nulling the activity's field.
    mTvCencelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above instead of nulling the
    // fields twice.
    this.target = null;

    target.mClearAllEditText = null;
    target.mTvCencel = null;

    mTvCencelView.setOnClickListener(null);
    mTvCencelView = null;
  }
}
