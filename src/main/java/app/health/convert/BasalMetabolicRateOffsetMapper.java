package app.health.convert;

import android.health.connect.datatypes.BasalMetabolicRateRecord;

import java.time.ZoneOffset;

/**
 * Bridges a basal metabolic rate record's ZoneOffset into the java.time type.
 */
public final class BasalMetabolicRateOffsetMapper {
  public static ZoneOffset toZoneOffset(BasalMetabolicRateRecord record) {
    return record.getZoneOffset();
  }
}
