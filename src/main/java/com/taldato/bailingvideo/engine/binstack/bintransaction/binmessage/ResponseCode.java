package com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage;

/**
 * The status codes a response carries as its code byte.
 */
public class ResponseCode {

    /**
     * Statuses start at 0x80, which is negative as a Java byte, so they never overlap request
     * types 0 to 127.
     */
    public static final byte OK = (byte) 0x80;
    public static final byte BAD_REQUEST = (byte) 0x81;
    public static final byte NOT_LOGGED_ON = (byte) 0x82;
    public static final byte FORBIDDEN = (byte) 0x83;
    public static final byte NOT_FOUND = (byte) 0x84;
    /** Not sent: the brokers use it for a request that got no response. */
    public static final byte NO_RESPONSE = -1;

    public static String toText(byte code) {
        switch (code) {
            case OK:
                return "OK";
            case BAD_REQUEST:
                return "BAD_REQUEST";
            case NOT_LOGGED_ON:
                return "NOT_LOGGED_ON";
            case FORBIDDEN:
                return "FORBIDDEN";
            case NOT_FOUND:
                return "NOT_FOUND";
            case NO_RESPONSE:
                return "NO_RESPONSE";
            default:
                // Unlisted codes print unsigned: 0x85 gives STATUS_133.
                return "STATUS_" + (code & 0xFF);
        }
    }
}
