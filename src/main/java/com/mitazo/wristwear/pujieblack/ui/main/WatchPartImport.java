/*
 * Starts saving an imported watch-face part to the library for its element type. Both paths first
 * wrap the part in a fresh UndoHistory. With showDialog set, it builds a yes/no dialog that
 * previews the part and routes both answers through adapters around one ImportDialogHandler.
 * Otherwise it opens the new-element dialog, prefilled with the part's name, and passes the
 * remaining work to a BoundTask.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.dialog.CustomViewDialogBuilder;
import app.dialog.DialogBuilder;
import app.easing.ui.Interpolation;
import app.onboarding.BoundTask;
import app.preset.WatchPartLibrary;
import app.settings2.TaggedCallbackAdapter;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.UndoHistory;
import app.shape.WatchFaceDocument;
import app.util.SharedHelpers;
import watchface.settings.WatchSetting;

public final class WatchPartImport implements Runnable {
    public final WatchFaceDocument partHolder;
    public final ScreenMetrics context;
    public final boolean showDialog;
    public final SharedPreferences preferences;
    public final WatchSetting listener;
    public final boolean isNew;

    public WatchPartImport(
            WatchFaceDocument partHolder,
            ScreenMetrics context,
            boolean showDialog,
            boolean unusedFlag,
            SharedPreferences preferences,
            WatchSetting listener,
            boolean isNew) {
        this.partHolder = partHolder;
        this.context = context;
        this.showDialog = showDialog;
        this.preferences = preferences;
        this.listener = listener;
        this.isNew = isNew;
    }

    @Override
    public final void run() {
        // The collection name at this moment is captured as the title passed to the handlers.
        String title = partHolder.shapeCollection.collectionName;
        final ElementType2 type = partHolder.watchPart;
        final ScreenMetrics context = this.context;
        WatchPartLibrary.getInstance(context, type, false, null);
        // Later steps read the shapes and names through this history rather than through
        // partHolder.
        final UndoHistory history = new UndoHistory(partHolder);
        if (showDialog) {
            final ImportDialogHandler importHandler = new ImportDialogHandler(this, type, history, title);
            View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_import_watch_part, null, false);
            // Tracks which view is being looked up so a missing one can be reported
            int missingId = R.id.shape_view_watch_part;
            // missingId is updated before each lookup, so if a lookup comes back null, the
            // exception below names that view.
            SimpleShapeView shapePreview = (SimpleShapeView) SharedHelpers.findViewByIdRecursive(dialogContent, R.id.shape_view_watch_part);
            if (shapePreview != null) {
                missingId = R.id.text_view_info;
                TextView prompt = (TextView) SharedHelpers.findViewByIdRecursive(dialogContent, R.id.text_view_info);
                if (prompt != null) {
                    // The inflated root itself becomes the dialog's custom view, so the layout's
                    // root must be a LinearLayout.
                    LinearLayout parent = (LinearLayout) dialogContent;
                    shapePreview.setShapeCollection(history.shapes, history.shapes.watchPart);
                    prompt.setText("Would you like to save this " + ElementTypes.getDisplayName(history.shapes.watchPart).toLowerCase() + " to your library?");
                    CustomViewDialogBuilder dialog = new CustomViewDialogBuilder();
                    dialog.customView = parent;
                    dialog.positiveRes = R.string.yes;
                    DialogBuilder builder = dialog.self;
                    dialog.negativeRes = R.string.no;
                    // The positive answer goes through an adapter tagged 13 and the negative
                    // answer through Interpolation; both wrap the same handler.
                    builder.resultCallback = new TaggedCallbackAdapter(importHandler, 13);
                    builder.negativeListener = new Interpolation(importHandler);
                    ((CustomViewDialogBuilder) builder.self).show2(context);
                    // Returning here skips the throw below, which is reached only when a required
                    // view was not found.
                    return;
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(dialogContent.getResources().getResourceName(missingId)));
        } else {
            final ScreenMetrics ctx = context;
            WatchPartLibrary lib = WatchPartLibrary.getInstance(ctx, type, false, null);
            // Without the preview dialog, the new-element dialog is titled "Save <type>" and
            // defaults to the current collection name. The BoundTask carries the history, type,
            // title, preferences and listener needed to finish the save.
            ElementDialogs.showNewElementDialog(context,
                    lib,
                    "Save " + ElementTypes.getDisplayName(type).toLowerCase(),
                    null,
                    history.shapes.shapeCollection.collectionName,
                    true,
                    new BoundTask(this, history, context, type, title, preferences, listener));
        }
    }

    /** Renames the saved part's preset to the name the library gave it. */
    public static final class SaveNameCallback implements app.preset.PresetManager.NameCallback {
        public final ElementType2 type;
        public final ScreenMetrics context;

        public SaveNameCallback(ElementType2 type, ScreenMetrics context) {
            this.type = type;
            this.context = context;
        }

        @Override
        public void onName(String name) {
            // Same renaming as the top-level SaveNameCallback.
            app.presets.PresetHelper.renamePreset(type, context, name, true);
        }
    }
}
