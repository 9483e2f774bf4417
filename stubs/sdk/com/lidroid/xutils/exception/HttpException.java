// Stand-in for xUtils 2.6 (com.lidroid.xutils.exception.HttpException), which no registry serves.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
