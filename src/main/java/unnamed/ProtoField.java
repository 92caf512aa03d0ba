package unnamed;

/**
 * Describes one field of an encoded message.
 */
public interface ProtoField {}
