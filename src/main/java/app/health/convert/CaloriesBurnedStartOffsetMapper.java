package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.time.ZoneOffset;

/**
 * Bridges a calories burned record's start ZoneOffset into the java.time type.
 */
public final class CaloriesBurnedStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(TotalCaloriesBurnedRecord record) {
    return record.getStartZoneOffset();
  }
}
