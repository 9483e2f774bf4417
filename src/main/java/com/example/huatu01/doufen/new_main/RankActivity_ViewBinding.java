/*
 * ButterKnife view binding for RankActivity: the constructor finds each required view by id under
 * a root view, casts it and stores it in the matching field of the activity. Eight of those views
 * also get a debounced click listener, and every listener calls the same target.onViewClicked.
 * unbind releases all of this: it clears the activity's fields, then removes each listener through
 * the views saved in this class. The binding must be constructed once and unbound once; a second
 * unbind throws.
 */
package com.example.huatu01.doufen.new_main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;
import com.melnono.score.R;

public class RankActivity_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the activity's fields; nulling it marks the bindings as
   * cleared.
   */
  private RankActivity target;

  /**
   * The eight click-bound views are kept here as well as in the activity, so that unbind can still
   * detach their listeners after the activity's fields have been set to null.
   */
  private View rlMixView;
  private View rlSubjectView;
  private View ivBackTwoView;
  private View ivAboutTwoView;
  private View ivShareTwoView;
  private View rlMixTwoView;
  private View rlSubjectTwoView;
  private View ivCoverView;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // Searches the whole window by using its decor view as the root, so the lookups succeed only
    // once the layout holding these ids is in the window, for example after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class; the quoted text is used only to name the field in that error.
    target.tvMixTop = Utils.findRequiredViewAsType(source, R.id.tvMixTop, "field 'tvMixTop'", TextView.class);
    target.vMix = Utils.findRequiredView(source, R.id.vMix, "field 'vMix'");
    // Each clickable view is found once as a plain View, cast for the field, and kept raw for the
    // listener; its description names both the field and the handler so that a failed lookup
    // reports both.
    view = Utils.findRequiredView(source, R.id.rlMix, "field 'rlMix' and method 'onViewClicked'");
    target.rlMix = Utils.castView(view, R.id.rlMix, "field 'rlMix'", RelativeLayout.class);
    rlMixView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners pass the clicked view to one handler, so onViewClicked must tell
        // them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.vSubject = Utils.findRequiredView(source, R.id.vSubject, "field 'vSubject'");
    view = Utils.findRequiredView(source, R.id.rlSubject, "field 'rlSubject' and method 'onViewClicked'");
    target.rlSubject = Utils.castView(view, R.id.rlSubject, "field 'rlSubject'", RelativeLayout.class);
    rlSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TabLayout.class);
    target.rlTable = Utils.findRequiredViewAsType(source, R.id.rlTable, "field 'rlTable'", RelativeLayout.class);
    target.rcvLeft = Utils.findRequiredViewAsType(source, R.id.rcvLeft, "field 'rcvLeft'", RecyclerView.class);
    target.rlRcvl = Utils.findRequiredViewAsType(source, R.id.rlRcvl, "field 'rlRcvl'", RelativeLayout.class);
    target.rcvRight = Utils.findRequiredViewAsType(source, R.id.rcvRight, "field 'rcvRight'", RecyclerView.class);
    target.rlRcvR = Utils.findRequiredViewAsType(source, R.id.rlRcvR, "field 'rlRcvR'", RelativeLayout.class);
    // MyScrollView sits in this same package, so it needs no import; the layout must declare
    // exactly this class or the cast fails.
    target.osclView = Utils.findRequiredViewAsType(source, R.id.osclView, "field 'osclView'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.ivBackTwo, "field 'ivBackTwo' and method 'onViewClicked'");
    target.ivBackTwo = Utils.castView(view, R.id.ivBackTwo, "field 'ivBackTwo'", ImageView.class);
    ivBackTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAboutTwo, "field 'ivAboutTwo' and method 'onViewClicked'");
    target.ivAboutTwo = Utils.castView(view, R.id.ivAboutTwo, "field 'ivAboutTwo'", ImageView.class);
    ivAboutTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareTwo, "field 'ivShareTwo' and method 'onViewClicked'");
    target.ivShareTwo = Utils.castView(view, R.id.ivShareTwo, "field 'ivShareTwo'", ImageView.class);
    ivShareTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleTwo = Utils.findRequiredViewAsType(source, R.id.rlTitleTwo, "field 'rlTitleTwo'", RelativeLayout.class);
    target.tvMixBottom = Utils.findRequiredViewAsType(source, R.id.tvMixBottom, "field 'tvMixBottom'", TextView.class);
    target.vMixTwo = Utils.findRequiredView(source, R.id.vMixTwo, "field 'vMixTwo'");
    view = Utils.findRequiredView(source, R.id.rlMixTwo, "field 'rlMixTwo' and method 'onViewClicked'");
    target.rlMixTwo = Utils.castView(view, R.id.rlMixTwo, "field 'rlMixTwo'", RelativeLayout.class);
    rlMixTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSubjectTwo = Utils.findRequiredViewAsType(source, R.id.tvSubjectTwo, "field 'tvSubjectTwo'", TextView.class);
    target.vSubjectTwo = Utils.findRequiredView(source, R.id.vSubjectTwo, "field 'vSubjectTwo'");
    view = Utils.findRequiredView(source, R.id.rlSubjectTwo, "field 'rlSubjectTwo' and method 'onViewClicked'");
    target.rlSubjectTwo = Utils.castView(view, R.id.rlSubjectTwo, "field 'rlSubjectTwo'", RelativeLayout.class);
    rlSubjectTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rlTab, "field 'rlTab'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must declare this id as a BJPlayerView from the player library.
    target.bjPlayer = Utils.findRequiredViewAsType(source, R.id.bjPlayer, "field 'bjPlayer'", BJPlayerView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // Because target is nulled just below, a second unbind hits this check and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding its views after unbinding.
    target.tvMixTop = null;
    target.vMix = null;
    target.rlMix = null;
    target.tvSubject = null;
    target.vSubject = null;
    target.rlSubject = null;
    target.llTab = null;
    target.tableLayout = null;
    target.rlTable = null;
    target.rcvLeft = null;
    target.rlRcvl = null;
    target.rcvRight = null;
    target.rlRcvR = null;
    target.osclView = null;
    target.ivBackTwo = null;
    target.ivAboutTwo = null;
    target.ivShareTwo = null;
    target.rlTitleTwo = null;
    target.tvMixBottom = null;
    target.vMixTwo = null;
    target.rlMixTwo = null;
    target.tvSubjectTwo = null;
    target.vSubjectTwo = null;
    target.rlSubjectTwo = null;
    target.rlTab = null;
    target.ivCover = null;
    target.bjPlayer = null;
    target.rlLayout = null;

    // Listeners are removed through the saved views, not the activity's fields, which are already
    // null at this point.
    rlMixView.setOnClickListener(null);
    rlMixView = null;
    rlSubjectView.setOnClickListener(null);
    rlSubjectView = null;
    ivBackTwoView.setOnClickListener(null);
    ivBackTwoView = null;
    ivAboutTwoView.setOnClickListener(null);
    ivAboutTwoView = null;
    ivShareTwoView.setOnClickListener(null);
    ivShareTwoView = null;
    rlMixTwoView.setOnClickListener(null);
    rlMixTwoView = null;
    rlSubjectTwoView.setOnClickListener(null);
    rlSubjectTwoView = null;
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
  }
}
