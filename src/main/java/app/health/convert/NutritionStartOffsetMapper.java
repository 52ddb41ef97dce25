package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import java.time.ZoneOffset;

/**
 * Bridges a nutrition record's start ZoneOffset into the java.time type.
 */
public final class NutritionStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(NutritionRecord record) {
    return record.getStartZoneOffset();
  }
}
