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

	public NamedValue(String s, int digit) {
		name = s;
		// Narrowed to short, so values outside the short range wrap around.
		code = (short) digit;
	}

	@Override
    public final String toString() {
		return name;
	}
}
