package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;

/**
 * Hears whether the cloud still holds the local item's earlier copy; either way the copier then
 * hands the local item to the sync.
 */
public final class SyncCallback2 extends ResultCallback {
    public final Context context;
    public final Preset item;
    public final LocalItemCopier copier;

    public SyncCallback2(Context context, Preset item, LocalItemCopier copier) {
        super(20);
        this.context = context;
        this.item = item;
        this.copier = copier;
    }

    @Override
    public void onSuccess(Object result) {
        copier.run();
    }

    @Override
    public void onError(Exception exception) {
        copier.run();
    }
}
