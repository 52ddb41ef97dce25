package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import java.time.Instant;

/**
 * Converts a hydration record's platform end Instant into java.time.
 */
public final class HydrationEndTimeMapper {
  public static Instant toEndInstant(HydrationRecord record) {
    return record.getEndTime();
  }
}
