/*
 * Binds the views of MineFragment's layout into the fragment's fields and wires its clickable
 * views to one click handler, using Butter Knife's generated-binding pattern. The constructor
 * looks up every view in the given root view, casts each to its field type and, for 16 of them,
 * also installs a debouncing click listener. References to those 16 clicked views are kept in this
 * object's own fields so that unbind can later detach their listeners. unbind must be called only
 * once; it clears all the fragment fields and listeners and then marks the binding as cleared.
 */
package com.example.huatu01.doufen.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * MineFragment 的view注解绑定类
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private MineFragment target;

  /**
   * One field per view that has a click listener, kept only so unbind can remove the listener;
   * views bound without a listener have no such field.
   */
  private View tvMineAttentionClickView;
  private View tvMineFansClickView;
  private View tvMineGoodClickView;
  private View idBtUsertypeClickView;
  private View btMineLetterClickView;
  private View btMineAttentionClickView;
  private View tvMineWorksClickView;
  private View tvMineLikeClickView;
  private View tvMineDraftClickView;
  private View ibHeadShareClickView;
  private View tvMineWorksTopClickView;
  private View tvMineLikeTopClickView;
  private View tvMineDraftTopClickView;
  private View tvAttentionTitleClickView;
  private View tvFansTitleClickView;
  private View tvGoodTitleClickView;

  /**
   * Lookups run in a fixed order against the root view source; if any id is missing or its view
   * has the wrong type, Butter Knife throws and the rest of the fields stay unset.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused local holding each clickable view between lookup, cast and listener setup.
    View view;
    target.ivMineBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_bg, "field 'ivMineBg'", ImageView.class);
    target.idMineUserhead = Utils.findRequiredViewAsType(source, R.id.id_mine_userhead, "field 'idMineUserhead'", CircleImageView.class);
    target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
    target.tvMineUsernum = Utils.findRequiredViewAsType(source, R.id.tv_mine_usernum, "field 'tvMineUsernum'", TextView.class);
    // Bound as a plain View, so no type check is made for this id.
    target.vMineLine = Utils.findRequiredView(source, R.id.v_mine_line, "field 'vMineLine'");
    target.tvMineSign = Utils.findRequiredViewAsType(source, R.id.tv_mine_sign, "field 'tvMineSign'", TextView.class);
    // The description string names both the field and the click method; Butter Knife puts it in
    // the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_mine_attention, "field 'tvMineAttention' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is stored in the fragment.
    target.tvMineAttention = Utils.castView(view, R.id.tv_mine_attention, "field 'tvMineAttention'", TextView.class);
    // Kept so unbind can reach this view after the fragment's field has been cleared.
    tvMineAttentionClickView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive while an earlier click is
    // still being handled; every clickable view funnels into the same onViewClicked, which gets
    // the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_fans, "field 'tvMineFans' and method 'onViewClicked'");
    target.tvMineFans = Utils.castView(view, R.id.tv_mine_fans, "field 'tvMineFans'", TextView.class);
    tvMineFansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_good, "field 'tvMineGood' and method 'onViewClicked'");
    target.tvMineGood = Utils.castView(view, R.id.tv_mine_good, "field 'tvMineGood'", TextView.class);
    tvMineGoodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bt_usertype, "field 'idBtUsertype' and method 'onViewClicked'");
    target.idBtUsertype = Utils.castView(view, R.id.id_bt_usertype, "field 'idBtUsertype'", Button.class);
    idBtUsertypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mine_letter, "field 'btMineLetter' and method 'onViewClicked'");
    target.btMineLetter = Utils.castView(view, R.id.bt_mine_letter, "field 'btMineLetter'", Button.class);
    btMineLetterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mine_attention, "field 'btMineAttention' and method 'onViewClicked'");
    target.btMineAttention = Utils.castView(view, R.id.bt_mine_attention, "field 'btMineAttention'", Button.class);
    btMineAttentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btMineCancel is bound without a click listener, so its clicks do not reach onViewClicked.
    target.btMineCancel = Utils.findRequiredViewAsType(source, R.id.bt_mine_cancel, "field 'btMineCancel'", Button.class);
    target.prlMineTop = Utils.findRequiredViewAsType(source, R.id.prl_mine_top, "field 'prlMineTop'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_works, "field 'tvMineWorks' and method 'onViewClicked'");
    target.tvMineWorks = Utils.castView(view, R.id.tv_mine_works, "field 'tvMineWorks'", TextView.class);
    tvMineWorksClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_like, "field 'tvMineLike' and method 'onViewClicked'");
    target.tvMineLike = Utils.castView(view, R.id.tv_mine_like, "field 'tvMineLike'", TextView.class);
    tvMineLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_draft, "field 'tvMineDraft' and method 'onViewClicked'");
    target.tvMineDraft = Utils.castView(view, R.id.tv_mine_draft, "field 'tvMineDraft'", TextView.class);
    tvMineDraftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMineTab = Utils.findRequiredViewAsType(source, R.id.ll_mine_tab, "field 'llMineTab'", LinearLayout.class);
    // MyGridView and ObserveScrollView are the custom views from this package, so the layout must
    // use those classes for these ids or the type check fails.
    target.mgvMine = Utils.findRequiredViewAsType(source, R.id.mgv_mine, "field 'mgvMine'", MyGridView.class);
    target.layoutOsvMine = Utils.findRequiredViewAsType(source, R.id.layout_osv_mine, "field 'layoutOsvMine'", ObserveScrollView.class);
    // The back button is bound as a field only; no click listener is attached here.
    target.ibHeadBack = Utils.findRequiredViewAsType(source, R.id.ib_head_back, "field 'ibHeadBack'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ib_head_share, "field 'ibHeadShare' and method 'onViewClicked'");
    target.ibHeadShare = Utils.castView(view, R.id.ib_head_share, "field 'ibHeadShare'", ImageButton.class);
    ibHeadShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The settings button, like the back button, gets no click listener from this binding.
    target.ibHeadSet = Utils.findRequiredViewAsType(source, R.id.ib_head_set, "field 'ibHeadSet'", ImageButton.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.pflHeadLayout = Utils.findRequiredViewAsType(source, R.id.pfl_head_layout, "field 'pflHeadLayout'", PercentRelativeLayout.class);
    // The second row of works, like and draft tabs is wired to the same onViewClicked handler as
    // the first row.
    view = Utils.findRequiredView(source, R.id.tv_mine_works_top, "field 'tvMineWorksTop' and method 'onViewClicked'");
    target.tvMineWorksTop = Utils.castView(view, R.id.tv_mine_works_top, "field 'tvMineWorksTop'", TextView.class);
    tvMineWorksTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_like_top, "field 'tvMineLikeTop' and method 'onViewClicked'");
    target.tvMineLikeTop = Utils.castView(view, R.id.tv_mine_like_top, "field 'tvMineLikeTop'", TextView.class);
    tvMineLikeTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_draft_top, "field 'tvMineDraftTop' and method 'onViewClicked'");
    target.tvMineDraftTop = Utils.castView(view, R.id.tv_mine_draft_top, "field 'tvMineDraftTop'", TextView.class);
    tvMineDraftTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMineTabTop = Utils.findRequiredViewAsType(source, R.id.ll_mine_tab_top, "field 'llMineTabTop'", LinearLayout.class);
    target.srlMine = Utils.findRequiredViewAsType(source, R.id.srl_mine, "field 'srlMine'", SmartRefreshLayout.class);
    // CompileVideo is a custom view type from the shoot package; the cast fails unless the layout
    // uses that class.
    target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
    target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
    target.mWhitespaceImg = Utils.findRequiredViewAsType(source, R.id.mWhitespaceImg, "field 'mWhitespaceImg'", ImageView.class);
    target.mWhitespace = Utils.findRequiredViewAsType(source, R.id.mWhitespace, "field 'mWhitespace'", PercentRelativeLayout.class);
    target.mWhitespacedraftImg = Utils.findRequiredViewAsType(source, R.id.mWhitespacedraftImg, "field 'mWhitespacedraftImg'", ImageView.class);
    target.mWhitespacedraft = Utils.findRequiredViewAsType(source, R.id.mWhitespacedraft, "field 'mWhitespacedraft'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAttentionTitle, "field 'tvAttentionTitle' and method 'onViewClicked'");
    target.tvAttentionTitle = Utils.castView(view, R.id.tvAttentionTitle, "field 'tvAttentionTitle'", TextView.class);
    tvAttentionTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFansTitle, "field 'tvFansTitle' and method 'onViewClicked'");
    target.tvFansTitle = Utils.castView(view, R.id.tvFansTitle, "field 'tvFansTitle'", TextView.class);
    tvFansTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodTitle, "field 'tvGoodTitle' and method 'onViewClicked'");
    target.tvGoodTitle = Utils.castView(view, R.id.tvGoodTitle, "field 'tvGoodTitle'", TextView.class);
    tvGoodTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dd = Utils.findRequiredViewAsType(source, R.id.dd, "field 'dd'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Every bound field is nulled so the fragment no longer holds views after its view hierarchy
    // is gone.
    target.ivMineBg = null;
    target.idMineUserhead = null;
    target.tvMineUsername = null;
    target.tvMineUsernum = null;
    target.vMineLine = null;
    target.tvMineSign = null;
    target.tvMineAttention = null;
    target.tvMineFans = null;
    target.tvMineGood = null;
    target.idBtUsertype = null;
    target.btMineLetter = null;
    target.btMineAttention = null;
    target.btMineCancel = null;
    target.prlMineTop = null;
    target.tvMineWorks = null;
    target.tvMineLike = null;
    target.tvMineDraft = null;
    target.llMineTab = null;
    target.mgvMine = null;
    target.layoutOsvMine = null;
    target.ibHeadBack = null;
    target.ibHeadShare = null;
    target.ibHeadSet = null;
    target.tvHeadTitle = null;
    target.pflHeadLayout = null;
    target.tvMineWorksTop = null;
    target.tvMineLikeTop = null;
    target.tvMineDraftTop = null;
    target.llMineTabTop = null;
    target.srlMine = null;
    target.compileLinearLayout = null;
    target.compilePage = null;
    target.mWhitespaceImg = null;
    target.mWhitespace = null;
    target.mWhitespacedraftImg = null;
    target.mWhitespacedraft = null;
    target.tvAttentionTitle = null;
    target.tvFansTitle = null;
    target.tvGoodTitle = null;
    target.dd = null;

    // Each listener is removed before the reference is dropped; this order matters, because after
    // the field is nulled the view can no longer be reached.
    tvMineAttentionClickView.setOnClickListener(null);
    tvMineAttentionClickView = null;
    tvMineFansClickView.setOnClickListener(null);
    tvMineFansClickView = null;
    tvMineGoodClickView.setOnClickListener(null);
    tvMineGoodClickView = null;
    idBtUsertypeClickView.setOnClickListener(null);
    idBtUsertypeClickView = null;
    btMineLetterClickView.setOnClickListener(null);
    btMineLetterClickView = null;
    btMineAttentionClickView.setOnClickListener(null);
    btMineAttentionClickView = null;
    tvMineWorksClickView.setOnClickListener(null);
    tvMineWorksClickView = null;
    tvMineLikeClickView.setOnClickListener(null);
    tvMineLikeClickView = null;
    tvMineDraftClickView.setOnClickListener(null);
    tvMineDraftClickView = null;
    ibHeadShareClickView.setOnClickListener(null);
    ibHeadShareClickView = null;
    tvMineWorksTopClickView.setOnClickListener(null);
    tvMineWorksTopClickView = null;
    tvMineLikeTopClickView.setOnClickListener(null);
    tvMineLikeTopClickView = null;
    tvMineDraftTopClickView.setOnClickListener(null);
    tvMineDraftTopClickView = null;
    tvAttentionTitleClickView.setOnClickListener(null);
    tvAttentionTitleClickView = null;
    tvFansTitleClickView.setOnClickListener(null);
    tvFansTitleClickView = null;
    tvGoodTitleClickView.setOnClickListener(null);
    tvGoodTitleClickView = null;
  }
}
