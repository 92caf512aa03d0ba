/*
 * Each response method builds a fresh responseCode/debugMessage map with toResult, adds at most
 * one payload entry through respond, and hands the map to the callback's success. No path here
 * calls error, and nothing here guards against a second response.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns each Play Billing response into one success of its callback. A result is a Map of the
 * outcome's responseCode and debugMessage, plus the call's payload where it has one.
 */
public class BillingListener {
    private final MethodCallback callback;

    public BillingListener(MethodCallback callback) {
        this.callback = callback;
    }

    static Map<String, Object> toResult(BillingOutcome outcome) {
        Map<String, Object> result = new HashMap<>();
        result.put("responseCode", outcome.responseCode);
        result.put("debugMessage", outcome.debugMessage);
        return result;
    }

    /** A response that carries nothing beside its outcome. */
    public void onResponse(BillingOutcome outcome) {
        callback.success(toResult(outcome));
    }

    public void onBillingConfigResponse(BillingOutcome outcome) {
        onResponse(outcome);
    }

    public void onPurchasesResponse(BillingOutcome outcome, FrozenList purchases) {
        // The purchases are copied into a new ArrayList, so the result holds a plain list rather
        // than the FrozenList instance.
        respond(outcome, "purchases", new ArrayList<>(purchases));
    }

    public void onReportingDetailsResponse(BillingOutcome outcome, String externalTransactionToken) {
        respond(outcome, "externalTransactionToken", externalTransactionToken);
    }

    void respond(BillingOutcome outcome, String key, Object payload) {
        // toResult returns a new HashMap on every call, so adding the payload key never changes
        // another result.
        Map<String, Object> result = toResult(outcome);
        result.put(key, payload);
        callback.success(result);
    }
}
