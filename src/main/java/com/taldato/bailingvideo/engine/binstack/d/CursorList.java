/*
 * Doubly linked list with head and tail sentinel nodes, a size count and one cursor that walks
 * forward through the nodes. Every public method is synchronized on the list. add returns the new
 * node so a caller can later unlink or move it in constant time. The removal methods pull the
 * cursor back to a node still in the list, so next carries on from the right place.
 */
package com.taldato.bailingvideo.engine.binstack.d;

public class CursorList<K> {
	
	private long size;
	private ListNode<K> head;
	private ListNode<K> tail;
	private ListNode<K> cursor;
	
	public CursorList() {
		// The sentinels hold null values. The list is empty when head.next is tail, and real nodes
		// always sit between the two sentinels.
		this.head = new ListNode<K>(null);
		this.tail = new ListNode<K>(null);
		this.head.next = tail;
		this.tail.prev = head;
		// The cursor starts at head, so the first call to next returns the first real node.
		this.cursor = head;
		this.size = 0;
	}
	
	public synchronized long size() {
		return size;
	}
	
	public synchronized boolean isNotEmpty() {
		return size > 0;
	}
	
	public synchronized ListNode<K> add(K v) {
		ListNode<K> node = new ListNode<K>(v);
		tail.prev.next = node;
	    node.prev = tail.prev;
	    tail.prev = node;
	    node.next = tail;
	    node.list = this;
	    size ++;
	    return node;
	}
	
	/**
	 * Unlike add, this does not set node.list.
	 */
	private synchronized void appendNode(ListNode<K> node) {
		tail.prev.next = node;
	    node.prev = tail.prev;
	    tail.prev = node;
	    node.next = tail;
	    size ++;
	}

	public synchronized void resetCursor() {
		cursor = head;
	}

	public synchronized ListNode<K> removeFirst() {
		ListNode<K> ret = null;
		if (!head.next.equals(tail)) {
			ret = head.next;
			// If the cursor is on the removed first node it goes back to head, so the next call to
			// next returns the new first node.
			if (cursor.equals(ret)) {
				cursor = head;
			}
			ret.next.prev = head;
			head.next = ret.next;
			ret.next = null;
			ret.prev = null;
			size --;
		}
		
		return ret;
	}
	
	public synchronized ListNode<K> removeLast() {
		ListNode<K> ret = null;
		if (!tail.prev.equals(head)) {
			ret = tail.prev;
			// The cursor steps back to the previous node, so a following call to next still
			// reports the end of the list.
			if (cursor.equals(ret)) {
				cursor = ret.prev;
			}
			ret.prev.next = tail;
			tail.prev = ret.prev;
			ret.next = null;
			ret.prev = null;
			size --;
		}
		
		return ret;
	}

	public synchronized ListNode<K> next() {
		ListNode<K> ret = null;
		// At the end of the list, next returns null without moving the cursor. Repeated calls keep
		// returning null until resetCursor.
		if (cursor.next.equals(tail)) {
			ret = null;
		} else {
			cursor = cursor.next;
			ret = cursor;
		}
		
		return ret;
	}
	
	public synchronized void moveToTail(ListNode<K> node) {
		if (node != null) {
			removeNode(node);
			appendNode(node);
		}
	}

	public synchronized boolean removeNode(ListNode<K> node) {
		// Returns false for null, for an already unlinked node (its next was cleared) and for a
		// node added through a different list.
		if (node == null || node.next == null || node.list != this) {
			return false;
		}
		
		// reset cursor
		if (cursor.equals(node)) {
			// Moving the cursor to the removed node's predecessor means the next call to next
			// returns the node that followed the removed one.
			cursor = node.prev;
		}
		
		node.prev.next = node.next;
		node.next.prev = node.prev;

		node.prev = null;
		node.next = null;
		size --;
		return true;
	}
}
