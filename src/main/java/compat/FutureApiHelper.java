/*
 * Stateless static forwards to JobInfo, completer and Toolbar calls, plus one empty method.
 */
package compat;

import android.app.job.JobInfo;
import android.widget.Toolbar;

import calladapter.DefaultCallAdapters;

public final class FutureApiHelper {
    public static void noOp() {
    }

    public static void addContentUriTrigger(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    public static void completeExceptionally(DefaultCallAdapters.FutureCompleter futureCompleter, Throwable th) {
        // Passes th to the completer's exceptional path instead of a value.
        futureCompleter.completeExceptionally(th);
    }

    public static void resetToolbarMargin(Toolbar toolbar) {
        // Only the start title margin is set to 0; the other margins stay as they are.
        toolbar.setTitleMarginStart(0);
    }
}
