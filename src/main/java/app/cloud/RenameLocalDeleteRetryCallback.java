/*
 * Result callback that moves a loaded Preset from ItemRename to LocalDelete in the given category
 * via CloudRepository.setItemStatus, using the preset's name to identify the item. Null results,
 * other delete reasons, errors and cancellation are ignored.
 */
package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;
import app.common.ItemType;

public final class RenameLocalDeleteRetryCallback extends ResultCallback {
    public final Context context;
    public final ItemType category;

    public RenameLocalDeleteRetryCallback(Context context, ItemType category) {
        super(20);
        this.context = context;
        this.category = category;
    }

    @Override public final void onError(final Exception exception) {
    }

    @Override public final void onCancelled() {
    }

    @Override public final void onSuccess(final Object deviceObj) {
        final Preset device = (Preset) deviceObj;

        if (device != null) {
            final Preset.DeleteReason syncState = device.deleted;
            if (syncState == Preset.DeleteReason.ItemRename) {

                final ItemType type = this.category;
                final String design = device.name;
                final Preset.DeleteReason state = Preset.DeleteReason.LocalDelete;

                final RenameRetryNoOpCallback callback = new RenameRetryNoOpCallback();

                // The outcome of setItemStatus goes to RenameRetryNoOpCallback, whose three
                // methods are empty, so a failed status change is not reported anywhere.
                CloudRepository.setItemStatus(this.context, type, design, state, callback);
            }
        }
    }
}
