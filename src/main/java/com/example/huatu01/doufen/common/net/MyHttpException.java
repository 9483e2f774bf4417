/*
 * Unchecked, so it can pass up through callbacks without throws clauses. The error code is a
 * String, not an int.
 */
package com.example.huatu01.doufen.common.net;

/**
 * 服务器返回的业务错误：错误码和提示语
 */
public class MyHttpException extends RuntimeException {
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
