/*
 * Edit text that puts a half-size clear icon into its right compound-drawable slot while it holds
 * text. Releasing a touch over that icon empties the text. A text watcher shows or hides the icon
 * on each change. onTouchEvent treats a release inside the total right padding, where the drawable
 * is laid out, as a tap on the icon.
 */
package com.example.huatu01.doufen.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Edit text with a clear icon at its end, shown while it holds text; a tap on the icon clears it.
 */
public class ClearAllEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearAllEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearAllEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws with these bounds as given. For example, a 48×48 icon draws
        // at 24×24.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth() / 2, mClearDrawable.getIntrinsicHeight() / 2);
        // Hidden at first and shown only once the watcher sees text.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Clearing through the icon gives length 0 here, which hides
                // the icon again.
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        // Reads the current drawables so that the left, top and bottom slots keep what they hold
        // and only index 2, the right slot, changes.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only the release, only while the right slot holds the icon, and only when x lies
        // past width minus the total right padding. That padding includes the drawable width, so
        // this is the icon's column.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true consumes the release, so super.onTouchEvent never sees it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
