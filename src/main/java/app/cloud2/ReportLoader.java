package app.cloud2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.cloud.CloudRepository;
import app.cloud.Report;
import app.dispatch.ChatResponseCallback;

/**
 * Banners over a screen (BannerUpdateTask: ban, maintenance, sign-in) and the admin's steps on a
 * report: once its target has loaded, the report can be marked finished.
 */
public final class ReportLoader {
    public static final ReportLoader shared = new ReportLoader();

    /** Shows or hides the content part of a screen that a banner covers. */
    public static void updateBanner(boolean visible, ChatResponseCallback next) {
        if (next != null && next.root != null) {
            next.root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The report's target has loaded: asks whether the report is finished (reports/{id}.finished). */
    public static void bindReport(ReportLoader owner, ScreenMetrics activity, Report report, Object result) {
        if (result == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Is Report Finished?")
                .setMessage("Should we mark this report as finished?")
                .setPositiveButton(R.string.yes, (dialog, which) -> CloudRepository.markReportFinished(report))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /** The reported item has loaded (null when it is gone). */
    public static void onItemLoaded(ReportLoader loader, ScreenMetrics activity, Report report, Object item) {
        bindReport(loader, activity, report, item);
    }
}
