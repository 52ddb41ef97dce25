/*
 * Opens the cloud screen on the user-profile page for a loaded profile. It passes the report's
 * item type, the report's groupUid as the target, and the profile serialized to JSON text.
 */
package app.cloud2;

import display.DisplayStartType;
import app.callback.ResultCallback;

import app.cloud.Report;
import app.cloud.UserProfile;
import app.common.ItemType;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import org.json.JSONObject;

public final class UserProfileCallback extends ResultCallback {

    public final ScreenMetrics metrics;
    public final Report report;

    public UserProfileCallback(ScreenMetrics metrics, Report report) {
        super(20);
        this.metrics = metrics;
        this.report = report;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast without a null check, so a null profile fails with
        // NullPointerException at toJson.
        UserProfile userProfile = (UserProfile) result;
        DisplayStartType page = DisplayStartType.UserProfile;
        Report report = this.report;
        ItemType itemType = report.itemType;
        // groupUid is used here, whereas OwnerProfileCallback builds the same launch from
        // reportedBy.
        String targetUid = report.groupUid;
        JSONObject jsonObject = userProfile.toJson();
        String dataJson = jsonObject.toString();
        CloudActivity.startFromOutside(metrics, page, itemType, targetUid, dataJson, null);
    }
}
