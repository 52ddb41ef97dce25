package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import java.time.Instant;

/**
 * Converts a speed record's platform end Instant into java.time form.
 */
public final class SpeedEndTimeMapper {
  public static Instant toEndInstant(SpeedRecord record) {
    return record.getEndTime();
  }
}
