package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a nutrition record's end ZoneOffset into the j$.time type.
 */
public final class NutritionEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(NutritionRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
