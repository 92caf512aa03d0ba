// Stands in for the Flutter engine's channel message handler (BinaryMessenger.BinaryMessageHandler).
package unnamed;

/** Handles one message sent to its channel and answers it through the Reply. */
public interface MessageHandler {
    void run(Object message, Reply reply);
}
