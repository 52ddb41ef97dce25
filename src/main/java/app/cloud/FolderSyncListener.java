/*
 * Load callback created by DownloadRunnable. Once the library reloads, it notifies each change
 * listener in that runnable's library, in list order, and then the runnable's own load callback. A
 * null listener list or a null callback is skipped.
 */
package app.cloud;

import java.util.ArrayList;

import app.preset.PresetManager;

public final class FolderSyncListener implements PresetManager.LoadCallback {
    public final DownloadRunnable outer;

    public FolderSyncListener(DownloadRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void onLoaded() {
        final DownloadRunnable owner = this.outer;

        final ArrayList callbacks = owner.library.callbacks;
        if (callbacks != null) {
            for (Object object : callbacks) {
                final PresetManager.ChangeListener listener = (PresetManager.ChangeListener) object;
                listener.onChanged();
            }
        }

        if (owner.callback != null) {
            owner.callback.onLoaded();
        }
    }
}
