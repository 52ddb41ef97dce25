package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import java.time.Instant;

/**
 * Converts the platform end Instant of a distance record into java.time.
 */
public final class DistanceEndTimeMapper {
  public static Instant toEndInstant(DistanceRecord record) {
    return record.getEndTime();
  }
}
