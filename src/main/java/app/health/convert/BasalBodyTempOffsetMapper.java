package app.health.convert;

import android.health.connect.datatypes.BasalBodyTemperatureRecord;

import java.time.ZoneOffset;

/**
 * Bridges a basal body temperature record's ZoneOffset into the java.time type.
 */
public final class BasalBodyTempOffsetMapper {
  public static ZoneOffset toZoneOffset(BasalBodyTemperatureRecord record) {
    return record.getZoneOffset();
  }
}
