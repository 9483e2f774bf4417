/*
 * Holds local and remote address and type strings, plus a state and a protocol.
 */
package com.taldato.bailingvideo.engine.binstack.stats;

public class SnifferInfo {
  public String localAddress;
  public String remoteAddress;
  public String localType;
  public String remoteType;
  public String state;
  public String protocol;
}
