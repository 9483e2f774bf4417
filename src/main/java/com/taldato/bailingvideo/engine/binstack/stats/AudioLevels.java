/*
 * Holds one received audio stream's name, track id and scaled level as text.
 */
package com.taldato.bailingvideo.engine.binstack.stats;

public class AudioLevels {
  public String name = "0";
  public String trackId = "0";
  public String level = "0";

  public void reset() {
    level = "0";
    trackId = "0";
    name = "0";
  }
}
