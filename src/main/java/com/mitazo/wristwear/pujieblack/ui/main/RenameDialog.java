package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.Context;

import app.async.CachedDocumentFile;
import app.cloud.CloudDatabase;
import app.common.ItemType;
import app.complications.ComplicationType;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.io.IOException;

/**
 * Asks for a part's new name (the name dialog, filled with the old one), moves the part's file and
 * its cloud record to that name, and hands the name on.
 */
public final class RenameDialog {
    public static void show(ScreenMetrics activity, WatchPartLibrary library, String title, String message,
                            String oldName, boolean overwrite, PresetManager.NameCallback callback) {
        ElementDialogs.showNameDialog(activity, library, ComplicationType.ShortText, title, message, oldName, overwrite,
                (name, type) -> {
                    rename(activity, library, oldName, name);
                    if (activity instanceof LibraryActivity) {
                        ((LibraryActivity) activity).libraryList.refresh();
                    }
                    callback.onName(name);
                });
    }

    /** The part's file and its row in the cloud database take the new name; the library is read again. */
    static void rename(Context context, WatchPartLibrary library, String oldName, String newName) {
        CachedDocumentFile file = library.openFile(oldName);
        if (file != null && file.isFile()) {
            try {
                file.renameTo(WatchPartLibrary.getFile(library.partType, newName, true));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CloudDatabase.updateItemName(context, oldName, newName, ItemType.from(library.partType));
        library.dirty = true;
        library.refresh(context, null);
    }
}
