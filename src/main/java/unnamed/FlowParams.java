/*
 * Carries only the product id, which launchBillingFlow passes straight to the client.
 */
package unnamed;

/** What launchBillingFlow gets from the Dart side. */
public final class FlowParams {
    public final String productId;

    public FlowParams(String productId) {
        this.productId = productId;
    }
}
