package com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage;

import com.taldato.bailingvideo.engine.binstack.bintransaction.TransactionThread;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Cuts a connection's byte stream into packets (see BinPacket for the framing). A packet split
 * over several reads is kept until its last byte arrives. A malformed packet (a length below zero
 * or past MAX_LENGTH, a field running past its packet) is refused: it and everything buffered
 * after it are dropped.
 */
public class BinMessageParser {

    /** The longest packet accepted. */
    public static final int MAX_LENGTH = 4 * 1024 * 1024;

    /**
     * Static, so init turns routing on for every parser in the process, and nothing here turns it
     * off.
     */
    private static boolean routeReplies;

    /**
     * Bytes of an incomplete packet, carried over to the next call.
     */
    private byte[] pending = new byte[0];

    /**
     * Called when a client starts: from then on the parsers hand each response to the
     * transaction that waits for it, besides returning it.
     */
    public static void init() {
        routeReplies = true;
    }

    /**
     * Parses the first length bytes of data after what earlier calls left over.
     *
     * @return the packets completed by this call, or null when there is none
     */
    public LinkedList<BinPacket> parse(byte[] data, int length) {
        // Each call copies the carried-over bytes again, so a large packet arriving in small reads
        // is copied many times.
        byte[] buffer = Arrays.copyOf(pending, pending.length + length);
        System.arraycopy(data, 0, buffer, pending.length, length);
        LinkedList<BinPacket> packets = new LinkedList<BinPacket>();
        int position = 0;
        // A header is a code byte then a four-byte length, read big-endian as ByteBuffer does by
        // default.
        while (buffer.length - position >= BinPacket.HEADER_LENGTH) {
            int size = ByteBuffer.wrap(buffer, position + 1, 4).getInt();
            // After a bad length, no later byte can be trusted as a packet start, so the rest is
            // dropped and nothing is carried over.
            if (size < 0 || size > MAX_LENGTH) {
                position = buffer.length;
                break;
            }
            // Incomplete packet: stop here and keep it for the next call.
            if (buffer.length - position - BinPacket.HEADER_LENGTH < size) {
                break;
            }
            BinPacket packet = decode(buffer, position, size);
            if (packet == null) {
                position = buffer.length;
                break;
            }
            // Routed before being returned, so the waiting transaction is served even if the
            // caller ignores the list.
            if (routeReplies && packet instanceof BinResponse) {
                TransactionThread.deliver((BinResponse) packet);
            }
            packets.add(packet);
            // For example, a size of 20 moves past HEADER_LENGTH + 20 bytes.
            position += BinPacket.HEADER_LENGTH + size;
        }
        pending = Arrays.copyOfRange(buffer, position, buffer.length);
        // Returns null, not an empty list, when no packet was completed.
        return packets.isEmpty() ? null : packets;
    }

    /**
     * Parses one whole packet, or returns null when the bytes are not one.
     */
    public static BinPacket parse(byte[] bytes) {
        if (bytes == null || bytes.length < BinPacket.HEADER_LENGTH
                || ByteBuffer.wrap(bytes, 1, 4).getInt() != bytes.length - BinPacket.HEADER_LENGTH) {
            return null;
        }
        return decode(bytes, 0, bytes.length - BinPacket.HEADER_LENGTH);
    }

    private static BinPacket decode(byte[] buffer, int start, int size) {
        byte code = buffer[start];
        // A code with its high bit set, which is negative as a byte, makes a response; any other
        // code makes a request.
        BinPacket packet = code < 0 ? new BinResponse(code) : new BinRequest(code);
        int position = start + BinPacket.HEADER_LENGTH;
        int end = position + size;
        while (position < end) {
            // Each field has the same shape as the packet header: a tag byte, then a four-byte
            // length.
            if (end - position < BinPacket.HEADER_LENGTH) {
                return null;
            }
            byte tag = buffer[position];
            int length = ByteBuffer.wrap(buffer, position + 1, 4).getInt();
            position += BinPacket.HEADER_LENGTH;
            // Checked against the end of this packet, not of the buffer, so a field can never read
            // into the next packet.
            if (length < 0 || length > end - position) {
                return null;
            }
            // Copied, so the packet shares nothing with the read buffer.
            byte[] value = Arrays.copyOfRange(buffer, position, position + length);
            position += length;
            // PART fields become body parts; every other tag becomes an attribute.
            if (tag == BinPacket.PART) {
                packet.addRaw(value);
            } else {
                packet.addAttribute(new BinAttribute(tag, value));
            }
        }
        return packet;
    }
}
