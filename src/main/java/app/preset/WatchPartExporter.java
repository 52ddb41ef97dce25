/*
 * Writes the current undo history to a part file of the library's type and reports the stored
 * name. The history JSON and the shapes JSON are written together with the part type's ordinal,
 * which loadPart later compares to reject files of another type.
 */
package app.preset;

import android.content.Context;

import app.async.CachedDocumentFile;
import app.forecast.FileUtils;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.UndoHistory;

import java.io.FileNotFoundException;

public final class WatchPartExporter {
    public static boolean exportPart(final Context context, WatchPartLibrary library, final UndoHistory history, String filename, PresetManager.NameCallback onDone) {
        try {
            String json = history.toJson().toString();
            String screenshot = history.shapes.toJson(false, false).toString();
            // Strips the extension so "Hand.pwp" and "Hand" are both stored as "Hand", and getFile
            // appends it again.
            filename = filename.replace(library.fileExtension, "");
            final String theName = filename;
            library.openFile(theName);
            ElementType2 partType = library.partType;
            // A null file (no main directory or type folder) throws at openOutputStream, and the
            // outer catch returns false.
            CachedDocumentFile file = WatchPartLibrary.getFile(partType, theName, true);
            ElementType2[] partTypes = ElementTypes.allTypes;
            int ordinal = partType.ordinal();
            try {
                // A missing output location is logged and reported as failure, so onDone
                // does not run and false is returned.
                FileUtils.writePayload(json, screenshot, file.openOutputStream(), ordinal);
                file.reset();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            onDone.onName(theName);
            library.dirty = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
