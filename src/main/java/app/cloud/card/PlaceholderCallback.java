/*
 * A ResultCallback that does nothing on success; its constructor only passes the given number on
 * to ResultCallback.
 */
package app.cloud.card;

import app.callback.ResultCallback;

public final class PlaceholderCallback extends ResultCallback {
    public PlaceholderCallback(int logLevel) {
        super(logLevel);
    }

    @Override
    public final void onSuccess() {
    }
}
