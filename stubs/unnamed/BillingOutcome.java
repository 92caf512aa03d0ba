// Stands in for Google Play Billing's BillingResult.
package unnamed;

/** A response code (0 OK, 4 ITEM_UNAVAILABLE, 8 ITEM_NOT_OWNED, -2 FEATURE_NOT_SUPPORTED, -3 SERVICE_TIMEOUT) and its message. */
public final class BillingOutcome {
    public final int responseCode;
    public final String debugMessage;

    public BillingOutcome(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
