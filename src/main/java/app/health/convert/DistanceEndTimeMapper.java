package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.Instant;

/**
 * Converts the platform end Instant of a distance record into j$.time.
 */
public final class DistanceEndTimeMapper {
  public static Instant toEndInstant(DistanceRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
