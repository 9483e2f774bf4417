/*
 * Connects H5Activity's webView and ivBack fields and its click handler to real views. The
 * constructor finds both views under a root view, assigns them to the activity, and gives ivBack a
 * debouncing listener that calls onViewClicked. unbind clears both fields and the listener, and it
 * throws if the bindings were already cleared. The one-argument constructor uses the window's
 * decor view as the root.
 */
package com.example.huatu01.doufen.new_main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  /**
   * Kept so unbind can detach the back icon's listener.
   */
  private View view2131755644;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Fails with the quoted description if R.id.ivBack is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131755644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Activity target = this.target;
    // target is nulled just below, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivBack = null;

    view2131755644.setOnClickListener(null);
    view2131755644 = null;
  }
}
