/*
 * Runnable that reloads the part library for one item category. run maps the category to its
 * library key and asks WatchPartLibrary.getInstance for it. It passes a FolderSyncListener, which
 * fires once the load finishes, so the library's change listeners and then the caller's load
 * callback are notified in turn.
 */
package app.cloud;

import android.content.Context;

import app.common.ItemType;
import app.shape.ElementType2;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;

public final class DownloadRunnable implements Runnable {
    public final WatchPartLibrary library;
    public final Context context;
    public final PresetManager.LoadCallback callback;
    public final ItemType category;

    public DownloadRunnable(Context context, ItemType category, WatchPartLibrary library, int state, PresetManager.LoadCallback callback) {
        this.context = context;
        this.category = category;
        this.library = library;
        this.callback = callback;
    }

    @Override public final void run() {
        final ElementType2 folder = this.category.getLibraryKey();
        final PresetManager.LoadCallback callback = new FolderSyncListener(this);
        WatchPartLibrary.getInstance(this.context, folder, true,
                callback);
    }
}
