package app.health.convert;

import android.health.connect.datatypes.ExerciseSegment;

import java.time.Instant;

/**
 * Converts an exercise segment's platform end Instant into java.time form.
 */
public final class ExerciseSegmentEndTimeMapper {
  public static Instant toEndInstant(ExerciseSegment segment) {
    return segment.getEndTime();
  }
}
