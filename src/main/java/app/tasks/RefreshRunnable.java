package app.tasks;

import app.forecast.WatchFaceDrawer;

/**
 * A refresh posted for later; its kind says what it refreshes (11: the face drawer's next frame).
 */
public final class RefreshRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public RefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            ((WatchFaceDrawer) target).requestRedraw();
        }
    }
}
