package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import java.time.ZoneOffset;

/**
 * Bridges a wheelchair pushes record's start ZoneOffset into the java.time type.
 */
public final class WheelchairStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(WheelchairPushesRecord record) {
    return record.getStartZoneOffset();
  }
}
