package com.mitazo.wristwear.pujieblack.ui.main;

import app.complications.ComplicationType;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

/** Asks for a part's new name (the name dialog, filled with the old one) and hands it on. */
public final class RenameDialog {
    public static void show(ScreenMetrics activity, WatchPartLibrary library, String title, String message,
                            String oldName, boolean overwrite, PresetManager.NameCallback callback) {
        ElementDialogs.showNameDialog(activity, library, ComplicationType.ShortText, title, message, oldName, overwrite,
                (name, type) -> callback.onName(name));
    }
}
