/*
 * Mutable holder for three untyped values, all null after construction.
 */
package ru.nordavan.taxi.data;

public final class TripleHolder {
	public Object first, second, third;

	public TripleHolder() {
		first = second = third = null;
	}
}
