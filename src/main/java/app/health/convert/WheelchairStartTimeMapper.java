package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import java.time.Instant;

/**
 * Converts a wheelchair pushes record's platform start Instant into java.time.
 */
public final class WheelchairStartTimeMapper {
  public static Instant toStartInstant(WheelchairPushesRecord record) {
    return record.getStartTime();
  }
}
