/*
 * Connects MyPraiseActivity's three view fields to views found by id in a root view, and routes
 * clicks on the back button to onViewClicked. unbind undoes all of this. The one-argument
 * constructor uses the window's decor view as the root. Every lookup is required, so an absent id
 * or wrong view type fails during construction. unbind works once; a second call throws because
 * target is already cleared.
 */
package com.example.huatu01.doufen.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPraiseActivity_ViewBinding implements Unbinder {
  private MyPraiseActivity target;

  /**
   * Holds the back button so unbind can remove its click listener after the field on the activity
   * has been cleared.
   */
  private View view2131755455;

  @UiThread
  public MyPraiseActivity_ViewBinding(MyPraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPraiseActivity_ViewBinding(final MyPraiseActivity target, View source) {
    this.target = target;

    View view;
    target.mLvMyPraise = Utils.findRequiredViewAsType(source, R.id.lv_mypraise, "field 'mLvMyPraise'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    view2131755455 = view;
    // The click goes to onViewClicked with the tapped view, which is how that method's switch on
    // the view id sees ib_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPraiseActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvMyPraise = null;
    target.mIbBack = null;
    target.mSmartRefreshLayout = null;

    view2131755455.setOnClickListener(null);
    view2131755455 = null;
  }
}
