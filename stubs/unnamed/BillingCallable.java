// Stands in for Google Play Billing's background tasks for billing config (kind 1), alternative billing
// reporting details (kind 2) and the alternative billing availability check (kind 3).
package unnamed;

import java.util.concurrent.Callable;

/** Billing config answers OK; both alternative billing calls answer FEATURE_NOT_SUPPORTED. */
public final class BillingCallable implements Callable<Object> {
    private final PlayBillingClient client;
    private final BillingListener listener;
    private final int kind;

    public BillingCallable(PlayBillingClient client, BillingListener listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        client.postAnswer(this, () -> {
            switch (kind) {
                case 1 -> listener.onBillingConfigResponse(PlayBillingClient.OK);
                case 2 -> client.completeReportingDetails(listener, PlayBillingClient.FEATURE_NOT_SUPPORTED, null, null);
                default -> client.completeAlternativeBillingCheck(listener, PlayBillingClient.FEATURE_NOT_SUPPORTED, null, null);
            }
        });
        return null;
    }
}
