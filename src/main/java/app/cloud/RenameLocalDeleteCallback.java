/*
 * Result callback for a loaded Preset. If the preset is marked deleted for an item rename, it is
 * re-marked as a local delete through CloudRepository.setItemStatus. A null preset, any other
 * delete reason, an error or a cancel does nothing.
 */
package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;
import app.common.ActionCallback;
import app.common.ItemType;

public final class RenameLocalDeleteCallback extends ResultCallback {
    public final Context context;
    public final ItemType category;

    public RenameLocalDeleteCallback(Context context, ItemType category) {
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

                final ActionCallback callback = new RenameNoOpCallback();
                // The status change's own outcome is ignored, since RenameNoOpCallback does
                // nothing on success, error or cancel.
                CloudRepository.setItemStatus(this.context, type, design, state, callback);
            }
        }
    }
}
