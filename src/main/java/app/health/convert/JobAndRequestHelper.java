/*
 * Groups unrelated static pass-throughs: a job scheduler limited to one fixed namespace, an
 * aggregate request builder bound to a time range filter, and a data-origin filter added to a read
 * request.
 */
package app.health.convert;

public final class JobAndRequestHelper {
  public static android.app.job.JobScheduler namespacedJobScheduler(android.app.job.JobScheduler scheduler) {
    return scheduler.forNamespace("androidx.work.systemjobscheduler");
  }

  public static android.health.connect.AggregateRecordsRequest.Builder newAggregateRequestBuilder(android.health.connect.TimeRangeFilter filter) {
    return new android.health.connect.AggregateRecordsRequest.Builder<>(filter);
  }

  public static void addDataOriginFilter(android.health.connect.ReadRecordsRequestUsingFilters.Builder builder, android.health.connect.datatypes.DataOrigin origin) {
    builder.addDataOrigins(origin);
  }
}
