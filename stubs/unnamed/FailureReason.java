// Stands in for Google Play Billing's reasons in its failure logs.
package unnamed;

/** Why a call failed, for the log. */
public enum FailureReason {
    MISSING_RESULT_FROM_EXECUTE_ASYNC
}
