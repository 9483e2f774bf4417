/*
 * Binds the fragment's views to its fields and routes clicks on four of them to onViewClicked,
 * then undoes all of it on unbind. The constructor finds each view by id in the inflated source
 * and casts it to its field's type, keeping the four clickable views so their listeners can be
 * removed later. unbind nulls every field and listener and can run only once, so the fragment and
 * its views stop referring to each other when the view is destroyed.
 */
package com.example.huatu01.doufen.new_main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.example.huatu01.doufen.common.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.melnono.score.R;

public class NewFindFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private NewFindFragment target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View rlSearchView;
  private View rlLeftView;
  private View ivBackView;
  private View rlRightView;

  /**
   * findRequiredView throws when an id is missing from source, and castView throws when the view
   * is not of the given class, so every id listed must exist in the inflated view with a matching
   * type. The quoted strings name the field in that error message.
   */
  @UiThread
  public NewFindFragment_ViewBinding(final NewFindFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlSearch, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread re-enables it, so a
    // quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which finds and casts in a single
    // call.
    target.cbHead = Utils.findRequiredViewAsType(source, R.id.cbHead, "field 'cbHead'", ConvenientBanner.class);
    target.rlLeftOne = Utils.findRequiredViewAsType(source, R.id.rlLeftOne, "field 'rlLeftOne'", ImageView.class);
    target.rlLeftTwo = Utils.findRequiredViewAsType(source, R.id.rlLeftTwo, "field 'rlLeftTwo'", ImageView.class);
    target.rlLeftThree = Utils.findRequiredViewAsType(source, R.id.rlLeftThree, "field 'rlLeftThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlLeft, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rlLeft, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlRightOne = Utils.findRequiredViewAsType(source, R.id.rlRightOne, "field 'rlRightOne'", ImageView.class);
    target.rlRightTwo = Utils.findRequiredViewAsType(source, R.id.rlRightTwo, "field 'rlRightTwo'", ImageView.class);
    target.rlRtghtThree = Utils.findRequiredViewAsType(source, R.id.rlRtghtThree, "field 'rlRtghtThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRight, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rlRight, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rcvTeacher = Utils.findRequiredViewAsType(source, R.id.rcvTeacher, "field 'rcvTeacher'", RecyclerView.class);
    target.rcvStudent = Utils.findRequiredViewAsType(source, R.id.rcvStudent, "field 'rcvStudent'", RecyclerView.class);
    target.rcvActivity = Utils.findRequiredViewAsType(source, R.id.rcvActivity, "field 'rcvActivity'", RecyclerView.class);
    target.refreshTeacher = Utils.findRequiredViewAsType(source, R.id.refresh_teacher, "field 'refreshTeacher'", HorizontalRefreshLayout.class);
    target.refreshRecommend = Utils.findRequiredViewAsType(source, R.id.refresh_recommend, "field 'refreshRecommend'", HorizontalRefreshLayout.class);
    target.leftOne = Utils.findRequiredViewAsType(source, R.id.leftOne, "field 'leftOne'", RelativeLayout.class);
    target.leftTwo = Utils.findRequiredViewAsType(source, R.id.leftTwo, "field 'leftTwo'", RelativeLayout.class);
    target.leftThree = Utils.findRequiredViewAsType(source, R.id.leftThree, "field 'leftThree'", RelativeLayout.class);
    target.rightOne = Utils.findRequiredViewAsType(source, R.id.rightOne, "field 'rightOne'", RelativeLayout.class);
    target.rightTwo = Utils.findRequiredViewAsType(source, R.id.rightTwo, "field 'rightTwo'", RelativeLayout.class);
    target.rightThree = Utils.findRequiredViewAsType(source, R.id.rightThree, "field 'rightThree'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFindFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.cbHead = null;
    target.rlLeftOne = null;
    target.rlLeftTwo = null;
    target.rlLeftThree = null;
    target.rlLeft = null;
    target.rlRightOne = null;
    target.rlRightTwo = null;
    target.rlRtghtThree = null;
    target.ivBack = null;
    target.rlRight = null;
    target.rcvTeacher = null;
    target.rcvStudent = null;
    target.rcvActivity = null;
    target.refreshTeacher = null;
    target.refreshRecommend = null;
    target.leftOne = null;
    target.leftTwo = null;
    target.leftThree = null;
    target.rightOne = null;
    target.rightTwo = null;
    target.rightThree = null;

    // Removing the listeners drops their anonymous classes' hold on the fragment, so views that
    // outlive unbind don't keep it alive.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
