package com.taldato.bailingvideo.engine.binstack.stats;

/**
 * Pairs a track id with its array of level values.
 */
public class PingResult {
  public String trackId;
  public float[] levels;
}
