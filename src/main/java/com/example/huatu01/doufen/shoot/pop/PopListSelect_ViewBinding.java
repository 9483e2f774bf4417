/*
 * Binds and unbinds PopListSelect's annotated view fields against an inflated view tree, in the
 * form of a ButterKnife generated binder. The constructor looks up each id in source and throws
 * when a required view is missing or has the wrong type; the quoted field name goes into the error
 * message. unbind drops the target and nulls the same fields so the views can be released.
 */
package com.example.huatu01.doufen.shoot.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class PopListSelect_ViewBinding implements Unbinder {
  private PopListSelect target;

  @UiThread
  public PopListSelect_ViewBinding(PopListSelect target, View source) {
    this.target = target;

    target.finsh = Utils.findRequiredViewAsType(source, R.id.finsh, "field 'finsh'", ImageView.class);
    target.oneTitle = Utils.findRequiredViewAsType(source, R.id.oneTitle, "field 'oneTitle'", TextView.class);
    // The underline views are declared as plain View, so findRequiredView is used without a type
    // check.
    target.lineOne = Utils.findRequiredView(source, R.id.lineOne, "field 'lineOne'");
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.one_ll, "field 'oneLl'", PercentLinearLayout.class);
    target.twoTitle = Utils.findRequiredViewAsType(source, R.id.twoTitle, "field 'twoTitle'", TextView.class);
    target.lineTwo = Utils.findRequiredView(source, R.id.lineTwo, "field 'lineTwo'");
    target.twoLl = Utils.findRequiredViewAsType(source, R.id.two_ll, "field 'twoLl'", PercentLinearLayout.class);
    target.threeTitle = Utils.findRequiredViewAsType(source, R.id.threeTitle, "field 'threeTitle'", TextView.class);
    target.lineThree = Utils.findRequiredView(source, R.id.lineThree, "field 'lineThree'");
    target.threeLL = Utils.findRequiredViewAsType(source, R.id.three_LL, "field 'threeLL'", PercentLinearLayout.class);
    target.fourTitle = Utils.findRequiredViewAsType(source, R.id.fourTitle, "field 'fourTitle'", TextView.class);
    target.lineFour = Utils.findRequiredView(source, R.id.lineFour, "field 'lineFour'");
    target.fourLL = Utils.findRequiredViewAsType(source, R.id.fourLL, "field 'fourLL'", PercentLinearLayout.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", ListView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", ListView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", ListView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopListSelect target = this.target;
    // this.target is cleared before the fields, so any second unbind call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seventeen annotated fields are nulled. The PopupWindow, adapters, codes and names
    // in PopListSelect are left as they are.
    target.finsh = null;
    target.oneTitle = null;
    target.lineOne = null;
    target.oneLl = null;
    target.twoTitle = null;
    target.lineTwo = null;
    target.twoLl = null;
    target.threeTitle = null;
    target.lineThree = null;
    target.threeLL = null;
    target.fourTitle = null;
    target.lineFour = null;
    target.fourLL = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
  }
}
