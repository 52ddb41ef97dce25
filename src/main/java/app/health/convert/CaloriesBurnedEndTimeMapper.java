package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.Instant;

/**
 * Converts a calories burned record's platform end Instant into j$.time.
 */
public final class CaloriesBurnedEndTimeMapper {
  public static Instant toEndInstant(TotalCaloriesBurnedRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
