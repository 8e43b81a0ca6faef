/*
 * Pairs a short code with a display name and an enabled flag; toString shows the name.
 */
package ru.nordavan.taxi.data;

/**
 * Пара <i>код, наименование</i>
 */
public final class NamedValue {
	/**
	 * код (или значение)
	 */
	public short code;
	/**
	 * наименование
	 */
	public String name;
	public boolean enabled;

	public NamedValue() {
	}

	public NamedValue(String name, int code) {
		this.name = name;
		// The cast to short wraps any code outside -32768..32767.
		this.code = (short) code;
	}

	@Override
    public final String toString() {
		return name;
	}
}
