package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import java.time.Instant;

/**
 * Converts a steps record's platform start Instant into java.time form.
 */
public final class StepsStartTimeMapper {
  public static Instant toStartInstant(StepsRecord record) {
    return record.getStartTime();
  }
}
