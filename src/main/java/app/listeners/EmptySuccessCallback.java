/*
 * A ResultCallback whose success handler discards its result; the mode passes straight to the base
 * class.
 */
package app.listeners;

import app.callback.ResultCallback;

public final class EmptySuccessCallback extends ResultCallback {

    public EmptySuccessCallback(int mode) {
        super(mode);
    }

    // The result is ignored.
    @Override
    public final void onSuccess(Object result) {
    }

}
