/*
 * Callback interface that reports a payment's outcome as an integer status code.
 */
package com.melnono.score.payment;

public interface PayResultListener {
    void onPayResult(int status);
}
