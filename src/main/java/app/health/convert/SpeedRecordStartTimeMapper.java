package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import java.time.Instant;

/**
 * Converts a speed record's platform start Instant into java.time form.
 */
public final class SpeedRecordStartTimeMapper {
  public static Instant toStartInstant(SpeedRecord record) {
    return record.getStartTime();
  }
}
