/*
 * Handles two kinds of click, chosen by mode, through references whose real types depend on that
 * mode. Mode 0 belongs to a row in the automation dialog. It finds the first hidden shape in the
 * surface's collection and refuses to combine Scale with Scale X or Scale Y, showing a message
 * when they conflict. Otherwise it closes the dialog and opens an ActionEditor for that shape and
 * property, with a CallbackAdapter as the editor's listener. Any other mode toggles a path
 * handle's linked flag, swaps the bezier icons in the item's view holder, marks the layer's
 * transform dirty, then commits and redraws the surface.
 */
package app.designer.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import app.ui.holder.ItemViewHolder;
import app.automation.AutomationProperty;
import app.colorpicker.Designer.ActionEditor;
import app.shape.PathHandles;
import app.shape.ShapeDocument;
import app.shape.ShapeLayer;
import app.messages.MessageUtils;
import app.cloud.actions.CallbackAdapter;

/**
 * Click listener for the designer activity and the drawing surface; the mode selects the action.
 */
public final class ToolClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as KeyEvent.Callback because both an activity and a View implement it, which lets the
     * same field hold either the designer or the surface.
     */
    public final KeyEvent.Callback view;
    /**
     * Passing the wrong type for the mode fails only at the cast in onClick, with a
     * ClassCastException.
     */
    public final Object state;
    public final Object holder;
    public final Object dialog;

    /**
     * Constructs a new ToolClickListener.
     *
     * @param view The designer activity or drawing surface this listener references.
     * @param state The automation property or path handles this listener references.
     * @param holder The automation button or item view holder this listener references.
     * @param dialog The automation dialog or shape layer this listener references.
     * @param mode The listener mode identifier for behavior switching.
     */
    public ToolClickListener(KeyEvent.Callback view, Object state, Object holder, Object dialog, int mode) {
        this.mode = mode;
        this.view = view;
        this.state = state;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch(mode){
            case 0:
                MitazoWatchPartDesigner mitazoWatchPartDesigner = (MitazoWatchPartDesigner)view;
                // Ends the click without any message when no hidden shape exists; the lookups
                // below repeat this call and depend on this check for a non-null result.
                if(ShapeDocument.findFirstHidden(mitazoWatchPartDesigner.binding.drawingSurface.getShapeCollection().shapes)==null) break ;
                AutomationProperty.Property property = (AutomationProperty.Property)state;
                // Only the scale properties can conflict: Scale X or Scale Y is blocked while
                // Scale is automated, and Scale is blocked while either axis is. Any other
                // property goes straight on to open the editor.
                switch (property){
                    case ScaleX:
                        if(ShapeDocument.findFirstHidden(mitazoWatchPartDesigner.binding.drawingSurface.getShapeCollection().shapes).hasAutomation(AutomationProperty.Property.Scale)) {
                            MessageUtils.show(mitazoWatchPartDesigner.binding.drawingSurface, "You cannot automate the Scale X, if Scale is already automated",null,null);
                            return;
                        }
                        break;
                    case ScaleY:
                        if(ShapeDocument.findFirstHidden(mitazoWatchPartDesigner.binding.drawingSurface.getShapeCollection().shapes).hasAutomation(AutomationProperty.Property.Scale)) {
                            MessageUtils.show(mitazoWatchPartDesigner.binding.drawingSurface, "You cannot automate the Scale Y, if Scale is already automated",null,null);
                            return;
                        }
                        break;
                    case Scale:
                        if(ShapeDocument.findFirstHidden(mitazoWatchPartDesigner.binding.drawingSurface.getShapeCollection().shapes).hasAutomation(AutomationProperty.Property.ScaleX)) {
                            MessageUtils.show(mitazoWatchPartDesigner.binding.drawingSurface, "You cannot automate the Scale, if Scale X is already automated",null,null);
                            return;
                        }
                        if(ShapeDocument.findFirstHidden(mitazoWatchPartDesigner.binding.drawingSurface.getShapeCollection().shapes).hasAutomation(AutomationProperty.Property.ScaleY)) {
                            MessageUtils.show(mitazoWatchPartDesigner.binding.drawingSurface, "You cannot automate the Scale, if Scale Y is already automated",null,null);
                            return;
                        }
                        break;
                }
                // The editor receives the shape found by the same lookup used in the checks,
                // together with the surface's complication data, collection and coordinate mapper.
                ActionEditor editor = new ActionEditor(mitazoWatchPartDesigner.getSupportFragmentManager(), ShapeDocument.findFirstHidden(mitazoWatchPartDesigner.binding.drawingSurface.getShapeCollection().shapes), property,mitazoWatchPartDesigner.binding.drawingSurface.getCurrentComplicationData(), mitazoWatchPartDesigner.binding.drawingSurface.getShapeCollection(), mitazoWatchPartDesigner.binding.drawingSurface.getCoordinateMapper());
                editor.listener = new CallbackAdapter(mitazoWatchPartDesigner, property, (LinearLayout) holder, 9);
                androidx.appcompat.app.AlertDialog ad = (androidx.appcompat.app.AlertDialog) dialog;
                // The automation dialog is closed before the editor is shown, so the two are never
                // open together.
                ad.dismiss();
                editor.showEditor(mitazoWatchPartDesigner);
                break;
            default:
                PathHandles handle = (PathHandles)state;
                int rrqc = ZoomableDrawingSurface.NO_TOOL_INDEX;
                ZoomableDrawingSurface drawingSurface1 = (ZoomableDrawingSurface)view;
                // The old value is kept so the icon choice below reflects the state before the
                // toggle.
                boolean wasLocked = handle.linked;
                handle.linked = !wasLocked;
                // When the handles were linked before the click (now unlinked), the switch shows
                // vector_curve; when they become linked, it shows vector_non_bezier.
                ItemViewHolder holder1 = (ItemViewHolder)holder;
                ((ImageView)holder1.switchBezier).setImageResource(wasLocked?R.drawable.vector_curve:R.drawable.vector_non_bezier);
                ShapeLayer layer = (ShapeLayer)dialog;
                // Flags the layer's transform as changed before the surface commits and redraws.
                layer.transformDirty = true;
                drawingSurface1.commitChanges();
                drawingSurface1.invalidate();
                // The lock icon shows only while the handles are linked.
                int visibility = handle.linked ? View.VISIBLE : View.GONE;
                ((ImageView)holder1.lockBezier).setVisibility(visibility);
        }
    }
}
