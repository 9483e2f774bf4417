/*
 * Fills the four view fields of a MyAttentionAdapter.ViewHolder from one inflated row, looking
 * each up by id, and clears them again in unbind. Each lookup is required, so a row layout without
 * one of these ids, or with a view of the wrong type, fails while the holder is being built.
 */
package com.example.huatu01.doufen.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAttentionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAttentionAdapter.ViewHolder target;

  @UiThread
  public MyAttentionAdapter$ViewHolder_ViewBinding(MyAttentionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent from source or
    // the view is not of the given class.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvFocusOn = Utils.findRequiredViewAsType(source, R.id.tv_focus_on, "field 'mTvFocusOn'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mTvFocusOn = null;
    target.mTvTime = null;
  }
}
