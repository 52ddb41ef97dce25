// ActionHandler.then (Task continuation for Remote Config fetch and FCM message de-duplication, library-internal), moved here verbatim (kept inside comments) with its import and the implements entry Continuation.
/*
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
    @Override
    public Object then(Task task) {
        switch (this.kind) {
            default:
                return ConfigFetchHandler.c((ConfigFetchHandler) target, (Date) arg, task);
            case 10:
                com.google.firebase.messaging.n_2 deduplicator = (com.google.firebase.messaging.n_2) target;
                String key = (String) arg;
                // Removal is done under the deduplicator's lock so concurrent tasks with the same
                // key cannot race; the task is passed through unchanged.
                synchronized (deduplicator) {
                    deduplicator.b.remove(key);
                    return task;
                }
        }
    }

*/
