/*
 * Opens the cloud screen on the preset-details page for a loaded preset. The launch is keyed by
 * the report's parentUid and carries the preset as JSON text. A null preset does nothing.
 */
package app.cloud2;

import display.DisplayStartType;
import app.callback.ResultCallback;

import app.cloud.Preset;
import app.cloud.Report;
import app.common.ItemType;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import org.json.JSONObject;

public final class PresetDetailsCallback extends ResultCallback {

    public final ScreenMetrics metrics;
    public final Report report;

    public PresetDetailsCallback(ScreenMetrics metrics, Report report) {
        super(20);
        this.metrics = metrics;
        this.report = report;
    }

    @Override
    public final void onSuccess(Object result) {
        Preset preset = (Preset) result;
        if (preset != null) {
            DisplayStartType page = DisplayStartType.PresetDetails;
            Report report = this.report;
            ItemType itemType = report.itemType;
            // parentUid is used here, whereas PresetDetailsOrDialogCallback keys the same launch
            // by groupUid.
            String parentUid = report.parentUid;
            // All three toJson flags are false, the same call PresetDetailsOrDialogCallback makes.
            JSONObject jObj = preset.toJson(false, false, false);
            String dataJson = jObj.toString();
            CloudActivity.startFromOutside(metrics, page, itemType, parentUid, dataJson, null);
        }
    }
}
