/*
 * Callback for reporting transfer progress as byte counts.
 */
package com.example.huatu01.doufen.common.net;

public interface ProgressListener {
    /**
     * Receives the amount transferred so far, the total, and whether the transfer has finished.
     */
    void onProgress(long progress, long total, boolean done);
}
