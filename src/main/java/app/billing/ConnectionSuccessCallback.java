/*
 * Runs when the callback succeeds and forwards that success to the update listener of the tracker
 * held by the given PurchaseCheckCallback, doing nothing further when no listener is set.
 */
package app.billing;

import app.callback.ResultCallback;


public final class ConnectionSuccessCallback extends ResultCallback {

    public final PurchaseCheckCallback callback;

    public ConnectionSuccessCallback(PurchaseCheckCallback callback) {
        super(19);
        this.callback = callback;
    }

    @Override
    public void onSuccess() {

        PurchaseCheckCallback callback = this.callback;
        // This throws NullPointerException if tracker is null, before the listener is read.
        callback.tracker.getClass();

        AnalyticsTracker.UpdateListener callback1 = callback.tracker.listener;
        if (callback1 != null) {
            callback1.onUpdated();
        }
    }
}
