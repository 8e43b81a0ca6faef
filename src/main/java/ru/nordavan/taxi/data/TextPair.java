/*
 * Mutable holder for two strings, with public fields and no behaviour.
 */
package ru.nordavan.taxi.data;

public final class TextPair {
    public String first, second;
}
