// Stand-in for the Baijiayun player SDK (not served): the state a center view reports.
package com.baijiahulian.player.playerview;

public enum CenterViewStatus {
    NONE, LOADING, ERROR, WARNING
}
