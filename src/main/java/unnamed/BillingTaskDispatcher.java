/*
 * Routes one billing message to BillingApiImpl and its PlayBillingClient, picking the operation by
 * the caseId fixed at construction and reading arguments by position from the incoming List. Cases
 * 0, 5, 6 and 12 compute their answer on the spot and send either a result list or an error list
 * through Reply before run returns. Cases 1 to 4, 7 to 10 and the default wrap Reply in a
 * ReplyCallback routed through wrapCallback, and answer later through BillingListener or another
 * callback object; they fail at once when no client exists. Case 11 creates the client from the
 * application context if needed and starts its connection, and case 12 ends it and clears the
 * field, so the client-using cases depend on a connect call having come first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.List;

public final class BillingTaskDispatcher implements MessageHandler {
    /**
     * Fixed for the dispatcher's lifetime and chosen at construction. Values 0 to 12 have their
     * own branch in run; any other value, negative ones included, falls to the default branch,
     * which handles getBillingConfigAsync.
     */
    public final int caseId;
    /**
     * Every branch casts this to BillingApiImpl. In cases 0, 5, 6 and 12 the cast sits inside the
     * try, so a failing cast becomes an error reply; in the other branches the ClassCastException
     * propagates to the caller of run.
     */
    public final BillingApi api;

    public BillingTaskDispatcher(BillingApi api, int caseId) {
        this.caseId = caseId;
        this.api = api;
    }

    @Override
    public final void run(Object obj, Reply reply) {
        switch (caseId) {
            case 0: {
                FlowParams params = (FlowParams) ((List) obj).get(0);
                List list;
                try {
                    // On success, the value returned by launchBillingFlow is placed in the reply
                    // list by wrapResult.
                    list = ReplyLists.wrapResult(((BillingApiImpl) api).launchBillingFlow(params));
                } catch (Throwable th) {
                    // Error lists always have three entries. An ApiError contributes its code,
                    // message and details. Any other Throwable contributes its simple class name,
                    // its toString text, and a "Cause: …, Stacktrace: …" string; for example, a
                    // NullPointerException puts "NullPointerException" first.
                    if (th instanceof ApiError) {
                        Object[] values = new Object[3];
                        ApiError error = (ApiError) th;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = ReplyLists.wrapError(values);
                    } else {
                        list = ReplyLists.wrapError(new String[]{th.getClass().getSimpleName(), th.toString(),
                                TextUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                    }
                }
                // The reply is sent after the try/catch, so the caller gets exactly one answer,
                // whether a result or an error.
                reply.reply(list);
                return;
            }
            case 1: {
                String token = (String) ((List) obj).get(0);
                // Every outcome of this case goes through methodCallback: the not-ready failure, a
                // RuntimeException thrown on the spot, and the listener's later response.
                ReplyCallback callback = new ReplyCallback(9, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("acknowledgePurchase", callback);
                PlayBillingClient client = impl.billingClient;
                // The client is null before case 11 has created one or after case 12 has cleared
                // it. Failing here avoids dereferencing null and still answers the caller.
                if (client == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else {
                    try {
                        // The purchase token from argument 0 is the only value set on the
                        // acknowledge parameters.
                        AcknowledgeParams params = new AcknowledgeParams();
                        params.purchaseToken = token;
                        client.acknowledgePurchase(params, new BillingListener(methodCallback));
                    } catch (RuntimeException ex) {
                        Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                    }
                }
                return;
            }
            case 2: {
                String token = (String) ((List) obj).get(0);
                ReplyCallback callback = new ReplyCallback(2, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("consumeAsync", callback);
                PlayBillingClient client = impl.billingClient;
                if (client == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else {
                    try {
                        BillingListener listener = new BillingListener(methodCallback);
                        // For consumption, the token travels in a NamedToken rather than a
                        // dedicated parameter type. Failures are handled as in case 1.
                        NamedToken params = new NamedToken();
                        params.purchaseToken = token;
                        client.consumeAsync(params, listener);
                    } catch (RuntimeException ex) {
                        Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                    }
                }
                return;
            }
            case 3: {
                ProductType type = (ProductType) ((List) obj).get(0);
                ReplyCallback callback = new ReplyCallback(4, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("queryPurchasesAsync", callback);
                if (impl.billingClient == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else {
                    try {
                        String productType;
                        // Maps the requested type to the query string "inapp" or "subs". A null
                        // type makes this switch throw NullPointerException, which the catch below
                        // turns into an "error" ApiError.
                        switch (type) {
                            case INAPP:
                                productType = "inapp";
                                break;
                            case SUBS:
                                productType = "subs";
                                break;
                            default:
                                throw new UnmatchedCaseException();
                        }
                        PlayBillingClient client = impl.billingClient;
                        BillingListener listener = new BillingListener(methodCallback);
                        // No task was scheduled: answer at once with a timeout result and no purchases
                        if (PlayBillingClient.executeAsync(new QueryPurchasesTask(client, listener, productType), 30000L,
                                new TimeoutTask(client, 8, listener), client.callbackHandler(), client.backgroundExecutor()) == null) {
                            BillingOutcome outcome = client.serviceTimeoutResult();
                            client.logFailure(9, outcome, FailureReason.MISSING_RESULT_FROM_EXECUTE_ASYNC);
                            // Passing the timeout outcome together with an empty list means the
                            // caller still receives a purchases response instead of waiting
                            // forever.
                            listener.onPurchasesResponse(outcome, ArrayFrozenList.EMPTY);
                        }
                    } catch (RuntimeException ex) {
                        Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                    }
                }
                return;
            }
            case 4: {
                List products = (List) ((List) obj).get(0);
                ReplyCallback callback = new ReplyCallback(8, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("queryProductDetailsAsync", callback);
                if (impl.billingClient == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else {
                    try {
                        SharedHelper builder = new SharedHelper(12, false);
                        // The incoming product descriptions are converted by ProductConverter
                        // before being set on the builder.
                        builder.setProductList(ProductConverter.toProductList(products));
                        // If conversion left productList null, this throws
                        // IllegalArgumentException. Being a RuntimeException, it is caught below
                        // and reported through methodCallback as an "error" ApiError.
                        if (builder.productList == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                        ProductDetailsParams params = new ProductDetailsParams(builder);
                        // Results arrive later through ProductDetailsCallback, which holds both
                        // impl and methodCallback.
                        impl.billingClient.queryProductDetailsAsync(params, new ProductDetailsCallback(impl, 3, methodCallback));
                    } catch (RuntimeException ex) {
                        Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                    }
                }
                return;
            }
            case 5: {
                FeatureKind feature = (FeatureKind) ((List) obj).get(0);
                List list;
                try {
                    // Answered synchronously: the value returned by isFeatureSupported is wrapped
                    // directly, and errors follow the same three-entry layout as case 0.
                    list = ReplyLists.wrapResult(((BillingApiImpl) api).isFeatureSupported(feature));
                } catch (Throwable th) {
                    if (th instanceof ApiError) {
                        Object[] values = new Object[3];
                        ApiError error = (ApiError) th;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = ReplyLists.wrapError(values);
                    } else {
                        list = ReplyLists.wrapError(new String[]{th.getClass().getSimpleName(), th.toString(),
                                TextUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                    }
                }
                reply.reply(list);
                return;
            }
            case 6: {
                List list;
                try {
                    PlayBillingClient client = ((BillingApiImpl) api).billingClient;
                    if (client == null) {
                        // With no client, the not-ready error is thrown inside the try, so the
                        // same handler catches it and the caller gets an error list rather than a
                        // false readiness value.
                        throw BillingApiImpl.notReadyError();
                    }
                    list = ReplyLists.wrapResult(client.isReady());
                } catch (Throwable th) {
                    if (th instanceof ApiError) {
                        Object[] values = new Object[3];
                        ApiError error = (ApiError) th;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = ReplyLists.wrapError(values);
                    } else {
                        list = ReplyLists.wrapError(new String[]{th.getClass().getSimpleName(), th.toString(),
                                TextUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                    }
                }
                reply.reply(list);
                return;
            }
            case 7: {
                ReplyCallback callback = new ReplyCallback(0, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("isAlternativeBillingOnlyAvailableAsync", callback);
                PlayBillingClient client = impl.billingClient;
                if (client == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else {
                    try {
                        BillingListener listener = new BillingListener(methodCallback);
                        // Follows the same executeAsync pattern as case 3 but runs a
                        // BillingCallable. If no task is scheduled,
                        // completeAlternativeBillingCheck is given the timeout result and the
                        // MISSING_RESULT_FROM_EXECUTE_ASYNC reason, so the listener still
                        // completes.
                        if (PlayBillingClient.executeAsync(new BillingCallable(client, listener, 3), 30000L,
                                new TimeoutTask(client, 11, listener), client.callbackHandler(), client.backgroundExecutor()) == null) {
                            client.completeAlternativeBillingCheck(listener, client.serviceTimeoutResult(),
                                    FailureReason.MISSING_RESULT_FROM_EXECUTE_ASYNC, null);
                        }
                    } catch (RuntimeException ex) {
                        Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                    }
                }
                return;
            }
            case 8: {
                ReplyCallback callback = new ReplyCallback(5, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("showAlternativeBillingOnlyInformationDialog", callback);
                PlayBillingClient client = impl.billingClient;
                // A dialog needs both a client and an activity. The client is checked first, so a
                // call with neither fails with the not-ready error, and a missing activity alone
                // fails with ACTIVITY_UNAVAILABLE.
                if (client == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else {
                    Activity activity = impl.activity;
                    if (activity == null) {
                        Callbacks.fail(methodCallback, new ApiError("ACTIVITY_UNAVAILABLE", "Not attempting to show dialog", null));
                    } else {
                        try {
                            client.showAlternativeBillingOnlyInformationDialog(activity, new BillingListener(methodCallback));
                        } catch (RuntimeException ex) {
                            Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                        }
                    }
                }
                return;
            }
            case 9: {
                ReplyCallback callback = new ReplyCallback(1, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("createAlternativeBillingOnlyReportingDetailsAsync", callback);
                PlayBillingClient client = impl.billingClient;
                if (client == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else {
                    try {
                        BillingListener listener = new BillingListener(methodCallback);
                        // Same flow as case 7, except that the timeout task is a
                        // ReportingTimeoutTask and a missing scheduled task is completed through
                        // completeReportingDetails.
                        if (PlayBillingClient.executeAsync(new BillingCallable(client, listener, 2), 30000L,
                                new ReportingTimeoutTask(client, 11, listener), client.callbackHandler(), client.backgroundExecutor()) == null) {
                            client.completeReportingDetails(listener, client.serviceTimeoutResult(),
                                    FailureReason.MISSING_RESULT_FROM_EXECUTE_ASYNC, null);
                        }
                    } catch (RuntimeException ex) {
                        Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                    }
                }
                return;
            }
            case 10: {
                ReplyCallback callback = new ReplyCallback(7, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("showInAppMessages", callback);
                // Checks the client and then the activity in the same order as case 8, with the
                // same error for a missing activity.
                if (impl.billingClient == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else if (impl.activity == null) {
                    Callbacks.fail(methodCallback, new ApiError("ACTIVITY_UNAVAILABLE", "Not attempting to show dialog", null));
                } else {
                    try {
                        // The message parameters carry a set holding only category 2.
                        HashSet<Integer> categories = new HashSet<>();
                        categories.add(2);
                        InAppMessageParams params = new InAppMessageParams(categories);
                        impl.billingClient.showInAppMessages(impl.activity, params, new BillingListener(methodCallback));
                    } catch (RuntimeException ex) {
                        Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                    }
                }
                return;
            }
            case 11: {
                List args = (List) obj;
                // Arguments are read as [handle, choiceMode, pendingConfig]. A null handle fails
                // while unboxing the Long, and a null pendingConfig fails when its enabled flag is
                // read; both throw before the try below.
                long handle = (Long) args.get(0);
                BillingChoiceMode choiceMode = (BillingChoiceMode) args.get(1);
                PendingPurchasesConfig pendingConfig = (PendingPurchasesConfig) args.get(2);
                ReplyCallback callback = new ReplyCallback(3, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                // A client is built only when none exists. If one is already stored, it is reused,
                // and only startConnection runs again.
                if (impl.billingClient == null) {
                    Context context = impl.applicationContext;
                    BillingCallbackApi callbackApi = impl.callbackApi;
                    BillingClientBuilder builder = new BillingClientBuilder(context);
                    builder.pendingPurchases = new PendingPurchasesSettings(pendingConfig.enabled);
                    // ALTERNATIVE_BILLING_ONLY sets a builder flag, USER_CHOICE_BILLING installs a
                    // listener bound to callbackApi, and PLAY_BILLING_ONLY leaves the builder
                    // untouched. Any other mode is logged and then treated like PLAY_BILLING_ONLY.
                    // A null mode throws NullPointerException from the switch.
                    switch (choiceMode) {
                        case ALTERNATIVE_BILLING_ONLY:
                            builder.alternativeBillingOnly = true;
                            break;
                        case USER_CHOICE_BILLING:
                            builder.userChoiceListener = new UserChoiceListener(2, callbackApi);
                            break;
                        case PLAY_BILLING_ONLY:
                            break;
                        default: {
                            Log.e("BillingClientFactoryImpl",
                                    "Unknown BillingChoiceMode " + choiceMode + ", Defaulting to PLAY_BILLING_ONLY");
                            break;
                        }
                    }
                    // The purchases-update listener is always bound to callbackApi before the
                    // context check.
                    builder.purchasesListener = new SharedHelper(8, callbackApi);
                    if (context == null) {
                        BillingLog.logWarning("Please provide a valid Context.");
                        return;
                    }
                    PlayBillingClient client;
                    if (builder.purchasesListener == null) {
                        if (builder.userChoiceListener != null) {
                            BillingLog.logWarning("Please provide a valid listener for Google Play Billing purchases updates when enabling user choice billing or billing choice.");
                            return;
                        }
                        if (!builder.alternativeBillingOnly) {
                            BillingLog.logWarning("Please provide a valid listener for purchases updates.");
                            return;
                        }
                        client = builder.useAlternateClient() ? new AlternateBillingClient(context, builder) : new PlayBillingClient(context, builder);
                    } else {
                        if (builder.pendingPurchases == null) {
                            BillingLog.logWarning("Pending purchases for one-time products must be supported.");
                            return;
                        }
                        if (builder.purchasesListener != null) {
                            UserChoiceListener userChoice = builder.userChoiceListener;
                            PendingPurchasesSettings settings = builder.pendingPurchases;
                            SharedHelper purchasesListener = builder.purchasesListener;
                            // Which constructor is used depends on whether a user-choice listener
                            // was installed above. Separately, useAlternateClient decides between
                            // AlternateBillingClient and PlayBillingClient.
                            if (userChoice == null) {
                                client = builder.useAlternateClient()
                                        ? new AlternateBillingClient(settings, context, purchasesListener, builder)
                                        : new PlayBillingClient(settings, context, purchasesListener, builder);
                            } else {
                                client = builder.useAlternateClient()
                                        ? new AlternateBillingClient(settings, context, purchasesListener, userChoice, builder)
                                        : new PlayBillingClient(settings, context, purchasesListener, userChoice, builder);
                            }
                        } else {
                            PendingPurchasesSettings settings = builder.pendingPurchases;
                            client = builder.useAlternateClient()
                                    ? new AlternateBillingClient(settings, context, builder)
                                    : new PlayBillingClient(settings, context, builder);
                        }
                    }
                    // Stored on impl so that the client-using cases and case 12 can find it.
                    impl.billingClient = client;
                }
                try {
                    // The connection result reaches the caller through ConnectionListener, which
                    // holds impl, the reply callback and the handle from argument 0.
                    impl.billingClient.startConnection(new ConnectionListener(impl, callback, handle));
                } catch (RuntimeException ex) {
                    // Unlike the other asynchronous cases, a failure here goes to the
                    // ReplyCallback directly rather than through wrapCallback.
                    Callbacks.fail(callback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                }
                return;
            }
            case 12: {
                List list;
                try {
                    BillingApiImpl impl = (BillingApiImpl) api;
                    PlayBillingClient client = impl.billingClient;
                    // With no client, nothing is ended and the reply is still a null result. After
                    // a successful end, the field is cleared so later calls report not ready and
                    // case 11 builds a fresh client.
                    if (client != null) {
                        client.endConnection();
                        impl.billingClient = null;
                    }
                    list = ReplyLists.wrapResult(null);
                } catch (Throwable th) {
                    if (th instanceof ApiError) {
                        Object[] values = new Object[3];
                        ApiError error = (ApiError) th;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = ReplyLists.wrapError(values);
                    } else {
                        list = ReplyLists.wrapError(new String[]{th.getClass().getSimpleName(), th.toString(),
                                TextUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                    }
                }
                reply.reply(list);
                return;
            }
            default: {
                ReplyCallback callback = new ReplyCallback(6, reply);
                BillingApiImpl impl = (BillingApiImpl) api;
                MethodCallback methodCallback = BillingApiImpl.wrapCallback("getBillingConfigAsync", callback);
                PlayBillingClient client = impl.billingClient;
                if (client == null) {
                    Callbacks.fail(methodCallback, BillingApiImpl.notReadyError());
                } else {
                    try {
                        BillingListener listener = new BillingListener(methodCallback);
                        // Same flow as case 3 but for the billing configuration. If no task is
                        // scheduled, the failure is logged and onBillingConfigResponse receives
                        // the timeout outcome, so the caller still gets an answer.
                        if (PlayBillingClient.executeAsync(new BillingCallable(client, listener, 1), 30000L,
                                new TimeoutTask(client, 10, listener), client.callbackHandler(), client.backgroundExecutor()) == null) {
                            BillingOutcome outcome = client.serviceTimeoutResult();
                            client.logFailure(13, outcome, FailureReason.MISSING_RESULT_FROM_EXECUTE_ASYNC);
                            listener.onBillingConfigResponse(outcome);
                        }
                    } catch (RuntimeException ex) {
                        Callbacks.fail(methodCallback, new ApiError("error", ex.getMessage(), Log.getStackTraceString(ex)));
                    }
                }
                return;
            }
        }
    }
}
