/*
 * Passes a loaded result, together with the stored loader, activity and report, to
 * ReportLoader.bindReport. Its code matches ReportRetryCallback.
 */
package app.cloud2;

import app.callback.ResultCallback;

import app.cloud.Report;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class ReportSuccessCallback extends ResultCallback {

    public final ReportLoader owner;
    public final ScreenMetrics activity;
    public final Report report;

    public ReportSuccessCallback(ReportLoader owner, ScreenMetrics activity, Report report) {
        super(20);
        this.owner = owner;
        this.activity = activity;
        this.report = report;
    }

    @Override
    public final void onSuccess(Object result) {
        ScreenMetrics activity = this.activity;
        Report report = this.report;
        // The result is neither checked nor cast here; bindReport receives it as a plain Object,
        // null included.
        ReportLoader.bindReport(owner, activity, report, result);
    }
}
