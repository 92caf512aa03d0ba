// Stands in for Google Play Billing's QueryProductDetailsParams.
package unnamed;

/** Built from the product list builder; the stand-in store knows no product, so it keeps nothing. */
public final class ProductDetailsParams {
    /**
     * Play Billing's params hold the product list instead.
     */
    public ProductDetailsParams(SharedHelper builder) {}
}
