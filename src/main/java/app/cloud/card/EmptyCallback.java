/*
 * A ResultCallback whose no-argument onSuccess ignores the result; the int goes to the superclass.
 */
package app.cloud.card;

import app.callback.ResultCallback;

public final class EmptyCallback extends ResultCallback {
    public EmptyCallback(int i) {
        super(i);
    }

    @Override
    public final void onSuccess() {
    }
}
