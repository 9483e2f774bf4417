/*
 * One collection round's figures: summed send and receive kbits, the connection rtt and per-stream
 * StreamStats, with received streams keyed by mapped name and sent video streams keyed by track
 * id.
 */
package com.taldato.bailingvideo.engine.binstack.stats;

import java.util.HashMap;

/**
 * Class containing info extracted from native webrtc stats.
 */
public class StatsSnapshot {
    public long sendKbits;
    public long receivedKbits;
    public int rttMs;
    public HashMap<String, StreamStats> sendVideoStreams = new HashMap<String, StreamStats>();
    public StreamStats sendAudioStream = new StreamStats();
    public HashMap<String, StreamStats> receiveVideoStreams = new HashMap<String, StreamStats>();
    public HashMap<String, StreamStats> receiveAudioStreams = new HashMap<String, StreamStats>();
    long prevReceivedPackets;
    long prevReceivedLost;
}
