/*
 * Binds the category screen's back button and list to VideoReportClassificationActivity and routes
 * back-button clicks to onViewClicked. unbind clears both fields and the listener, and it refuses
 * a second call.
 */
package com.example.huatu01.doufen.report.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class VideoReportClassificationActivity_ViewBinding implements Unbinder {
  private VideoReportClassificationActivity target;

  private View ibBackView;

  @UiThread
  public VideoReportClassificationActivity_ViewBinding(VideoReportClassificationActivity target) {
    // The decor view is the root searched when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoReportClassificationActivity_ViewBinding(final VideoReportClassificationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no click listener here; item taps are wired in the activity's setListener.
    target.mLvClassification = Utils.findRequiredViewAsType(source, R.id.lv_classification, "field 'mLvClassification'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoReportClassificationActivity target = this.target;
    // Once target is null the bindings are gone, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mLvClassification = null;

    // Clearing the listener stops the back button holding a reference to the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
