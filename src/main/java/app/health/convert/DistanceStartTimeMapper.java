package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.Instant;

/**
 * Converts the platform start Instant of a distance record into the desugared j$.time type.
 */
public final class DistanceStartTimeMapper {
  public static Instant toStartInstant(DistanceRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
