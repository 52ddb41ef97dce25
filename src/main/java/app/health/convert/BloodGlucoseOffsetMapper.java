package app.health.convert;

import android.health.connect.datatypes.BloodGlucoseRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a blood glucose record's ZoneOffset into the j$.time type.
 */
public final class BloodGlucoseOffsetMapper {
  public static ZoneOffset toZoneOffset(BloodGlucoseRecord record) {
    return j$.time.TimeConversions.convert(record.getZoneOffset());
  }
}
