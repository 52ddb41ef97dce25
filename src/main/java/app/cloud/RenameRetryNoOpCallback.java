/*
 * ActionCallback that discards every outcome: onSuccess, onError and onCancelled all have empty
 * bodies.
 */
package app.cloud;

import app.common.ActionCallback;

public final class RenameRetryNoOpCallback implements ActionCallback {
    @Override public final void onError(final String message) {
    }

    @Override public final void onSuccess() {

    }

    @Override public final void onCancelled() {

    }
}
