/*
 * Wires a FindFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the fragment. It also routes clicks on four views
 * to the fragment's onViewClicked, and keeps those four views here so unbind can detach their
 * listeners. unbind is meant to run once after construction: it clears the fragment's view fields
 * and the listeners, and a second call throws.
 */
package com.example.huatu01.doufen.find.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null target is how a repeated unbind is detected.
   */
  private FindFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the back button.
   */
  private View view2131755896;

  /**
   * The recommend tab, nearby tab and search button views below are kept the same way.
   */
  private View view2131756340;

  private View view2131756341;

  private View view2131755955;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view has another type, so the layout must contain every id bound here.
    target.gvFindNearby = Utils.findRequiredViewAsType(source, R.id.gv_find_nearby, "field 'gvFindNearby'", RecyclerView.class);
    target.srlFindNearby = Utils.findRequiredViewAsType(source, R.id.srl_find_nearby, "field 'srlFindNearby'", SmartRefreshLayout.class);
    target.rvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rvFind'", RecyclerView.class);
    target.srlFindRecommend = Utils.findRequiredViewAsType(source, R.id.srl_find_recommend, "field 'srlFindRecommend'", SmartRefreshLayout.class);
    // The view is fetched untyped so it can both be cast into the field and get a listener; the
    // local is reused for each clickable view.
    view = Utils.findRequiredView(source, R.id.ib_find_back, "field 'ibFindBack' and method 'onViewClicked'");
    target.ibFindBack = Utils.castView(view, R.id.ib_find_back, "field 'ibFindBack'", ImageButton.class);
    view2131755896 = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, and it passes the clicked view on
    // so onViewClicked can tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_recomment, "field 'tvFindRecomment' and method 'onViewClicked'");
    target.tvFindRecomment = Utils.castView(view, R.id.tv_find_recomment, "field 'tvFindRecomment'", TextView.class);
    view2131756340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_nearby, "field 'tvFindNearby' and method 'onViewClicked'");
    target.tvFindNearby = Utils.castView(view, R.id.tv_find_nearby, "field 'tvFindNearby'", TextView.class);
    view2131756341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_find_search, "field 'ibFindSearch' and method 'onViewClicked'");
    target.ibFindSearch = Utils.castView(view, R.id.ib_find_search, "field 'ibFindSearch'", ImageButton.class);
    view2131755955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views get no listener, so unbind only nulls their fields.
    target.tvFindTab = Utils.findRequiredViewAsType(source, R.id.tv_find_tab, "field 'tvFindTab'", TextView.class);
    target.idFind = Utils.findRequiredViewAsType(source, R.id.id_find, "field 'idFind'", PercentRelativeLayout.class);
    target.findOmit = Utils.findRequiredViewAsType(source, R.id.find_omit, "field 'findOmit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above instead of
    // touching released views.
    this.target = null;

    target.gvFindNearby = null;
    target.srlFindNearby = null;
    target.rvFind = null;
    target.srlFindRecommend = null;
    target.ibFindBack = null;
    target.tvFindRecomment = null;
    target.tvFindNearby = null;
    target.ibFindSearch = null;
    target.tvFindTab = null;
    target.idFind = null;
    target.findOmit = null;

    // Listeners are removed through the saved views because the fragment's fields were nulled
    // above; this also drops each anonymous listener's reference to target.
    view2131755896.setOnClickListener(null);
    view2131755896 = null;
    view2131756340.setOnClickListener(null);
    view2131756340 = null;
    view2131756341.setOnClickListener(null);
    view2131756341 = null;
    view2131755955.setOnClickListener(null);
    view2131755955 = null;
  }
}
