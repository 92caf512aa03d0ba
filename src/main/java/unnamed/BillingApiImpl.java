/*
 * Holds the context, the optional activity, the Dart callback api and the current billing client,
 * and guards the synchronous calls. Each call first requires a client and turns its absence into
 * an UNAVAILABLE ApiError thrown to the caller. wrapCallback makes an asynchronous answer reach
 * its callback at most once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The plugin's state: what the dispatcher builds a client with, and the client once startConnection
 * built it (null again after endConnection).
 */
public final class BillingApiImpl implements BillingApi {
    final Context applicationContext;
    /** Null when the plugin is attached to no activity: then nothing that shows UI is attempted. */
    final Activity activity;
    final BillingCallbackApi callbackApi;
    PlayBillingClient billingClient;

    public BillingApiImpl(Context applicationContext, Activity activity, BillingCallbackApi callbackApi) {
        this.applicationContext = applicationContext;
        this.activity = activity;
        this.callbackApi = callbackApi;
    }

    /** The outcome of starting the purchase screen, in the form of BillingListener.toResult. */
    Map<String, Object> launchBillingFlow(FlowParams params) {
        // The client check comes first, so without a client the caller gets UNAVAILABLE even when
        // no activity is attached either.
        if (billingClient == null) {
            throw notReadyError();
        }
        if (activity == null) {
            throw new ApiError("ACTIVITY_UNAVAILABLE",
                    "launchBillingFlow is not available. This method must be run with the app in foreground.", null);
        }
        return BillingListener.toResult(billingClient.launchBillingFlow(activity, params.productId));
    }

    boolean isFeatureSupported(FeatureKind feature) {
        if (billingClient == null) {
            throw notReadyError();
        }
        // The feature is sent by its enum name, for example SUBSCRIPTIONS; only an outcome whose
        // responseCode equals that of PlayBillingClient.OK counts as supported.
        return billingClient.isFeatureSupported(feature.name()).responseCode == PlayBillingClient.OK.responseCode;
    }

    /**
     * A new error is built on each call, so its stack trace shows the caller that found the client
     * missing.
     */
    static ApiError notReadyError() {
        return new ApiError("UNAVAILABLE", "BillingClient is unset. Try reconnecting.", null);
    }

    /** Passes the first answer on; any later one is logged with the method's name and dropped. */
    static MethodCallback wrapCallback(String name, MethodCallback callback) {
        return new MethodCallback() {
            // Success and error share this one flag, so a success that follows an error is
            // dropped, and an error that follows a success is dropped too.
            private boolean answered;

            @Override
            public void success(Object result) {
                if (first(result)) {
                    callback.success(result);
                }
            }

            @Override
            public void error(Throwable error) {
                if (first(error)) {
                    callback.error(error);
                }
            }

            private boolean first(Object answer) {
                if (answered) {
                    Log.w("BillingApiImpl", name + " answered more than once; dropped: " + answer);
                    return false;
                }
                answered = true;
                return true;
            }
        };
    }
}
