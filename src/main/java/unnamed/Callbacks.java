/*
 * Forwards the throwable to callback.error unchanged; a null callback throws NullPointerException.
 */
package unnamed;

/** Callback helpers. */
public final class Callbacks {
    private Callbacks() {}

    public static void fail(MethodCallback callback, Throwable error) {
        callback.error(error);
    }
}
