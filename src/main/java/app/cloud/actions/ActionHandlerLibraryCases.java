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

// onValue case 21 and onValueChanged case 20 (no caller constructs ActionHandler with kind 21 or 20; they name the missing StateHelper and PageHost):
            case 21:
                // A null Uri means nothing was chosen, and the callback is then dropped without
                // notifying arg.
                Uri uri = (Uri) value;
                if (uri != null)
                    StateHelper.openUri((ScreenMetrics) target, uri, (PageHost.UriCallback) arg);
            case 20:
                ArcLayer layer = (ArcLayer) target;
                layer.setSweep(value);
                ((PageHost.Callback) arg).onComplete();
*/
