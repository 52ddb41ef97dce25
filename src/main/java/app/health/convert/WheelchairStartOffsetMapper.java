package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a wheelchair pushes record's start ZoneOffset into the j$.time type.
 */
public final class WheelchairStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(WheelchairPushesRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
