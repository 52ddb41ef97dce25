package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import j$.time.Instant;

/**
 * Converts an elevation gained record's platform start Instant into j$.time.
 */
public final class ElevationGainedStartTimeMapper {
  public static Instant toStartInstant(ElevationGainedRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
