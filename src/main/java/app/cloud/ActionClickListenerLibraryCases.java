// ActionClickListener's cases 3, 5 and the default (easing panel item, palette action editor, part designer transform commit): no caller builds this class with those kinds; moved here verbatim (kept inside comments) with their imports.
/*
import app.colorpicker.ColorPaletteBuilder;
import app.easing.ui.EasingPanel;
            case 3:
                ((EasingPanel) target).itemListener.onItemClick((DataItem) payload);
                return;
            case 5:
                Context context = ((ChipSelector.ChipSelectorBuilder) target).getContext();
                ((ColorPaletteBuilder.ActionEditor) payload).showEditor(context);
                return;
                MitazoWatchPartDesigner designer = (MitazoWatchPartDesigner) target;
                ZoomableDrawingSurface zoomableDrawingSurface = designer.binding.drawingSurface;
                if (zoomableDrawingSurface.selectMultipleShapes) {
                    ShapeDocument shapeCollection = zoomableDrawingSurface.getShapeCollection();
                    boolean wasPending = shapeCollection.transformPending;
                    shapeCollection.transformPending = false;
                    shapeCollection.transformValue = 0.0f;
                    if (wasPending) {
                        ShapeDocument.resetTransforms(shapeCollection.shapes);
                    }
                } else {
                    ((VectorLayer) payload).consumeTransformChange();
                }
                AnchorPoint currentSelectedSelectablePoint = designer.binding.drawingSurface.getCurrentSelectedSelectablePoint();
                if (currentSelectedSelectablePoint != null) {
                    currentSelectedSelectablePoint.selected = false;
                }
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                designer.refreshPanels();
                designer.updateToolbar();
                designer.invalidateOptionsMenu();
*/
