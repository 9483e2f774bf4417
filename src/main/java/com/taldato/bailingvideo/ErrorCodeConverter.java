package com.taldato.bailingvideo;

import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.ResponseCode;

/**
 * Turns a response status into the error code the engine reports (the brokers report 2 for a
 * request that could not be sent).
 */
public class ErrorCodeConverter {

    public static final int OK = 0;
    public static final int NO_RESPONSE = 1;
    /**
     * No constant for 2: that code is reported by the brokers, not by this converter.
     */
    public static final int REFUSED = 3;
    public static final int NOT_FOUND = 4;
    public static final int NOT_LOGGED_ON = 5;
    public static final int SERVER_ERROR = 6;

    public static int toErrorCode(byte status) {
        switch (status) {
            // The case labels need ResponseCode's values to be compile-time byte constants.
            case ResponseCode.OK:
                return OK;
            case ResponseCode.NO_RESPONSE:
                return NO_RESPONSE;
            case ResponseCode.FORBIDDEN:
                return REFUSED;
            case ResponseCode.NOT_FOUND:
                return NOT_FOUND;
            case ResponseCode.NOT_LOGGED_ON:
                return NOT_LOGGED_ON;
            // Every status not listed above, unknown ones included, becomes a server error.
            default:
                return SERVER_ERROR;
        }
    }
}
