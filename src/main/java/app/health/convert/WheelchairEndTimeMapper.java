package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.Instant;

/**
 * Converts a wheelchair pushes record's platform end Instant into j$.time.
 */
public final class WheelchairEndTimeMapper {
  public static Instant toEndInstant(WheelchairPushesRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
