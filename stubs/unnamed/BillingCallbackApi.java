// Stands in for the Flutter side's billing callbacks into Dart; the stand-in store never calls back.
package unnamed;

/** The Dart-side callbacks; nothing calls one, so it holds nothing. */
public final class BillingCallbackApi {
}
