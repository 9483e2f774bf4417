/*
 * Buffers pen traffic in two first-in first-out structures. A thread-safe queue of untyped items
 * is filled by offerDot and offerDescriptor and drained by pollDescriptor or pollQueuedItem, which
 * both return null when the queue is empty. A list of Dot objects is filled by addDot and drained
 * by pollDot.
 */
package com.midera.tqlpencomm.util;

import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.midera.tqlpencomm.Dot;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PenCommQueues {
	private String logTag = "PenCommAgent";
	private String debugTag = "TEST";
	
	/**
	 * This is a plain LinkedList with no locking, unlike descriptorQueue, so callers must keep dot
	 * access on one thread or synchronize it themselves.
	 */
	LinkedList<Dot> dotQueue = new LinkedList<Dot>();
	ConcurrentLinkedQueue descriptorQueue = new ConcurrentLinkedQueue();

	public void offerDot(Dot dot) {
		// Dots go into descriptorQueue rather than dotQueue, so a poll from that queue can return
		// either type and callers must check it.
		this.descriptorQueue.add(dot);
	}

	public void offerDescriptor(BluetoothGattDescriptor descriptor) {
		this.descriptorQueue.add(descriptor);
	}

	public Object pollDescriptor() {
		if (this.descriptorQueue.isEmpty()) {
			Log.i(debugTag, "Queue empty");
		}

		Log.i(this.logTag, "Queue size-----------" + this.descriptorQueue.size());
		return this.descriptorQueue.poll();
	}

	public Object pollQueuedItem() {
		if (this.descriptorQueue.isEmpty()) {
			Log.i(debugTag, "Queue empty");
		}

		Log.i(this.logTag, "Queue size-----------" + this.descriptorQueue.size());
		return this.descriptorQueue.poll();
	}

	public void clearDescriptors() {
		this.descriptorQueue.clear();
	}

	public int descriptorCount() {
		return this.descriptorQueue.size();
	}

	public boolean isDescriptorQueueEmpty() {
		return this.descriptorQueue.isEmpty();
	}

	public void clearDots() {
		this.dotQueue.clear();
	}

	public boolean isDotQueueEmpty() {
		return this.dotQueue.isEmpty();
	}

	public void addDot(Dot object) {
		this.dotQueue.addLast(object);
	}

	public Dot pollDot() {
		if (this.dotQueue.isEmpty()) {
			Log.i(debugTag, "Queue empty");
		}

		Log.i(this.logTag, "Queue size-----------" + this.dotQueue.size());
		// getFirst throws NoSuchElementException on an empty list, so this line fails before
		// removeFirst is reached; callers check isDotQueueEmpty first.
		Log.i(this.debugTag, "----------judge queue first--------" + (this.dotQueue.getFirst() == null));
		return this.dotQueue.removeFirst();
	}

	public int dotCount() {
		return this.dotQueue.size();
	}

	public Object peekFirstDot() {
		// getFirst throws on an empty list rather than returning null.
		return this.dotQueue.getFirst();
	}

}
