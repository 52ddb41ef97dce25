/*
 * Continues a library sync that runs item type by item type. After one step finishes, success and
 * error alike re-enter syncItemTypes with the same context, filter, list and step callback. Only
 * cancellation stops the chain, and it is forwarded to that callback.
 */
package app.cloud;

import android.content.Context;

import java.util.ArrayList;

import app.callback.ResultCallback;
import app.common.ItemType;

public final class LibraryLoadCallback extends ResultCallback {
    public final CloudSyncManager owner;
    public final Context context;
    public final ItemType filter;
    public final ArrayList items;
    public final NextFontListStep callback;

    public LibraryLoadCallback(CloudSyncManager owner, Context context, ItemType filter, ArrayList items, NextFontListStep callback) {
        super(19);
        this.owner = owner;
        this.context = context;
        this.filter = filter;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final void onCancelled() {
        // Cancellation does not call syncItemTypes again, so the remaining types are not synced.
        this.callback.onCancelled();
    }

    // An error for one item type does not stop the sync; it continues with the remaining types.
    @Override
    public final void onError(String errorMessage) {
        ArrayList itemTypes = this.items;
        Preset.DeleteReason state = Preset.DeleteReason.None;
        this.owner.syncItemTypes(this.context, this.filter, itemTypes, this.callback);
    }

    @Override
    public final void onSuccess() {
        ArrayList itemTypes = this.items;
        Preset.DeleteReason state = Preset.DeleteReason.None;
        // Success continues exactly like the error path, with the same arguments.
        this.owner.syncItemTypes(this.context, this.filter, itemTypes, this.callback);
    }
}
