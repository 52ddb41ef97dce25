package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import java.time.Instant;

/**
 * Converts a wheelchair pushes record's platform end Instant into java.time.
 */
public final class WheelchairEndTimeMapper {
  public static Instant toEndInstant(WheelchairPushesRecord record) {
    return record.getEndTime();
  }
}
