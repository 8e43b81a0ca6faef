/*
 * Background resender: one static instance runs a thread that wakes every seconds seconds and
 * resends the due cached packets, until TaxiController.stopped is set.
 */
package ru.nordavan.taxi.net;

import android.os.SystemClock;

import java.util.ArrayList;

import ru.nordavan.taxi.TaxiController;
import ru.nordavan.taxi.confirm.packet.Packet;
import ru.nordavan.taxi.data.SafeRunnable;

public final class PacketConfirmer extends SafeRunnable {
	static int seconds = 30;
	public static PacketConfirmer instance;
	private Thread thread;
	static {
		instance = new PacketConfirmer();
	}
	private static void send(boolean force) {
		for (Packet p : (ArrayList<Packet>) PacketCache.collectPackets(force))
			ServerConnection.getInstance().send(p);
	}
	public static PacketConfirmer getInstance() { return instance; }
	@Override
	public final void runUnsafe() {
		// The catch inside the loop lets a failed round end without stopping the thread.
		while (!TaxiController.stopped)
			try {
				SystemClock.sleep(seconds*1000);
				send(false);
			} catch (Exception e) {
			}
	}
	public final void start() {
		// A new thread is made only when none is alive; start then resends every cached packet at
		// once, whatever its age.
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(this);
			thread.setName("PacketConfirmer");
			thread.start();
		}
		send(true);
	}
}
