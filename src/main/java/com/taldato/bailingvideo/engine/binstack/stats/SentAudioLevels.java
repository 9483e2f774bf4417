package com.taldato.bailingvideo.engine.binstack.stats;

/**
 * The level of the sent audio, on StatsCollector's 0..9 scale.
 */
public class SentAudioLevels {
  /**
   * Held as text; nothing here checks the 0..9 range.
   */
  public String inputLevel;
}
