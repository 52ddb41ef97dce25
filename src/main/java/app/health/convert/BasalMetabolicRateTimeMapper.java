package app.health.convert;

import android.health.connect.datatypes.BasalMetabolicRateRecord;

import java.time.Instant;

/**
 * Converts a basal metabolic rate record's platform Instant into java.time.
 */
public final class BasalMetabolicRateTimeMapper {
  public static Instant toInstant(BasalMetabolicRateRecord record) {
    return record.getTime();
  }
}
