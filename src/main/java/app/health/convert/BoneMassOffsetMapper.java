package app.health.convert;

import android.health.connect.datatypes.BoneMassRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a bone mass record's ZoneOffset into the j$.time type.
 */
public final class BoneMassOffsetMapper {
  public static ZoneOffset toZoneOffset(BoneMassRecord record) {
    return j$.time.TimeConversions.convert(record.getZoneOffset());
  }
}
