package com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage;

/**
 * The request the brokers build, of the given type.
 */
public class BinMessage2 extends BinRequest {

    /**
     * Adds nothing to BinRequest; the type is passed straight on.
     */
    public BinMessage2(byte type) {
        super(type);
    }
}
