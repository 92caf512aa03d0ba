/*
 * Builds the lists a channel reply carries: a success is a one-element list, and an error has
 * three elements, the first naming the failure.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reply lists: [result] for a result, [code, message, details] for an error. */
public final class ReplyLists {
    private ReplyLists() {}

    public static List<Object> wrapResult(Object result) {
        // Returns an immutable one-element list; a null result gives [null].
        return Collections.singletonList(result);
    }

    public static List<Object> wrapError(Object[] values) {
        return Arrays.asList(values);
    }

    /** An ApiError keeps its own fields; any other throwable gives its class name, text and cause. */
    public static List<Object> wrapError(Throwable error) {
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            return wrapError(new Object[]{apiError.code, apiError.message, apiError.details});
        }
        // For other throwables the details read like "Cause: null, Stacktrace: ...", since
        // TextUtil.concat prints a missing cause as null.
        return wrapError(new String[]{error.getClass().getSimpleName(), error.toString(),
                TextUtil.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
    }
}
