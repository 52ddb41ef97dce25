package app.health.convert;

import android.health.connect.datatypes.BoneMassRecord;

import j$.time.Instant;

/**
 * Converts a bone mass record's platform Instant into j$.time form.
 */
public final class BoneMassTimeMapper {
  public static Instant toInstant(BoneMassRecord record) {
    return j$.time.TimeConversions.convert(record.getTime());
  }
}
