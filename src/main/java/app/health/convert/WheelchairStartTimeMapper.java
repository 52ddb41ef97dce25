package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.Instant;

/**
 * Converts a wheelchair pushes record's platform start Instant into j$.time.
 */
public final class WheelchairStartTimeMapper {
  public static Instant toStartInstant(WheelchairPushesRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
