/*
 * Callback for an operation that reports either completion or a failure message.
 */
package com.telvotor.pen.callback;

public interface LoadCallback {
  void onComplete();
  void onFail(String errMsg);
}
