package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.Instant;

/**
 * Converts a calories burned record's platform start Instant into j$.time.
 */
public final class CaloriesBurnedStartTimeMapper {
  public static Instant toStartInstant(TotalCaloriesBurnedRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
