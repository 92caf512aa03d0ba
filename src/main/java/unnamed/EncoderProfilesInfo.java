package unnamed;

/**
 * Return type of DeviceCompat.readEncoderProfiles, which always returns null.
 */
public final class EncoderProfilesInfo {}
