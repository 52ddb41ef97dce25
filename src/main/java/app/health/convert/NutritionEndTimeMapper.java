package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import java.time.Instant;

/**
 * Converts a nutrition record's platform end Instant into java.time.
 */
public final class NutritionEndTimeMapper {
  public static Instant toEndInstant(NutritionRecord record) {
    return record.getEndTime();
  }
}
