/*
 * Holds a session id together with its start and end times.
 */
package com.taldato.bailingvideo.engine.binstack.stats;

public class SessionStats {
  public String id;
  public long startMs;
  public long endMs;
}
