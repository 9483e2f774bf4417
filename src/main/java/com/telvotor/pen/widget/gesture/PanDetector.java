/*
 * A GestureDetector that can only be built with a PanListener, which receives all its gesture
 * callbacks.
 */
package com.telvotor.pen.widget.gesture;

import android.content.Context;
import android.view.GestureDetector;

class PanDetector extends GestureDetector {

    PanDetector(Context context, PanListener listener) {
        super(context, listener);
    }
}
