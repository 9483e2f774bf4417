/*
 * Connects the fragment's two view fields to views in its inflated root and disconnects them again
 * on unbind. findRequiredViewAsType throws if either id is missing or the view has another type.
 * unbind nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.example.huatu01.doufen.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.search.view.EmptyRecyclerView;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  @UiThread
  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    this.target = target;

    target.gvAttention = Utils.findRequiredViewAsType(source, R.id.gv_attention, "field 'gvAttention'", EmptyRecyclerView.class);
    target.srlAttention = Utils.findRequiredViewAsType(source, R.id.srl_attention, "field 'srlAttention'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvAttention = null;
    target.srlAttention = null;
  }
}
