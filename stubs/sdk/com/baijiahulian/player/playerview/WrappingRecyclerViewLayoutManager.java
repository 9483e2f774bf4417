// Stand-in for the Baijiayun player SDK (not served): a vertical list layout manager.
package com.baijiahulian.player.playerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class WrappingRecyclerViewLayoutManager extends LinearLayoutManager {
    public WrappingRecyclerViewLayoutManager(Context context) {
        super(context);
    }
}
