/*
 * Generic callback that delivers a typed result plus progress messages tied to paths.
 */
package com.telvotor.pen.callback;

public interface TypedCallback<T> {
    void onResult(T result);
    void onProgress(String path, String message);
}
