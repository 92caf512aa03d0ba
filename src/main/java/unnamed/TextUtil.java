/*
 * Appends each part's String.valueOf form in order; ReplyLists uses it for the cause and stack
 * trace in its error details.
 */
package unnamed;

/** Text helpers. */
public final class TextUtil {
    private TextUtil() {}

    /** The parts' string forms one after another ("null" for null). */
    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
