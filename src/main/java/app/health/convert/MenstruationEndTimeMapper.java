package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import java.time.Instant;

/**
 * Converts a menstruation period record's platform end Instant into java.time.
 */
public final class MenstruationEndTimeMapper {
  public static Instant toEndInstant(MenstruationPeriodRecord record) {
    return record.getEndTime();
  }
}
