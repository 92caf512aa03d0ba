/*
 * Joins prefix, number and suffix: "(", ")" and 3 give "(3)".
 */
package unnamed;

/**
 * Text building.
 */
public final class TextConcat {
    private TextConcat() {}

    /** The number between prefix and suffix. */
    public static String surround(String prefix, String suffix, int n) {
        return prefix + n + suffix;
    }
}
