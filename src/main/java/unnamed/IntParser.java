/*
 * Wraps Integer.parseInt. A leading sign is accepted, while spaces, decimals, overflow such as
 * 2147483648, and null text all give null.
 */
package unnamed;

/**
 * Integer parsing without exceptions.
 */
public final class IntParser {
    private IntParser() {}

    /** The decimal number, or null when the text is not one. */
    public static Integer parseOrNull(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
