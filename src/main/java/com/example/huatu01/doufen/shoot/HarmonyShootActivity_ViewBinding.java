/*
 * Binds each view field of a HarmonyShootActivity to the view with the matching id in its layout,
 * and later clears those fields. The two-argument constructor looks every id up under the given
 * source view and casts it to the field's type, and ButterKnife's Utils throws if a view is
 * missing or has another class. The one-argument constructor uses the activity window's decor view
 * as that source. unbind may run once per binding: it drops the stored activity, sets every bound
 * field to null, and throws on any later call.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melnono.score.R;
import com.meicam.sdk.NvsLiveWindow;
import com.zhy.android.percent.support.PercentLinearLayout;

public class HarmonyShootActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private HarmonyShootActivity target;

  @UiThread
  public HarmonyShootActivity_ViewBinding(HarmonyShootActivity target) {
    // The decor view is the root of the whole window, so this only finds the views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HarmonyShootActivity_ViewBinding(HarmonyShootActivity target, View source) {
    // Kept so unbind can reach the same activity later.
    this.target = target;

    // The quoted field name only appears in the exception message when the id is absent or the
    // view is of another class.
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", LinearLayout.class);
    target.liveWindow = Utils.findRequiredViewAsType(source, R.id.liveWindow, "field 'liveWindow'", NvsLiveWindow.class);
    target.sampleWindow = Utils.findRequiredViewAsType(source, R.id.sampleWindow, "field 'sampleWindow'", PlayerView.class);
    target.captureLayout = Utils.findRequiredViewAsType(source, R.id.captureLayout, "field 'captureLayout'", LinearLayout.class);
    target.shootFinsh = Utils.findRequiredViewAsType(source, R.id.shootFinsh, "field 'shootFinsh'", ImageView.class);
    target.shoorFlicker = Utils.findRequiredViewAsType(source, R.id.shoorFlicker, "field 'shoorFlicker'", ImageView.class);
    target.shoorCount = Utils.findRequiredViewAsType(source, R.id.shoorCount, "field 'shoorCount'", ImageView.class);
    target.shootOver = Utils.findRequiredViewAsType(source, R.id.shootOver, "field 'shootOver'", ImageView.class);
    target.timerRockon = Utils.findRequiredViewAsType(source, R.id.timerRockon, "field 'timerRockon'", Chronometer.class);
    target.titleRockon = Utils.findRequiredViewAsType(source, R.id.titleRockon, "field 'titleRockon'", TextView.class);
    target.shootStart = Utils.findRequiredViewAsType(source, R.id.shootStart, "field 'shootStart'", ImageView.class);
    target.shootBeautyLL = Utils.findRequiredViewAsType(source, R.id.shootBeautyLL, "field 'shootBeautyLL'", PercentLinearLayout.class);
    target.shootDeleteLL = Utils.findRequiredViewAsType(source, R.id.shootDeleteLL, "field 'shootDeleteLL'", PercentLinearLayout.class);
    target.shootFilterLL = Utils.findRequiredViewAsType(source, R.id.shootFilterLL, "field 'shootFilterLL'", PercentLinearLayout.class);
    target.shootPreviewLL = Utils.findRequiredViewAsType(source, R.id.shootPreviewLL, "field 'shootPreviewLL'", PercentLinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // Despite the name, the layout must declare this id as a SeekBar, as must the next one, or the
    // cast check fails.
    target.textReddeningValue = Utils.findRequiredViewAsType(source, R.id.textReddeningValue, "field 'textReddeningValue'", SeekBar.class);
    target.textWhiteningValue = Utils.findRequiredViewAsType(source, R.id.textWhiteningValue, "field 'textWhiteningValue'", SeekBar.class);
    target.seekBarStrength = Utils.findRequiredViewAsType(source, R.id.seekBarStrength, "field 'seekBarStrength'", SeekBar.class);
    target.shootBfinsh = Utils.findRequiredViewAsType(source, R.id.shootBfinsh, "field 'shootBfinsh'", ImageView.class);
    target.shootBchoose = Utils.findRequiredViewAsType(source, R.id.shootBchoose, "field 'shootBchoose'", ImageView.class);
    target.showBeautyLL = Utils.findRequiredViewAsType(source, R.id.showBeautyLL, "field 'showBeautyLL'", PercentLinearLayout.class);
    target.filterList = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'filterList'", RecyclerView.class);
    target.shootFfinsh = Utils.findRequiredViewAsType(source, R.id.shootFfinsh, "field 'shootFfinsh'", ImageView.class);
    target.shootFchoose = Utils.findRequiredViewAsType(source, R.id.shootFchoose, "field 'shootFchoose'", ImageView.class);
    target.showFilterLL = Utils.findRequiredViewAsType(source, R.id.showFilterLL, "field 'showFilterLL'", PercentLinearLayout.class);
    // The layout view with this id must be the project's own CompileVideo class.
    target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
    target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.ivEye, "field 'ivEye'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the views are released.
    HarmonyShootActivity target = this.target;
    // A binding whose target is already null has been unbound once; calling unbind again is an
    // error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the view tree is no
    // longer reachable through these fields after unbinding.
    target.thumbnailView = null;
    target.liveWindow = null;
    target.sampleWindow = null;
    target.captureLayout = null;
    target.shootFinsh = null;
    target.shoorFlicker = null;
    target.shoorCount = null;
    target.shootOver = null;
    target.timerRockon = null;
    target.titleRockon = null;
    target.shootStart = null;
    target.shootBeautyLL = null;
    target.shootDeleteLL = null;
    target.shootFilterLL = null;
    target.shootPreviewLL = null;
    target.tvCount = null;
    target.textReddeningValue = null;
    target.textWhiteningValue = null;
    target.seekBarStrength = null;
    target.shootBfinsh = null;
    target.shootBchoose = null;
    target.showBeautyLL = null;
    target.filterList = null;
    target.shootFfinsh = null;
    target.shootFchoose = null;
    target.showFilterLL = null;
    target.compileLinearLayout = null;
    target.compilePage = null;
    target.ivEye = null;
  }
}
