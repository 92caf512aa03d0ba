/*
 * ProductConverter lowercases the name, which gives Play's inapp or subs.
 */
package unnamed;

/** One-time products (INAPP) or subscriptions (SUBS). */
public enum ProductType {
    INAPP, SUBS
}
