package com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage;

/**
 * One body part of a packet: text (a JSON document, an SDP, a token) or raw bytes.
 */
public class BinMessage {

    private final byte[] payload;

    public BinMessage(String content) {
        // Null text becomes an empty payload, as in BinAttribute.
        this(content == null ? null : content.getBytes(BinAttribute.UTF8));
    }

    public BinMessage(byte[] payload) {
        this.payload = payload == null ? new byte[0] : payload;
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public byte[] getPayload() {
        return payload;
    }

    public String getContent() {
        // Decoded as UTF-8 on every call.
        return new String(payload, BinAttribute.UTF8);
    }

    public String getText() {
        return getContent();
    }

    public String getString() {
        return getContent();
    }
}
