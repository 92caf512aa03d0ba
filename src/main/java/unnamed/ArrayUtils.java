/*
 * Copies an array's non-null elements into a new mutable ArrayList in their order; an empty or
 * all-null array gives an empty list, and a null array throws NullPointerException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Array helpers.
 */
public final class ArrayUtils {
    private ArrayUtils() {}

    /** The non-null elements, in order. */
    public static <T> List<T> filterNotNull(T[] array) {
        List<T> list = new ArrayList<>();
        for (T t : array) {
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }
}
