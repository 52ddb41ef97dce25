/*
 * Builds read-records requests from a record class and offsets a search bar's handwriting bounds
 * horizontally.
 */
package app.health.convert;

public final class ReadRecordsAndBarHelper {
  public static android.health.connect.ReadRecordsRequestUsingFilters.Builder newReadRecordsBuilder(Class type) {
    return new android.health.connect.ReadRecordsRequestUsingFilters.Builder<>(type);
  }

  public static void setHandwritingHorizontalOffsets(com.google.android.material.search.SearchBar bar, float start, float end) {
    // Start and end map to left and right; the vertical offsets stay zero.
    bar.setHandwritingBoundsOffsets(start, 0f, end, 0f);
  }
}
