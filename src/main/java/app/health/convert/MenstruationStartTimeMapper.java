package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import j$.time.Instant;

/**
 * Converts a menstruation period record's platform start Instant into j$.time.
 */
public final class MenstruationStartTimeMapper {
  public static Instant toStartInstant(MenstruationPeriodRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
