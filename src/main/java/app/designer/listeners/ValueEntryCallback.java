/*
 * Parses text from an input dialog and, if it lies within the bounds, shows it on the panel and
 * applies it to a control point. The point is the one found for the current drawing tool, or in
 * multi-selection mode the first selected handle. With the rotate tool the value is an angle;
 * otherwise it becomes the point's new x or y coordinate, and the surface is then redrawn and the
 * edit committed.
 */
package app.designer.listeners;

import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import app.dialog.DialogBuilder;
import app.dialog.InputDialogBuilder;
import app.shape.AnchorPoint;
import app.shape.DrawingTool;
import app.shape.PathHandles;
import app.shape.ShapeDocument;
import app.ui.InputFieldHolder;

/**
 * Applies an entered numeric value to the selected control point, either as a rotation or as a move along one axis.
 */
public final class ValueEntryCallback implements DialogBuilder.ResultCallback
{
	public final MitazoWatchPartDesigner designer;
	public final InputDialogBuilder parser;
	public final float minValue;
	public final float maxValue;
	public final InputFieldHolder panel;
	/**
	 * Chooses the axis: true sets x, false sets y.
	 */
	public final boolean horizontal;

	public ValueEntryCallback(final MitazoWatchPartDesigner designer, final InputDialogBuilder parser, final float minValue, final float maxValue, final InputFieldHolder panel, final boolean horizontal) {
		this.designer = designer;
		this.parser = parser;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.panel = panel;
		this.horizontal = horizontal;
	}

	@Override
    public final void onResult(final Object result) {
		// The dialog result must be a String; any other type throws ClassCastException here.
		final String x = (String) result;

		final float newValue = parser.parseValue(x);
		// Both bounds are inclusive; a value outside them is dropped with no feedback, leaving the
		// text and the shapes unchanged.
		if (newValue >= minValue && newValue <= maxValue) {
			((TextView)panel.valueView).setText(String.format("%.3f", newValue));

			final ShapeDocument shapeDocument = designer.binding.drawingSurface.getShapeCollection();

			final DrawingTool currentTool =
			    designer.binding.drawingSurface.getCurrentDrawingTool();

			AnchorPoint theOne = ShapeDocument.findPointByType(shapeDocument.shapes, currentTool);

			if (designer.binding.drawingSurface.selectMultipleShapes) {
				// in multi-selection mode only a selected control point is used
				theOne = null;
				final AnchorPoint[] selectedShapes = designer.binding.drawingSurface.getShapeCollection().allHandles;
				// If no handle is selected, theOne stays null, so the value is shown but not
				// applied.
				for (final AnchorPoint shape : selectedShapes) {
					if (shape.selected) {
						theOne = shape;
						break;
					}
				}
			}

			if (theOne != null) {
				PathHandles thisTool = null;
				final ShapeDocument currentEngine = designer.binding.drawingSurface.getShapeCollection();
				final DrawingTool currentTool_ = designer.binding.drawingSurface.getCurrentDrawingTool();

				// the path is only passed on for the tool with ordinal 1
				if (currentTool_.ordinal() == 1) {
					thisTool = ShapeDocument.findFirstPath(currentEngine.shapes);
				}

				if (designer.binding.drawingSurface.getCurrentDrawingTool() == DrawingTool.ROTATE && theOne.type != AnchorPoint.HandleType.ROTATE_CENTER) {
					// degrees to radians
					designer.binding.drawingSurface.rotateSelection(newValue / 57.29578F);
				} else {
					// Example: horizontal, x at 120, entered 100: tX is 20 and tY 0, so the target
					// passed is (100, y) and the entered value becomes the point's x while y
					// stays.
					final float tX = horizontal? theOne.position.x - newValue: 0;
					final float tY = horizontal? 0: theOne.position.y - newValue;
					designer.binding.drawingSurface.moveSelection(theOne, thisTool, tX, tY, theOne.position.x - tX, theOne.position.y - tY, horizontal, !horizontal, false);
				}

				designer.binding.drawingSurface.invalidate();
				designer.binding.drawingSurface.commitChanges();
			}
		}
	}
}
