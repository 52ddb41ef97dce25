package app.health.convert;

import android.health.connect.datatypes.BoneMassRecord;

import java.time.Instant;

/**
 * Converts a bone mass record's platform Instant into java.time form.
 */
public final class BoneMassTimeMapper {
  public static Instant toInstant(BoneMassRecord record) {
    return record.getTime();
  }
}
