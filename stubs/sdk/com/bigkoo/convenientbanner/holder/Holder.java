// Stand-in for ConvenientBanner 2.1.x's Holder (com.bigkoo.convenientbanner, not served): one banner page's views, filled with its data.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
