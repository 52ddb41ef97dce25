package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.time.Instant;

/**
 * Converts a calories burned record's platform end Instant into java.time.
 */
public final class CaloriesBurnedEndTimeMapper {
  public static Instant toEndInstant(TotalCaloriesBurnedRecord record) {
    return record.getEndTime();
  }
}
