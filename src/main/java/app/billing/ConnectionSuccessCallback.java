package app.billing;

import callbacks.SuccessCallback;

import app.listeners.MultiTaskCallback;

/**
 * On a successful connection, notifies the manager's MultiTaskCallback if one is set.
 */
public final class ConnectionSuccessCallback extends SuccessCallback {

    public final PurchaseCheckCallback callback;

    public ConnectionSuccessCallback(PurchaseCheckCallback callback) {
        super(19);
        this.callback = callback;
    }

    @Override
    public void onSuccess() {

        PurchaseCheckCallback callback = this.callback;
        // This throws NullPointerException if manager is null, before the listener is read.
        callback.manager.getClass();

        MultiTaskCallback callback1 = callback.manager.listener;
        if (callback1 != null) {
            callback1.onComplete();
        }
    }
}
