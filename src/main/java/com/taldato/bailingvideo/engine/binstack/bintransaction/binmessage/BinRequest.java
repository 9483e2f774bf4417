package com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage;

/**
 * A packet whose code is a request type (0 to 127): 1 logon, 2 SDP exchange, 3 channel,
 * 4 notify, 6 sniffer, 16 whiteboard, 17 channel manage, 18 config.
 */
public class BinRequest extends BinPacket {

    /**
     * The type becomes the code byte, and no range check is made here.
     */
    public BinRequest(byte type) {
        super(type);
    }
}
