/*
 * Handles clicks for two designer controls plus a fallback, with the branch chosen by the mode
 * given at construction. Mode 0 selects the move tool. It dismisses any open tool popup, stores
 * the tool on the designer, animates the tool icon from half size with an overshoot, passes the
 * tool to the drawing surface and refreshes the toolbar. Mode 1 inflates the layer automation menu
 * and looks up every required row, failing if any row is absent. It then shows the menu in a
 * dialog and hands each row, its property and the dialog to the designer's bindAutomation. Any
 * other mode switches the surface to free-form drawing and highlights the clicked view.
 */
package app.designer.listeners;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import app.shape.ElementType2;
import app.shape.DrawingTool;
import app.util.SharedHelpers;
import app.dialog.CustomViewDialogBuilder;
import app.automation.AutomationProperty;

/**
 * Click listener for the MitazoWatchPartDesigner activity; the mode selects the action.
 */
public final class AutomationClickListener implements View.OnClickListener {
        /**
         * Selects the branch in onClick: 0 is the move tool, 1 the automation menu, and any other
         * value free-form drawing.
         */
        public final int mode;
        /**
         * Activity whose binding, popups and tool state every branch reads or changes.
         */
        public final MitazoWatchPartDesigner designer;

        /**
         * Constructs a new AutomationClickListener.
         *
         * @param designer The parent MitazoWatchPartDesigner activity.
         * @param mode The listener mode identifier for behavior switching.
         */
        public AutomationClickListener(MitazoWatchPartDesigner designer, int mode) {
            this.mode = mode;
            this.designer = designer;
        }

        @Override
        public final void onClick(View v) {
            switch(mode){
                case 0:
                    // The field is null when no popup is open. When the popup was opened by
                    // ToolbarClickListener, dismissing it runs PopupDismissListener, which clears
                    // this field and re-enables the move button.
                    if(designer.toolPopup != null)
                        designer.toolPopup.dismiss();
                    // Storing the tool lets ToolbarClickListener's menu branch restore it on the
                    // surface the next time the menu is opened.
                    designer.currentTool = DrawingTool.MOVE;
                    designer.binding.editorBinding.toolIcon.setImageResource(R.drawable.move_all);
                    // The icon starts at half scale and grows back to 1.0 over 200 ms; the
                    // overshoot interpolator briefly carries it past full size.
                    designer.binding.editorBinding.toolIcon.setScaleX(0.5f);
                    designer.binding.editorBinding.toolIcon.setScaleY(0.5f);
                    designer.binding.editorBinding.toolIcon.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator()).setDuration(200);
                    designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.MOVE);
                    // Highlights the toolbar button that opens the transform popup rather than v,
                    // which is a row inside that popup.
                    designer.highlight(designer.binding.editorBinding.moveButton);
                    designer.refreshToolbar();
                    break;
                case 1:
                    int rrqc = MitazoWatchPartDesigner.requestCode;
                    View contentView = designer.getLayoutInflater().inflate(R.layout.context_menu_automation_popup, null, false);
                    // Holds the ID currently being looked up, so that leaving the block early
                    // names the missing view in the exception.
                    int id = R.id.btn_automate_move_x;
                    // Each null lookup breaks out to the throw below; only when every row is found
                    // does the dialog get shown, followed by the return.
                    missingId:
                    {
                        LinearLayout btnAutomateMoveX = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_automate_move_x);
                        if (btnAutomateMoveX == null) break missingId;
                        id = R.id.btn_automate_move_y;
                        LinearLayout btnAutomateMoveY = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_automate_move_y);
                        if (btnAutomateMoveY == null) break missingId;
                        id = R.id.btn_automate_rotation;
                        LinearLayout btnAutomateRotation = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_automate_rotation);
                        if (btnAutomateRotation == null) break missingId;
                        id = R.id.btn_automate_scale;
                        LinearLayout btnAutomateScale = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_automate_scale);
                        if (btnAutomateScale == null) break missingId;
                        id = R.id.btn_automate_scale_x;
                        LinearLayout btnAutomateScaleX = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_automate_scale_x);
                        if (btnAutomateScaleX == null) break missingId;
                        id = R.id.btn_automate_scale_y;
                        LinearLayout btnAutomateScaleY = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_automate_scale_y);
                        if (btnAutomateScaleY == null) break missingId;
                        id = R.id.btn_automate_tap;
                        LinearLayout btnAutomateTap = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_automate_tap);
                        if (btnAutomateTap == null) break missingId;
                        id = R.id.btn_automate_visibility;
                        LinearLayout btnAutomateVisibility = (LinearLayout) SharedHelpers.findViewByIdRecursive(contentView, R.id.btn_automate_visibility);
                        if (btnAutomateVisibility == null) break missingId;
                        // The inflated root itself must be a LinearLayout, or this cast throws.
                        LinearLayout rootView3 = (LinearLayout) contentView;

                        CustomViewDialogBuilder ad = new CustomViewDialogBuilder();
                        ad.customView = rootView3;
                        ad.title = "Layer automation";
                        // The returned dialog is passed with each row so the bound action can
                        // refer to it.
                        androidx.appcompat.app.AlertDialog d = ad.show2(designer);
                        designer.bindAutomation(d,btnAutomateRotation, AutomationProperty.Property.Rotation);
                        designer.bindAutomation(d,btnAutomateMoveX, AutomationProperty.Property.TranslateX);
                        designer.bindAutomation(d,btnAutomateMoveY, AutomationProperty.Property.TranslateY);
                        designer.bindAutomation(d,btnAutomateScaleX, AutomationProperty.Property.ScaleX);
                        designer.bindAutomation(d,btnAutomateScaleY, AutomationProperty.Property.ScaleY);
                        designer.bindAutomation(d,btnAutomateScale, AutomationProperty.Property.Scale);
                        designer.bindAutomation(d,btnAutomateVisibility, AutomationProperty.Property.Visibility);
                        // Complication elements get no tap action, so their tap row is hidden
                        // instead of bound.
                        if(designer.state.elementType== ElementType2.Complication){
                            btnAutomateTap.setVisibility(View.GONE);
                        }else designer.bindAutomation(d,btnAutomateTap, AutomationProperty.Property.TapAction);
                        return;
                    }
                    // Reached only through break missingId; the ID is turned into its resource
                    // name for the message, for example the name of btn_automate_scale when that
                    // lookup returned null.
                    String resourceName = contentView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                default:
                    designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.FREE_FORM);
                    designer.highlight(v);

            }
        }
    }
