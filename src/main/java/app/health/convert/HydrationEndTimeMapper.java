package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.Instant;

/**
 * Converts a hydration record's platform end Instant into j$.time.
 */
public final class HydrationEndTimeMapper {
  public static Instant toEndInstant(HydrationRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
