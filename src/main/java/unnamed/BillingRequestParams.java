/*
 * Immutable holder for one billing request's values: the constructor copies each field from a
 * RequestParamsBuilder and casts it to its declared type. Flags and counts are boxed, so a value
 * left unset can be carried as null.
 */
package unnamed;

public final class BillingRequestParams {
    public final String sessionId;
    public final String packageName;
    public final String productId;
    public final String purchaseToken;
    public final ProductType productType;
    public final String developerPayload;
    public final Boolean autoRenew;
    public final Boolean acknowledged;
    public final Boolean pendingPurchase;
    public final Integer quantity;
    public final Integer responseCode;

    /**
     * Each cast throws ClassCastException if the builder holds a value of another type. Null
     * values pass through unchanged, so any field may end up null.
     */
    public BillingRequestParams(RequestParamsBuilder builder) {
        this.sessionId = (String) builder.sessionId;
        this.packageName = (String) builder.packageName;
        this.productId = (String) builder.productId;
        this.purchaseToken = (String) builder.purchaseToken;
        this.productType = (ProductType) builder.productType;
        this.developerPayload = (String) builder.developerPayload;
        this.autoRenew = (Boolean) builder.autoRenew;
        this.acknowledged = (Boolean) builder.acknowledged;
        this.pendingPurchase = (Boolean) builder.pendingPurchase;
        this.quantity = (Integer) builder.quantity;
        this.responseCode = (Integer) builder.responseCode;
    }
}
