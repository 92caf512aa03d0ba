// Stands in for Google Play Billing's UserChoiceBillingListener; the stand-in store never offers the choice.
package unnamed;

/** Set on the builder for user choice billing; never called. */
public final class UserChoiceListener {
    public UserChoiceListener(int kind, BillingCallbackApi callbackApi) {}
}
