/*
 * wrapCallback assumes exactly one of these two methods is called for each request.
 */
package unnamed;

/** Takes the one answer of an asynchronous call. */
public interface MethodCallback {
    void success(Object result);

    void error(Throwable error);
}
