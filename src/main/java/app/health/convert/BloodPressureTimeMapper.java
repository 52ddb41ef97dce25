package app.health.convert;

import android.health.connect.datatypes.BloodPressureRecord;

import j$.time.Instant;

/**
 * Converts a blood pressure record's platform Instant into j$.time form.
 */
public final class BloodPressureTimeMapper {
  public static Instant toInstant(BloodPressureRecord record) {
    return j$.time.TimeConversions.convert(record.getTime());
  }
}
