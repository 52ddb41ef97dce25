package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.Instant;

/**
 * Converts a hydration record's platform start Instant into j$.time.
 */
public final class HydrationStartTimeMapper {
  public static Instant toStartInstant(HydrationRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
