/*
 * View binding for ShootActivitiesActivity: the constructor looks up each of the activity's ten
 * annotated views by id under a root view and writes it straight into the activity's
 * package-visible fields. unbind sets them all back to null. Those fields must stay non-private
 * and in this package for these direct assignments to compile.
 */
package com.example.huatu01.doufen.shoot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.mine.MyGridView;
import com.melnono.score.R;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

public class ShootActivitiesActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private ShootActivitiesActivity target;

  @UiThread
  public ShootActivitiesActivity_ViewBinding(ShootActivitiesActivity target) {
    // Without an explicit root, the search starts at the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShootActivitiesActivity_ViewBinding(ShootActivitiesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field text only labels that error message.
    target.ibRankingBack = Utils.findRequiredViewAsType(source, R.id.ib_ranking_back, "field 'ibRankingBack'", ImageButton.class);
    target.ibRankingShare = Utils.findRequiredViewAsType(source, R.id.ib_ranking_share, "field 'ibRankingShare'", ImageButton.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlaynum = Utils.findRequiredViewAsType(source, R.id.tv_playnum, "field 'tvPlaynum'", TextView.class);
    target.tvJoinnum = Utils.findRequiredViewAsType(source, R.id.tv_joinnum, "field 'tvJoinnum'", TextView.class);
    target.mgvMine = Utils.findRequiredViewAsType(source, R.id.mgv_mine, "field 'mgvMine'", MyGridView.class);
    target.ivJoinactivities = Utils.findRequiredViewAsType(source, R.id.iv_joinactivities, "field 'ivJoinactivities'", ImageView.class);
    target.etvInfo = Utils.findRequiredViewAsType(source, R.id.etv_info, "field 'etvInfo'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShootActivitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    // Dropping the view references lets the views be released while the activity object lives on;
    // any later use of these fields meets null.
    target.ibRankingBack = null;
    target.ibRankingShare = null;
    target.ivPicture = null;
    target.ivPlay = null;
    target.tvTitle = null;
    target.tvPlaynum = null;
    target.tvJoinnum = null;
    target.mgvMine = null;
    target.ivJoinactivities = null;
    target.etvInfo = null;
  }
}
