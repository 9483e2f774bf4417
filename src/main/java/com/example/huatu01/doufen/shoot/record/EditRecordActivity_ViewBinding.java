/*
 * Looks up the views of an edit-record screen by resource id and stores each one in a field of the
 * EditRecordActivity passed in, then clears those same fields on unbind. A constructor fills every
 * field under one root view, failing at the first view it cannot find or cast. The binding holds
 * the activity until unbind() runs, and unbind() is meant to run once.
 */
package com.example.huatu01.doufen.shoot.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.VerticalSeekBar;
import com.melnono.score.R;
import com.meicam.sdk.NvsLiveWindow;
import com.zhy.android.percent.support.PercentLinearLayout;

public class EditRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null value marks the bindings as already
     * cleared.
     */
    private EditRecordActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the lookups below fail.
     */
    @UiThread
    public EditRecordActivity_ViewBinding(EditRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditRecordActivity_ViewBinding(EditRecordActivity target, View source) {
        // The target is stored first so that unbind() can later reach the same activity whose
        // fields are filled here.
        this.target = target;

        // findRequiredViewAsType searches under source for the id and casts the result; a missing
        // id or a view of another class throws IllegalStateException quoting the given field text,
        // so the layout must contain every id below with a matching view type.
        target.recordVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.record_volume_seekBar, "field 'recordVolumeSeekBar'", VerticalSeekBar.class);
        target.liveWindow = Utils.findRequiredViewAsType(source, R.id.live_window, "field 'liveWindow'", NvsLiveWindow.class);
        target.zoomOutBtn = Utils.findRequiredViewAsType(source, R.id.zoom_out_btn, "field 'zoomOutBtn'", RelativeLayout.class);
        target.playCurTime = Utils.findRequiredViewAsType(source, R.id.play_cur_time, "field 'playCurTime'", TextView.class);
        target.zoomInBtn = Utils.findRequiredViewAsType(source, R.id.zoom_in_btn, "field 'zoomInBtn'", RelativeLayout.class);
        target.recordFxButton = Utils.findRequiredViewAsType(source, R.id.recordFxButton, "field 'recordFxButton'", Button.class);
        target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", RelativeLayout.class);
        // SqLayout needs no import because it is resolved from this class's own package.
        target.sqView = Utils.findRequiredViewAsType(source, R.id.sq_view, "field 'sqView'", SqLayout.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", Button.class);
        target.playBtnLayout = Utils.findRequiredViewAsType(source, R.id.play_btn_layout, "field 'playBtnLayout'", RelativeLayout.class);
        target.timelineEditLayout = Utils.findRequiredViewAsType(source, R.id.timeline_edit_layout, "field 'timelineEditLayout'", RelativeLayout.class);
        target.recordBeginBtn = Utils.findRequiredViewAsType(source, R.id.record_begin_btn, "field 'recordBeginBtn'", Button.class);
        target.recordStopBtn = Utils.findRequiredViewAsType(source, R.id.record_stop_btn, "field 'recordStopBtn'", Button.class);
        target.recordDelBtn = Utils.findRequiredViewAsType(source, R.id.record_del_btn, "field 'recordDelBtn'", Button.class);
        target.recordBtnLayout = Utils.findRequiredViewAsType(source, R.id.record_btn_layout, "field 'recordBtnLayout'", RelativeLayout.class);
        target.shootSfinsh = Utils.findRequiredViewAsType(source, R.id.shootSfinsh, "field 'shootSfinsh'", ImageView.class);
        target.shootSchoose = Utils.findRequiredViewAsType(source, R.id.shootSchoose, "field 'shootSchoose'", ImageView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.effectList = Utils.findRequiredViewAsType(source, R.id.effectList, "field 'effectList'", RecyclerView.class);
        target.showEffectLL = Utils.findRequiredViewAsType(source, R.id.showEffectLL, "field 'showEffectLL'", PercentLinearLayout.class);
        target.subtitleSelectLL = Utils.findRequiredViewAsType(source, R.id.subtitleSelectLL, "field 'subtitleSelectLL'", PercentLinearLayout.class);
        target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
        target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);

        // These two lookups follow the same required-view rule as those above, so the layout must
        // also contain recordSfinsh and recordSchoose.
        target.recordSfinsh = Utils.findRequiredViewAsType(source, R.id.recordSfinsh, "field 'recordSfinsh'", ImageView.class);
        target.recordSchoose = Utils.findRequiredViewAsType(source, R.id.recordSchoose, "field 'recordSchoose'", ImageView.class);
    }

    /**
     * Callers overriding this must call through to it (CallSuper) so the fields below are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditRecordActivity target = this.target;
        // A second call finds target null and throws, so unbind() can run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference before nulling fields lets the binding release the
        // activity, and makes any later unbind() call fail at the check above.
        this.target = null;

        // Setting each bound field to null drops the activity's references to these views; code
        // touching them after unbind() will see null.
        target.recordVolumeSeekBar = null;
        target.liveWindow = null;
        target.zoomOutBtn = null;
        target.playCurTime = null;
        target.zoomInBtn = null;
        target.recordFxButton = null;
        target.controlLayout = null;
        target.sqView = null;
        target.playBtn = null;
        target.playBtnLayout = null;
        target.timelineEditLayout = null;
        target.recordBeginBtn = null;
        target.recordStopBtn = null;
        target.recordDelBtn = null;
        target.recordBtnLayout = null;
        target.shootSfinsh = null;
        target.shootSchoose = null;
        target.bottomLayout = null;
        target.effectList = null;
        target.showEffectLL = null;
        target.subtitleSelectLL = null;
        target.compileLinearLayout = null;
        target.compilePage = null;
        target.recordSfinsh = null;
        target.recordSchoose = null;
    }
}
