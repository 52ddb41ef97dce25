/*
 * Receives SVG input from two sources. From the document picker, the content URI is opened as a
 * stream for the designer's importSvg. From the text dialog, the returned string is added as a
 * layer with addImageFile. Open failures, and any exception while adding the layer, are shown as
 * messages on the drawing surface.
 */
package app.designer.listeners;

import app.dialog.DialogBuilder;
import app.shape.DrawingTool;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.result.LaunchResult;
import app.messages.MessageUtils;

import android.content.Intent;
import android.net.Uri;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class SvgImportCallback
        implements ActivityResultHelper.Callback, DialogBuilder.ResultCallback {

    public final MitazoWatchPartDesigner designer;

    public SvgImportCallback(MitazoWatchPartDesigner designer) {
        this.designer = designer;
    }

    @Override
    public void onActivityResult(Object result) {
        LaunchResult result1 = (LaunchResult) result;
        Intent resultData = result1.data;
        // Nothing happens when the picker returns no intent or no URI, as when the user backs out.
        if (resultData != null && resultData.getData() != null) {
            if (result1.data != null) {
                Uri uri = result1.data.getData();
                try {
                    // openInputStream throws FileNotFoundException for an unreadable URI and
                    // SecurityException when access is denied; both are caught below.
                    InputStream input = designer.getContentResolver().openInputStream(uri);
                    designer.importSvg(input);
                } catch (FileNotFoundException | SecurityException e) {
                    // A file that cannot be opened is reported to the user.
                    MessageUtils.showMessage(designer.binding.drawingSurface, "Failed to open the svg file.\n\n" + e.getMessage(), null, null);
                }
            }
        }
    }

    @Override
    public void onResult(Object o) {
        // The dialog hands back its entered text. After it is added, the usual refresh, commit and
        // tool steps run, ending on SELECT with the path button marked.
        String path = (String) o;
        try {
            ShapeDocument document = designer.binding.drawingSurface.getShapeCollection();
            VectorLayer svgShape = document.addImageFile(path);
            if (designer.binding.drawingSurface.selectMultipleShapes) {
                svgShape.dirty3 = true;
            } else {
                designer.binding.drawingSurface.getShapeCollection().applyTo(svgShape);
            }
            designer.refreshPanels();
            designer.binding.drawingSurface.invalidate();
            designer.binding.drawingSurface.commitChanges();
            designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.SELECT);
            designer.markSelected(designer.binding.toolbar.pathButton);
            designer.updateToolbar();
        } catch (Exception ex) {
            // Any exception raised while adding the layer or refreshing is shown with its message.
            MessageUtils.showMessage(designer.binding.drawingSurface, "Failed to load the svg path.\n\n" + ex.getMessage(), null, null);
        }
    }
}
