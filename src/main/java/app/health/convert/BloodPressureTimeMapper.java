package app.health.convert;

import android.health.connect.datatypes.BloodPressureRecord;

import java.time.Instant;

/**
 * Converts a blood pressure record's platform Instant into java.time form.
 */
public final class BloodPressureTimeMapper {
  public static Instant toInstant(BloodPressureRecord record) {
    return record.getTime();
  }
}
