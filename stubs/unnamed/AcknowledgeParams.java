// Stands in for Google Play Billing's AcknowledgePurchaseParams.
package unnamed;

/** The purchase to acknowledge. */
public final class AcknowledgeParams {
    public String purchaseToken;
}
