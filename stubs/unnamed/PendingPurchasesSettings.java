// Stands in for Google Play Billing's PendingPurchasesParams; the stand-in store has no purchases to hold pending.
package unnamed;

/** Whether pending purchases are enabled; the stand-in client answers the same either way. */
public final class PendingPurchasesSettings {
    public PendingPurchasesSettings(boolean enabled) {}
}
