package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import j$.time.Instant;

/**
 * Converts a nutrition record's platform end Instant into j$.time.
 */
public final class NutritionEndTimeMapper {
  public static Instant toEndInstant(NutritionRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
