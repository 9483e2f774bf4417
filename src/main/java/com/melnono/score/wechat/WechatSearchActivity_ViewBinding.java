/*
 * Connects WechatSearchActivity's view fields to the views in its layout and routes the cancel
 * click and the search box's text events to the activity's handlers. The constructor looks up each
 * required view by id, assigns it to the matching field and attaches listeners. It keeps the
 * cancel view, the search view and the text watcher so that unbind can later detach exactly those
 * listeners. unbind clears every field and listener and may run only once per binding.
 */
package com.melnono.score.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.huatu01.doufen.message.view.ClearAllEditText;
import com.melnono.score.R;
import com.melnono.score.widget.CustomListView;

public class WechatSearchActivity_ViewBinding implements Unbinder {
  private WechatSearchActivity target;

  /**
   * Held only so unbind can remove the click listener from the same view.
   */
  private View cancelView;

  private View searchView;

  /**
   * Kept as a field because removeTextChangedListener needs the same watcher instance that was
   * added.
   */
  private TextWatcher searchViewTextWatcher;

  /**
   * Uses the window's decor view as the root, so every id below must be found somewhere in the
   * activity's whole view tree.
   */
  @UiThread
  public WechatSearchActivity_ViewBinding(WechatSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatSearchActivity_ViewBinding(final WechatSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted text names the field and method
    // that needed it, for that error message.
    view = Utils.findRequiredView(source, R.id.tv_cencel, "field 'mTvCencel' and method 'onViewClicked'");
    target.mTvCencel = Utils.castView(view, R.id.tv_cencel, "field 'mTvCencel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops further clicks that come right after an accepted one, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", CustomListView.class);
    target.lv_class = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lv_class'", CustomListView.class);
    // The search box feeds three activity callbacks, so one watcher forwards each TextWatcher
    // event to its counterpart on the target.
    view = Utils.findRequiredView(source, R.id.edt_search, "field 'mClearAllEditText', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.mClearAllEditText = Utils.castView(view, R.id.edt_search, "field 'mClearAllEditText'", ClearAllEditText.class);
    searchView = view;
    // Each callback passes its arguments through unchanged, in the parameter order the activity's
    // handlers declare.
    searchViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        target.beforeTextChanged(text, start, count, after);
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(searchViewTextWatcher);
    target.rl_myteacher = Utils.findRequiredViewAsType(source, R.id.rl_myteacher, "field 'rl_myteacher'", RelativeLayout.class);
    target.rl_myclass = Utils.findRequiredViewAsType(source, R.id.rl_myclass, "field 'rl_myclass'", RelativeLayout.class);
    target.tv_mach_num = Utils.findRequiredViewAsType(source, R.id.tv_mach_num, "field 'tv_mach_num'", TextView.class);
    target.rl_matching = Utils.findRequiredViewAsType(source, R.id.rl_matching, "field 'rl_matching'", RelativeLayout.class);
    target.rl_nomatch = Utils.findRequiredViewAsType(source, R.id.rl_nomatch, "field 'rl_nomatch'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call it, per the CallSuper annotation.
   */
  @Override
  @CallSuper
  public void unbind() {
    WechatSearchActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity even while the rest of
    // the cleanup runs.
    this.target = null;

    target.mTvCencel = null;
    target.mListView = null;
    target.lv_class = null;
    target.mClearAllEditText = null;
    target.rl_myteacher = null;
    target.rl_myclass = null;
    target.tv_mach_num = null;
    target.rl_matching = null;
    target.rl_nomatch = null;

    // Detaches the listeners; otherwise the views would keep referring to this binding and,
    // through it, the activity's handlers.
    cancelView.setOnClickListener(null);
    cancelView = null;
    ((TextView) searchView).removeTextChangedListener(searchViewTextWatcher);
    searchViewTextWatcher = null;
    searchView = null;
  }
}
