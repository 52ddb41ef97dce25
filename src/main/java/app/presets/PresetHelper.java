/*
 * Moves preset data between the local library and cloud sync. toPresetItems turns a
 * WatchPartLibrary's own parts into LocalFaceItem entries that all share the library's part type.
 * renamePreset marks the renamed item's stored sync state as changed and unsynced, can queue a
 * sync for it, and when cloud sync is on asks the repository to load the item with a rename reason
 * and a rename callback.
 */
package app.presets;

import app.cloud.CloudDatabase;
import app.cloud.SyncState;
import app.cloud.CloudSyncScheduler;
import app.cloud.RenameLocalDeleteCallback;
import app.cloud.Preset;
import app.cloud.CloudRepository;
import app.cloud.LocalFaceItem;

import android.content.Context;

import app.shape.ElementType2;

import java.util.ArrayList;

import app.preset.WatchPartLibrary;
import app.common.ItemType;

public final class PresetHelper
{

	/** 
	 * Converts the library's own parts to local face items.
	 */
	public static ArrayList<LocalFaceItem>
	toPresetItems ( WatchPartLibrary library )
	{
		ArrayList<LocalFaceItem> out = new ArrayList<>();

		// Items keep the order of ownParts, and each one takes its name and modified time from its
		// part.
		for ( WatchPartLibrary.LibraryPart part : library.ownParts ) {

			LocalFaceItem item = new LocalFaceItem(
				ItemType.from ( library.partType ),
				part.name,
				part.modified
			);
            
			out.add ( item );
		}

		return out;
	}

	/** Rename a preset */
	public static void
	renamePreset ( ElementType2 renamedType, Context context, String name, boolean enqueueSync )
	{
		// Mark the renamed object as being dirty.
        SyncState new_object = CloudDatabase.getItemState( context, ItemType.from ( renamedType ), name );
        // When no stored state exists, the local update is skipped, but queuing and the cloud
        // request below still run.
        if (new_object != null){ 
            new_object.changedTime = System.currentTimeMillis();
            new_object.synced = false;

            CloudDatabase.updateItem(
                context, ItemType.from ( renamedType ), name, new_object);
        }

        // Runs only on the caller's request and does not depend on whether a stored state was
        // found.
        if (enqueueSync) {
            CloudSyncScheduler.enqueueSync(context, ItemType.from(renamedType), name);
        }
        // The cloud request uses the current user id and passes Preset.DeleteReason.ItemRename, so
        // the callback gets the context and item type to act on.
        if (CloudRepository.isCloudSyncEnabled()){
            ItemType itemType = ItemType.from(renamedType);
            CloudRepository.loadItem(
                CloudRepository.instance.getUserId(), 
                name, 
                itemType, 
                Preset.DeleteReason.ItemRename, 
                new RenameLocalDeleteCallback(context, itemType));
        }
    }

}
