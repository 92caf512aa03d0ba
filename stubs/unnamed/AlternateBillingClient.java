// Stands in for Google Play Billing's client for alternative billing only; it answers as PlayBillingClient does.
package unnamed;

import android.content.Context;

/** The client class BillingClientBuilder picks for alternative billing only. */
public final class AlternateBillingClient extends PlayBillingClient {
    public AlternateBillingClient(Context context, BillingClientBuilder builder) {
        super(context, builder);
    }

    public AlternateBillingClient(PendingPurchasesSettings pending, Context context, BillingClientBuilder builder) {
        super(pending, context, builder);
    }

    public AlternateBillingClient(PendingPurchasesSettings pending, Context context, SharedHelper purchasesListener,
            BillingClientBuilder builder) {
        super(pending, context, purchasesListener, builder);
    }

    public AlternateBillingClient(PendingPurchasesSettings pending, Context context, SharedHelper purchasesListener,
            UserChoiceListener userChoice, BillingClientBuilder builder) {
        super(pending, context, purchasesListener, userChoice, builder);
    }
}
