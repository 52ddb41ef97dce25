package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import java.time.Instant;

/**
 * Converts a menstruation period record's platform start Instant into java.time.
 */
public final class MenstruationStartTimeMapper {
  public static Instant toStartInstant(MenstruationPeriodRecord record) {
    return record.getStartTime();
  }
}
