package app.health.convert;

import android.health.connect.datatypes.NutritionRecord;

import java.time.Instant;

/**
 * Converts a nutrition record's platform start Instant into java.time.
 */
public final class NutritionStartTimeMapper {
  public static Instant toStartInstant(NutritionRecord record) {
    return record.getStartTime();
  }
}
