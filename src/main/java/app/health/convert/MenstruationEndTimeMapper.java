package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import j$.time.Instant;

/**
 * Converts a menstruation period record's platform end Instant into j$.time.
 */
public final class MenstruationEndTimeMapper {
  public static Instant toEndInstant(MenstruationPeriodRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
