/*
 * Binds the views of the EditSubtitlesActivity layout into that activity's fields using Butter
 * Knife and clears them on unbind. Construction searches the window decor view, or a supplied
 * root, for each id. Every lookup is required, so a missing view or a wrong type aborts
 * construction with an exception. Most lookups also check the view's class, while three take the
 * view as a plain View. The binding keeps its target until the single allowed unbind, which nulls
 * every field the constructor set.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.DrawRect;
import com.example.huatu01.doufen.shoot.view.timelineeditor.NvsTimelineEditor;
import com.melnono.score.R;
import com.meicam.sdk.NvsLiveWindow;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class EditSubtitlesActivity_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind; null afterwards, which lets unbind reject a second call.
   */
  private EditSubtitlesActivity target;

  @UiThread
  public EditSubtitlesActivity_ViewBinding(EditSubtitlesActivity target) {
    // Looks views up from the decor view, so the content view has to be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSubtitlesActivity_ViewBinding(EditSubtitlesActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view is not the given class. A layout edit that drops or retypes any of these ids fails
    // at binding time, not later.
    target.liveWindow = Utils.findRequiredViewAsType(source, R.id.live_window, "field 'liveWindow'", NvsLiveWindow.class);
    target.subtitleStye = Utils.findRequiredViewAsType(source, R.id.subtitleStye, "field 'subtitleStye'", PercentLinearLayout.class);
    target.subtitleColor = Utils.findRequiredViewAsType(source, R.id.subtitleColor, "field 'subtitleColor'", PercentLinearLayout.class);
    target.subtitleDaXiao = Utils.findRequiredViewAsType(source, R.id.subtitleDaXiao, "field 'subtitleDaXiao'", PercentLinearLayout.class);
    // textDXValue and textTransparencyValue must be SeekBar views in the layout, and chooseAll
    // must be a CheckBox.
    target.textDXValue = Utils.findRequiredViewAsType(source, R.id.textDXValue, "field 'textDXValue'", SeekBar.class);
    target.editDXfinsh = Utils.findRequiredViewAsType(source, R.id.editDXfinsh, "field 'editDXfinsh'", ImageView.class);
    target.editDXchoose = Utils.findRequiredViewAsType(source, R.id.editDXchoose, "field 'editDXchoose'", ImageView.class);
    target.editDXLL = Utils.findRequiredViewAsType(source, R.id.editDXLL, "field 'editDXLL'", PercentLinearLayout.class);
    target.colorList = Utils.findRequiredViewAsType(source, R.id.colorList, "field 'colorList'", RecyclerView.class);
    target.textTransparencyValue = Utils.findRequiredViewAsType(source, R.id.textTransparencyValue, "field 'textTransparencyValue'", SeekBar.class);
    target.chooseAll = Utils.findRequiredViewAsType(source, R.id.chooseAll, "field 'chooseAll'", CheckBox.class);
    target.editColorfinsh = Utils.findRequiredViewAsType(source, R.id.editColorfinsh, "field 'editColorfinsh'", ImageView.class);
    target.editColorchoose = Utils.findRequiredViewAsType(source, R.id.editColorchoose, "field 'editColorchoose'", ImageView.class);
    target.editColorLL = Utils.findRequiredViewAsType(source, R.id.editColorLL, "field 'editColorLL'", PercentLinearLayout.class);
    target.editTimer = Utils.findRequiredViewAsType(source, R.id.editTimer, "field 'editTimer'", TextView.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.playVideo, "field 'playVideo'", ImageView.class);
    // The NvsTimelineEditor bound here is the class from the shoot.view.timelineeditor package.
    // The layout must use exactly that class, or a subclass, for this id.
    target.timelineEditor = Utils.findRequiredViewAsType(source, R.id.timelineEditor, "field 'timelineEditor'", NvsTimelineEditor.class);
    // addSubtitle and mAddSubtitle use different ids, addSubtitle and add_Subtitle. The first must
    // be a TextView and the second an EditText, so the two cannot share one view.
    target.addSubtitle = Utils.findRequiredViewAsType(source, R.id.addSubtitle, "field 'addSubtitle'", TextView.class);
    target.editStyleLL = Utils.findRequiredViewAsType(source, R.id.editStyleLL, "field 'editStyleLL'", PercentLinearLayout.class);
    target.subtitleSelectLL = Utils.findRequiredViewAsType(source, R.id.subtitleSelectLL, "field 'subtitleSelectLL'", PercentLinearLayout.class);
    target.mAddSubtitle = Utils.findRequiredViewAsType(source, R.id.add_Subtitle, "field 'mAddSubtitle'", EditText.class);
    // The view with id draw_rect_view must be of the custom DrawRect class.
    target.mDrawRect = Utils.findRequiredViewAsType(source, R.id.draw_rect_view, "field 'mDrawRect'", DrawRect.class);
    target.editSelectorTitle = Utils.findRequiredViewAsType(source, R.id.editSelectorTitle, "field 'editSelectorTitle'", PercentRelativeLayout.class);
    target.characterStyleList = Utils.findRequiredViewAsType(source, R.id.characterStyleList, "field 'characterStyleList'", RecyclerView.class);
    target.editCharacterStyleLL = Utils.findRequiredViewAsType(source, R.id.editCharacterStyleLL, "field 'editCharacterStyleLL'", PercentLinearLayout.class);
    target.characterStyle = Utils.findRequiredViewAsType(source, R.id.characterStyle, "field 'characterStyle'", TextView.class);
    target.editcharacterfinsh = Utils.findRequiredViewAsType(source, R.id.editcharacterfinsh, "field 'editcharacterfinsh'", ImageView.class);
    target.editcharacterchoose = Utils.findRequiredViewAsType(source, R.id.editcharacterchoose, "field 'editcharacterchoose'", ImageView.class);
    target.styleTv = Utils.findRequiredViewAsType(source, R.id.styleTv, "field 'styleTv'", TextView.class);
    // styleV, colorV and sizeV use findRequiredView, which only requires the id to exist and
    // applies no class check. These three fields therefore accept any View type in the layout.
    target.styleV = Utils.findRequiredView(source, R.id.styleV, "field 'styleV'");
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.colorTv, "field 'colorTv'", TextView.class);
    target.colorV = Utils.findRequiredView(source, R.id.colorV, "field 'colorV'");
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
    target.sizeV = Utils.findRequiredView(source, R.id.sizeV, "field 'sizeV'");
    target.editaddfinsh = Utils.findRequiredViewAsType(source, R.id.editaddfinsh, "field 'editaddfinsh'", ImageView.class);
    target.editaddchoose = Utils.findRequiredViewAsType(source, R.id.editaddchoose, "field 'editaddchoose'", ImageView.class);
    target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
    target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    // The view with id rl_edit must be a RelativeLayout. A PercentRelativeLayout also passes,
    // because it extends RelativeLayout.
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is reset, so the clearing below still reaches the
    // activity.
    EditSubtitlesActivity target = this.target;
    // Throws on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity drops its references to
    // the layout's views. A field added above without a matching line here stays referenced after
    // unbind.
    target.liveWindow = null;
    target.subtitleStye = null;
    target.subtitleColor = null;
    target.subtitleDaXiao = null;
    target.textDXValue = null;
    target.editDXfinsh = null;
    target.editDXchoose = null;
    target.editDXLL = null;
    target.colorList = null;
    target.textTransparencyValue = null;
    target.chooseAll = null;
    target.editColorfinsh = null;
    target.editColorchoose = null;
    target.editColorLL = null;
    target.editTimer = null;
    target.playVideo = null;
    target.timelineEditor = null;
    target.addSubtitle = null;
    target.editStyleLL = null;
    target.subtitleSelectLL = null;
    target.mAddSubtitle = null;
    target.mDrawRect = null;
    target.editSelectorTitle = null;
    target.characterStyleList = null;
    target.editCharacterStyleLL = null;
    target.characterStyle = null;
    target.editcharacterfinsh = null;
    target.editcharacterchoose = null;
    target.styleTv = null;
    target.styleV = null;
    target.colorTv = null;
    target.colorV = null;
    target.sizeTv = null;
    target.sizeV = null;
    target.editaddfinsh = null;
    target.editaddchoose = null;
    target.compileLinearLayout = null;
    target.compilePage = null;
    target.btnCancel = null;
    target.rlEdit = null;
  }
}
