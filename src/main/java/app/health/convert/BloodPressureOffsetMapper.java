package app.health.convert;

import android.health.connect.datatypes.BloodPressureRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a blood pressure record's ZoneOffset into the j$.time type here.
 */
public final class BloodPressureOffsetMapper {
  public static ZoneOffset toZoneOffset(BloodPressureRecord record) {
    return j$.time.TimeConversions.convert(record.getZoneOffset());
  }
}
