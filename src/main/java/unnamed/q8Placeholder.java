package unnamed;

/**
 * Return type of DeviceCompat.readEncoderProfilesUnused, which always returns null.
 */
public final class q8Placeholder {}
