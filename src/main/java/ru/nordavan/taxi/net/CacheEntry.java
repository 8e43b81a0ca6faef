/*
 * Pairs a cached packet with the elapsedRealtime moment it was stored; the one-argument form uses
 * 0 for that moment.
 */
package ru.nordavan.taxi.net;

import ru.nordavan.taxi.confirm.packet.Packet;

final class CacheEntry {
	public Packet packet;
	public long timestamp;
	public CacheEntry(Packet p) {
		super();
		packet = p;
		timestamp = 0L;
	}
	public CacheEntry(Packet p, long timestamp) {
		super();
		packet = p;
		this.timestamp = timestamp;
	}
}
