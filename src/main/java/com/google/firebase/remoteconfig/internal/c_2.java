package com.google.firebase.remoteconfig.internal;

import android.app.Activity;
import android.content.Intent;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.List;

import app.billing.AnalyticsTracker;

/**
 * App callback filed under this name. Built with an intent, it opens the subscribe screen once the
 * store's products are loaded (a); built with a permission request, it is the answer to a
 * permission CloudActivity asked for.
 */
public final class c_2 implements DeviceUtil.PermissionCallback, AnalyticsTracker.ProductsCallback {
    public final Activity activity;
    public final Intent intent;
    public final boolean showRationale;
    public final DeviceUtil.PermissionRequest permission;

    public c_2(Activity activity, Intent intent, boolean showRationale) {
        this.activity = activity;
        this.intent = intent;
        this.showRationale = showRationale;
        this.permission = null;
    }

    public c_2(boolean showRationale, DeviceUtil.PermissionRequest permission, ScreenMetrics activity) {
        this.activity = activity;
        this.intent = null;
        this.showRationale = showRationale;
        this.permission = permission;
    }

    /** The products are loaded: the subscribe screen can show them. */
    @Override
    public void a(List products) {
        activity.startActivity(intent);
    }

    @Override
    public void onPermissionResult(boolean granted) {
    }
}
