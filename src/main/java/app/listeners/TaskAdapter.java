package app.listeners;

import app.forecast.RefreshListener;

/**
 * Runs a task when a refresh comes. Kind 6: the data-permission page's task runs again once the
 * location fetch it started has finished.
 */
public final class TaskAdapter implements RefreshListener {
    public final Runnable task;
    public final int kind;

    public TaskAdapter(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        task.run();
    }
}
