/*
 * Dispatches designer clicks by action code. Codes 0, 1 and 2 add a path, a square and a font icon
 * layer. Code 3 opens the global object editor for live-text and complication parts, 4 shows panel
 * 1, and other codes choose the SELECT tool. Each insertion dismisses the add-layer popup,
 * registers the layer, refreshes, redraws and commits, then sets a tool and marks a toolbar
 * button. The icon case then opens a bottom sheet whose result goes to a DispatchingCallback
 * holding the new layer.
 */
package app.designer.listeners;

import app.fonts.TextHelpUtils;
import app.easing.ui.AccountManager;
import app.easing.ui.BaseBottomSheetDialog;
import app.onboarding.DispatchingCallback;
import app.shape.DrawingTool;
import app.shape.ElementType2;
import app.shape.FontIconLayer;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.settings2.TaggedCallbackAdapter;

import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

public final class ShapeToolClickListener
        implements View.OnClickListener {
    /**
     * Codes 0 to 4 have their own branches; any other value falls to the SELECT default.
     */
    public final int action;

    public final MitazoWatchPartDesigner designer;

    public ShapeToolClickListener(MitazoWatchPartDesigner designer, int action) {
        this.action = action;
        this.designer = designer;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4: {
                designer.binding.panel.showPanel(1);
                designer.markSelected(view);
                break;
            }
            case 0: {
                ElementType2 currentType = designer.state.elementType;
                if (designer.contextPopup != null) {
                    designer.contextPopup.dismiss();
                }
                // The collection creates the path layer through addPath.
                VectorLayer shape = designer.binding.drawingSurface.getShapeCollection().addPath();
                if (designer.binding.drawingSurface.selectMultipleShapes) {
                    shape.dirty3 = true;
                } else {
                    designer.binding.drawingSurface.getShapeCollection().applyTo(shape);
                }
                designer.refreshPanels();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                designer.binding.drawingSurface.setCurrentDrawingTool(designer.defaultTool);
                designer.markSelected(designer.binding.toolbar.imageButton);
                designer.updateToolbar();
                break;
            }
            case 1: {
                ElementType2 currentType = designer.state.elementType;
                if (designer.contextPopup != null) {
                    designer.contextPopup.dismiss();
                }
                ShapeDocument d2 = designer.binding.drawingSurface.getShapeCollection();
                // With r1 = 0.8 the call is addRect(-0.4, -0.4, 0.8, 0.8): the first two arguments
                // are half of r1, negated.
                float r1 = 0.8f;
                VectorLayer rectShape = d2.addRect(-r1 / 2f, -r1 / 2f, r1, r1);
                // The returned layer is placed at the front of the shape list.
                d2.shapes.add(0, rectShape);
                if (designer.binding.drawingSurface.selectMultipleShapes) {
                    rectShape.dirty3 = true;
                } else {
                    designer.binding.drawingSurface.getShapeCollection().applyTo(rectShape);
                }
                designer.refreshPanels();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                // A square insertion ends on SELECT with the path button marked.
                designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.SELECT);
                designer.markSelected(designer.binding.toolbar.pathButton);
                designer.updateToolbar();
                break;
            }
            case 2: {
                if (designer.contextPopup != null) {
                    designer.contextPopup.dismiss();
                }
                ShapeDocument document = designer.binding.drawingSurface.getShapeCollection();
                // Named from the shape count before insertion, so "Icon 5" when 5 shapes exist;
                // the layer then goes to index 0.
                VectorLayer iconShape = new FontIconLayer("Icon " + document.shapes.size());
                document.shapes.add(0, iconShape);
                if (designer.binding.drawingSurface.selectMultipleShapes) {
                    iconShape.dirty3 = true;
                } else {
                    designer.binding.drawingSurface.getShapeCollection().applyTo(iconShape);
                }
                designer.refreshPanels();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                designer.binding.drawingSurface.setCurrentDrawingTool(designer.defaultTool);
                designer.markSelected(designer.binding.toolbar.imageButton);
                designer.updateToolbar();
                // The icon picker opens after the commit, and its result is delivered to a
                // DispatchingCallback along with the new layer.
                BaseBottomSheetDialog iconDialog = new TextHelpUtils();
                iconDialog.resultListener = new DispatchingCallback(16, designer, iconShape);
                ((TextHelpUtils) iconDialog.self).show(designer.getSupportFragmentManager(), "");
                break;
            }
            case 3:
                // Only live-text and complication parts open the editor; for any other type this
                // click does nothing.
                if (designer.state.elementType == ElementType2.LiveText || designer.state.elementType == ElementType2.Complication) {
                    // Before editing, the global object's cached bitmap and path are dropped and
                    // its version is reset to 0.
                    if (designer.binding.drawingSurface.getShapeCollection().globalData != null) {
                        var globalData = designer.binding.drawingSurface.getShapeCollection().globalData;
                        globalData.cachedBitmap = null;
                        globalData.cachedPath = null;
                        globalData.version = 0;
                    }
                    AccountManager editor = new AccountManager();
                    // The editor starts from the current expression, or with no text when the
                    // collection has no global object.
                    editor.name = designer.binding.drawingSurface.getShapeCollection().globalData != null ? designer.binding.drawingSurface.getShapeCollection().globalData.expression : "";
                    AccountManager titledEditor = (AccountManager) editor.setTitleText("Global object editor");
                    titledEditor.complicationData = designer.binding.drawingSurface.getCurrentComplicationData();
                    // Scope follows the part type: GlobalAutomation for live text and
                    // GlobalComplication for complications.
                    titledEditor.scope = designer.state.elementType == ElementType2.LiveText ? AccountManager.Scope.GlobalAutomation : AccountManager.Scope.GlobalComplication;
                    titledEditor.resultListener = new TaggedCallbackAdapter(designer, 16);
                    ((AccountManager) titledEditor.self).show(designer.getSupportFragmentManager(), "");
                }
                break;
            default:
                // Selects the SELECT tool and marks the clicked view.
                designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.SELECT);
                designer.markSelected(view);
                break;
        }
    }
}
