package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a steps record's end ZoneOffset into the j$.time type.
 */
public final class StepsEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(StepsRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
