/*
 * Figures for one sent or received stream; its package-private cumulative counters are the
 * baseline for the next round's deltas.
 */
package com.taldato.bailingvideo.engine.binstack.stats;

public class StreamStats {
  public String name;
  public String codec;
  public int rttMs;
  public long kbitsDelta;
  public long lossPercent;
  public String mediaType;
  public int frameRate;
  public int frameWidth;
  public int frameHeight;
  public boolean sending;
  long totalKbits;
  long packetsLost;
  long packets;
}
