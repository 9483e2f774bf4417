/*
 * Binds the views of the OtherVideoListActivity layout to the activity's fields and sends clicks
 * on five of them to the activity's onViewClicked method. The constructor looks up each view under
 * the source root and assigns it to the target. For each clickable view it also keeps a private
 * reference and attaches a debouncing listener. unbind clears the target's fields, then detaches
 * those listeners. A binding can be unbound only once; a second call throws IllegalStateException.
 */
package com.example.huatu01.doufen.otherlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class OtherVideoListActivity_ViewBinding implements Unbinder {
  private OtherVideoListActivity target;

  /**
   * These hold only the views that received a click listener, so unbind can still reach them to
   * detach the listener after the target's fields are cleared.
   */
  private View ibFindBackView;
  private View btnVideoInformView;
  private View btnVideoCopylinkView;
  private View btnVideoSavelocalView;
  private View tvSendCommentView;

  @UiThread
  public OtherVideoListActivity_ViewBinding(OtherVideoListActivity target) {
    // Uses the window's decor view as the lookup root, so every view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherVideoListActivity_ViewBinding(final OtherVideoListActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the id is missing or the view has
    // another type, so a layout change fails here at bind time.
    target.rvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rvFind'", RecyclerView.class);
    target.srlFindRecommend = Utils.findRequiredViewAsType(source, R.id.srl_find_recommend, "field 'srlFindRecommend'", SmartRefreshLayout.class);
    // The view is fetched untyped first because the same object is cast for the field and also
    // stored as the click target below.
    View view = Utils.findRequiredView(source, R.id.ib_find_back, "field 'ibFindBack' and method 'onViewClicked'");
    target.ibFindBack = Utils.castView(view, R.id.ib_find_back, "field 'ibFindBack'", ImageButton.class);
    ibFindBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same method with the clicked view, so the activity must tell
        // them apart by that view, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_inform, "field 'btnVideoInform' and method 'onViewClicked'");
    target.btnVideoInform = Utils.castView(view, R.id.btn_video_inform, "field 'btnVideoInform'", Button.class);
    btnVideoInformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_copylink, "field 'btnVideoCopylink' and method 'onViewClicked'");
    target.btnVideoCopylink = Utils.castView(view, R.id.btn_video_copylink, "field 'btnVideoCopylink'", Button.class);
    btnVideoCopylinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_savelocal, "field 'btnVideoSavelocal' and method 'onViewClicked'");
    target.btnVideoSavelocal = Utils.castView(view, R.id.btn_video_savelocal, "field 'btnVideoSavelocal'", Button.class);
    btnVideoSavelocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views are bound without listeners, so unbind only nulls their fields.
    target.idOtherVideo = Utils.findRequiredViewAsType(source, R.id.id_other_video, "field 'idOtherVideo'", PercentRelativeLayout.class);
    target.ibInform = Utils.findRequiredViewAsType(source, R.id.ib_inform, "field 'ibInform'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherVideoListActivity target = this.target;
    // A null target marks a binding already cleared. Nulling this.target before the rest makes a
    // repeated call fail here instead of touching already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFind = null;
    target.srlFindRecommend = null;
    target.ibFindBack = null;
    target.btnVideoInform = null;
    target.btnVideoCopylink = null;
    target.btnVideoSavelocal = null;
    target.idOtherVideo = null;
    target.ibInform = null;
    target.tvSendComment = null;

    // Detaching the listeners stops the views from holding listeners that reference the activity
    // after unbinding.
    ibFindBackView.setOnClickListener(null);
    ibFindBackView = null;
    btnVideoInformView.setOnClickListener(null);
    btnVideoInformView = null;
    btnVideoCopylinkView.setOnClickListener(null);
    btnVideoCopylinkView = null;
    btnVideoSavelocalView.setOnClickListener(null);
    btnVideoSavelocalView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
  }
}
