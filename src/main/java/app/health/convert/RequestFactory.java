/*
 * Creates builders for a topics request and an instant-based time range filter, and adds a
 * data-origin filter to an aggregate request builder.
 */
package app.health.convert;

public final class RequestFactory {
  public static android.adservices.topics.GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
    return new android.adservices.topics.GetTopicsRequest.Builder();
  }

  public static android.health.connect.TimeInstantRangeFilter.Builder newTimeRangeFilterBuilder() {
    return new android.health.connect.TimeInstantRangeFilter.Builder();
  }

  public static void addDataOriginsFilter(android.health.connect.AggregateRecordsRequest.Builder builder, android.health.connect.datatypes.DataOrigin origin) {
    // Changes the builder in place; nothing is returned.
    builder.addDataOriginsFilter(origin);
  }
}
