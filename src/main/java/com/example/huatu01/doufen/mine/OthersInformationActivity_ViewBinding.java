/*
 * Binds the views of the other-user profile screen to the fields of OthersInformationActivity and
 * later clears those references. The constructor looks up each view by resource id under a root
 * view and assigns it to the matching target field. unbind() sets the same fields to null. The two
 * calls must come in that order, and unbind() may be called only once per binding.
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
import butterknife.internal.Utils;

import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity it filled in so that unbind() can reach the same fields later.
 */
public class OthersInformationActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live. unbind() sets it to null, and a second unbind()
   * call then fails.
   */
  private OthersInformationActivity target;

  @UiThread
  public OthersInformationActivity_ViewBinding(OthersInformationActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window rather than one sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is a required one. If a listed id is missing under source, or the view is
   * not of the requested class, construction throws, so the layout must contain all these ids.
   */
  @UiThread
  public OthersInformationActivity_ViewBinding(OthersInformationActivity target, View source) {
    // Stored before any lookup so that unbind() later clears the same activity's fields.
    this.target = target;

    // The quoted text names the target field and appears only in the error raised when the view
    // cannot be found or cast.
    target.ivMineBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_bg, "field 'ivMineBg'", ImageView.class);
    target.idMineUserhead = Utils.findRequiredViewAsType(source, R.id.id_mine_userhead, "field 'idMineUserhead'", CircleImageView.class);
    target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
    target.tvMineUsernum = Utils.findRequiredViewAsType(source, R.id.tv_mine_usernum, "field 'tvMineUsernum'", TextView.class);
    // Looked up without a class argument, so any view type under this id is accepted and no cast
    // is checked.
    target.vMineLine = Utils.findRequiredView(source, R.id.v_mine_line, "field 'vMineLine'");
    target.tvMineSign = Utils.findRequiredViewAsType(source, R.id.tv_mine_sign, "field 'tvMineSign'", TextView.class);
    target.tvMineAttention = Utils.findRequiredViewAsType(source, R.id.tv_mine_attention, "field 'tvMineAttention'", TextView.class);
    target.tvMineFans = Utils.findRequiredViewAsType(source, R.id.tv_mine_fans, "field 'tvMineFans'", TextView.class);
    target.tvMineGood = Utils.findRequiredViewAsType(source, R.id.tv_mine_good, "field 'tvMineGood'", TextView.class);
    target.idBtUsertype = Utils.findRequiredViewAsType(source, R.id.id_bt_usertype, "field 'idBtUsertype'", Button.class);
    target.btMineLetter = Utils.findRequiredViewAsType(source, R.id.bt_mine_letter, "field 'btMineLetter'", Button.class);
    target.btMineAttention = Utils.findRequiredViewAsType(source, R.id.bt_mine_attention, "field 'btMineAttention'", Button.class);
    target.btMineCancel = Utils.findRequiredViewAsType(source, R.id.bt_mine_cancel, "field 'btMineCancel'", Button.class);
    target.prlMineTop = Utils.findRequiredViewAsType(source, R.id.prl_mine_top, "field 'prlMineTop'", PercentRelativeLayout.class);
    target.tvMineWorks = Utils.findRequiredViewAsType(source, R.id.tv_mine_works, "field 'tvMineWorks'", TextView.class);
    target.tvMineLike = Utils.findRequiredViewAsType(source, R.id.tv_mine_like, "field 'tvMineLike'", TextView.class);
    target.tvMineDraft = Utils.findRequiredViewAsType(source, R.id.tv_mine_draft, "field 'tvMineDraft'", TextView.class);
    target.llMineTab = Utils.findRequiredViewAsType(source, R.id.ll_mine_tab, "field 'llMineTab'", LinearLayout.class);
    // MyGridView and ObserveScrollView are named without a package import, so they resolve from
    // this same package.
    target.mgvMine = Utils.findRequiredViewAsType(source, R.id.mgv_mine, "field 'mgvMine'", MyGridView.class);
    target.layoutOsvMine = Utils.findRequiredViewAsType(source, R.id.layout_osv_mine, "field 'layoutOsvMine'", ObserveScrollView.class);
    target.srlMine = Utils.findRequiredViewAsType(source, R.id.srl_mine, "field 'srlMine'", SmartRefreshLayout.class);
    target.ibHeadBack = Utils.findRequiredViewAsType(source, R.id.ib_head_back, "field 'ibHeadBack'", ImageButton.class);
    target.ibHeadShare = Utils.findRequiredViewAsType(source, R.id.ib_head_share, "field 'ibHeadShare'", ImageButton.class);
    target.ibHeadSet = Utils.findRequiredViewAsType(source, R.id.ib_head_set, "field 'ibHeadSet'", ImageButton.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvMineWorksTop = Utils.findRequiredViewAsType(source, R.id.tv_mine_works_top, "field 'tvMineWorksTop'", TextView.class);
    target.tvMineLikeTop = Utils.findRequiredViewAsType(source, R.id.tv_mine_like_top, "field 'tvMineLikeTop'", TextView.class);
    target.tvMineDraftTop = Utils.findRequiredViewAsType(source, R.id.tv_mine_draft_top, "field 'tvMineDraftTop'", TextView.class);
    target.llMineTabTop = Utils.findRequiredViewAsType(source, R.id.ll_mine_tab_top, "field 'llMineTabTop'", LinearLayout.class);
    target.mWhitespaceImg = Utils.findRequiredViewAsType(source, R.id.mWhitespaceImg, "field 'mWhitespaceImg'", ImageView.class);
    target.mWhitespace = Utils.findRequiredViewAsType(source, R.id.mWhitespace, "field 'mWhitespace'", PercentRelativeLayout.class);
    // A view whose class in the layout is not CompileVideo makes this line throw, even though the
    // field sits among plain layouts.
    target.compileLinearLayout = Utils.findRequiredViewAsType(source, R.id.compileLinearLayout, "field 'compileLinearLayout'", CompileVideo.class);
    target.compilePage = Utils.findRequiredViewAsType(source, R.id.compilePage, "field 'compilePage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersInformationActivity target = this.target;
    // Guards against a double unbind: the first call sets target to null, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if clearing stopped partway, the binding would already
    // count as spent.
    this.target = null;

    // Each field is set to null so the activity stops referencing its views. Code that touches any
    // of these fields after unbind() gets a NullPointerException.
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
    target.srlMine = null;
    target.ibHeadBack = null;
    target.ibHeadShare = null;
    target.ibHeadSet = null;
    target.tvHeadTitle = null;
    target.tvMineWorksTop = null;
    target.tvMineLikeTop = null;
    target.tvMineDraftTop = null;
    target.llMineTabTop = null;
    target.mWhitespaceImg = null;
    target.mWhitespace = null;
    target.compileLinearLayout = null;
    target.compilePage = null;
  }
}
