/*
 * Binds the views of one user search result row to its holder. The constructor looks up each
 * required view by id in the given row view and stores it in the matching holder field. unbind
 * clears those fields again and can run only once per binding.
 */
package com.example.huatu01.doufen.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchResultUserAdapter$RecyclerHolder_ViewBinding implements Unbinder {
  private SearchResultUserAdapter.RecyclerHolder target;

  @UiThread
  public SearchResultUserAdapter$RecyclerHolder_ViewBinding(SearchResultUserAdapter.RecyclerHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message, so the row layout and the holder fields must stay in step.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvIsFollow = Utils.findRequiredViewAsType(source, R.id.tv_is_follow, "field 'mTvIsFollow'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_doufen_code = Utils.findRequiredViewAsType(source, R.id.tv_doufen_code, "field 'tv_doufen_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultUserAdapter.RecyclerHolder target = this.target;
    // A second unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mTvIsFollow = null;
    target.tv_fans_num = null;
    target.tv_doufen_code = null;
  }
}
