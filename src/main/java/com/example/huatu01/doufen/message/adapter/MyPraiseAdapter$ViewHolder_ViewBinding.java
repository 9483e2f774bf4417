/*
 * Fills the four view fields of a MyPraiseAdapter.ViewHolder from an inflated row and clears them
 * again on unbind. The constructor looks up each id under source and throws if a view is missing
 * or of the wrong type. unbind nulls its own target reference before clearing the fields, so any
 * later unbind throws.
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

public class MyPraiseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPraiseAdapter.ViewHolder target;

  @UiThread
  public MyPraiseAdapter$ViewHolder_ViewBinding(MyPraiseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'mIvVideoPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPraiseAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails loudly rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvVideoPic = null;
  }
}
