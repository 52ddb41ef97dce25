package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a steps record's start ZoneOffset into the j$.time type.
 */
public final class StepsStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(StepsRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
