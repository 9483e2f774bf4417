/*
 * Minimal view contract: a view only has to supply its Context.
 */
package com.melnono.score.mvp;

import android.content.Context;

public interface MvpView {
    // 返回视图的Context
    Context getContext();

}
