// ResultListener's library-internal default case (removes a completion source from a PendingTasks set) and its imports.
/*
import com.google.android.gms.tasks.TaskCompletionSource;
import app.tasks.PendingTasks;
            default: {
                final PendingTasks pendingTasks = (PendingTasks) target;
                final TaskCompletionSource source = (TaskCompletionSource) payload;
                // Removal happens under the shared lock so it cannot race other code touching
                // sources under that lock.
                synchronized (pendingTasks.lock) {
                    pendingTasks.sources.remove(source);
                    return;
                }
            }
*/
