package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a calories burned record's end ZoneOffset into the j$.time type.
 */
public final class CaloriesBurnedEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(TotalCaloriesBurnedRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
