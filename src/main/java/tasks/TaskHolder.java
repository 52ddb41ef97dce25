package tasks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitazo.wristwear.pujielib.data.ForegroundService;

import app.ui.prefs.TaskCompleteReceiver;

/**
 * Runs the Health Connect update in its foreground service and tells the callback (a
 * RefreshListener) once the service broadcasts that its task is complete.
 */
public final class TaskHolder {
    public final Object callback;

    public TaskHolder(Object callback) {
        this.callback = callback;
    }

    public void start(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new TaskCompleteReceiver(this),
                new IntentFilter("com.mitazo.wristwear.pujielib.data.TASK_COMPLETE"));
        ForegroundService.createChannel(context);
        ContextCompat.startForegroundService(context, new Intent(context, ForegroundService.class));
    }
}
