package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a calories burned record's start ZoneOffset into the j$.time type.
 */
public final class CaloriesBurnedStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(TotalCaloriesBurnedRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
