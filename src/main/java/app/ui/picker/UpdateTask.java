package app.ui.picker;

import android.content.Context;

import app.forecast.WatchFaceDrawer;

import com.mitazo.wristwear.pujieblack.ui.main.MainSync;

/**
 * A customizer sync run off the main thread: applies the sync options to the preview's drawer.
 * The kind names the caller's case (7: MainSync's background sync).
 */
public final class UpdateTask implements Runnable {
    public final Context context;
    public final WatchFaceDrawer drawer;
    public final MainSync.SyncOptions options;
    public final int kind;

    public UpdateTask(Context context, WatchFaceDrawer drawer, MainSync.SyncOptions options, int kind) {
        this.context = context;
        this.drawer = drawer;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainSync.applySync(context, drawer, options);
    }
}
