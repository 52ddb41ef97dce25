/*
 * Relays Firebase Storage progress events in the same way: each onProgress call casts its argument
 * to a task snapshot and schedules a TaskRunnable of kind 3, built with the held event sink and
 * that snapshot, through the storage callback scheduler.
 */
package app.storage.callbacks;

import app.async.TaskRunnable;
import app.events.TaskEventSink;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.StorageTaskScheduler;

public final class UploadProgressRelay implements OnProgressListener {
    public final TaskEventSink sink;

    public UploadProgressRelay(TaskEventSink taskEventSink) {
        this.sink = taskEventSink;
    }

    @Override // com.google.firebase.storage.OnProgressListener
    public final void onProgress(Object o) {
        StorageTask.SnapshotBase snapshotBase = (StorageTask.SnapshotBase) o;
        StorageTaskScheduler.getInstance().scheduleCallback(new TaskRunnable(3, this.sink, snapshotBase));
    }
}
