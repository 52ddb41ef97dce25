package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a wheelchair pushes record's end ZoneOffset into the j$.time type.
 */
public final class WheelchairEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(WheelchairPushesRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
