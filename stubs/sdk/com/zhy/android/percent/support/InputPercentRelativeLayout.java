// Stand-in for com.zhy:percent-support-extends (not served): the percent layout that a screen with
// a text input uses as its root; as PercentRelativeLayout, a plain RelativeLayout here.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;

public class InputPercentRelativeLayout extends PercentRelativeLayout {

    public InputPercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
