package ru.nordavan.taxi.net;

import java.util.Comparator;

import ru.nordavan.taxi.confirm.packet.Packet;

/**
 * Comparator для сортировки пакетов по возрастанию номера перед отправкой
 */
final class PacketIdComparator implements Comparator {
	/**
	 * Orders by ascending id; explicit comparisons avoid the overflow a subtraction could hit with
	 * extreme ids.
	 */
	@Override
	public final int compare(Object obj1, Object obj2) {
		// A non-Packet argument throws ClassCastException; equal ids give 0.
		Packet p1 = ((Packet) obj1);
		Packet p2 = ((Packet) obj2);
		return p1.id < p2.id ? -1 : p1.id > p2.id ? 1 : 0;
	}
}
