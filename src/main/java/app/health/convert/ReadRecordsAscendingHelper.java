/*
 * Sets the sort direction of a filtered read-records request builder.
 */
package app.health.convert;

public final class ReadRecordsAscendingHelper {
  public static void setAscending(android.health.connect.ReadRecordsRequestUsingFilters.Builder builder, boolean ascending) {
    builder.setAscending(ascending);
  }
}
