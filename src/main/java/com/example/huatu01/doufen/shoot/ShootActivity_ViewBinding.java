/*
 * View binding for ShootActivity: the constructor finds 47 views by id under a root view and
 * assigns each to the matching package-visible field of the activity. unbind nulls all 47 fields
 * and drops the activity reference. The set spans image and text controls, five speed buttons with
 * their indicators, three seek bars, filter and effect lists with their panels, a chronometer, the
 * LiveWindow preview and the CompileVideo strip. Every id is required, so the layout inflated for
 * ShootActivity must contain all of them with matching view types.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.LiveWindow;
import com.melnono.score.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class ShootActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and a null here makes any further unbind throw.
   */
  private ShootActivity target;

  @UiThread
  public ShootActivity_ViewBinding(ShootActivity target) {
    // Defaults the search root to the window's decor view, so the activity's content view has to
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShootActivity_ViewBinding(ShootActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the tree or the found view is not the requested
    // class, so one absent id stops the whole binding. The quoted field name only labels that
    // error.
    target.shoorFlicker = Utils.findRequiredViewAsType(source, R.id.shoorFlicker, "field 'shoorFlicker'", ImageView.class);
    target.shoorCount = Utils.findRequiredViewAsType(source, R.id.shoorCount, "field 'shoorCount'", ImageView.class);
    // This one and the four LL fields after shootStart, plus shootDeleteLL, shootPreviewLL and the
    // three show*LL panels further down, are bound as PercentLinearLayout. The layout must use
    // that class or a subclass for those ids.
    target.shootShiftingLL = Utils.findRequiredViewAsType(source, R.id.shootShiftingLL, "field 'shootShiftingLL'", PercentLinearLayout.class);
    target.shootOver = Utils.findRequiredViewAsType(source, R.id.shootOver, "field 'shootOver'", ImageView.class);
    target.shootStart = Utils.findRequiredViewAsType(source, R.id.shootStart, "field 'shootStart'", ImageView.class);
    target.shootBeautyLL = Utils.findRequiredViewAsType(source, R.id.shootBeautyLL, "field 'shootBeautyLL'", PercentLinearLayout.class);
    target.shootSoundLL = Utils.findRequiredViewAsType(source, R.id.shootSoundLL, "field 'shootSoundLL'", PercentLinearLayout.class);
    target.shootFilterLL = Utils.findRequiredViewAsType(source, R.id.shootFilterLL, "field 'shootFilterLL'", PercentLinearLayout.class);
    target.shootLocationLL = Utils.findRequiredViewAsType(source, R.id.shootLocationLL, "field 'shootLocationLL'", PercentLinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // Five speed Buttons (moreSlowSpeed, slowSpeed, normalSpeed, fastSpeed, moreFastSpeed)
    // alternate with one indicator ImageView each, in that order. The speed LinearLayout after
    // them is bound separately.
    target.moreSlowSpeed = Utils.findRequiredViewAsType(source, R.id.more_slow_speed, "field 'moreSlowSpeed'", Button.class);
    target.verySlowIndicator = Utils.findRequiredViewAsType(source, R.id.very_slow_indicator, "field 'verySlowIndicator'", ImageView.class);
    target.slowSpeed = Utils.findRequiredViewAsType(source, R.id.slow_speed, "field 'slowSpeed'", Button.class);
    target.slowIndicator = Utils.findRequiredViewAsType(source, R.id.slow_indicator, "field 'slowIndicator'", ImageView.class);
    target.normalSpeed = Utils.findRequiredViewAsType(source, R.id.normal_speed, "field 'normalSpeed'", Button.class);
    target.standardIndicator = Utils.findRequiredViewAsType(source, R.id.standard_indicator, "field 'standardIndicator'", ImageView.class);
    target.fastSpeed = Utils.findRequiredViewAsType(source, R.id.fast_speed, "field 'fastSpeed'", Button.class);
    target.fastIndicator = Utils.findRequiredViewAsType(source, R.id.fast_indicator, "field 'fastIndicator'", ImageView.class);
    target.moreFastSpeed = Utils.findRequiredViewAsType(source, R.id.more_fast_speed, "field 'moreFastSpeed'", Button.class);
    target.veryFastIndicator = Utils.findRequiredViewAsType(source, R.id.very_fast_indicator, "field 'veryFastIndicator'", ImageView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", LinearLayout.class);
    // Three SeekBars; despite the text prefix on the first two, the layout must declare all three
    // as SeekBar views, not TextViews.
    target.textReddeningValue = Utils.findRequiredViewAsType(source, R.id.textReddeningValue, "field 'textReddeningValue'", SeekBar.class);
    target.textWhiteningValue = Utils.findRequiredViewAsType(source, R.id.textWhiteningValue, "field 'textWhiteningValue'", SeekBar.class);
    target.seekBarStrength = Utils.findRequiredViewAsType(source, R.id.seekBarStrength, "field 'seekBarStrength'", SeekBar.class);
    // Beauty panel group: two images and the showBeautyLL container. The filter group (filterList,
    // shootFfinsh, shootFchoose, showFilterLL) and the effect group (effectList, shootSfinsh,
    // shootSchoose, showEffectLL) below have the same shape, each led by a RecyclerView.
    target.shootBfinsh = Utils.findRequiredViewAsType(source, R.id.shootBfinsh, "field 'shootBfinsh'", ImageView.class);
    target.shootBchoose = Utils.findRequiredViewAsType(source, R.id.shootBchoose, "field 'shootBchoose'", ImageView.class);
    target.showBeautyLL = Utils.findRequiredViewAsType(source, R.id.showBeautyLL, "field 'showBeautyLL'", PercentLinearLayout.class);
    target.filterList = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'filterList'", RecyclerView.class);
    target.shootFfinsh = Utils.findRequiredViewAsType(source, R.id.shootFfinsh, "field 'shootFfinsh'", ImageView.class);
    target.shootFchoose = Utils.findRequiredViewAsType(source, R.id.shootFchoose, "field 'shootFchoose'", ImageView.class);
    target.showFilterLL = Utils.findRequiredViewAsType(source, R.id.showFilterLL, "field 'showFilterLL'", PercentLinearLayout.class);
    // Bound as a Chronometer, so this id must name a Chronometer or a subclass.
    target.timerRockon = Utils.findRequiredViewAsType(source, R.id.timerRockon, "field 'timerRockon'", Chronometer.class);
    target.shootDeleteLL = Utils.findRequiredViewAsType(source, R.id.shootDeleteLL, "field 'shootDeleteLL'", PercentLinearLayout.class);
    target.shootPreviewLL = Utils.findRequiredViewAsType(source, R.id.shootPreviewLL, "field 'shootPreviewLL'", PercentLinearLayout.class);
    // The layout id liveWindow_show maps to the camelCase field liveWindowShow. LiveWindow and
    // CompileVideo are this app's own view classes and are checked by cast the same way as the
    // platform widgets.
    target.liveWindowShow = Utils.findRequiredViewAsType(source, R.id.liveWindow_show, "field 'liveWindowShow'", LiveWindow.class);
    target.shootFinsh = Utils.findRequiredViewAsType(source, R.id.shootFinsh, "field 'shootFinsh'", ImageView.class);
    target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
    target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
    target.effectList = Utils.findRequiredViewAsType(source, R.id.effectList, "field 'effectList'", RecyclerView.class);
    target.shootSfinsh = Utils.findRequiredViewAsType(source, R.id.shootSfinsh, "field 'shootSfinsh'", ImageView.class);
    target.shootSchoose = Utils.findRequiredViewAsType(source, R.id.shootSchoose, "field 'shootSchoose'", ImageView.class);
    target.showEffectLL = Utils.findRequiredViewAsType(source, R.id.showEffectLL, "field 'showEffectLL'", PercentLinearLayout.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.ivEye, "field 'ivEye'", ImageView.class);
    target.tvShifting = Utils.findRequiredViewAsType(source, R.id.tvShifting, "field 'tvShifting'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleRockon = Utils.findRequiredViewAsType(source, R.id.titleRockon, "field 'titleRockon'", TextView.class);
    // thumbnail_view is bound as a plain LinearLayout, the last of the 47 lookups.
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShootActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so this binding no longer keeps the activity
    // reachable.
    this.target = null;

    // Nulling every field, in the same order as binding, releases all 47 views; any code in
    // ShootActivity that touches them after this sees null.
    target.shoorFlicker = null;
    target.shoorCount = null;
    target.shootShiftingLL = null;
    target.shootOver = null;
    target.shootStart = null;
    target.shootBeautyLL = null;
    target.shootSoundLL = null;
    target.shootFilterLL = null;
    target.shootLocationLL = null;
    target.tvCount = null;
    target.moreSlowSpeed = null;
    target.verySlowIndicator = null;
    target.slowSpeed = null;
    target.slowIndicator = null;
    target.normalSpeed = null;
    target.standardIndicator = null;
    target.fastSpeed = null;
    target.fastIndicator = null;
    target.moreFastSpeed = null;
    target.veryFastIndicator = null;
    target.speed = null;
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
    target.timerRockon = null;
    target.shootDeleteLL = null;
    target.shootPreviewLL = null;
    target.liveWindowShow = null;
    target.shootFinsh = null;
    target.compileLinearLayout = null;
    target.compilePage = null;
    target.effectList = null;
    target.shootSfinsh = null;
    target.shootSchoose = null;
    target.showEffectLL = null;
    target.ivEye = null;
    target.tvShifting = null;
    target.img = null;
    target.titleRockon = null;
    target.thumbnailView = null;
  }
}
