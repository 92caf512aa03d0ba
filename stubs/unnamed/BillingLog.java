// Stands in for Google Play Billing's internal logger.
package unnamed;

import android.util.Log;

/** Warnings under the tag "BillingClient". */
public final class BillingLog {
    private BillingLog() {}

    public static void logWarning(String message) {
        Log.w("BillingClient", message);
    }
}
