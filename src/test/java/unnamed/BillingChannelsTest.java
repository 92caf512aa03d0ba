/*
 * Drives the billing plugin's channels the way Dart messages reach them, through a Robolectric
 * PausaActivity whose onCreate registers every channel. Each call goes through send or direct, and
 * answer pumps the main looper until the single reply arrives, because the client's answers are
 * posted there from its background executor. A success reply is a list holding one map or value,
 * and an error reply holds a code, a message and details. Tests that need a client call start
 * first, and impl reaches the BillingApiImpl behind the channels so a test can inspect or change
 * its client.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.dalsavex.schulplan.PausaActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The billing channels as the Dart side calls them through PausaActivity, against the unpaid stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class BillingChannelsTest {
    /**
     * The error reply every client call gives while the api holds no client: a code, a message and
     * a null details entry.
     */
    private static final List<Object> NOT_READY =
            Arrays.asList("UNAVAILABLE", "BillingClient is unset. Try reconnecting.", null);

    /**
     * Typed as BaseActivity because channels and send are declared there; the channel map is
     * package-private, so this test shares its package.
     */
    private BaseActivity activity;

    @Before
    public void createActivity() {
        // setup() runs onCreate, which registers the channels on a new BillingApiImpl, so each
        // test starts with no client.
        activity = Robolectric.buildActivity(PausaActivity.class).setup().get();
    }

    /**
     * The arguments become one positional list, which is the message the dispatchers read.
     */
    private List<?> send(String channel, Object... args) {
        return answer(reply -> activity.send(channel, Arrays.asList(args), reply));
    }

    /**
     * Skips the activity's channel map, so a test can drive a BillingApiImpl it built itself
     * through a dispatcher made for that api and caseId.
     */
    private static List<?> direct(BillingApi api, int caseId, Object... args) {
        return answer(reply -> new BillingTaskDispatcher(api, caseId).run(Arrays.asList(args), reply));
    }

    /** The call's one reply, once the main looper ran what the client's executor posted. */
    private static List<?> answer(Consumer<Reply> call) {
        List<Object> replies = new ArrayList<>();
        // Reply takes one object, so replies::add collects every answer the handler gives, however
        // many there are.
        call.accept(replies::add);
        // Answers come from the client's executor thread as posts to the main looper, which
        // Robolectric only runs when idled; the loop idles it until a reply lands or five seconds
        // of wall time pass.
        for (long end = System.currentTimeMillis() + 5000; replies.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs whatever was posted along with the reply.
        ShadowLooper.idleMainLooper();
        // A zero next-task time means nothing is left scheduled; a timeout posted by executeAsync
        // and not removed by postAnswer would still be waiting here.
        assertTrue("a timeout is still waiting", shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        // Exactly one reply: no answer at all, or a timeout answering after the real reply, fails
        // here.
        assertEquals(1, replies.size());
        return (List<?>) replies.get(0);
    }

    private static Map<?, ?> result(List<?> reply) {
        // The whole reply is the failure message, so an error reply shows its code and text
        // instead of failing on the cast.
        assertEquals(reply.toString(), 1, reply.size());
        return (Map<?, ?>) reply.get(0);
    }

    private static Object code(List<?> reply) {
        return result(reply).get("responseCode");
    }

    private List<?> start(BillingChoiceMode mode) {
        // Connects in the given mode with pending purchases enabled.
        return send("startConnection", 7L, mode, new PendingPurchasesConfig(true));
    }

    private BillingApiImpl impl() {
        // The isReady handler is the BillingTaskDispatcher holding the BillingApiImpl that
        // onCreate handed to setUp, so its client field can be read.
        return (BillingApiImpl) ((BillingTaskDispatcher) activity.channels.get("isReady")).api;
    }

    @Test
    public void everyCallNeedingAClientAnswersNotReadyBeforeStartConnection() {
        // Before startConnection there is no client, so each call answers NOT_READY whatever its
        // arguments; they only need the types the channel reads.
        Object[][] calls = {{"launchBillingFlow", new FlowParams("pro")}, {"acknowledgePurchase", "token"},
                {"consumeAsync", "token"}, {"queryPurchasesAsync", ProductType.INAPP}, {"queryProductDetailsAsync", List.of()},
                {"isFeatureSupported", FeatureKind.SUBSCRIPTIONS}, {"isReady"}, {"isAlternativeBillingOnlyAvailableAsync"},
                {"showAlternativeBillingOnlyInformationDialog"}, {"createAlternativeBillingOnlyReportingDetailsAsync"},
                {"showInAppMessages"}, {"getBillingConfigAsync"}};
        for (Object[] call : calls) {
            // The first element names the channel and labels the assertion; the remaining elements
            // are its arguments.
            assertEquals((String) call[0], NOT_READY, send((String) call[0], Arrays.copyOfRange(call, 1, call.length)));
        }
    }

    @Test
    public void endConnectionAnswersNullWithAndWithoutClientAndClearsIt() {
        // Even with no client, endConnection answers a single null.
        assertEquals(Collections.singletonList(null), send("endConnection"));
        start(BillingChoiceMode.PLAY_BILLING_ONLY);
        PlayBillingClient client = impl().billingClient;
        // Ending clears the api's client and leaves the old client not ready, so isReady falls
        // back to NOT_READY.
        assertEquals(Collections.singletonList(null), send("endConnection"));
        assertNull(impl().billingClient);
        assertEquals(false, client.isReady());
        assertEquals(NOT_READY, send("isReady"));
    }

    @Test
    public void startConnectionAnswersSetupForEachModeAndReusesTheClient() {
        // Each mode connects, checks, reconnects and ends, so every mode starts from no client.
        for (BillingChoiceMode mode : BillingChoiceMode.values()) {
            assertEquals(Map.of("responseCode", 0, "debugMessage", ""), result(start(mode)));
            PlayBillingClient client = impl().billingClient;
            // Only ALTERNATIVE_BILLING_ONLY gives the AlternateBillingClient subclass.
            assertEquals(mode == BillingChoiceMode.ALTERNATIVE_BILLING_ONLY, client instanceof AlternateBillingClient);
            assertEquals(List.of(true), send("isReady"));
            // A second startConnection while connected answers OK again and keeps the same client
            // object.
            assertEquals(0, code(start(mode)));
            assertSame(client, impl().billingClient);
            // Ending here makes the next mode build a fresh client.
            send("endConnection");
        }
    }

    @Test
    public void queryPurchasesAnswersNoPurchasesByTypeAndAnErrorWithoutType() {
        start(BillingChoiceMode.PLAY_BILLING_ONLY);
        for (ProductType type : ProductType.values()) {
            assertEquals(Map.of("responseCode", 0, "debugMessage", "", "purchases", List.of()),
                    result(send("queryPurchasesAsync", type)));
        }
        // The cast makes null a single argument; without it the varargs array itself would be
        // null. The reply is the three-part error form.
        List<?> missing = send("queryPurchasesAsync", (Object) null);
        assertEquals(3, missing.size());
        assertEquals("error", missing.get(0));
    }

    @Test
    public void queryProductDetailsAnswersNoDetailsForAListAndAnErrorForNull() {
        start(BillingChoiceMode.PLAY_BILLING_ONLY);
        List<?> products = List.of(Map.of("productId", "pro", "productType", ProductType.SUBS));
        // A one-product list gets an OK reply with no details, while a null list gets an error
        // whose code and message are checked; subList leaves out its details.
        assertEquals(Map.of("responseCode", 0, "debugMessage", "", "productDetails", List.of()),
                result(send("queryProductDetailsAsync", products)));
        assertEquals(List.of("error", "Product list must be set to a non empty list."),
                send("queryProductDetailsAsync", (Object) null).subList(0, 2));
    }

    @Test
    public void acknowledgeAndConsumeAnswerItemNotOwned() {
        start(BillingChoiceMode.PLAY_BILLING_ONLY);
        // 8 is ITEM_NOT_OWNED, the answer whatever the token.
        assertEquals(8, code(send("acknowledgePurchase", "token")));
        assertEquals(8, code(send("consumeAsync", "token")));
    }

    @Test
    public void callsShowingUiAnswerTheStandInWithTheActivity() {
        start(BillingChoiceMode.PLAY_BILLING_ONLY);
        // With the activity present the UI calls reach the client: 4 is ITEM_UNAVAILABLE, -2
        // FEATURE_NOT_SUPPORTED and 0 OK.
        assertEquals(4, code(send("launchBillingFlow", new FlowParams("pro"))));
        assertEquals(-2, code(send("showAlternativeBillingOnlyInformationDialog")));
        assertEquals(0, code(send("showInAppMessages")));
    }

    @Test
    public void callsShowingUiAnswerActivityUnavailableWithoutActivity() {
        // The activity passed is null, so calls that need one have nothing to show their UI on.
        BillingApiImpl api = new BillingApiImpl(activity.getApplicationContext(), null, new BillingCallbackApi());
        // Connects first, because without a client every call answers UNAVAILABLE instead of
        // reporting the missing activity.
        assertEquals(0, code(direct(api, 11, 7L, BillingChoiceMode.PLAY_BILLING_ONLY, new PendingPurchasesConfig(false))));
        for (int caseId : new int[]{0, 8, 10}) {
            // The first element of an error reply is its code.
            assertEquals("ACTIVITY_UNAVAILABLE", direct(api, caseId, new FlowParams("pro")).get(0));
        }
    }

    @Test
    public void alternativeBillingIsNotSupportedAndBillingConfigAnswersOk() {
        start(BillingChoiceMode.PLAY_BILLING_ONLY);
        // -2 is FEATURE_NOT_SUPPORTED; the reporting-details map still carries an
        // externalTransactionToken key, set to null.
        assertEquals(-2, code(send("isAlternativeBillingOnlyAvailableAsync")));
        Map<?, ?> details = result(send("createAlternativeBillingOnlyReportingDetailsAsync"));
        assertEquals(-2, details.get("responseCode"));
        assertTrue(details.containsKey("externalTransactionToken"));
        assertNull(details.get("externalTransactionToken"));
        assertEquals(0, code(send("getBillingConfigAsync")));
    }

    @Test
    public void isFeatureSupportedAnswersByFeature() {
        start(BillingChoiceMode.PLAY_BILLING_ONLY);
        for (FeatureKind feature : FeatureKind.values()) {
            // Every FeatureKind except ALTERNATIVE_BILLING_ONLY answers a one-element list holding
            // true.
            assertEquals(feature.name(), List.of(feature != FeatureKind.ALTERNATIVE_BILLING_ONLY),
                    send("isFeatureSupported", feature));
        }
    }

    @Test
    public void aRefusedTaskAnswersTheServiceTimeoutAtOnce() {
        start(BillingChoiceMode.PLAY_BILLING_ONLY);
        // shutdown refuses new tasks while the client stays ready, unlike endConnection.
        // executeAsync then catches RejectedExecutionException and returns null without posting a
        // timeout, and each channel must answer -3, SERVICE_TIMEOUT, at once.
        impl().billingClient.backgroundExecutor().shutdown();
        for (String channel : List.of("queryPurchasesAsync", "isAlternativeBillingOnlyAvailableAsync",
                "createAlternativeBillingOnlyReportingDetailsAsync", "getBillingConfigAsync")) {
            assertEquals(channel, -3, code(send(channel, ProductType.INAPP)));
        }
    }
}
