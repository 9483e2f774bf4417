/*
 * Holds one CursorList value. The package-private prev, next and list fields are set by the list.
 */
package com.taldato.bailingvideo.engine.binstack.d;

public class ListNode<K> {
	
	private K value;
	ListNode<K> prev;
	ListNode<K> next;
	CursorList<K> list;

	public ListNode(K k) {
		this.value = k;
	}
	
	public K getValue() {
		return this.value;
	}
}
