/*
 * Reports the outcome of a save started by ReloadCallback to that callback's fragment.
 */
package app.listeners;

import app.common.ActionCallback;
import app.messages.MessageUtils;

import android.view.View;

public final class ResultListener implements ActionCallback {
    public final ReloadCallback outer;

    public ResultListener(ReloadCallback reloadCallback) {
        this.outer = reloadCallback;
    }

    @Override
    public final void onCancelled() {
        // Cancellation and success end the same way, by finishing the fragment's save.
        outer.fragment.finishSaving();
    }

    @Override
    public final void onError(String msg) {
        // The Exception only carries msg back out through getMessage, and this path does not
        // finish saving.
        View view = outer.fragment.getView();
        Throwable error = new Exception(msg);
        MessageUtils.show(view, error.getMessage(), null, null);
    }

    @Override
    public final void onSuccess() {
        outer.fragment.finishSaving();
    }
}
