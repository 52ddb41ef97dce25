package app.cloud;

import android.content.Context;

/** Puts a local library item back under cloud sync: records it as synced and queues its upload. */
public final class LocalItemCopier implements Runnable {
    public final Preset item;
    public final Context context;

    public LocalItemCopier(Preset item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public void run() {
        CloudSyncManager.importPreset(context, item.itemType, false, item.name2, true, false, null);
        CloudSyncScheduler.enqueueSync(context, item.itemType, item.name2);
    }
}
