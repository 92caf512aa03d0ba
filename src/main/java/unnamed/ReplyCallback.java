/*
 * Adapts a MethodCallback to a channel Reply. A success becomes the one-element list [result], and
 * any throwable becomes the three-element error list; ReplyLists builds both.
 */
package unnamed;

/** Answers a channel's Reply with the reply list of a result or an error. */
public final class ReplyCallback implements MethodCallback {
    private final Reply reply;

    /** The int told apart the library's generated callbacks; every kind answers the same way. */
    public ReplyCallback(int kind, Reply reply) {
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        reply.reply(ReplyLists.wrapResult(result));
    }

    @Override
    public void error(Throwable error) {
        reply.reply(ReplyLists.wrapError(error));
    }
}
