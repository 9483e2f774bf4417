/*
 * Binds the views of the EditNextActivity layout into that activity's fields using Butter Knife
 * and releases them on unbind. Construction searches either the window decor view or a supplied
 * root. Every field except mLiveWindow must be present with its stated type, or construction
 * throws. The binding holds the activity until unbind, which nulls the same fields the constructor
 * set and may be called only once.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.LiveWindow;
import com.example.huatu01.doufen.shoot.view.NvsTimelineEditor;
import com.melnono.score.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class EditNextActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, so it doubles as the already-unbound flag.
   */
  private EditNextActivity target;

  @UiThread
  public EditNextActivity_ViewBinding(EditNextActivity target) {
    // Needs setContentView to have run first, since all lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNextActivity_ViewBinding(EditNextActivity target, View source) {
    this.target = target;

    // Unlike every other field, this lookup is optional: if the id is missing, mLiveWindow is left
    // null instead of throwing. A view with this id but the wrong class still fails. Code that
    // uses mLiveWindow must therefore handle null.
    target.mLiveWindow = Utils.findOptionalViewAsType(source, R.id.mLiveWindow, "field 'mLiveWindow'", LiveWindow.class);
    // From here on each lookup is required and throws IllegalStateException naming the field if
    // the id is missing or has the wrong type.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.idTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'idTitle'", TextView.class);
    target.shootNext = Utils.findRequiredViewAsType(source, R.id.shoot_next, "field 'shootNext'", TextView.class);
    // These ids must be PercentLinearLayout views, not plain LinearLayouts, to pass the type
    // check.
    target.shootSoundLL = Utils.findRequiredViewAsType(source, R.id.shootSoundLL, "field 'shootSoundLL'", PercentLinearLayout.class);
    target.shootTailorLL = Utils.findRequiredViewAsType(source, R.id.shootTailorLL, "field 'shootTailorLL'", PercentLinearLayout.class);
    target.shootFilterLL = Utils.findRequiredViewAsType(source, R.id.shootFilterLL, "field 'shootFilterLL'", PercentLinearLayout.class);
    target.filterList = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'filterList'", RecyclerView.class);
    target.shootFfinsh = Utils.findRequiredViewAsType(source, R.id.shootFfinsh, "field 'shootFfinsh'", ImageView.class);
    target.shootFchoose = Utils.findRequiredViewAsType(source, R.id.shootFchoose, "field 'shootFchoose'", ImageView.class);
    target.showFilterLL = Utils.findRequiredViewAsType(source, R.id.showFilterLL, "field 'showFilterLL'", PercentLinearLayout.class);
    target.clipEditTotalDuaration = Utils.findRequiredViewAsType(source, R.id.clipEdit_totalDuaration, "field 'clipEditTotalDuaration'", TextView.class);
    // The NvsTimelineEditor type here comes from the shoot.view package, so the layout must use
    // that class for this id.
    target.timelineEditor = Utils.findRequiredViewAsType(source, R.id.timelineEditor, "field 'timelineEditor'", NvsTimelineEditor.class);
    target.shootFfinshTailor = Utils.findRequiredViewAsType(source, R.id.shootFfinshTailor, "field 'shootFfinshTailor'", ImageView.class);
    target.shootFchooseTailor = Utils.findRequiredViewAsType(source, R.id.shootFchooseTailor, "field 'shootFchooseTailor'", ImageView.class);
    target.showTailorLL = Utils.findRequiredViewAsType(source, R.id.showTailorLL, "field 'showTailorLL'", PercentLinearLayout.class);
    target.effectList = Utils.findRequiredViewAsType(source, R.id.effectList, "field 'effectList'", RecyclerView.class);
    target.shootSfinsh = Utils.findRequiredViewAsType(source, R.id.shootSfinsh, "field 'shootSfinsh'", ImageView.class);
    target.shootSchoose = Utils.findRequiredViewAsType(source, R.id.shootSchoose, "field 'shootSchoose'", ImageView.class);
    target.showEffectLL = Utils.findRequiredViewAsType(source, R.id.showEffectLL, "field 'showEffectLL'", PercentLinearLayout.class);
    target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
    target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
    // These two ids are separate from id_title and shoot_next bound above, so the layout must
    // contain all four TextViews.
    target.idTitleMy = Utils.findRequiredViewAsType(source, R.id.id_title_my, "field 'idTitleMy'", TextView.class);
    target.shootNextMy = Utils.findRequiredViewAsType(source, R.id.shoot_next_my, "field 'shootNextMy'", TextView.class);
    target.shootSubtitlesLL = Utils.findRequiredViewAsType(source, R.id.shootSubtitlesLL, "field 'shootSubtitlesLL'", PercentLinearLayout.class);
    target.shootdubLL = Utils.findRequiredViewAsType(source, R.id.shootdubLL, "field 'shootdubLL'", PercentLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing this.target, so the activity's fields can still be nulled
    // below.
    EditNextActivity target = this.target;
    // A second call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field, including the optional mLiveWindow, so the activity no longer references
    // the released views. Any field added to the constructor must also be cleared here.
    target.mLiveWindow = null;
    target.ibBack = null;
    target.idTitle = null;
    target.shootNext = null;
    target.shootSoundLL = null;
    target.shootTailorLL = null;
    target.shootFilterLL = null;
    target.filterList = null;
    target.shootFfinsh = null;
    target.shootFchoose = null;
    target.showFilterLL = null;
    target.clipEditTotalDuaration = null;
    target.timelineEditor = null;
    target.shootFfinshTailor = null;
    target.shootFchooseTailor = null;
    target.showTailorLL = null;
    target.effectList = null;
    target.shootSfinsh = null;
    target.shootSchoose = null;
    target.showEffectLL = null;
    target.compileLinearLayout = null;
    target.compilePage = null;
    target.idTitleMy = null;
    target.shootNextMy = null;
    target.shootSubtitlesLL = null;
    target.shootdubLL = null;
  }
}
