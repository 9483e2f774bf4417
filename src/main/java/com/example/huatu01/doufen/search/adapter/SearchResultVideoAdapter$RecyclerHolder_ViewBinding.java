/*
 * Binds the views of one video search result card to its holder. The constructor finds each
 * required view by id in the card view, checking its type, and stores it in the matching holder
 * field. unbind nulls those fields and throws if the binding has already been cleared.
 */
package com.example.huatu01.doufen.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnono.score.R;

public class SearchResultVideoAdapter$RecyclerHolder_ViewBinding implements Unbinder {
  private SearchResultVideoAdapter.RecyclerHolder target;

  @UiThread
  public SearchResultVideoAdapter$RecyclerHolder_ViewBinding(SearchResultVideoAdapter.RecyclerHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws here and names the field in the message, so
    // item_mine_video must provide all five ids.
    target.mIbDelete = Utils.findRequiredViewAsType(source, R.id.ib_mine_delete, "field 'mIbDelete'", ImageButton.class);
    target.mIbDownload = Utils.findRequiredViewAsType(source, R.id.ib_mine_download, "field 'mIbDownload'", ImageButton.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    target.mtv_mine_goodnum = Utils.findRequiredViewAsType(source, R.id.tv_mine_goodnum, "field 'mtv_mine_goodnum'", TextView.class);
    target.mitem_style = Utils.findRequiredViewAsType(source, R.id.item_style, "field 'mitem_style'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultVideoAdapter.RecyclerHolder target = this.target;
    // Only the first unbind succeeds, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbDelete = null;
    target.mIbDownload = null;
    target.mIvMine = null;
    target.mtv_mine_goodnum = null;
    target.mitem_style = null;
  }
}
