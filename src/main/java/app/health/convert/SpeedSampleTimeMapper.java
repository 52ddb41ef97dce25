package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import java.time.Instant;

/**
 * Converts one speed sample's platform timestamp into a java.time Instant.
 */
public final class SpeedSampleTimeMapper {
  public static Instant toInstant(SpeedRecord.SpeedRecordSample sample) {
    return sample.getTime();
  }
}
