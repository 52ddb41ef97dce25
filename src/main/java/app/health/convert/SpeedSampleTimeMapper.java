package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import j$.time.Instant;

/**
 * Converts one speed sample's platform timestamp into a j$.time Instant.
 */
public final class SpeedSampleTimeMapper {
  public static Instant toInstant(SpeedRecord.SpeedRecordSample sample) {
    return j$.time.TimeConversions.convert(sample.getTime());
  }
}
