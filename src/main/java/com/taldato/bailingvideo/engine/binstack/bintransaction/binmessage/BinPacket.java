package com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * One packet of the signalling protocol. On the wire it is the code byte, the length of the rest
 * (4 bytes, big-endian), then its fields in order: a tag byte, the value's length (4 bytes,
 * big-endian) and the value. Tag 0 marks a body part; any other tag is an attribute.
 */
public class BinPacket {

    public static final byte FROM = 1;
    public static final byte TO = 2;
    public static final byte STATUS = 10;
    public static final byte ACTION = 13;
    /** The transaction a request belongs to; its response carries it back. */
    public static final byte SEQUENCE = 12;
    static final byte PART = 0;
    /**
     * The code byte plus the 4-byte length after it; that length counts only the fields, not these
     * 5 bytes.
     */
    static final int HEADER_LENGTH = 5;

    private final byte code;
    private final ArrayList<BinAttribute> attributes = new ArrayList<BinAttribute>();
    private final ArrayList<BinMessage> parts = new ArrayList<BinMessage>();

    /**
     * Set only by addAttribute, and each stays null until an attribute with its tag arrives.
     * SEQUENCE has no shortcut and is reached through getAttribute.
     */
    public BinAttribute from;
    public BinAttribute to;
    public BinAttribute status;
    public BinAttribute action;

    public BinPacket(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public boolean hasCode(byte code) {
        return this.code == code;
    }

    public boolean isType(byte type) {
        return code == type;
    }

    public void addAttribute(BinAttribute attribute) {
        attributes.add(attribute);
        // A repeated tag overwrites the shortcut, so the shortcut holds the last such attribute
        // while getAttribute returns the first. Both stay in the list.
        switch (attribute.getTag()) {
            case FROM:
                from = attribute;
                break;
            case TO:
                to = attribute;
                break;
            case STATUS:
                status = attribute;
                break;
            case ACTION:
                action = attribute;
                break;
            default:
                break;
        }
    }

    public ArrayList<BinAttribute> getAttributes() {
        return attributes;
    }

    /**
     * The first attribute with this tag, or null.
     */
    public BinAttribute getAttribute(byte tag) {
        for (BinAttribute attribute : attributes) {
            if (attribute.getTag() == tag) {
                return attribute;
            }
        }
        return null;
    }

    public boolean hasAttribute(byte tag) {
        return getAttribute(tag) != null;
    }

    public BinAttribute getField(byte tag) {
        return getAttribute(tag);
    }

    public BinAttribute getHeader(byte tag) {
        return getAttribute(tag);
    }

    public boolean hasHeader(byte tag) {
        return hasAttribute(tag);
    }

    public void addPart(BinMessage part) {
        parts.add(part);
    }

    public void addRaw(byte[] data) {
        parts.add(new BinMessage(data));
    }

    /**
     * Sets the body, the first part.
     */
    public void setBody(byte[] data) {
        if (parts.isEmpty()) {
            addRaw(data);
        } else {
            // Only the first part is replaced; any later parts are kept.
            parts.set(0, new BinMessage(data));
        }
    }

    public void setPayload(byte[] data) {
        setBody(data);
    }

    /**
     * The first part, or null when the packet has none.
     */
    public BinMessage getBody() {
        return parts.isEmpty() ? null : parts.get(0);
    }

    public ArrayList<BinMessage> getParts() {
        return parts;
    }

    public ArrayList<BinMessage> getMessages() {
        return parts;
    }

    /**
     * Attributes are always written before parts, whatever order they were added in. Example: one
     * attribute with a 3-byte value and no parts gives 1+4+3 = 8 field bytes and a 5+8 = 13-byte
     * packet.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        for (BinAttribute attribute : attributes) {
            writeField(fields, attribute.getTag(), attribute.getBytes());
        }
        for (BinMessage part : parts) {
            writeField(fields, PART, part.getPayload());
        }
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + fields.size());
        buffer.put(code).putInt(fields.size()).put(fields.toByteArray());
        return buffer.array();
    }

    /**
     * A buffer over exactly the packet's bytes, positioned at its start.
     */
    public ByteBuffer toByteBuffer() {
        return ByteBuffer.wrap(toByteArray());
    }

    private static void writeField(ByteArrayOutputStream out, byte tag, byte[] value) {
        out.write(tag);
        // The length is big-endian, as ByteBuffer writes by default.
        out.write(ByteBuffer.allocate(4).putInt(value.length).array(), 0, 4);
        out.write(value, 0, value.length);
    }

    /**
     * The code, each attribute as tag=value (text in quotes where every byte is printable, else
     * the number) and the part count, for logs.
     */
    public String describe() {
        StringBuilder sb = new StringBuilder("code=").append(code);
        for (BinAttribute attribute : attributes) {
            // An empty value is printed as a number, not as empty quotes.
            boolean text = attribute.getBytes().length > 0;
            for (byte b : attribute.getBytes()) {
                // Bytes 128 to 255 are negative as Java bytes and fail this test, so non-ASCII
                // text prints as a number.
                text &= b >= 32;
            }
            sb.append(' ').append(attribute.getTag()).append('=')
                    .append(text ? "\"" + attribute.getString() + "\"" : String.valueOf(attribute.getLong()));
        }
        return sb.append(" parts=").append(parts.size()).toString();
    }

    public String getDescription() {
        return describe();
    }

    @Override
    public String toString() {
        return describe();
    }
}
