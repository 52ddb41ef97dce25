package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import java.time.Instant;

/**
 * Converts a hydration record's platform start Instant into java.time.
 */
public final class HydrationStartTimeMapper {
  public static Instant toStartInstant(HydrationRecord record) {
    return record.getStartTime();
  }
}
