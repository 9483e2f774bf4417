/*
 * Delivers a list of SnifferInfo entries to the caller in a single onResult call.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import com.taldato.bailingvideo.engine.binstack.stats.SnifferInfo;

import java.util.List;

public interface ListCallback {
    void onResult(List<SnifferInfo> dnsInfoList);
}
