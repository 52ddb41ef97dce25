/*
 * Refresh listener that, on each refresh, calls the shared PermissionManager's requestAll with the
 * screen metrics given at construction and every boolean flag true.
 */
package com.mitazo.wristwear.pujieblack.controls;

import app.forecast.RefreshListener;

import permissions.PermissionManager;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class PermissionRequestActionSecond implements RefreshListener {
    public final ScreenMetrics screenMetrics;

    public PermissionRequestActionSecond(ScreenMetrics sm) {
        this.screenMetrics = sm;
    }

    @Override
    public final void onRefresh() {
        PermissionManager pm = PermissionManager.instance;
        pm.requestAll(screenMetrics, true, true, true,true);
    }
}
