package app.health.convert;

import android.health.connect.datatypes.BasalBodyTemperatureRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a basal body temperature record's ZoneOffset into the j$.time type.
 */
public final class BasalBodyTempOffsetMapper {
  public static ZoneOffset toZoneOffset(BasalBodyTemperatureRecord record) {
    return j$.time.TimeConversions.convert(record.getZoneOffset());
  }
}
