/*
 * Fills the four view fields of a MyCommentsAdapter.ViewHolder from one inflated row, looking each
 * up by id, and clears them again in unbind. Each lookup is required, so a row layout without one
 * of these ids, or with a view of the wrong type, fails while the holder is being built.
 */
package com.example.huatu01.doufen.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCommentsAdapter.ViewHolder target;

  @UiThread
  public MyCommentsAdapter$ViewHolder_ViewBinding(MyCommentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent from source or
    // the view is not of the given class.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'mIvVideoPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentsAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvVideoPic = null;
  }
}
