/*
 * Always throws NoSuchElementException; because the method is void, each caller still needs its
 * own return after the call.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * The error for a collection that was expected to hold an element.
 */
public final class CollectionErrors {
    private CollectionErrors() {}

    public static void throwEmpty() {
        throw new NoSuchElementException("Collection is empty.");
    }
}
