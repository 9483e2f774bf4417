/*
 * Receives an async request's body, or an empty string with the error.
 */
package com.taldato.bailingvideo.engine.binstack.http;

public interface ResponseCallback {
  public void onResult(String response, Exception error);
}
