/*
 * Sent by the Dart side as startConnection's second argument, as HomeScreen shows.
 */
package unnamed;

/** How startConnection builds the client. */
public enum BillingChoiceMode {
    PLAY_BILLING_ONLY, ALTERNATIVE_BILLING_ONLY, USER_CHOICE_BILLING
}
