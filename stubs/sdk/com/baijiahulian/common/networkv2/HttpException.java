// Stand-in for the Baijiayun SDK's network error (com.baijiahulian.common.networkv2, not served):
// the code and message a failed player or download request reports.
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
