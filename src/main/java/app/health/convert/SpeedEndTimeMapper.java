package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import j$.time.Instant;

/**
 * Converts a speed record's platform end Instant into j$.time form.
 */
public final class SpeedEndTimeMapper {
  public static Instant toEndInstant(SpeedRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
