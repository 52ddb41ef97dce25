package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import j$.time.Instant;

/**
 * Converts a nutrition record's platform start Instant into j$.time.
 */
public final class NutritionStartTimeMapper {
  public static Instant toStartInstant(NutritionRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
