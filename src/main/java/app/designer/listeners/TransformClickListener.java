/*
 * Handles transform-tool and shape-menu clicks for the designer, one behaviour per mode. Mode 0
 * selects the transform tool the same way the sibling listeners select move and rotate. Mode 1
 * closes the context popup and opens a RoundRectSheet whose result goes to an
 * AddShapeResultCallback. Mode 2 turns the pager to page 0. Any other mode switches the surface to
 * the add-anchor tool and highlights the clicked view.
 */
package app.designer.listeners;

import app.easing.ui.RoundRectSheet;
import app.easing.ui.BaseBottomSheetDialog;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import app.shape.ElementType2;
import app.shape.DrawingTool;

/**
 * Click listener for the MitazoWatchPartDesigner activity; the mode selects the action.
 */
public final class TransformClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; mode 0 is the scale row of ToolbarClickListener's transform
     * popup.
     */
    public final int mode;
    public final MitazoWatchPartDesigner designer;

    /**
     * Constructs a new TransformClickListener.
     *
     * @param designer The parent MitazoWatchPartDesigner activity.
     * @param mode The listener mode identifier for behavior switching.
     */
    public TransformClickListener(MitazoWatchPartDesigner designer, int mode) {
        this.mode = mode;
        this.designer = designer;
    }

    @Override
    public final void onClick(View v) {
        switch(mode){
            case 0:
                if(designer.toolPopup != null)
                    designer.toolPopup.dismiss();
                // Stored on the designer so reopening the transform menu restores this tool.
                designer.currentTool = DrawingTool.TRANSFORM;
                designer.binding.editorBinding.toolIcon.setImageResource(R.drawable.size);
                designer.binding.editorBinding.toolIcon.setScaleX(0.5f);
                designer.binding.editorBinding.toolIcon.setScaleY(0.5f);
                designer.binding.editorBinding.toolIcon.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator()).setDuration(200);
                designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.TRANSFORM);
                // Highlights the toolbar button that opens the transform popup, because v is a row
                // inside that popup.
                designer.highlight(designer.binding.editorBinding.moveButton);
                designer.refreshToolbar();
                break;
            case 1:
                ElementType2 m = designer.state.elementType;
                if(designer.contextPopup !=null){
                    designer.contextPopup.dismiss();
                }
                final BaseBottomSheetDialog fragment = new RoundRectSheet();
                // The result listener is set before the sheet is shown, so the chosen shape
                // reaches the designer through AddShapeResultCallback.
                fragment.resultListener = new AddShapeResultCallback(designer);
                ((RoundRectSheet) fragment.self).show(designer.getSupportFragmentManager(),"");
                break;
                case 2:
                    // Counterpart of ToolbarClickListener mode 4, which turns to page 1.
                    designer.binding.pager.setPage(0);
                    designer.highlight(v);
                    break;
                default:
                    designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.ADD_ANCHOR);
                    designer.highlight(v);

        }
    }
}
