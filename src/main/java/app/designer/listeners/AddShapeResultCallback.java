package app.designer.listeners;

import app.easing.ui.BaseBottomSheetDialog;
import app.shape.DrawingTool;
import app.shape.VectorLayer;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

/**
 * Creates a new generated shape from the dialog parameters.
 */
public final class AddShapeResultCallback implements BaseBottomSheetDialog.OnResultListener<float[]>
{
	public final MitazoWatchPartDesigner designer;

	public AddShapeResultCallback(final MitazoWatchPartDesigner designer) {
		this.designer = designer;
	}

	@Override
    public final void onResult(final float[] actionResult) {
		// The array is read by position: indices 0, 1 and 2 (radius, width, height) are passed to addRoundedRect, so it must
		// hold at least three values.
		final VectorLayer newVectorLayer = designer.binding.drawingSurface.getShapeCollection().addRoundedRect(actionResult[0], actionResult[1], actionResult[2]);
		// In multi-selection mode the new shape is added to the existing selection; otherwise it
		// replaces the selection.
		if (designer.binding.drawingSurface.selectMultipleShapes) {
			newVectorLayer.dirty3 = true;
		} else {
			designer.binding.drawingSurface.getShapeCollection().applyTo(newVectorLayer);
		}
		designer.refreshShapeList();
		designer.binding.drawingSurface.invalidate();
		designer.binding.drawingSurface.commitChanges();
		// Switching back to the select tool after committing, and updating the button and
		// selection state, keeps the toolbar in line with the new selection.
		designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.SELECT);
		designer.highlight(designer.binding.editorBinding.selectButton);
		designer.refreshSelectionState();
	}
}
