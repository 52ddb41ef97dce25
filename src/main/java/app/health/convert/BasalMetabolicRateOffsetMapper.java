package app.health.convert;

import android.health.connect.datatypes.BasalMetabolicRateRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a basal metabolic rate record's ZoneOffset into the j$.time type.
 */
public final class BasalMetabolicRateOffsetMapper {
  public static ZoneOffset toZoneOffset(BasalMetabolicRateRecord record) {
    return j$.time.TimeConversions.convert(record.getZoneOffset());
  }
}
