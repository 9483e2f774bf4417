/*
 * Connects the activity's annotated fields to views found by id under a root view, and sends
 * clicks on the back and share buttons to onViewClicked; unbind reverses all of it. Every lookup
 * is required, so a missing id or a view of the wrong type fails at construction with a message
 * that names the field. The target, the fields and the two clickable views stay referenced until
 * unbind, which may run only once.
 */
package com.example.huatu01.doufen.find.same_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.mine.MyGridView;
import com.example.huatu01.doufen.mine.ObserveScrollView;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class SameSubjectActivity_ViewBinding implements Unbinder {
  private SameSubjectActivity target;

  /**
   * Kept so that unbind can remove the listener attached below; headShareView serves the same
   * purpose for the share button.
   */
  private View headBackView;

  private View headShareView;

  @UiThread
  public SameSubjectActivity_ViewBinding(SameSubjectActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameSubjectActivity_ViewBinding(final SameSubjectActivity target, View source) {
    this.target = target;

    View view;
    target.ivSubjectBg = Utils.findRequiredViewAsType(source, R.id.iv_subject_bg, "field 'ivSubjectBg'", ImageView.class);
    target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.tvSubjectCount = Utils.findRequiredViewAsType(source, R.id.tv_subject_count, "field 'tvSubjectCount'", TextView.class);
    target.prlSubjectTop = Utils.findRequiredViewAsType(source, R.id.prl_subject_top, "field 'prlSubjectTop'", PercentRelativeLayout.class);
    target.mgvSubject = Utils.findRequiredViewAsType(source, R.id.mgv_subject, "field 'mgvSubject'", MyGridView.class);
    target.layoutOsvMine = Utils.findRequiredViewAsType(source, R.id.layout_osv_mine, "field 'layoutOsvMine'", ObserveScrollView.class);
    // The description names both the field and the method, since this one view fills ibHeadBack
    // and receives the click handler.
    view = Utils.findRequiredView(source, R.id.ib_head_back, "field 'ibHeadBack' and method 'onViewClicked'");
    target.ibHeadBack = Utils.castView(view, R.id.ib_head_back, "field 'ibHeadBack'", ImageButton.class);
    headBackView = view;
    // A debouncing listener: a second click that arrives before the first one has been handled is
    // dropped, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_head_share, "field 'ibHeadShare' and method 'onViewClicked'");
    target.ibHeadShare = Utils.castView(view, R.id.ib_head_share, "field 'ibHeadShare'", ImageButton.class);
    headShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ibHeadSet = Utils.findRequiredViewAsType(source, R.id.ib_head_set, "field 'ibHeadSet'", ImageButton.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.pflHeadSubject = Utils.findRequiredViewAsType(source, R.id.pfl_head_subject, "field 'pflHeadSubject'", PercentRelativeLayout.class);
    target.srlSameSubject = Utils.findRequiredViewAsType(source, R.id.srl_same_subject, "field 'srlSameSubject'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameSubjectActivity target = this.target;
    // target is nulled just below, so a second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubjectBg = null;
    target.ivSubject = null;
    target.tvSubjectTitle = null;
    target.tvSubjectCount = null;
    target.prlSubjectTop = null;
    target.mgvSubject = null;
    target.layoutOsvMine = null;
    target.ibHeadBack = null;
    target.ibHeadShare = null;
    target.ibHeadSet = null;
    target.tvHeadTitle = null;
    target.pflHeadSubject = null;
    target.srlSameSubject = null;

    // Removing the listeners lets the views drop the anonymous classes that refer to the activity.
    headBackView.setOnClickListener(null);
    headBackView = null;
    headShareView.setOnClickListener(null);
    headShareView = null;
  }
}
