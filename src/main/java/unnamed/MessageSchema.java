/*
 * Contract for handling one message type: creating, merging, freezing and checking instances, as
 * well as writing them, parsing them from a byte range, and computing their size, hash and
 * equality.
 */
package unnamed;

public interface MessageSchema {
    void merge(Object target, Object source);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    ProtoMessage newInstance();

    void writeTo(Object message, ProtoWriter writer);

    int computeHashCode(ProtoMessage message);

    int serializedSize(ProtoMessage message);

    void parseFrom(Object message, byte[] data, int start, int end, ParseState state);

    boolean areEqual(ProtoMessage first, ProtoMessage second);
}
