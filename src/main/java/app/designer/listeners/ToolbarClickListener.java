/*
 * Handles the designer's toolbar clicks and its tool-menu clicks, one behaviour per mode. Mode 0
 * toggles whether transforms are enabled and updates the lock icon. Mode 1 selects the rotate tool
 * the same way the sibling listeners select move and transform. Modes 2 and 3 insert a circle or a
 * line at the front of the shape list and switch to the select or free-form tool. Mode 4 turns the
 * pager to page 1. Any other mode opens the transform-tools popup above the clicked button. It
 * wires the popup's rows to AutomationClickListener mode 0, TransformClickListener mode 0 and this
 * class's mode 1, and its dismissal to PopupDismissListener.
 */
package app.designer.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import app.shape.ElementType2;
import app.shape.DrawingTool;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.util.DensityUtils;
import app.util.SharedHelpers;

/**
 * Click listener for the MitazoWatchPartDesigner activity; the mode selects the action.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Mode 1 is also given to the popup's rotate row by the menu branch below.
     */
    public final int mode;
    public final MitazoWatchPartDesigner designer;

    /**
     * Constructs a new ToolbarClickListener.
     *
     * @param designer The parent MitazoWatchPartDesigner activity.
     * @param mode The listener mode identifier for behavior switching.
     */
    public ToolbarClickListener(MitazoWatchPartDesigner designer, int mode) {
        this.mode = mode;
        this.designer = designer;
    }

    @Override
    public final void onClick(View v) {
        switch(mode){
            case 0:
                // The icon is chosen from getTransformIsLocked after the flag flips: link when the
                // surface reports it locked, link_off otherwise.
                designer.binding.drawingSurface.transformEnabled = !designer.binding.drawingSurface.transformEnabled;
                ((MaterialButton) designer.binding.toolbar.lockButton).setIconResource(designer.binding.drawingSurface.getTransformIsLocked()?R.drawable.link:R.drawable.link_off);
                break;
            case 1:
                if(designer.toolPopup != null)
                    designer.toolPopup.dismiss();
                // Same sequence as the move and transform handlers, so the rotate tool is also
                // restored the next time the menu opens.
                designer.currentTool = DrawingTool.ROTATE;
                designer.binding.editorBinding.toolIcon.setImageResource(R.drawable.rotate);
                designer.binding.editorBinding.toolIcon.setScaleX(0.5f);
                designer.binding.editorBinding.toolIcon.setScaleY(0.5f);
                designer.binding.editorBinding.toolIcon.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator()).setDuration(200);
                designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.ROTATE);
                designer.highlight(designer.binding.editorBinding.moveButton);
                designer.refreshToolbar();
                break;
            case 2:
                ElementType2 m1 = designer.state.elementType;
                // The context popup is closed before the new shape is added.
                if(designer.contextPopup !=null){
                    designer.contextPopup.dismiss();
                }
                ShapeDocument shapes = designer.binding.drawingSurface.getShapeCollection();
                VectorLayer rectangle = shapes.addCircle(0,0,0.4f,0.4f);
                // The layer returned by addCircle is inserted at index 0, the front of the list.
                shapes.shapes.add( 0,rectangle);
                // In multi-select mode the new layer is only flagged with dirty3; otherwise the
                // collection's applyTo is called with it.
                if(designer.binding.drawingSurface.selectMultipleShapes)
                    rectangle.dirty3 = true;
                else
                    designer.binding.drawingSurface.getShapeCollection().applyTo(rectangle);
                // The designer state is updated, then the surface redraws and commits the change
                // before the tool switches to select.
                designer.updateState();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.SELECT);
                designer.highlight(designer.binding.editorBinding.selectButton);
                designer.refreshToolbar();
                break;
            case 3:
                m1 = designer.state.elementType;
                if(designer.contextPopup !=null){
                    designer.contextPopup.dismiss();
                }
                shapes = designer.binding.drawingSurface.getShapeCollection();
                // Both ends have x 0 and y running from -0.3 to 0.3, so the new line is vertical.
                VectorLayer linr = shapes.addLine(0,-0.3f,0,0.3f);
                shapes.shapes.add( 0, linr);
                if(designer.binding.drawingSurface.selectMultipleShapes)
                    linr.dirty3 = true;
                else
                    designer.binding.drawingSurface.getShapeCollection().applyTo(linr);
                designer.updateState();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.FREE_FORM);
                designer.highlight(designer.binding.editorBinding.freeFormButton);
                designer.refreshToolbar();
                break;
            case 4:
                // Page 1 here; TransformClickListener mode 2 turns back to page 0.
                designer.binding.pager.setPage(1);
                designer.highlight(v);
                break;
            default:
                int rqCode = MitazoWatchPartDesigner.requestCode;
                designer.highlight(v);
                // Restores the last chosen tool on the surface before the menu is built.
                designer.binding.drawingSurface.setCurrentDrawingTool(designer.currentTool);

                final View contentView = designer.getLayoutInflater().inflate(R.layout.context_menu_transform_tools, null, false);
                // Same pattern as the automation menu: each failed lookup breaks out with this ID
                // naming the missing view.
                int id = R.id.btn_move;
                missingId:
                {
                    LinearLayout btnMove = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_move);
                    if (btnMove == null) break missingId;
                    id = R.id.btn_rotate;
                    LinearLayout btnRotate = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_rotate);
                    if (btnRotate == null) break missingId;
                    id = R.id.btn_scale;
                    LinearLayout btnScale = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_scale);
                    if (btnScale == null) break missingId;
                    id = R.id.card;
                    MaterialCardView card = (MaterialCardView) SharedHelpers.findViewByIdRecursive(contentView, R.id.card);
                    if (card == null) break missingId;
                    id = R.id.tools;
                    LinearLayout tools = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.tools);
                    if (tools == null) break missingId;
                    // The inflated root must be a RelativeLayout, or this cast throws.
                    RelativeLayout rootView = (RelativeLayout) contentView;

                    // Stored on the designer so the row handlers and DismissTouchListener can
                    // dismiss it.
                    designer.toolPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With a transparent background and DismissTouchListener mode 0 as the touch
                    // interceptor, an ACTION_OUTSIDE touch dismisses the popup.
                    designer.toolPopup.setOutsideTouchable(true);
                    designer.toolPopup.setFocusable(true);

                    btnMove.setOnClickListener(new AutomationClickListener(designer, 0));
                    btnScale.setOnClickListener(new TransformClickListener(designer, 0));
                    btnRotate.setOnClickListener(new ToolbarClickListener(designer, 1));

                    designer.toolPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    designer.toolPopup.setTouchInterceptor(new DismissTouchListener(designer, 0));

                    // Place the popup above the button, centered on it
                    int[] coords = new int[2];
                    v.getLocationOnScreen(coords);
                    // y is 86 dp above the button's top on screen; for example, a button at screen
                    // y 1800 on a density-3 display gives 1800 - 258 = 1542.
                    float y = coords[1] - DensityUtils.dpToPx(designer, 86f);

                    v.getLocationInWindow(coords);
                    float left = coords[0];
                    // x starts at the button's centre in window coordinates, then moves left by
                    // half the popup's width and by half of 176 dp.
                    float x = v.getMeasuredWidth() / 2f + left - designer.toolPopup.getWidth() / 2f
                            - DensityUtils.dpToPx(designer, 176f) / 2f;

                    // On dismissal the listener clears designer.toolPopup and re-enables the move
                    // button.
                    designer.toolPopup.setOnDismissListener(new PopupDismissListener(designer));
                    // With top-left gravity, x and y are offsets from the top-left of the drawing
                    // surface's window.
                    designer.toolPopup.showAtLocation(designer.binding.drawingSurface, Gravity.TOP | Gravity.LEFT, (int) x, (int) y);
                    return;
                }
                // Reached only through break missingId; the message names the view whose lookup
                // returned null.
                String resourceName = contentView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
