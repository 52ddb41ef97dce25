/*
 * Acts on a dialog's outcome for TaskerSettings. Only onPositive does anything; negative and
 * dismiss are no-ops. On confirm it empties the stored Tasker variables, saves SyncData and then
 * notifies the callback.
 */
package app.settings2;

import androidx.fragment.app.Fragment;

import app.ads.SyncData;

import app.ui.picker.DialogHelper;

import app.forecast.RefreshListener;

public final class TaskerClearCallback implements DialogHelper.DialogActionListener {
    public final TaskerSettings settings;
    public final RefreshListener callback;

    public TaskerClearCallback(TaskerSettings taskerSettings, RefreshListener listener) {
        this.settings = taskerSettings;
        this.callback = listener;
    }

    @Override
    public final void onPositive() {
        Fragment fragment = this.settings;
        SyncData.TaskerVariables storedVariables = SyncData.getInstance(fragment.getContext()).tasker;
        // The steps run in order: clear, refresh, then saveToPrefs, because saving first would
        // store the old variables. onRefresh runs last so the listener sees the cleared state.
        // getContext() needs the fragment to still be attached.
        storedVariables.variables.clear();
        storedVariables.refresh();
        SyncData.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
        this.callback.onRefresh();
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onDismiss() {
    }
}
