/*
 * Fills the six view fields of a NewAttentionAdapter.ViewHolder from its item view and clears them
 * again on unbind. Each lookup throws if its id is absent from the item view or the view has
 * another type, so the holder never runs with a missing field. unbind checks the target first and
 * nulls it before nulling the fields, so a second unbind throws IllegalStateException instead of
 * silently doing nothing.
 */
package com.example.huatu01.doufen.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.common.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.melnono.score.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewAttentionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewAttentionAdapter.ViewHolder target;

  @UiThread
  public NewAttentionAdapter$ViewHolder_ViewBinding(NewAttentionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rv_attention_video = Utils.findRequiredViewAsType(source, R.id.rv_attention_video, "field 'rv_attention_video'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", HorizontalRefreshLayout.class);
    // Field names differ from the ids here: avatar is bound from civ_attention_profile_photo, and
    // the three text fields from the tv_attention_ ids.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.civ_attention_profile_photo, "field 'avatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_attention_nickname, "field 'tvNickname'", TextView.class);
    target.tvProductionId = Utils.findRequiredViewAsType(source, R.id.tv_attention_production_id, "field 'tvProductionId'", TextView.class);
    target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_attention_fans_number, "field 'tvFansNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAttentionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_attention_video = null;
    target.refresh = null;
    target.avatar = null;
    target.tvNickname = null;
    target.tvProductionId = null;
    target.tvFansNumber = null;
  }
}
