/*
 * Carries out a delete confirmed in a dialog. It opens a progress dialog, then either removes the
 * given preset through CloudRepository or, when there is no preset, runs a folder sync through
 * CloudSyncManager. Both paths pass the progress dialog and the ActionCallback to the completion
 * callback they create.
 */
package app.cloud.actions;

import app.cloud.CloudSyncManager;
import app.cloud.CloudRepository;

import android.content.Context;
import android.content.DialogInterface;

import app.cloud.Preset;
import app.common.ActionCallback;
import app.common.ItemType;
import app.dialog.ProgressDialogBuilder;

/** @noinspection ClassCanBeRecord*/
public final class DeleteItemClickListener implements DialogInterface.OnClickListener
{
    public final Preset item;
    public final Context context;
    public final boolean isLocal;
    /**
     * The ItemType handed to both CloudRepository and CloudSyncManager.
     */
    public final ItemType callback;
    public final String folderName;
    public final ActionCallback listener;

    public DeleteItemClickListener(Preset item, Context context, String folderName, ItemType callback, ActionCallback listener, boolean isLocal)
    {
        this.context = context;
        this.callback = callback;
        this.isLocal = isLocal;
        this.item = item;
        this.folderName = folderName;
        this.listener = listener;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Created before the branch so that either completion callback receives it.
        ProgressDialogBuilder pd = ProgressDialogBuilder.create(context, "One moment please..", "Deleting item", false);

        if (item != null)
        {
            Preset.DeleteReason reason = Preset.DeleteReason.UserRequested;
            // The request identifies the preset by its name field.
            CloudRemovalWithSyncCallback onRemoved = new CloudRemovalWithSyncCallback(item, context, callback, isLocal, pd, listener);

            // The delete is requested by the item's id with a UserRequested reason, and the removal
            // callback then also handles the local sync.
            CloudRepository.setItemStatus(context, callback, item.name, reason, onRemoved);
        }
        else
        {
            DismissThenSuccessCallback onDeleted = new DismissThenSuccessCallback(pd, listener);
            // With no preset, the folder name and isLocal choose what gets synced; the two
            // remaining flags are fixed at true and false.
            CloudSyncManager.updateSync(context, callback, isLocal, folderName, true, false, onDeleted);
        }
    }
}
