/*
 * Success callback that refreshes the customizer's action bar, posted with runOnUiThread so the
 * view work runs on the UI thread whatever thread delivers the result.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import app.callback.ResultCallback;

public final class RefreshOnSuccess extends ResultCallback {
    public final MitazoCustomizer activity;

    public RefreshOnSuccess(MitazoCustomizer activity) {
        super(20);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object value) {
        final Runnable refresh = new Runnable() {
            @Override
            public final void run() {
                activity.refreshActionBar();
            }
        };
        activity.runOnUiThread(refresh);
    }
}
