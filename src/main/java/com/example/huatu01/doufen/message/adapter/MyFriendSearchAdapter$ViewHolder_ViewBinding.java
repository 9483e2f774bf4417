/*
 * Fills and clears the five view fields of one search-result row in
 * MyFriendSearchAdapter.ViewHolder. The constructor looks them up in the row view, and unbind
 * releases them.
 */
package com.example.huatu01.doufen.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFriendSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFriendSearchAdapter.ViewHolder target;

  @UiThread
  public MyFriendSearchAdapter$ViewHolder_ViewBinding(MyFriendSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in the message, so a layout change shows up when the row is first bound.
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mLlUserType = Utils.findRequiredViewAsType(source, R.id.ll_user_type, "field 'mLlUserType'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendSearchAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds, because target is nulled right after this check and any
    // later call finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserType = null;
    target.mLlUserType = null;
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mTvSignature = null;
  }
}
