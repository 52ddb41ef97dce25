package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import java.time.Instant;

/**
 * Converts the platform start Instant of a distance record into the desugared java.time type.
 */
public final class DistanceStartTimeMapper {
  public static Instant toStartInstant(DistanceRecord record) {
    return record.getStartTime();
  }
}
