/*
 * Advances a per-type font load by one position: after the step at index finishes, successfully or
 * not, it calls loadFontAt on the manager with the same types array, the same request and index
 * plus one. Cancellation does nothing, so the sequence stops there.
 */
package app.cloud;

import android.content.Context;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class NextFontStep extends ResultCallback {

    public final CloudSyncManager manager;

    public final Context context;

    public final ItemType[] types;

    public final int index;

    public final FontRequest request;

    public NextFontStep(CloudSyncManager cloudSyncManager, Context context, ItemType[] types, int index, FontRequest fontRequest) {
        super(19);
        this.manager = cloudSyncManager;
        this.context = context;
        this.types = types;
        this.index = index;
        this.request = fontRequest;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onError(String str) {
        // For example, index 2 leads to loadFontAt with index 3; an error advances just like
        // success, so one failed type does not block the next.
        int next = this.index + 1;
        ItemType[] types = this.types;
        FontRequest request = this.request;
        this.manager.loadFontAt(this.context, types, next, request);
    }

    @Override
    public final void onSuccess() {
        int next = this.index + 1;
        ItemType[] types = this.types;
        FontRequest request = this.request;
        this.manager.loadFontAt(this.context, types, next, request);
    }
}
