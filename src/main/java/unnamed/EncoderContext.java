package unnamed;

/**
 * The context an encoder writes into.
 */
public interface EncoderContext {}
