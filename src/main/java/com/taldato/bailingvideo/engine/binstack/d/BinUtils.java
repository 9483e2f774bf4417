/*
 * Static helpers for byte and hex conversion, random identifiers, passing raw bytes to
 * BinMessageParser, AES with a key built from two 8-byte halves, and range checks on numeric ids.
 */
package com.taldato.bailingvideo.engine.binstack.d;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessageParser;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;

public class BinUtils {

	public static final String EMPTY = "";
	public static final String SEPARATOR = ",";

	/**
	 * Writes the least significant 64 bits first and the most significant second, so the low half
	 * comes before the high half. randomUuid hex-encodes these 16 bytes into 32 uppercase
	 * characters.
	 */
	public static byte[] randomUuidBytes() {
		UUID uuid = UUID.randomUUID();
		ByteBuffer buffer = ByteBuffer.allocate(16);
		buffer.putLong(uuid.getLeastSignificantBits());
		buffer.putLong(uuid.getMostSignificantBits());
		buffer.flip();
		return buffer.array();
	}

	public static String randomUuid() {
		return bytesToHex(randomUuidBytes());
	}

	public static byte[] longToBytes(long x) {
		if (x != 0) {
			// Keeps only the significant bytes, least significant first. For x = 0x1234 there are
			// 51 leading zeros, 51 / 8 = 6, so numBytes = 2 and the result is {0x34, 0x12}. A
			// negative value has no leading zeros and gives all 8 bytes.
			int numBytes = 8 - Long.numberOfLeadingZeros(x) / 8;
			byte[] buffer = new byte[numBytes];
			for (int i = 0; i < buffer.length; i++) {
				int offset = i * 8;
				buffer[i] = (byte) (x >>> offset);
			}
			return buffer;
		} else {
			// Zero has 64 leading zeros, which would give a zero-length array, so it is encoded as
			// a single zero byte.
			return new byte[] { 0 };
		}
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// %02X gives two uppercase digits per byte. A negative byte is formatted as its
			// unsigned value, so -1 becomes FF.
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	public static byte[] hexToBytes(String hexStr) {
		hexStr = hexStr.toLowerCase();
		// Integer division halves the length, so a trailing odd character is ignored.
		byte[] val = new byte[hexStr.length() / 2];
		for (int i = 0; i < val.length; i++) {
			int index = i * 2;
			// For a non-hex character Character.digit returns -1, and the mask turns that into
			// 255, so parsing continues without an exception.
			int j = Character.digit(hexStr.charAt(index), 16);
			j &= 0xff;
			int k = Character.digit(hexStr.charAt(index + 1), 16);
			k &= 0xff;
			val[i] = (byte) ((j << 4) | k);
		}
		return val;
	}

	/**
	 * Returns only the message list of the parsed packet. toParsedMessage instead parses a
	 * message's payload and returns the whole packet.
	 */
	public static ArrayList<BinMessage> parseBinMessages(byte[] bytes) {
		return BinMessageParser.parse(bytes).getMessages();
	}

	public static BinPacket toParsedMessage(BinMessage message) {
		byte[] bytes = message.getPayload();
		return BinMessageParser.parse(bytes);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.equals(EMPTY);
	}

	/**
	 * One Cipher is created on first use and reused by both AES methods. Each call re-inits it
	 * with its own mode and key before calling doFinal.
	 */
	private static Cipher cipher = null;

	public static byte[] aesEncrypt(byte[] content, byte[] key1, byte[] key2)
			throws Exception {
		if (cipher == null) {
			cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
		}

		// The 16-byte AES-128 key is the first 8 bytes of key1 followed by the first 8 bytes of
		// key2. If either array is shorter than 8 bytes, put throws IndexOutOfBoundsException.
		ByteBuffer buffer = ByteBuffer.allocate(16);
		buffer.put(key1, 0, 8);
		buffer.put(key2, 0, 8);

		SecretKeySpec key = new SecretKeySpec(buffer.array(), "AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS5 padding rounds the output up to the next multiple of 16 and adds a full block when
		// the input is already aligned. For example, 20 bytes become 32 and 16 bytes also become
		// 32.
		return cipher.doFinal(content);
	}

	public static byte[] aesDecrypt(byte[] data, byte[] key1, byte[] key2)
			throws Exception {
		if (cipher == null) {
			cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
		}

		ByteBuffer buffer = ByteBuffer.allocate(16);
		buffer.put(key1, 0, 8);
		buffer.put(key2, 0, 8);

		SecretKeySpec key = new SecretKeySpec(buffer.array(), "AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Decryption needs the same key halves in the same order. A wrong key or truncated data
		// usually makes doFinal throw a padding or block-size exception, which reaches the caller.
		return cipher.doFinal(data);
	}

	public static final long SHORT_ID_MIN = 100000;
	/**
	 * The short-id range is half-open: 100000 counts and 200000 does not. The blink and special
	 * ranges are inclusive at both ends.
	 */
	public static final long SHORT_ID_MAX = 200000;

	public static final long BLINK_ID_MIN = 600000000000l;
	public static final long BLINK_ID_MAX = 699999999999l;
	
	public static byte[] sharedKey ;
	public static final boolean ENABLED = true;

	public static boolean isShortId(long id) {
		return id >= SHORT_ID_MIN && id < SHORT_ID_MAX;
	}

	public static boolean isSpecialId(long id) {
		return id >= 900000000000l && id <= 900999999999l;
	}

	public static boolean isBlinkId(long id) {
		return id >= BLINK_ID_MIN && id <= BLINK_ID_MAX;
	}
}
