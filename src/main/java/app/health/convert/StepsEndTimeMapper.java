package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import j$.time.Instant;

/**
 * Converts a steps record's platform end Instant into j$.time form.
 */
public final class StepsEndTimeMapper {
  public static Instant toEndInstant(StepsRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
