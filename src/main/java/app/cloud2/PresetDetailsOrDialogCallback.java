/*
 * Handles the lookup of a reported preset. If the preset is found, it opens the cloud
 * preset-details page for it, keyed by the report's groupUid with the preset as JSON text. If the
 * lookup returns null, a yes/no dialog asks whether to mark the report finished. Yes sets the
 * report's subscribed flag and passes the report to CloudRepository.markReportFinished; no or
 * dismissing leaves the report untouched.
 */
package app.cloud2;

import display.DisplayStartType;
import app.callback.ResultCallback;

import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.Report;
import app.common.ItemType;
import app.ui.picker.DialogHelper;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import org.json.JSONObject;

public final class PresetDetailsOrDialogCallback extends ResultCallback {

    public final ScreenMetrics metrics;
    public final Report report;

    public PresetDetailsOrDialogCallback(ScreenMetrics metrics, Report report) {
        super(20);
        this.metrics = metrics;
        this.report = report;
    }

    @Override
    public final void onSuccess(Object result) {
        if (result != null) {
            Preset preset = (Preset) result;
            DisplayStartType page = DisplayStartType.PresetDetails;
            Report report = this.report;
            ItemType itemType = report.itemType;
            String targetUid = report.groupUid;
            JSONObject jObj = preset.toJson(false, false, false);
            String dataJson = jObj.toString();
            CloudActivity.startFromOutside(metrics, page, itemType, targetUid, dataJson, null);
        } else {
            // Only the positive choice acts; onNegative and onDismiss are empty, so closing the
            // dialog either way changes nothing.
            DialogHelper.DialogActionListener listener = new DialogHelper.DialogActionListener() {
                @Override
                public final void onPositive() {
                    Report r = PresetDetailsOrDialogCallback.this.report;
                    // The flag is set before the call, so markReportFinished receives the report
                    // with subscribed already true.
                    r.subscribed = true;
                    CloudRepository.instance.getClass();
                    CloudRepository.markReportFinished(r);
                }

                @Override
                public final void onNegative() {
                }

                @Override
                public final void onDismiss() {
                }
            };
            DialogHelper.showYesNoDialog(metrics, "Set Finished?", "The item could not be found, do your want to mark the report as finished?", listener);
        }
    }
}
