// Stands in for Google Play Billing's answer when a background task ran out of time.
package unnamed;

/** Answers the service timeout: with no purchases for kind 8 (queryPurchasesAsync), plain otherwise. */
public class TimeoutTask implements Runnable {
    final PlayBillingClient client;
    final BillingListener listener;
    private final int kind;

    public TimeoutTask(PlayBillingClient client, int kind, BillingListener listener) {
        this.client = client;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (kind == 8) {
            listener.onPurchasesResponse(client.serviceTimeoutResult(), ArrayFrozenList.EMPTY);
        } else {
            listener.onResponse(client.serviceTimeoutResult());
        }
    }
}
