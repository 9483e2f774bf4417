/*
 * Keyed store that keeps its values in insertion order. A HashMap maps each key to that key's node
 * in a CursorList. The list's cursor lets callers walk the values in order, calling resetCursor
 * and then getNext. Putting an existing key appends a new tail node and unlinks the old one, so
 * the value moves to the end.
 */
package com.taldato.bailingvideo.engine.binstack.d;

import java.util.HashMap;
import java.util.Set;

public class BinStackCache<K, V> {
	
	private CursorList<V> order;
	private HashMap<K, ListNode<V>> entries;
	
	public BinStackCache() {
		order = new CursorList<V>();
		entries = new HashMap<K, ListNode<V>>();
	}
	
	public Set<K> keys() {
		return entries.keySet();
	}
	
	public synchronized void put(K key, V value) {
		ListNode<V> node = order.add(value);
		ListNode<V> old = entries.put(key, node);
		if (old != null) {
			order.removeNode(old);
		}
	}
	
	public synchronized ListNode<V> remove(K key) {
		ListNode<V> node = entries.remove(key);
		order.removeNode(node);
		return node;
	}
	
	public synchronized V get(K key) {
		V v = null;
		ListNode<V> node = entries.get(key);
		if (node != null && node.getValue() != null) {
			v = node.getValue();
		}
		return v;
	}

	public synchronized V take(K key) {
		V v = null;
		ListNode<V> node = entries.get(key);
		// The node is fetched before remove unlinks it. Unlinking does not clear the node's value,
		// so that value can still be returned.
		remove(key);
		if (node != null && node.getValue() != null) {
			v = node.getValue();
		}
		return v;
	}
	
	public void resetCursor() {
		order.resetCursor();
	}
	
	public V getNext() {
		V v = null;
		ListNode<V> node = order.next();
		if (node != null && node.getValue() != null) {
			v = node.getValue();
		}
		return v;
	}
	
	public long size() {
		return order.size();
	}
}
