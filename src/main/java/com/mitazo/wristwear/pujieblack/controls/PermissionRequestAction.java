/*
 * Refresh listener that, when fired, asks the shared PermissionManager instance to run its request
 * with the held screen metrics and all four flags set to true.
 */
package com.mitazo.wristwear.pujieblack.controls;

import app.forecast.RefreshListener;

import permissions.PermissionManager;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class PermissionRequestAction implements RefreshListener {
    public final ScreenMetrics screenMetrics;

    public PermissionRequestAction(ScreenMetrics sm) {
        this.screenMetrics = sm;
    }

    @Override
    public final void onRefresh() {
        PermissionManager pm = PermissionManager.instance;
        pm.requestAll(screenMetrics, true, true, true,true);
    }
}
