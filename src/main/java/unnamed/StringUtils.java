/*
 * Literal multi-delimiter splitting and prefix cutting for strings.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {}

    /** The parts between any of the delimiters, empty parts kept. */
    public static List<String> split(String text, String[] delimiters) {
        String regex = Arrays.stream(delimiters).map(Pattern::quote).collect(Collectors.joining("|"));
        // Limit -1 keeps trailing empty parts: "a,,b;" split on "," and ";" gives a, "", b and "".
        // The returned list is fixed-size.
        return Arrays.asList(text.split(regex, -1));
    }

    /** The first n characters at most. */
    public static String take(int n, String text) {
        // An n beyond the length returns the whole text; a negative n throws.
        return text.substring(0, Math.min(n, text.length()));
    }
}
