// Stand-in for LRecyclerView (com.github.jdsjlzx; not served): the refresh callback.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
