package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import j$.time.Instant;

/**
 * Converts a speed record's platform start Instant into j$.time form.
 */
public final class SpeedRecordStartTimeMapper {
  public static Instant toStartInstant(SpeedRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
