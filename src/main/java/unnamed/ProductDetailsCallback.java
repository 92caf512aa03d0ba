/*
 * The details list goes into the result map as received, under productDetails, beside responseCode
 * and debugMessage. impl and kind are discarded.
 */
package unnamed;

import java.util.List;

/** Answers queryProductDetailsAsync with the outcome and the product details under "productDetails". */
public final class ProductDetailsCallback extends BillingListener {
    /** The plugin keeps no product cache, so impl and the kind are not kept. */
    public ProductDetailsCallback(BillingApiImpl impl, int kind, MethodCallback callback) {
        super(callback);
    }

    public void onProductDetailsResponse(BillingOutcome outcome, List<?> productDetails) {
        respond(outcome, "productDetails", productDetails);
    }
}
