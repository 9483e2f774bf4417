/*
 * Wraps a root view for chained calls. findView selects a child as the current target, and the
 * setters then act on it, each returning the same helper. A setter does nothing when no view was
 * found or the view is the wrong type, such as setText on an ImageView. Example:
 * ViewHelper.of(root).findView(id).setText("Hi").show().
 */
package com.melnono.score.wechat.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHelper {

    private final View root;
    /**
     * Current target: replaced by each findView call, and null if the last id was not found under
     * root.
     */
    private View view;

    private ViewHelper(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static ViewHelper of(View view) {
        return new ViewHelper(view);
    }

    public ViewHelper findView(int id) {
        view = root.findViewById(id);
        return this;
    }

    public View getView() {
        return view;
    }


    public ViewHelper setImageResource(int resId) {
        // The instanceof check also covers null, since null is never an instance of any type.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }


    public ViewHelper show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ViewHelper hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHelper invisible() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public ViewHelper setOnClickListener(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public ViewHelper setText(CharSequence text) {
        if (null != view) {
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
        return this;
    }

    public ViewHelper setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public ViewHelper setEnabled(boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }
}
