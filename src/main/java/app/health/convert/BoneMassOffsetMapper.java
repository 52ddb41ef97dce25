package app.health.convert;

import android.health.connect.datatypes.BoneMassRecord;

import java.time.ZoneOffset;

/**
 * Bridges a bone mass record's ZoneOffset into the java.time type.
 */
public final class BoneMassOffsetMapper {
  public static ZoneOffset toZoneOffset(BoneMassRecord record) {
    return record.getZoneOffset();
  }
}
