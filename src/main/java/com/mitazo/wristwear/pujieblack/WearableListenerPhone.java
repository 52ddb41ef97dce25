/*
 * Receives data and messages from a paired watch through the Wearable API. Changed data items are
 * turned into DataMaps and handed to a TaskDispatcher on a background thread. A JSON message
 * announcing the watch app resolves the pending callback of WearSyncManager. It picks onResult or
 * onStart by comparing the watch's reported version with this app's versionName under a
 * remote-config flag. Failures in either path are printed and dropped.
 */
package com.mitazo.wristwear.pujieblack;

import app.onboarding.TaskDispatcher;

import app.async.WearSyncManager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

import json.JsonUtils;

import java.nio.charset.StandardCharsets;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Iterator;

import app.common.RemoteConfigManager;

public class WearableListenerPhone extends WearableListenerService {
    public final String tag = "WearableListenerPhone";
    /**
     * Zero, used as the comparison result in place of the real version check whenever
     * allow_version_mismatch is off.
     */
    public static final int NO_MISMATCH;

    static {
        NO_MISMATCH = 0;
    }

    @Override
    public final void onDataChanged(DataEventBuffer dataEventBuffer) {
        try {
            // The catch sits outside the loop, so one event that fails to convert stops processing
            // of the rest of the buffer.
            Iterator<DataEvent> iterator = dataEventBuffer.iterator();
            while (iterator.hasNext()) {
                DataEvent dataEvent = iterator.next();
                // type 1 marks a changed data item
                if (dataEvent.getType() == 1) {
                    DataItem dataItem = dataEvent.getDataItem();
                    DataMap dataMapItem = DataMapItem.fromDataItem(dataItem).getDataMap();
                    // Each data map becomes a separate AsyncTask job, so this callback returns
                    // without waiting for that work.
                    AsyncTask.execute(new TaskDispatcher(22, this, dataMapItem));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMessageReceived(MessageEvent messageEvent) {
        new String(messageEvent.getData());
        try {
            // The payload is decoded as UTF-8 and parsed as JSON; text that is not a JSON object
            // throws, the catch below prints it, and the message is dropped.
            JSONObject jsonObject = new JSONObject(new String(messageEvent.getData(), StandardCharsets.UTF_8));
            if (jsonObject.has("UISettings_WatchShowsItsAvailable")) {
                String remoteVersionString = JsonUtils.optString(jsonObject, "UISettings_WatchShowsItsVersion", null);
                WearSyncManager wearSyncManager = WearSyncManager.getInstance(this);
                int versionMismatchReceived = NO_MISMATCH;
                // Nothing is resolved unless a manager exists and a callback is waiting on it.
                if (wearSyncManager != null && wearSyncManager.pendingCallback != null) {
                    PackageInfo packageInfo=null;
                    try {
                        packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Evaluates to 1 only when the watch sent a version, the package was found and
                    // the two strings differ: watch "2.1" against installed "2.0" gives 1, and a
                    // missing watch version gives 0.
                    int remoteVersionMismatch = remoteVersionString != null && packageInfo != null && !remoteVersionString.contentEquals(packageInfo.versionName) ? 1 : 0;
                    RemoteConfigManager.instance.getClass();
                    boolean allowVersionMismatch;
                    try {
                        // If reading remote config fails, the flag defaults to false, and a false
                        // flag always leads to the answered (onStart) branch below.
                        allowVersionMismatch = FirebaseRemoteConfig.getInstance().getBoolean("allow_version_mismatch");
                    } catch (Exception e) {
                        e.printStackTrace();
                        allowVersionMismatch = false;
                    }
                    // With the flag on and a mismatch of 1, onResult receives the watch version
                    // and the local version; packageInfo is non-null here because a mismatch of 1
                    // requires it.
                    if ((allowVersionMismatch ? remoteVersionMismatch : versionMismatchReceived) != 0) {
                        wearSyncManager.pendingCallback.onResult(remoteVersionString, packageInfo.versionName);
                    } else {
                        wearSyncManager.pendingCallback.onStart();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
