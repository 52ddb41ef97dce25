/*
 * Handles the name entered in the import dialog. It renames the part's collection, adds the undo
 * history to the library for the part's type, and opens the part designer only if adding succeeds.
 * The complication slot is copied into the launch arguments only when one was chosen.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.complications.ComplicationType;
import app.listeners.MultiTypeDispatcher;
import app.ui.picker.DialogHelper;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;
import app.presets.PresetHelper;
import app.shape.ElementType2;

public final class PartImportHandler implements DialogHelper.StringResultCallback {
    public final ImportDialogHandler captured;

    public PartImportHandler(ImportDialogHandler captured) {
        this.captured = captured;
    }

    @Override
    public final void onResult2(String text, ComplicationType slot) {
        final ImportDialogHandler h = captured;
        // The rename happens before adding, so the library stores the part under the entered text,
        // and the designer receives that name below.
        h.history.shapes.shapeCollection.collectionName = text;

        final WatchPartImport outer = h.outer;
        final ScreenMetrics context = outer.context;
        final ElementType2 type = h.type;
        WatchPartLibrary library = WatchPartLibrary.getInstance(context, type, false, null);

        // When the library settles on a name, the preset for this type is renamed to it; this does
        // the same work as SaveNameCallback.
        PresetManager.NameCallback nameCallback = new PresetManager.NameCallback() {
            @Override
            public final void onName(String name) {
                final ScreenMetrics capturedContext = h.outer.context;
                PresetHelper.renamePreset(h.type, capturedContext, name, true);
            }
        };

        // A failed add launches nothing.
        final boolean ok = library.addToLibrary(h.history, context, nameCallback);
        if (ok) {
            final MitazoWatchPartDesigner.LaunchArgs launchArgs = new MitazoWatchPartDesigner.LaunchArgs();
            launchArgs.type = type;
            if (slot != null) {
                launchArgs.complication = slot;
            }
            launchArgs.isNew = outer.isNew;
            launchArgs.index = -1;
            launchArgs.name = h.history.shapes.shapeCollection.collectionName;
            MultiTypeDispatcher resultCallback = new MultiTypeDispatcher(1);
            MitazoWatchPartDesigner.launch(outer.context, launchArgs, resultCallback);
        }
    }
}
