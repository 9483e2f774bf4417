package com.taldato.bailingvideo.engine.binstack.stats;

/**
 * The address pinged and the time of each reply in ms (-1 for a reply that did not come).
 */
public class PingResult {
  public String ip;
  public float[] times;
}
