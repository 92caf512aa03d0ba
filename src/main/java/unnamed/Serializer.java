package unnamed;

/**
 * Marker for serializer implementations.
 */
public interface Serializer {}
