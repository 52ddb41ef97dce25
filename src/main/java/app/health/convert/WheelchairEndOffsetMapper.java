package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import java.time.ZoneOffset;

/**
 * Bridges a wheelchair pushes record's end ZoneOffset into the java.time type.
 */
public final class WheelchairEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(WheelchairPushesRecord record) {
    return record.getEndZoneOffset();
  }
}
