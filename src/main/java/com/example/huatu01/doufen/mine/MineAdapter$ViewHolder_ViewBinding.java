/*
 * Fills and clears the view fields of one MineAdapter row holder. The constructor finds each
 * required view by id inside the row's root view, casts it to the expected widget type and stores
 * it on the holder. unbind releases the holder and nulls those same fields, so the two methods
 * must keep the same field list, and unbind may run only once per binding.
 */
package com.example.huatu01.doufen.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class MineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private MineAdapter.ViewHolder target;

  @UiThread
  public MineAdapter$ViewHolder_ViewBinding(MineAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.itemStyle = Utils.findRequiredViewAsType(source, R.id.item_style, "field 'itemStyle'", ImageView.class);
    target.ibMineDelete = Utils.findRequiredViewAsType(source, R.id.ib_mine_delete, "field 'ibMineDelete'", ImageButton.class);
    target.ibMineDownload = Utils.findRequiredViewAsType(source, R.id.ib_mine_download, "field 'ibMineDownload'", ImageButton.class);
    target.tvMineGoodnum = Utils.findRequiredViewAsType(source, R.id.tv_mine_goodnum, "field 'tvMineGoodnum'", TextView.class);
    target.tvMinePlaynum = Utils.findRequiredViewAsType(source, R.id.tv_mine_playnum, "field 'tvMinePlaynum'", TextView.class);
    target.prl = Utils.findRequiredViewAsType(source, R.id.prl, "field 'prl'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAdapter.ViewHolder target = this.target;
    // A second call fails here instead of silently nulling an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMine = null;
    target.itemStyle = null;
    target.ibMineDelete = null;
    target.ibMineDownload = null;
    target.tvMineGoodnum = null;
    target.tvMinePlaynum = null;
    target.prl = null;
  }
}
