/*
 * Bundles the import task, the part's element type and its undo history so the import dialog's
 * callbacks can reach all three together.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import app.shape.ElementType2;
import app.shape.UndoHistory;

public final class ImportDialogHandler {
    public final WatchPartImport outer;
    public final ElementType2 type;
    public final UndoHistory history;

    public ImportDialogHandler(WatchPartImport outer, ElementType2 type, UndoHistory history, String paramStr) {
        this.outer = outer;
        this.type = type;
        this.history = history;
    }
}
