// Stands in for the empty iterator of Google Play Billing's immutable list.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Runs over no element. */
public final class FrozenListIterator implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
