/*
 * Only the setup outcome reaches the Dart side: onBillingSetupFinished sends it through the
 * inherited onResponse as a responseCode/debugMessage map, and the other constructor arguments are
 * discarded.
 */
package unnamed;

/** Answers startConnection with the setup outcome. */
public final class ConnectionListener extends BillingListener {
    /**
     * impl and handle would serve the Dart side's disconnect callback, which the stand-in client
     * never fires, so they are not kept.
     */
    public ConnectionListener(BillingApiImpl impl, MethodCallback callback, long handle) {
        super(callback);
    }

    public void onBillingSetupFinished(BillingOutcome outcome) {
        onResponse(outcome);
    }
}
