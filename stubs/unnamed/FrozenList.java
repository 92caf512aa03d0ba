// Stands in for the immutable list Google Play Billing hands purchases in (a shaded Guava ImmutableList).
package unnamed;

import java.util.AbstractList;

/** A list that cannot be changed. */
public abstract class FrozenList extends AbstractList<Object> {}
