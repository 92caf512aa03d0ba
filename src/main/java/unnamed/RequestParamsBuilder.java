/*
 * Eleven public mutable fields, all null until set; nothing here checks or converts them, so each
 * reader casts to the type it expects.
 */
package unnamed;

/**
 * Collects the values that BillingRequestParams copies, each still untyped.
 */
public final class RequestParamsBuilder {
    public Object sessionId;
    public Object packageName;
    public Object productId;
    public Object purchaseToken;
    public Object productType;
    public Object developerPayload;
    public Object autoRenew;
    public Object acknowledged;
    public Object pendingPurchase;
    public Object quantity;
    public Object responseCode;
}
