/*
 * Binds MyAttentionActivity's list, back button, title, refresh layout and empty-message text to
 * the activity's fields. The one-argument constructor searches the window's decor view. The title
 * id comes from the io.rong.imkit R class rather than the app's own. Only the back button gets a
 * click listener, which calls onViewClicked. unbind nulls the five fields and detaches that
 * listener, so it can run only once.
 */
package com.example.huatu01.doufen.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  private MyAttentionActivity target;

  private View backClickView;

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
    // Views are found under the decor view, so the binding must be made after the activity's
    // content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttentionActivity_ViewBinding(final MyAttentionActivity target, View source) {
    this.target = target;

    View view;
    target.mMyFansListView = Utils.findRequiredViewAsType(source, R.id.lv_myfans, "field 'mMyFansListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    backClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the current click has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mtv_title = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'mtv_title'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mtv_attention_empty = Utils.findRequiredViewAsType(source, R.id.tv_attention_empty, "field 'mtv_attention_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyFansListView = null;
    target.mIbBack = null;
    target.mtv_title = null;
    target.mSmartRefreshLayout = null;
    target.mtv_attention_empty = null;

    // The listener is removed so the back button no longer keeps the activity reachable through
    // the anonymous listener.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
