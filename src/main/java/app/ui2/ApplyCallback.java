package app.ui2;

import app.common.ActionCallback;

// Helper callback to refresh the UI after an action
public final class ApplyCallback implements ActionCallback {
    public final WatchFaceHolder holder;
    /**
     * Keeps the holder so a successful action can refresh the list through its callbacks.
     */
    public ApplyCallback(WatchFaceHolder holder) { this.holder = holder; }
    @Override
    public final void onSuccess() { holder.callbacks.adapter.applyFilter(); }
    @Override
    public final void onCancelled() { }
    @Override
    public final void onError(String s) { }
}
