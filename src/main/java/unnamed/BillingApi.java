/*
 * Registers fourteen channel handlers, one per Dart method name. Each handler is a
 * BillingTaskDispatcher that shares the same api and is told its method by the name's index in the
 * array.
 */
package unnamed;

import java.util.Map;

/**
 * The billing plugin as the Dart side calls it: one channel a method, each handled by a
 * BillingTaskDispatcher. Every dispatcher casts the api to BillingApiImpl.
 */
public interface BillingApi {
    /** Puts one dispatcher under each method name, in case order, as the Flutter engine registers channel handlers. */
    static void setUp(Map<String, MessageHandler> channels, BillingApi api) {
        // The last name runs the dispatcher's default case.
        String[] methods = {"launchBillingFlow", "acknowledgePurchase", "consumeAsync", "queryPurchasesAsync",
                "queryProductDetailsAsync", "isFeatureSupported", "isReady", "isAlternativeBillingOnlyAvailableAsync",
                "showAlternativeBillingOnlyInformationDialog", "createAlternativeBillingOnlyReportingDetailsAsync",
                "showInAppMessages", "startConnection", "endConnection", "getBillingConfigAsync"};
        // The index i is the dispatcher's case number, so inserting or reordering a name shifts
        // which case every later name runs; put replaces any handler already stored under that
        // name.
        for (int i = 0; i < methods.length; i++) {
            channels.put(methods[i], new BillingTaskDispatcher(api, i));
        }
    }
}
