package ru.nordavan.taxi.data;

/**
 * Варианты ответов с привязкой к группе
 */
public final class ResponseOption {

    /**
     * Byte range, -128 to 127.
     */
    public byte value;
    /**
     * An empty group marks a default option.
     */
    public String group = "";

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
