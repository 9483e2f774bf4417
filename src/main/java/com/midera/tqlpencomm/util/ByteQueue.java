/*
 * Buffers byte arrays in a thread-safe first-in first-out queue. offerBytes appends an array, and
 * pollBytes removes the oldest one, or logs and returns null when the queue is empty.
 */
package com.midera.tqlpencomm.util;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ByteQueue {
	ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();

	public void offerBytes(byte[] value) {
		this.queue.add(value);
	}

	public Object pollBytes() {
		if (this.queue.isEmpty()) {
			Log.i("TEST", "Queue empty");
		}
		return this.queue.poll();
	}

	public void clearBytes() {
		this.queue.clear();
	}

	public int byteCount() {
		return this.queue.size();
	}

	public boolean isBytesEmpty() {
		return this.queue.isEmpty();
	}
}
