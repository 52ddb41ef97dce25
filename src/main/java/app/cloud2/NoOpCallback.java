/*
 * Result callback whose success handler ignores the result. The int goes straight to the base
 * constructor.
 */
package app.cloud2;

import app.callback.ResultCallback;

public final class NoOpCallback extends ResultCallback {
    public NoOpCallback(int i) {
        super(i);
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
