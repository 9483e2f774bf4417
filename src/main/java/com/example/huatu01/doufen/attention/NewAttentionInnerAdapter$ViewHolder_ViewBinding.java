/*
 * Uses ButterKnife to fill the iv_cover, tv_video_name and tv_voice_num fields of
 * NewAttentionInnerAdapter.ViewHolder from a row view by id; unbind sets them back to null.
 */
package com.example.huatu01.doufen.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class NewAttentionInnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewAttentionInnerAdapter.ViewHolder target;

    @UiThread
    public NewAttentionInnerAdapter$ViewHolder_ViewBinding(NewAttentionInnerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type to exist; the quoted field description is
        // what ButterKnife reports when one does not.
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_video_name = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tv_video_name'", TextView.class);
        target.tv_voice_num = Utils.findRequiredViewAsType(source, R.id.tv_voice_num, "field 'tv_voice_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewAttentionInnerAdapter.ViewHolder target = this.target;
        // target is cleared on the first unbind, so a second call fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.tv_video_name = null;
        target.tv_voice_num = null;
    }
}
