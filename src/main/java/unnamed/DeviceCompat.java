package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.EncoderProfiles;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DeviceCompat {
    /**
     * Appends one waveform segment: its duration to timings and its amplitude to amplitudes.
     */
    public static final void addSegment(int length, int amplitude, ArrayList timings, ArrayList amplitudes) {
        // A zero or negative length adds nothing to either list, so the two lists always grow
        // together and stay index-aligned.
        if (length <= 0) {
            return;
        }
        timings.add(Long.valueOf(length));
        // Amplitude goes through coerceIn with bounds 0 and 255.
        amplitudes.add(Integer.valueOf(RangeUtils.coerceIn(amplitude, 0, 255)));
    }

    public static q8Placeholder readEncoderProfilesUnused() {
        return null;
    }
}
