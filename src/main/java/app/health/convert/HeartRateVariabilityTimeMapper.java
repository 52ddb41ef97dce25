package app.health.convert;

import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;

import j$.time.Instant;

/**
 * Converts a heart rate variability record's platform Instant into j$.time form.
 */
public final class HeartRateVariabilityTimeMapper {
  public static Instant toInstant(HeartRateVariabilityRmssdRecord record) {
    return j$.time.TimeConversions.convert(record.getTime());
  }
}
