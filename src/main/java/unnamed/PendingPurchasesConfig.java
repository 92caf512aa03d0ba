/*
 * An immutable single flag; HomeScreen sends it enabled in its startConnection message.
 */
package unnamed;

/** Whether the client is to support pending purchases, as startConnection's third argument. */
public final class PendingPurchasesConfig {
    public final boolean enabled;

    public PendingPurchasesConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
