// Stands in for the Flutter engine's reply to a channel message (BinaryMessenger.BinaryReply).
package unnamed;

/** Carries a channel's answer back to the Dart side. */
public interface Reply {
    void reply(Object reply);
}
