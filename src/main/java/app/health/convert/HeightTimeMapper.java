package app.health.convert;

import android.health.connect.datatypes.HeightRecord;

import java.time.Instant;

/**
 * Converts a height record's platform Instant into java.time form.
 */
public final class HeightTimeMapper {
  public static Instant toInstant(HeightRecord record) {
    return record.getTime();
  }
}
