package app.health.convert;

import android.health.connect.datatypes.ExerciseSegment;

import j$.time.Instant;

/**
 * Converts an exercise segment's platform end Instant into j$.time form.
 */
public final class ExerciseSegmentEndTimeMapper {
  public static Instant toEndInstant(ExerciseSegment segment) {
    return j$.time.TimeConversions.convert(segment.getEndTime());
  }
}
