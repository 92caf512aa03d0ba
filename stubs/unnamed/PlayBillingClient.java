// Stands in for Google Play Billing's BillingClient, answering unpaid: it knows no products and holds no purchases.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Every answer comes on the callback handler (the main looper). The store answers the same
 * whatever the client was built with, so the constructors keep nothing.
 */
public class PlayBillingClient {
    static final BillingOutcome OK = new BillingOutcome(0, "");
    static final BillingOutcome FEATURE_NOT_SUPPORTED = new BillingOutcome(-2, "Feature not supported.");
    static final BillingOutcome ITEM_UNAVAILABLE = new BillingOutcome(4, "The store knows no products.");
    static final BillingOutcome ITEM_NOT_OWNED = new BillingOutcome(8, "The store holds no purchases.");
    private static final Set<String> SUPPORTED =
            Set.of("SUBSCRIPTIONS", "PRODUCT_DETAILS", "IN_APP_MESSAGING", "BILLING_CONFIG");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "PlayBillingClient");
        thread.setDaemon(true);
        return thread;
    });
    private boolean ready;

    public PlayBillingClient(Context context, BillingClientBuilder builder) {}

    public PlayBillingClient(PendingPurchasesSettings pending, Context context, BillingClientBuilder builder) {}

    public PlayBillingClient(PendingPurchasesSettings pending, Context context, SharedHelper purchasesListener,
            BillingClientBuilder builder) {}

    public PlayBillingClient(PendingPurchasesSettings pending, Context context, SharedHelper purchasesListener,
            UserChoiceListener userChoice, BillingClientBuilder builder) {}

    /**
     * Submits the task and posts onTimeout, keyed by the task, to run after timeoutMillis unless the
     * task's answer came first (postAnswer drops it) or the task is done. Null when the executor refuses.
     */
    public static Future<?> executeAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler,
            ExecutorService executor) {
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            BillingLog.logWarning("Async task refused: " + e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                BillingLog.logWarning("Async task is taking too long, cancel it!");
                onTimeout.run();
            }
        }, task, timeoutMillis);
        return future;
    }

    /** Posts a task's answer on the callback handler; when it runs, the task's pending timeout goes. */
    void postAnswer(Object task, Runnable answer) {
        handler.post(() -> {
            handler.removeCallbacksAndMessages(task);
            answer.run();
        });
    }

    public Handler callbackHandler() {
        return handler;
    }

    public ExecutorService backgroundExecutor() {
        return executor;
    }

    public BillingOutcome serviceTimeoutResult() {
        return new BillingOutcome(-3, "Timeout communicating with service.");
    }

    public void logFailure(int operation, BillingOutcome outcome, FailureReason reason) {
        BillingLog.logWarning("Operation " + operation + " failed (" + reason + "): " + outcome);
    }

    /**
     * In this stub the client is ready at once and setup always answers OK; Play Billing's client
     * first binds to the Play Store service and can finish setup with an error.
     */
    public void startConnection(ConnectionListener listener) {
        ready = true;
        handler.post(() -> listener.onBillingSetupFinished(OK));
    }

    public boolean isReady() {
        return ready;
    }

    /** Ends the connection; tasks not yet run are dropped, so their timeouts answer. */
    public void endConnection() {
        ready = false;
        executor.shutdownNow();
    }

    /**
     * Ignores the activity and product and opens no purchase screen, unlike Play Billing, which
     * launches the purchase flow.
     */
    public BillingOutcome launchBillingFlow(Activity activity, String productId) {
        return ITEM_UNAVAILABLE;
    }

    /**
     * Answers from a fixed set, where Play Billing asks the connected service.
     */
    public BillingOutcome isFeatureSupported(String feature) {
        return SUPPORTED.contains(feature) ? OK : FEATURE_NOT_SUPPORTED;
    }

    /**
     * The token is ignored; Play Billing acknowledges the given purchase.
     */
    public void acknowledgePurchase(AcknowledgeParams params, BillingListener listener) {
        handler.post(() -> listener.onResponse(ITEM_NOT_OWNED));
    }

    public void consumeAsync(NamedToken params, BillingListener listener) {
        handler.post(() -> listener.onResponse(ITEM_NOT_OWNED));
    }

    /**
     * params are ignored; Play Billing queries the store for the listed products.
     */
    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsCallback callback) {
        handler.post(() -> callback.onProductDetailsResponse(OK, List.of()));
    }

    public void showAlternativeBillingOnlyInformationDialog(Activity activity, BillingListener listener) {
        handler.post(() -> listener.onResponse(FEATURE_NOT_SUPPORTED));
    }

    public void showInAppMessages(Activity activity, InAppMessageParams params, BillingListener listener) {
        handler.post(() -> listener.onResponse(OK));
    }

    /** reason is null for the store's own answer; a failure is logged with it and the cause. */
    public void completeAlternativeBillingCheck(BillingListener listener, BillingOutcome outcome, FailureReason reason,
            Throwable cause) {
        if (reason != null) {
            BillingLog.logWarning("Alternative billing check failed (" + reason + "): " + outcome + ", cause " + cause);
        }
        listener.onResponse(outcome);
    }

    /** reason as above; externalTransactionToken is null where the store gives no reporting details. */
    public void completeReportingDetails(BillingListener listener, BillingOutcome outcome, FailureReason reason,
            String externalTransactionToken) {
        if (reason != null) {
            BillingLog.logWarning("Reporting details failed (" + reason + "): " + outcome);
        }
        listener.onReportingDetailsResponse(outcome, externalTransactionToken);
    }
}
