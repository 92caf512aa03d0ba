// Stands in for Google Play Billing's InAppMessageParams.
package unnamed;

import java.util.Set;

/** The in-app message categories to show; the stand-in store has none to show. */
public final class InAppMessageParams {
    public InAppMessageParams(Set<Integer> categories) {}
}
