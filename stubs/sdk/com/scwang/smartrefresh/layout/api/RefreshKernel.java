// Stand-in for SmartRefreshLayout 1.1.0's RefreshKernel (not served): handed to a header, which calls nothing on it.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's RefreshKernel, which has methods a header can call.
 */
public interface RefreshKernel {
}
