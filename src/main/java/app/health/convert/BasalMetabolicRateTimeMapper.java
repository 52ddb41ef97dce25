package app.health.convert;

import android.health.connect.datatypes.BasalMetabolicRateRecord;

import j$.time.Instant;

/**
 * Converts a basal metabolic rate record's platform Instant into j$.time.
 */
public final class BasalMetabolicRateTimeMapper {
  public static Instant toInstant(BasalMetabolicRateRecord record) {
    return j$.time.TimeConversions.convert(record.getTime());
  }
}
