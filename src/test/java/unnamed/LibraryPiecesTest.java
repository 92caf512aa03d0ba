/*
 * Checks three small library pieces with plain JVM calls. The encoder throws for any value,
 * BillingRequestParams is built field by field from a RequestParamsBuilder, and
 * DeviceCompat.addSegment fills a timing list and an amplitude list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class LibraryPiecesTest {
    @Test
    public void encoderRefusesEveryValue() {
        // null fails with NullPointerException and a String with ClassCastException, so no value
        // gets encoded.
        assertThrows(NullPointerException.class, () -> TaggedFieldEncoder.INSTANCE.encode(null, null));
        assertThrows(ClassCastException.class, () -> TaggedFieldEncoder.INSTANCE.encode("x", null));
    }

    @Test
    public void requestParamsCopyTheBuilder() {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.sessionId = "s";
        builder.packageName = "p";
        builder.productId = "id";
        builder.purchaseToken = "t";
        builder.productType = ProductType.SUBS;
        builder.autoRenew = true;
        builder.acknowledged = false;
        builder.pendingPurchase = true;
        builder.quantity = 2;
        builder.responseCode = 7;
        BillingRequestParams params = new BillingRequestParams(builder);
        // developerPayload is never set on the builder and comes out null; the other ten fields
        // come over unchanged.
        assertEquals(Arrays.asList("s", "p", "id", "t", ProductType.SUBS, null, true, false, true, 2, 7),
                Arrays.asList(params.sessionId, params.packageName, params.productId, params.purchaseToken,
                        params.productType, params.developerPayload, params.autoRenew, params.acknowledged,
                        params.pendingPurchase, params.quantity, params.responseCode));

        // Only quantity changes, to a String, so the ClassCastException shows that the constructor
        // casts that field.
        builder.quantity = "2";
        assertThrows(ClassCastException.class, () -> new BillingRequestParams(builder));
    }

    @Test
    public void addSegmentHoldsAmplitudeAndSkipsEmptySegments() {
        ArrayList<Object> timings = new ArrayList<>();
        ArrayList<Object> amplitudes = new ArrayList<>();
        // An amplitude of 300 is held to 255, and the 40 ms timing becomes the long 40.
        DeviceCompat.addSegment(40, 300, timings, amplitudes);
        // An amplitude of -5 is held to 0.
        DeviceCompat.addSegment(10, -5, timings, amplitudes);
        // A segment of length zero adds nothing, so both lists keep two entries.
        DeviceCompat.addSegment(0, 100, timings, amplitudes);
        assertEquals(Arrays.asList(40L, 10L), timings);
        assertEquals(Arrays.asList(255, 0), amplitudes);
    }
}
