package app.health.convert;

import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;

import java.time.ZoneOffset;

/**
 * Bridges a heart rate variability record's platform ZoneOffset into the java.time type.
 */
public final class HeartRateVariabilityOffsetMapper {
  public static ZoneOffset toZoneOffset(HeartRateVariabilityRmssdRecord record) {
    return record.getZoneOffset();
  }
}
