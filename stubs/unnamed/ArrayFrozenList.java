// Stands in for Google Play Billing's array-backed immutable list.
package unnamed;

/** Its elements in an array; EMPTY is the list of purchases the stand-in store hands out. */
public final class ArrayFrozenList extends FrozenList {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList();

    private final Object[] elements;

    private ArrayFrozenList(Object... elements) {
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
