package app.health.convert;

import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a heart rate variability record's platform ZoneOffset into the j$.time type.
 */
public final class HeartRateVariabilityOffsetMapper {
  public static ZoneOffset toZoneOffset(HeartRateVariabilityRmssdRecord record) {
    return j$.time.TimeConversions.convert(record.getZoneOffset());
  }
}
