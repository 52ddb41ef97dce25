// CallbackHolder's library-internal parts (no caller): the queued-actions result delivery and its imports, moved verbatim (kept lines; not built).
/*
import app.ads.AnalyticsHost;
import app.tasks.Action;
import app.tasks.PendingActions;
*/
    /**
     * Stores the result first so every queued action sees it, then runs the actions in order and
     * empties the queue so none runs twice.
     */
/*
    public void deliverResult(final ActionBarItem resultValue) {
        PendingActions pending = (PendingActions) target;
        pending.result = resultValue;
        for (Object action : pending.actions) {
            ((Action) action).execute();
        }
        pending.actions.clear();
    }
*/
