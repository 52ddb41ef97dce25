package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import java.time.Instant;

/**
 * Converts an elevation gained record's platform start Instant into java.time.
 */
public final class ElevationGainedStartTimeMapper {
  public static Instant toStartInstant(ElevationGainedRecord record) {
    return record.getStartTime();
  }
}
