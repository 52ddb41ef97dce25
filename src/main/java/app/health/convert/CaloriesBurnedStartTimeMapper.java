package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.time.Instant;

/**
 * Converts a calories burned record's platform start Instant into java.time.
 */
public final class CaloriesBurnedStartTimeMapper {
  public static Instant toStartInstant(TotalCaloriesBurnedRecord record) {
    return record.getStartTime();
  }
}
