/*
 * Small list helpers. sortedWith returns a new list, while take returns a view backed by its
 * argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * List helpers.
 */
public final class ListUtils {
    private ListUtils() {}

    public static <T> T first(List<T> list) {
        // An empty list throws IndexOutOfBoundsException.
        return list.get(0);
    }

    /**
     * The items joined by the separator, between prefix and postfix (null = none). truncated and
     * defaults (the mask of arguments left at their defaults) change nothing for a whole list.
     */
    public static String joinToString(List<? extends CharSequence> items, String separator, String prefix,
            String postfix, String truncated, int defaults) {
        // Example: items a and b, separator ", ", prefix "[" and a null postfix give "[a, b".
        return Objects.toString(prefix, "") + String.join(separator, items) + Objects.toString(postfix, "");
    }

    /** A sorted copy. */
    public static <T> List<T> sortedWith(Collection<T> items, Comparator<? super T> order) {
        List<T> list = new ArrayList<>(items);
        // List.sort is stable, so equal items keep their input order.
        list.sort(order);
        return list;
    }

    /** The first n items at most. */
    public static <T> List<T> take(int n, List<T> list) {
        // This is a subList view, not a copy, so changes through either list show in the other; a
        // negative n throws.
        return list.subList(0, Math.min(n, list.size()));
    }
}
