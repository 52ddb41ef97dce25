/*
 * Local broadcast receiver that runs its owner's refresh callback once, then unregisters itself so
 * later broadcasts are not handled.
 */
package app.ui.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.forecast.RefreshListener;

import tasks.TaskHolder;

public final class TaskCompleteReceiver extends BroadcastReceiver {
    public final TaskHolder owner;

    public TaskCompleteReceiver(TaskHolder taskHolder) {
        super();
        this.owner = taskHolder;
    }

    /**
     * owner.callback must be a RefreshListener; otherwise the cast throws ClassCastException
     * before the receiver is unregistered.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        ((RefreshListener) owner.callback).onRefresh();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
