/*
 * Completes a Crashlytics report task once its upload scheduling finishes. An error fails the
 * TaskCompletionSource with that exception. Otherwise, when awaitUpload is set, a
 * DispatchingRunnable on a new thread gets a one-count latch and the caller waits for it before
 * the report becomes the task's result.
 */
package app.report;

import app.dispatch.DispatchingRunnable;
import app.transport.ScheduleCallback;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ReportUploadListener implements ScheduleCallback {
   public final TaskCompletionSource taskSource;
   public final ForcedCrashSender task;
   public final CrashlyticsReportWithSessionId report;
   public final boolean awaitUpload;

   public ReportUploadListener(final ForcedCrashSender task, final TaskCompletionSource taskSource, final boolean awaitUpload, final CrashlyticsReportWithSessionId report) {
      this.task = task;
      this.taskSource = taskSource;
      this.awaitUpload = awaitUpload;
      this.report = report;
   }

   @Override
   public final void onComplete(final Exception e) {
      final ForcedCrashSender task = this.task;
      task.getClass();
      final TaskCompletionSource taskSource = this.taskSource;
      if (e != null) {
         // trySet calls do nothing on an already completed task, so a second completion cannot
         // throw.
         taskSource.trySetException(e);
         return;
      }
      if (this.awaitUpload) {
         // give the background work up to two seconds before completing
         final CountDownLatch latch = new CountDownLatch(1);
         new Thread(new DispatchingRunnable(1, task, latch)).start();
         Utils.awaitUninterruptibly(latch, 2L, TimeUnit.SECONDS);
      }
      // Reached after the latch is released or the wait times out, so the result is set either
      // way.
      taskSource.trySetResult(this.report);
   }
}
