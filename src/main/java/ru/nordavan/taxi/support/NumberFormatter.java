package ru.nordavan.taxi.support;

/**
 * Number formatting for displays.
 */
public final class NumberFormatter {

    /** 5 gives "05", 12 gives "12". */
    public static String formatTwoDigits(int value) {
        // Negative values and values of 10 or more are not padded, e.g. -5 gives "-5".
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Up to two decimals, without trailing zeros: 100.0 gives "100", 12.5 gives "12.5". */
    public static String formatDouble(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 1.005 rounds to "1".
        return new java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
