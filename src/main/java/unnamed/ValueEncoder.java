/*
 * The context is untyped, so implementations cast it themselves.
 */
package unnamed;

/**
 * Writes one value into the given encoder context.
 */
public interface ValueEncoder {
    void encode(Object value, Object context);
}
