package app.health.convert;

import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;

import java.time.Instant;

/**
 * Converts a heart rate variability record's platform Instant into java.time form.
 */
public final class HeartRateVariabilityTimeMapper {
  public static Instant toInstant(HeartRateVariabilityRmssdRecord record) {
    return record.getTime();
  }
}
