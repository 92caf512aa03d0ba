/*
 * The name() of each constant is the string passed to the client's isFeatureSupported.
 */
package unnamed;

/** The features isFeatureSupported asks the client about, by name. */
public enum FeatureKind {
    ALTERNATIVE_BILLING_ONLY, BILLING_CONFIG, IN_APP_MESSAGING, PRODUCT_DETAILS, SUBSCRIPTIONS
}
