package app.cloud;

import android.os.Process;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Runs one of several unrelated actions on a single target object, picked by kind; the target's
 * runtime type must match the kind or the cast in run fails.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Drains the manager's request queue on the current thread; each request is
                // processed and its future awaited before the next one starts.
                CloudSyncManager manager = (CloudSyncManager) this.target;
                ArrayList arrayList = manager.queue;
                // Works through the queued requests one at a time until the queue is empty
                // or a request is still busy.
                while (arrayList.size() > 0) {
                    arrayList.size();
                    try {
                        CloudSyncManager.SyncRequest request = manager.current;
                        // A current request that still holds a callback is in flight, so the loop
                        // stops and leaves the rest of the queue for later.
                        if (request == null || request.callback == null) {
                            manager.current = (CloudSyncManager.SyncRequest) arrayList.get(0);
                            manager.current.toString();
                            manager.process(manager.current);
                            // Blocks until the request finishes. If it throws, the request is
                            // dropped from the queue so the next one can start.
                            manager.current.future.get();
                            manager.current.toString();
                            // Removal happens once the request has finished, so the same request
                            // is never processed twice once it has completed.
                            arrayList.remove(manager.current);
                            manager.current.callback = null;
                            manager.current = null;
                        } else {
                            break;
                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        arrayList.remove(manager.current);
                        manager.current.callback = null;
                        manager.current = null;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared on every exit, including the early break, so a later dispatch can start
                // the drain again.
                manager.running = false;
                return;
            }
            case 2:
                // Resets the thread to default priority before running the wrapped task, because
                // the pool thread may carry a lowered priority.
                Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                return;
            default:
                return;
        }
    }

}
