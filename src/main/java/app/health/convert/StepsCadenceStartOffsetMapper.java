package app.health.convert;

import android.health.connect.datatypes.StepsCadenceRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a steps cadence record's start ZoneOffset into the j$.time type.
 */
public final class StepsCadenceStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(StepsCadenceRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
