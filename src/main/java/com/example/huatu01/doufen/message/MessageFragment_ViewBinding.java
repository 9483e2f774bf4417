/*
 * Connects a MessageFragment to its layout. Four rows (fans, praise, comments, friends) are found,
 * cast to LinearLayout, stored on the fragment and routed to its single onViewClicked handler.
 * Three ImageView indicators are only looked up. ButterKnife's Utils throws during construction if
 * a required view is missing or has the wrong type. unbind nulls every fragment field and detaches
 * the row listeners.
 */
package com.example.huatu01.doufen.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Each clickable row is kept here so unbind can remove its listener after the fragment's own
   * fields have been nulled.
   */
  private View myFansClickView;
  private View praiseClickView;
  private View commentsClickView;
  private View friendsClickView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_myfans, "field 'mLlMyFans' and method 'onViewClicked'");
    target.mLlMyFans = Utils.castView(view, R.id.ll_myfans, "field 'mLlMyFans'", LinearLayout.class);
    myFansClickView = view;
    // All four rows share onViewClicked, so the fragment must tell them apart by v's id. The
    // debouncing listener drops repeat clicks that arrive before the current click has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'mLlPraise' and method 'onViewClicked'");
    target.mLlPraise = Utils.castView(view, R.id.ll_praise, "field 'mLlPraise'", LinearLayout.class);
    praiseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comments, "field 'mLlComments' and method 'onViewClicked'");
    target.mLlComments = Utils.castView(view, R.id.ll_comments, "field 'mLlComments'", LinearLayout.class);
    commentsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends, "field 'mLlFriends' and method 'onViewClicked'");
    target.mLlFriends = Utils.castView(view, R.id.ll_friends, "field 'mLlFriends'", LinearLayout.class);
    friendsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The indicator images get no listener, so unbind only nulls them and does not track them in a
    // separate field.
    target.ivFansPoint = Utils.findRequiredViewAsType(source, R.id.iv_fans_point, "field 'ivFansPoint'", ImageView.class);
    target.ivGoodPoint = Utils.findRequiredViewAsType(source, R.id.iv_good_point, "field 'ivGoodPoint'", ImageView.class);
    target.ivCommentPoint = Utils.findRequiredViewAsType(source, R.id.iv_comment_point, "field 'ivCommentPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMyFans = null;
    target.mLlPraise = null;
    target.mLlComments = null;
    target.mLlFriends = null;
    target.ivFansPoint = null;
    target.ivGoodPoint = null;
    target.ivCommentPoint = null;

    // Listeners are removed because each anonymous listener holds the fragment, and otherwise the
    // row views would keep it reachable.
    myFansClickView.setOnClickListener(null);
    myFansClickView = null;
    praiseClickView.setOnClickListener(null);
    praiseClickView = null;
    commentsClickView.setOnClickListener(null);
    commentsClickView = null;
    friendsClickView.setOnClickListener(null);
    friendsClickView = null;
  }
}
