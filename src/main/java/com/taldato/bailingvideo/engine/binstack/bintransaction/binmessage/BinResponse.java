package com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage;

/**
 * A packet whose code is a status (-128 to -1): ResponseCode.OK (-128) for success.
 */
public class BinResponse extends BinPacket {

    public BinResponse(byte status) {
        super(status);
    }

    /**
     * The status is the code byte itself; no separate field holds it.
     */
    public byte getStatus() {
        return getCode();
    }

    public boolean hasStatus(byte status) {
        return getCode() == status;
    }
}
