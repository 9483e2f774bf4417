/*
 * Connects VideoReportActivity's annotated fields to the views in its layout and routes clicks on
 * the back button, the category text and the submit text to onViewClicked. The constructor looks
 * up each view under a root and fails if one is absent. It keeps the clickable views so unbind can
 * detach their listeners and clear every field, after which the binding cannot be reused.
 */
package com.example.huatu01.doufen.report.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class VideoReportActivity_ViewBinding implements Unbinder {
  private VideoReportActivity target;

  private View ibBackView;
  private View tvReportClassificationView;
  private View tvSubmitView;

  @UiThread
  public VideoReportActivity_ViewBinding(VideoReportActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoReportActivity_ViewBinding(final VideoReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before its reset runs on the
    // main thread, so one quick double tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_classification, "field 'mTvReportClassification' and method 'onViewClicked'");
    target.mTvReportClassification = Utils.castView(view, R.id.tv_report_classification, "field 'mTvReportClassification'", TextView.class);
    tvReportClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reason field takes no clicks, so no reference to it is kept for unbinding.
    target.mEdtReportWhy = Utils.findRequiredViewAsType(source, R.id.edt_report_why, "field 'mEdtReportWhy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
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
    VideoReportActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvReportClassification = null;
    target.mEdtReportWhy = null;
    target.mTvSubmit = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvReportClassificationView.setOnClickListener(null);
    tvReportClassificationView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
