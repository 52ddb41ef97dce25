package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.time.ZoneOffset;

/**
 * Bridges a calories burned record's end ZoneOffset into the java.time type.
 */
public final class CaloriesBurnedEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(TotalCaloriesBurnedRecord record) {
    return record.getEndZoneOffset();
  }
}
