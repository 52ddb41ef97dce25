/*
 * Dialog action that starts the report-reply chain. On invoke it loads the profile of the user who
 * filed the report. ReportFetchCallback then continues, reading this action's report, target and
 * activity.
 */
package app.cloud2;

import app.cloud.CloudRepository;
import app.cloud.Report;

import app.dialog.DialogBuilder;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class ReportAction implements DialogBuilder.Callback2 {

    public final Report report;
    public final Object target;
    public final ScreenMetrics activity;

    public ReportAction(Report report, Object target, ScreenMetrics activity) {
        this.report = report;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void invoke() {
        // The reporter's uid comes from reportedBy. The false flag is passed through unchanged to
        // loadUserProfile.
        CloudRepository.instance.loadUserProfile(
                report.reportedBy, false, new ReportFetchCallback(this));
    }
}
