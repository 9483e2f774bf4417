package com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage;

import com.taldato.bailingvideo.engine.binstack.d.BinUtils;

import java.nio.charset.Charset;

/**
 * One tagged attribute of a packet: a tag byte and its value bytes. Numbers are kept as
 * BinUtils.longToBytes writes them (little-endian, no high zero bytes), text as UTF-8.
 */
public class BinAttribute {

    static final Charset UTF8 = Charset.forName("UTF-8");

    private final byte tag;
    private byte[] value;

    public BinAttribute(byte tag, byte[] value) {
        this.tag = tag;
        // A null value becomes an empty one, so getBytes never returns null.
        this.value = value == null ? new byte[0] : value;
    }

    public BinAttribute(byte tag, long value) {
        // For example, 0x1234 is stored as the bytes 0x34, 0x12.
        this(tag, BinUtils.longToBytes(value));
    }

    public BinAttribute(byte tag, String value) {
        this(tag, value == null ? null : value.getBytes(UTF8));
    }

    public byte getTag() {
        return tag;
    }

    /**
     * Returns the held array itself; writing to it changes the attribute.
     */
    public byte[] getBytes() {
        return value;
    }

    /**
     * Reads the value back as a number: the first eight bytes, lowest first.
     */
    public long getLong() {
        long result = 0;
        // Bytes past the eighth are ignored; a shorter value is read with zeros above it, so 0x34,
        // 0x12 gives 0x1234.
        for (int i = 0; i < value.length && i < 8; i++) {
            // The 0xFFL mask stops sign extension: without it, a byte 0xFF would set every higher
            // bit.
            result |= (value[i] & 0xFFL) << (8 * i);
        }
        return result;
    }

    public long getLongValue() {
        return getLong();
    }

    public long asLong() {
        return getLong();
    }

    public String getString() {
        return new String(value, UTF8);
    }

    public String asString() {
        return getString();
    }

    /**
     * Empties the value; the attribute stays in its packet.
     */
    public void clear() {
        // After clear, getLong returns 0.
        value = new byte[0];
    }
}
