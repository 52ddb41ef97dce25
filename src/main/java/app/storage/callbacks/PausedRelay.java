/*
 * Relays a Firebase Storage task's paused event: onPaused casts its argument to a task snapshot
 * and schedules a TaskDispatcher of kind 4, built with the held sink and that snapshot, on the
 * storage callback scheduler.
 */
package app.storage.callbacks;

import app.events.TaskEventSink;
import app.onboarding.TaskDispatcher;

import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.StorageTaskScheduler;

public final class PausedRelay implements OnPausedListener {
    public final TaskEventSink sink;

    public PausedRelay(TaskEventSink taskEventSink) {
        this.sink = taskEventSink;
    }

    @Override // com.google.firebase.storage.OnPausedListener
    public final void onPaused(Object o) {
        StorageTask.SnapshotBase snapshotBase = (StorageTask.SnapshotBase) o;
        StorageTaskScheduler.getInstance().scheduleCallback(new TaskDispatcher(4, this.sink, snapshotBase));
    }
}
