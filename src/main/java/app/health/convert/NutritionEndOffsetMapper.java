package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import java.time.ZoneOffset;

/**
 * Bridges a nutrition record's end ZoneOffset into the java.time type.
 */
public final class NutritionEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(NutritionRecord record) {
    return record.getEndZoneOffset();
  }
}
