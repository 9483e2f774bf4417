/*
 * Looks up the comments screen's views by id and stores them into the activity's fields. Clicks on
 * the back button go through a debouncing listener to onViewClicked. The one-argument constructor
 * searches from the window's decor view. unbind may run only once: it nulls the activity fields
 * and detaches the click listener.
 */
package com.example.huatu01.doufen.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Binds the back button, header, list, empty view and refresh layout of MyCommentsActivity (its
 * @BindView and @OnClick fields) and clears them again in unbind.
 */
public class MyCommentsActivity_ViewBinding implements Unbinder {
  private MyCommentsActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View viewBack;

  @UiThread
  public MyCommentsActivity_ViewBinding(MyCommentsActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentsActivity_ViewBinding(final MyCommentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, so a layout without
    // ib_back fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    viewBack = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.prlMycoment = Utils.findRequiredViewAsType(source, R.id.prl_mycoment, "field 'prlMycoment'", PercentLinearLayout.class);
    target.mLvMyComments = Utils.findRequiredViewAsType(source, R.id.lv_my_comments, "field 'mLvMyComments'", ListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentsActivity target = this.target;
    // target is nulled by the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.prlMycoment = null;
    target.mLvMyComments = null;
    target.llEmpty = null;
    target.mSmartRefreshLayout = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
