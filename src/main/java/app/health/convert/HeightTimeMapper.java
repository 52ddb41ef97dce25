package app.health.convert;

import android.health.connect.datatypes.HeightRecord;

import j$.time.Instant;

/**
 * Converts a height record's platform Instant into j$.time form.
 */
public final class HeightTimeMapper {
  public static Instant toInstant(HeightRecord record) {
    return j$.time.TimeConversions.convert(record.getTime());
  }
}
