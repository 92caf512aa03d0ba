/*
 * Appends a segment's length and a range-limited amplitude to two parallel lists, leaving both
 * lists unchanged for non-positive lengths.
 */
package unnamed;

import java.util.ArrayList;

public abstract class DeviceCompat {
    public static final void addSegment(int length, int amplitude, ArrayList timings, ArrayList amplitudes) {
        // Returning before either add keeps the timing and amplitude lists the same size.
        if (length <= 0) {
            return;
        }
        timings.add(Long.valueOf(length));
        amplitudes.add(Integer.valueOf(RangeUtils.coerceIn(amplitude, 0, 255)));
    }

    public static EncoderProfilesInfo readEncoderProfiles() {
        return null;
    }
}
