package app.health.convert;

import android.health.connect.datatypes.Vo2MaxRecord;

import java.time.Instant;

/**
 * Converts a VO2 max record's platform Instant into java.time form.
 */
public final class Vo2MaxTimeMapper {
  public static Instant toInstant(Vo2MaxRecord record) {
    return record.getTime();
  }
}
