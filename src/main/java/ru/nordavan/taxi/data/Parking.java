package ru.nordavan.taxi.data;

/**
 * Информация об одной из стоянок
 */
public final class Parking {

	/**
	 * Byte fields, so ids and statuses fit in -128 to 127.
	 */
	public byte id, status;
	public byte type;
	public String name;

	public Parking() {
	}
}
