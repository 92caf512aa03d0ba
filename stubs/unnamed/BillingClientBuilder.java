// Stands in for Google Play Billing's BillingClient.Builder.
package unnamed;

import android.content.Context;

/** startConnection sets its fields and picks the client class with useAlternateClient. */
public final class BillingClientBuilder {
    public PendingPurchasesSettings pendingPurchases;
    public boolean alternativeBillingOnly;
    public UserChoiceListener userChoiceListener;
    public SharedHelper purchasesListener;

    /**
     * The context is dropped here; Play Billing's builder keeps it for the client it builds.
     */
    public BillingClientBuilder(Context context) {}

    /** AlternateBillingClient for alternative billing only, else PlayBillingClient. */
    public boolean useAlternateClient() {
        return alternativeBillingOnly;
    }
}
