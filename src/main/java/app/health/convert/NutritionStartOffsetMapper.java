package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a nutrition record's start ZoneOffset into the j$.time type.
 */
public final class NutritionStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(NutritionRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
