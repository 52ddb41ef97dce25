/*
 * ActionCallback whose success, error and cancel methods are all empty, for callers that do not
 * act on the outcome.
 */
package app.cloud;

import app.common.ActionCallback;

public final class RenameNoOpCallback implements ActionCallback {
    @Override public final void onError(final String message) {
    }

    @Override public final void onSuccess() {

    }

    @Override public final void onCancelled() {

    }
}
