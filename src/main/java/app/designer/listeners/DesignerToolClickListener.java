/*
 * Dispatches a designer click by its action code. Code 3 flips the option tied to the current
 * drawing tool. Code 1 opens a dialog for pasting an SVG path, whose text SvgImportCallback
 * receives. Codes 0 and 2 insert a polygon or an image layer and switch tools, and other codes
 * show panel 3. Both insertions dismiss the add-layer popup, create and register the layer, then
 * refresh, redraw, commit and update the toolbar. The image case then starts a pick-and-crop whose
 * result goes to a TaggedCallback holding the new layer.
 */
package app.designer.listeners;

import app.ui.InputFieldHolder;
import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder2;
import app.easing.ui.DispatchAdapter;
import app.shape.DrawingTool;
import app.shape.ElementType2;
import app.shape.ImageLayer;
import app.shape.ShapeLayer;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.dispatch.TaggedCallback;
import app.ui.state.ImageStyleHelper;
import app.easing.ui.ImageCropFragment;

import android.view.View;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

public final class DesignerToolClickListener
        implements View.OnClickListener {
    /**
     * Codes 0 to 3 have their own branches; any other value shows panel 3.
     */
    public final int action;

    public final MitazoWatchPartDesigner designer;

    public DesignerToolClickListener(MitazoWatchPartDesigner designer, int action) {
        this.action = action;
        this.designer = designer;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3: {
                // Toggle the option that belongs to the current drawing tool
                int ordinal = designer.binding.drawingSurface.getCurrentDrawingTool().ordinal();
                // Tool ordinal 1 toggles multiple selection and ordinal 4 toggles transforming
                // from the centre; any other tool leaves both flags untouched.
                if (ordinal != 1) {
                    if (ordinal == 4) {
                        ZoomableDrawingSurface surface = designer.binding.drawingSurface;
                        surface.transformFromCenter = !surface.transformFromCenter;
                    }
                } else {
                    ZoomableDrawingSurface surface = designer.binding.drawingSurface;
                    surface.selectMultiple = !surface.selectMultiple;
                    // Turning multiple selection on clears focus from the x and y coordinate
                    // fields.
                    if (surface.getSelectMultiple()) {
                        ((LinearLayout) ((InputFieldHolder) designer.binding.coordinatePanel.xField).container).clearFocus();
                        ((LinearLayout) ((InputFieldHolder) designer.binding.coordinatePanel.yField).container).clearFocus();
                    }
                }
                // The unchanged tool is passed back through setCurrentDrawingTool after the flag
                // flip, so the surface handles it with the new flag in place.
                designer.binding.drawingSurface.setCurrentDrawingTool(designer.binding.drawingSurface.getCurrentDrawingTool());
                designer.updateToolbar();
                break;
            }
            case 1: {
                if (designer.contextPopup != null) {
                    designer.contextPopup.dismiss();
                }
                // Properties are set through the builder and its self references, ending on a
                // MessageDialogBuilder2 that is shown.
                DialogBuilder builder = new MessageDialogBuilder2();
                builder.title = "Add a SVG path";
                DialogBuilder messageBuilder = (MessageDialogBuilder2) builder.self;
                messageBuilder.message = "Paste a SVG path in the box below. SVG paths contain of a sequence of pen movements. They can be found inside svg files in the path element.";
                DialogBuilder buttonBuilder = (MessageDialogBuilder2) messageBuilder.self;
                buttonBuilder.positiveRes = R.string.keywords_ok;
                DialogBuilder nextBuilder = buttonBuilder.self;
                buttonBuilder.negativeRes = R.string.keywords_cancel;
                MessageDialogBuilder2 inputDialog = (MessageDialogBuilder2) nextBuilder;
                // Multi-line input is OR-ed into the existing input type, so a pasted path can
                // span several lines.
                inputDialog.inputType |= android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                // The entered text reaches SvgImportCallback.onResult, which adds it to the
                // document as a layer.
                inputDialog.resultCallback = new SvgImportCallback(designer);
                inputDialog.cancelListener = new DispatchAdapter(18);
                inputDialog.show2(designer);
                break;
            }
            case 0: {
                ElementType2 currentType = designer.state.elementType;
                if (designer.contextPopup != null) {
                    designer.contextPopup.dismiss();
                }
                ShapeDocument document = designer.binding.drawingSurface.getShapeCollection();
                // The name counts shapes before insertion, so a document holding 3 shapes gets
                // "Polygon 3"; the layer is then placed at index 0.
                VectorLayer shape = new ShapeLayer("Polygon " + document.shapes.size());
                document.shapes.add(0, shape);
                // Under multi-shape selection the new layer is only flagged through dirty3;
                // otherwise it is passed to the collection's applyTo.
                if (designer.binding.drawingSurface.selectMultipleShapes) {
                    shape.dirty3 = true;
                } else {
                    designer.binding.drawingSurface.getShapeCollection().applyTo(shape);
                }
                designer.refreshPanels();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                // This insertion switches to FREE_FORM and marks the shape button, where the image
                // case uses the default tool.
                designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.FREE_FORM);
                designer.markSelected(designer.binding.toolbar.shapeButton);
                designer.updateToolbar();
                break;
            }
            case 2: {
                if (designer.contextPopup != null) {
                    designer.contextPopup.dismiss();
                }
                ShapeDocument document = designer.binding.drawingSurface.getShapeCollection();
                ImageLayer imageShape = document.addImage();
                if (designer.binding.drawingSurface.selectMultipleShapes) {
                    imageShape.dirty3 = true;
                } else {
                    designer.binding.drawingSurface.getShapeCollection().applyTo(imageShape);
                }
                designer.refreshPanels();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                designer.binding.drawingSurface.setCurrentDrawingTool(designer.defaultTool);
                designer.markSelected(designer.binding.toolbar.imageButton);
                designer.updateToolbar();
                // The crop picker starts only after the layer is committed. It gets the layer's
                // image style, the element type and the current complication data, and its result
                // goes to a TaggedCallback carrying the new layer.
                ImageCropFragment.pickAndCrop(designer, imageShape.imageStyle, designer.state.elementType, designer.binding.drawingSurface.getCurrentComplicationData(), new TaggedCallback(7, designer, imageShape));
                break;
            }
            default: {
                // Shows panel 3 and marks the clicked view as selected.
                designer.binding.panel.showPanel(3);
                designer.markSelected(view);
                break;
            }
        }
    }
}
