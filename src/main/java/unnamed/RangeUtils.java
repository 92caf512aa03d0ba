/*
 * min is applied last, so when min exceeds max the result is always min: coerceIn(5, 10, 3) is 10.
 */
package unnamed;

/**
 * Range helpers.
 */
public final class RangeUtils {
    private RangeUtils() {}

    /**
     * Holds value within min..max.
     */
    public static int coerceIn(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
