/*
 * Binds GroupSearchActivity's annotated fields and handlers to views under a root view. Each id is
 * looked up as required and cast to its field's type. The confirm button gets a debouncing click
 * listener that calls onViewClicked, and the search box gets one TextWatcher that forwards its
 * three callbacks. The two views that hold listeners are kept so unbind can remove both listeners
 * and null the activity's fields; unbind may run only once.
 */
package com.melnono.score.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class GroupSearchActivity_ViewBinding implements Unbinder {
    private GroupSearchActivity target;

    private View viewTvCencel;
    private View viewEdtSearch;
    private TextWatcher viewEdtSearchTextWatcher;

    @UiThread
    public GroupSearchActivity_ViewBinding(GroupSearchActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupSearchActivity_ViewBinding(final GroupSearchActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing; the text names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.tv_cencel, "field 'mTvCencel' and method 'onViewClicked'");
        target.mTvCencel = Utils.castView(view, R.id.tv_cencel, "field 'mTvCencel'", TextView.class);
        viewTvCencel = view;
        // Butter Knife's debouncing listener drops further clicks posted within the same frame, so
        // a double tap confirms once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
        target.lv_class = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lv_class'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.edt_search, "field 'mClearAllEditText', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
        target.mClearAllEditText = Utils.castView(view, R.id.edt_search, "field 'mClearAllEditText'", ClearAllEditText.class);
        viewEdtSearch = view;
        // A single watcher forwards all three text callbacks; only afterTextChanged does work on
        // the activity side.
        viewEdtSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.beforeTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(viewEdtSearchTextWatcher);
        target.rl_myteacher = Utils.findRequiredViewAsType(source, R.id.rl_myteacher, "field 'rl_myteacher'", RelativeLayout.class);
        target.rl_myclass = Utils.findRequiredViewAsType(source, R.id.rl_myclass, "field 'rl_myclass'", RelativeLayout.class);
        target.tv_mach_num = Utils.findRequiredViewAsType(source, R.id.tv_mach_num, "field 'tv_mach_num'", TextView.class);
        target.rl_nomatch = Utils.findRequiredViewAsType(source, R.id.rl_nomatch, "field 'rl_nomatch'", RelativeLayout.class);
        target.rl_matching = Utils.findRequiredViewAsType(source, R.id.rl_matching, "field 'rl_matching'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupSearchActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCencel = null;
        target.mListView = null;
        target.lv_class = null;
        target.mClearAllEditText = null;
        target.rl_myteacher = null;
        target.rl_myclass = null;
        target.tv_mach_num = null;
        target.rl_nomatch = null;
        target.rl_matching = null;

        // The saved view references are used here because the activity's fields were just set to
        // null.
        viewTvCencel.setOnClickListener(null);
        viewTvCencel = null;
        ((TextView) viewEdtSearch).removeTextChangedListener(viewEdtSearchTextWatcher);
        viewEdtSearchTextWatcher = null;
        viewEdtSearch = null;
    }
}
