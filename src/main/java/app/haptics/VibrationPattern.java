package app.haptics;

import android.os.VibrationEffect;

/**
 * The short buzz a handled tap on a face gives.
 */
public final class VibrationPattern {
    public static VibrationEffect getPattern() {
        return VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
