/*
 * Holds outgoing packets under sequential ids until delete removes them, and saves the whole set
 * to PacketStore after each put or delete so that load can restore it. put numbers, stores and
 * sends a packet. collectPackets returns the packets older than seconds, or all of them when
 * forced, sorted by id for resending. Every access to the map holds the lock on cache.
 */
package ru.nordavan.taxi.net;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import ru.nordavan.taxi.confirm.packet.MultiPacket;
import ru.nordavan.taxi.confirm.packet.Packet;
import ru.nordavan.taxi.support.PacketStore;

public final class PacketCache {
	private static HashMap cache = new HashMap();
	private static final AtomicInteger lastId = new AtomicInteger();
	public static int seconds = 30;
	public final static void delete(int id) {
		synchronized (cache) {
			if (cache.containsKey(id)) {
				cache.remove(id);
				flush();
			}
		}
	}
	public final static void put(Packet packet) {
		// Ids come from an atomic counter, so concurrent puts get distinct ids; flush also saves
		// the counter as the batch id.
		int next = lastId.incrementAndGet();
		try {
			packet.id = next;
			CacheEntry e = new CacheEntry(packet, SystemClock.elapsedRealtime());
			synchronized (cache) {
				cache.put(packet.id, e);
			}
		} catch (Exception e) {
		}
		flush();
		ServerConnection.getInstance().send(packet);
	}
	public final static ArrayList collectPackets(boolean force) {
		ArrayList due = new ArrayList();
		synchronized (cache) {
			Iterator keys = cache.keySet().iterator();
			while (keys.hasNext()) {
				Integer uid = (Integer) keys.next();
				CacheEntry e = (CacheEntry) cache.get(uid);
				long l = SystemClock.elapsedRealtime() - e.timestamp;
				// Age is counted in whole seconds by integer division and must exceed seconds:
				// with a limit of 30, an age of 31500 ms is due but 30999 ms is not.
				if (l / 1000 > seconds || force)
					due.add(e.packet);
			}
		}
		Collections.sort(due, new PacketIdComparator());
		return due;
	}
	@SuppressWarnings("unchecked")
	private static void flush() {
		synchronized (cache) {
			HashMap hm = new HashMap();
			Iterator keys = cache.keySet().iterator();
			while (keys.hasNext()) {
				Integer p = (Integer) keys.next();
				CacheEntry e = (CacheEntry) cache.get(p);
				hm.put(p, e.packet);
			}
			if (hm.size() != 0) {
				MultiPacket mp = new MultiPacket(hm);
				mp.setBatchId(lastId.get());
				PacketStore.save((byte) 26, mp);
			} else {
				PacketStore.remove((byte) 26);
			}
		}
	}
	public final static void load() {
		synchronized (cache) {
			cache.clear();
			MultiPacket mp = (MultiPacket) PacketStore.load((byte) 26);
			if (mp != null) {
				HashMap packets = mp.getPackets();
				Iterator keys = packets.keySet().iterator();
				while (keys.hasNext()) {
					Integer key = (Integer) keys.next();
					Packet p = (Packet) packets.get(key);
					// Restored entries get timestamp 0, so they count as due once elapsedRealtime
					// passes seconds.
					cache.put(key, new CacheEntry(p));
				}
				// Numbering resumes after the saved batch id, which is at least every saved key,
				// so new puts don't reuse restored keys.
				lastId.set(mp.getBatchId());
			}
		}
	}
}
