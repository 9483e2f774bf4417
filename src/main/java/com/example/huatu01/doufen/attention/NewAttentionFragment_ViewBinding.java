/*
 * Uses ButterKnife to find NewAttentionFragment's RecyclerView and SmartRefreshLayout in a source
 * view by id and store them in the fragment's fields; unbind sets those fields back to null. The
 * constructor fails if either view is missing or has the wrong type. unbind works once, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.example.huatu01.doufen.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewAttentionFragment_ViewBinding implements Unbinder {
    private NewAttentionFragment target;

    @UiThread
    public NewAttentionFragment_ViewBinding(NewAttentionFragment target, View source) {
        this.target = target;

        target.rvAttention = Utils.findRequiredViewAsType(source, R.id.rv_attention, "field 'rvAttention'", RecyclerView.class);
        target.srlAttention = Utils.findRequiredViewAsType(source, R.id.srl_attention, "field 'srlAttention'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewAttentionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAttention = null;
        target.srlAttention = null;
    }
}
