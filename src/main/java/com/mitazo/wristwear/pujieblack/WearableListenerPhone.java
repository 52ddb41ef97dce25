package com.mitazo.wristwear.pujieblack;

import app.onboarding.TaskDispatcher;

import app.async.WearSyncManager;

import O3.b_2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

import json.JsonHelper;

import text.CharsetConstants;

import u4.i_2;
import u4.j_2;
import u4.k;
import u4.m_2;
import u4.n_2;
import u4.q_2;
import u4.x_2;

import v4.Z0_2;

import app.common.RemoteConfigManager;

/**
 * Phone-side listener for data and message events coming from the watch.
 */
public class WearableListenerPhone extends x_2 {
    public final String tag = "WearableListenerPhone";
    /**
     * Used as the mismatch flag whenever remote config does not allow version mismatches, so in
     * that case the result is always "no mismatch".
     */
    public static final int NO_MISMATCH;

    static {
        NO_MISMATCH = 0;
    }

    @Override
    public final void e(j_2 dataEventBuffer) {
        try {
            // Any exception thrown while iterating stops processing of the rest of the buffer. It
            // is only logged.
            b_2 iterator = new b_2<>(dataEventBuffer);
            while (iterator.hasNext()) {
                i_2 dataEvent = (i_2) iterator.next();
                // type 1 marks a changed data item
                if (dataEvent.getType() == 1) {
                    k dataItem = dataEvent.k();
                    m_2 dataMapItem = new n_2(dataItem).a;
                    // Each changed item is handed off to the AsyncTask executor, so this callback
                    // does not wait for it to be handled.
                    AsyncTask.execute(new TaskDispatcher(22, this, dataMapItem));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void f(q_2 messageEvent) {
        new String(((Z0_2) messageEvent).c);
        try {
            // The message payload is read as UTF-8 JSON. Bad JSON is caught below and the message
            // is dropped.
            JSONObject jsonObject = new JSONObject(new String(((Z0_2) messageEvent).c, CharsetConstants.UTF_8));
            if (jsonObject.has("UISettings_WatchShowsItsAvailable")) {
                String remoteVersionString = JsonHelper.optString(jsonObject, "UISettings_WatchShowsItsVersion", null);
                WearSyncManager wearSyncManager = WearSyncManager.getInstance(this);
                int versionMismatchReceived = NO_MISMATCH;
                // Nothing is done unless someone is waiting for the watch's reply through
                // pendingCallback.
                if (wearSyncManager != null && wearSyncManager.pendingCallback != null) {
                    PackageInfo packageInfo=null;
                    try {
                        packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Set to 1 only when both version strings are known and differ. A missing
                    // remote version or missing package info counts as a match.
                    int remoteVersionMismatch = remoteVersionString != null && packageInfo != null && !remoteVersionString.contentEquals(packageInfo.versionName) ? 1 : 0;
                    RemoteConfigManager.INSTANCE.getClass();
                    boolean allowVersionMismatch;
                    try {
                        // If reading remote config fails, the flag defaults to false, and a false
                        // flag always leads to the onFailure branch below.
                        allowVersionMismatch = FirebaseRemoteConfig.getInstance().getBoolean("allow_version_mismatch");
                    } catch (Exception e) {
                        e.printStackTrace();
                        allowVersionMismatch = false;
                    }
                    // The remote mismatch value is used only when allow_version_mismatch is true.
                    // Otherwise NO_MISMATCH, which is 0, is used.
                    if ((allowVersionMismatch ? remoteVersionMismatch : versionMismatchReceived) != 0) {
                        wearSyncManager.pendingCallback.onResult(remoteVersionString, packageInfo.versionName);
                    } else {
                        wearSyncManager.pendingCallback.onFailure();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
