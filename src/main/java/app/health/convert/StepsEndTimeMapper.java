package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import java.time.Instant;

/**
 * Converts a steps record's platform end Instant into java.time form.
 */
public final class StepsEndTimeMapper {
  public static Instant toEndInstant(StepsRecord record) {
    return record.getEndTime();
  }
}
