/*
 * Loads the design being edited and hands it to the UI thread. Mode 0 does the load: a file-based
 * state reads and parses the file at filePath, and otherwise the part named collectionName is
 * taken from the WatchPartLibrary for the element type and parsed as JSON. A parsed result is
 * wrapped in an UndoHistory and posted to the UI thread in a DeferredActionTask. Any other mode
 * builds an empty design with the state's name and type on the surface, then dismisses the
 * progress dialog; mode 0 posts this class in mode 1 when the library has no such part.
 */
package app.designer.listeners;

import app.dialog.ProgressDialogBuilder;
import app.easing.ui.DeferredActionTask;
import app.shape.UndoHistory;
import app.shape.WatchFaceDocument;
import app.preset.WatchPartLibrary;
import app.forecast.FileUtils;
import app.forecast.ImageCodec;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DesignLoadRunnable implements Runnable {

    public final ProgressDialogBuilder dialog;

    /**
     * 0 loads. Any other value builds an empty design and touches views and the dialog, so it has
     * to run on the UI thread.
     */
    public final int mode;

    public final MitazoWatchPartDesigner designer;

    public DesignLoadRunnable(MitazoWatchPartDesigner designer, ProgressDialogBuilder dialog, int mode) {
        this.mode = mode;
        this.designer = designer;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                if (designer.state.isFileBased()) {
                    File file = new File(designer.state.filePath);
                    WatchFaceDocument watchFace = null;
                    if (file.exists()) {
                        // readText supplies the text that parseEncoded turns into a document. A
                        // missing file or a null parse result posts nothing.
                        watchFace = WatchFaceDocument.parseEncoded(ImageCodec.readText(file));
                    }
                    if (watchFace != null) {
                        UndoHistory history = new UndoHistory(watchFace);
                        designer.runOnUiThread(new DeferredActionTask(designer, history, dialog, 4));
                    }
                } else {
                    WatchPartLibrary library = WatchPartLibrary.getInstance(designer, designer.state.elementType, false, null);
                    FileUtils.RenderResult collection = library.loadPart(designer.state.collectionName, false);
                    if (collection != null) {
                        try {
                            // A JSON error is printed and nothing is posted.
                            UndoHistory history = UndoHistory.fromJsonObject(new JSONObject(collection.payload));
                            designer.runOnUiThread(new DeferredActionTask(designer, history, dialog, 4));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No stored part of that name: this class is re-posted in mode 1, so the
                        // empty design is built on the UI thread.
                        designer.runOnUiThread(new DesignLoadRunnable(designer, dialog, 1));
                    }
                }
                break;
            }
            default: {
                final String name = designer.state.collectionName;
                final ZoomableDrawingSurface surface = designer.binding.drawingSurface;
                // The history is filled by hand: an empty document, no undo states at level 0 and
                // an empty image store, with the part's name and type copied from the designer
                // state.
                UndoHistory history = new UndoHistory(0);
                history.shapes = new WatchFaceDocument();
                history.undoStates = new ArrayList<>();
                history.undoLevel = 0;
                history.imageStore = new HashMap<>();
                history.shapes.shapeCollection.collectionName = name;
                history.shapes.watchPart = designer.state.elementType;

                // The history is installed and committed first, because the grid style below is
                // read back from the surface's in-progress collection.
                surface.setWatchPart(history, false, designer.state.partIndex, designer.state.partKind);
                designer.binding.drawingSurface.commitChanges();
                designer.showShapes(designer.binding.drawingSurface.getInProgressShapeCollection().shapes.gridStyle, false);
                // The library for this element type is flagged dirty before refresh is called on
                // it.
                WatchPartLibrary.getInstance(designer, designer.state.elementType, false, null).dirty = true;
                WatchPartLibrary.getInstance(designer, designer.state.elementType, false, null).refresh(designer, null);

                designer.applyPartSettings(designer.state.applyDefaults);

                designer.updateToolbar();
                // The dialog is dismissed only if it is still showing.
                if (dialog.isShowing()) {
                    dialog.dismissDialog();
                }
                break;
            }
        }
    }
}
