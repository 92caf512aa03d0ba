// Stands in for Google Play Billing's background task that queries the purchases of one product type.
package unnamed;

import java.util.concurrent.Callable;

/** Answers OK with no purchases, whatever the type: the stand-in store holds none. */
public final class QueryPurchasesTask implements Callable<Object> {
    private final PlayBillingClient client;
    private final BillingListener listener;

    /**
     * The product type is ignored here, while Play Billing queries purchases of that type only.
     */
    public QueryPurchasesTask(PlayBillingClient client, BillingListener listener, String productType) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.postAnswer(this, () -> listener.onPurchasesResponse(PlayBillingClient.OK, ArrayFrozenList.EMPTY));
        return null;
    }
}
