/*
 * Binds the radio group, its two buttons and the view pager of ComprehensiveSearchResultFragment
 * from a root view, and sets those fields back to null in unbind. The constructor expects the
 * inflated layout; each lookup fails if its id is missing or its view has another type, so the
 * layout must supply all four.
 */
package com.example.huatu01.doufen.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class ComprehensiveSearchResultFragment_ViewBinding implements Unbinder {
  private ComprehensiveSearchResultFragment target;

  @UiThread
  public ComprehensiveSearchResultFragment_ViewBinding(ComprehensiveSearchResultFragment target,
      View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_serach_result, "field 'mRadioGroup'", RadioGroup.class);
    target.mRb01 = Utils.findRequiredViewAsType(source, R.id.rb_01, "field 'mRb01'", RadioButton.class);
    target.mRb02 = Utils.findRequiredViewAsType(source, R.id.rb_02, "field 'mRb02'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveSearchResultFragment target = this.target;
    // unbind may run once; it sets target to null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views of its layout.
    target.mRadioGroup = null;
    target.mRb01 = null;
    target.mRb02 = null;
    target.mViewPager = null;
  }
}
