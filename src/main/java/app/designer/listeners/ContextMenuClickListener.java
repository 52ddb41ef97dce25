/*
 * Handles clicks for designer toolbar and popup entries, with the branch picked by the action code
 * given at construction. Codes 0 and 1 come from the add-layer popup: 0 opens a document picker
 * for SVG files and 1 adds a text layer. Codes 2 and 3 show side panels. Any other code either
 * closes open menus, dismisses the existing popup, or inflates the popup, wires each button to a
 * listener and shows it near the drawing surface's lower end corner. The popup lives in
 * designer.contextPopup, which PopupDismissListener2 clears; the add button is disabled while the
 * popup exists.
 */
package app.designer.listeners;

import app.shape.ElementType2;
import app.shape.ShapeDocument;
import app.shape.TextLayer;
import app.util.DensityUtils;
import androidx.viewbinding.ViewBindings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

public final class ContextMenuClickListener
        implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 to 3 falls to the popup handling in
     * the default branch.
     */
    public final int action;

    public final MitazoWatchPartDesigner designer;

    public ContextMenuClickListener(MitazoWatchPartDesigner designer, int action) {
        this.action = action;
        this.designer = designer;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Dismissing first fires PopupDismissListener2, which clears the stored reference
                // and re-enables the add button before the picker opens.
                if (designer.contextPopup != null) {
                    designer.contextPopup.dismiss();
                }
                // Asks the system document picker for one SVG document; the chosen result is
                // delivered to SvgImportCallback.onActivityResult.
                Intent intent = new Intent().setType("image/svg+xml").setAction(Intent.ACTION_OPEN_DOCUMENT);
                designer.resultLauncher.launch(intent, new SvgImportCallback(designer));
                break;
            }
            case 1: {
                if (designer.contextPopup != null) {
                    designer.contextPopup.dismiss();
                }
                ShapeDocument document = designer.binding.drawingSurface.getShapeCollection();
                // The document creates the text layer itself; for tick-mark parts its text starts
                // as "12".
                TextLayer textShape = document.addText();
                if (designer.state.elementType == ElementType2.TickMark) {
                    textShape.fontStyle.setText("12");
                }
                // With multi-shape selection on, the new layer is only flagged through dirty3;
                // otherwise it is handed to the collection's applyTo.
                if (designer.binding.drawingSurface.selectMultipleShapes) {
                    textShape.dirty3 = true;
                } else {
                    designer.binding.drawingSurface.getShapeCollection().applyTo(textShape);
                }
                // Each layer insertion in these listeners ends with a sequence like this one:
                // refresh panels, redraw, commit, set a tool, mark a toolbar button, update the
                // toolbar.
                designer.refreshPanels();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                designer.binding.drawingSurface.setCurrentDrawingTool(designer.defaultTool);
                designer.markSelected(designer.binding.toolbar.imageButton);
                designer.updateToolbar();
                break;
            }
            case 2: {
                // Shows panel 0 and marks the clicked view as the selected toolbar entry.
                designer.binding.panel.showPanel(0);
                designer.markSelected(view);
                break;
            }
            case 3: {
                designer.binding.panel.showPanel(2);
                designer.markSelected(view);
                break;
            }
            default:
                // While a panel is visible, this click closes the menus instead of touching the
                // popup.
                if (designer.binding.panel.getVisibility() == View.VISIBLE) {
                    designer.closeMenus();
                    designer.actionMenu.close();
                } else {
                    // If a popup already exists, the click only dismisses it and leaves the
                    // switch.
                    if (designer.contextPopup != null) {
                        designer.contextPopup.dismiss();
                        break;
                    } else {
                        // The add button stays disabled while the popup is up;
                        // PopupDismissListener2 turns it back on.
                        designer.binding.toolbar.addButton.setEnabled(false);
                        View v = designer.getLayoutInflater().inflate(R.layout.context_menu_new_layer, null, false);
                        // missingId names the view about to be looked up, so a null lookup leaves
                        // it pointing at that view. For example, an absent circle button makes the
                        // exception below report btn_add_circle.
                        int missingId = R.id.btn_add_arc;
                        View arcButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_arc);
                        if (arcButton != null) {
                            missingId = R.id.btn_add_circle;
                            View circleButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_circle);
                            if (circleButton != null) {
                                missingId = R.id.btn_add_icon;
                                View iconButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_icon);
                                if (iconButton != null) {
                                    missingId = R.id.btn_add_image;
                                    View imageButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_image);
                                    if (imageButton != null) {
                                        missingId = R.id.btn_add_line;
                                        View lineButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_line);
                                        if (lineButton != null) {
                                            missingId = R.id.btn_add_polygon;
                                            View polygonButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_polygon);
                                            if (polygonButton != null) {
                                                missingId = R.id.btn_add_round_rect;
                                                View roundRectButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_round_rect);
                                                if (roundRectButton != null) {
                                                    missingId = R.id.btn_add_square;
                                                    View squareButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_square);
                                                    if (squareButton != null) {
                                                        missingId = R.id.btn_add_svg;
                                                        View svgButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_svg);
                                                        if (svgButton != null) {
                                                            missingId = R.id.btn_add_svg_path;
                                                            View svgPathButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_svg_path);
                                                            if (svgPathButton != null) {
                                                                missingId = R.id.btn_add_text;
                                                                View textButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.btn_add_text);
                                                                if (textButton != null) {
                                                                    // Reached only when all eleven buttons were found;
                                                                    // the inflated root becomes the popup content, sized
                                                                    // to wrap it.
                                                                    LinearLayout popupView = (LinearLayout) v;
                                                                    designer.contextPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                    // Outside touches are reported to the popup, where
                                                                    // PopupTouchListener turns them into a dismiss.
                                                                    designer.contextPopup.setOutsideTouchable(true);
                                                                    designer.contextPopup.setFocusable(true);

                                                                    // Each button gets a listener and code. The SVG and
                                                                    // text buttons reuse this class's cases 0 and 1.
                                                                    // Polygon, SVG path and image go to
                                                                    // DesignerToolClickListener 0, 1 and 2. Arc, square
                                                                    // and icon go to ShapeToolClickListener 0, 1 and 2.
                                                                    polygonButton.setOnClickListener(new DesignerToolClickListener(designer, 0));
                                                                    circleButton.setOnClickListener(new ToolbarClickListener(designer, 2));
                                                                    svgButton.setOnClickListener(new ContextMenuClickListener(designer, 0));
                                                                    svgPathButton.setOnClickListener(new DesignerToolClickListener(designer, 1));
                                                                    squareButton.setOnClickListener(new ShapeToolClickListener(designer, 1));
                                                                    roundRectButton.setOnClickListener(new TransformClickListener(designer, 1));
                                                                    lineButton.setOnClickListener(new ToolbarClickListener(designer, 3));
                                                                    textButton.setOnClickListener(new ContextMenuClickListener(designer, 1));
                                                                    imageButton.setOnClickListener(new DesignerToolClickListener(designer, 2));
                                                                    iconButton.setOnClickListener(new ShapeToolClickListener(designer, 2));
                                                                    arcButton.setOnClickListener(new ShapeToolClickListener(designer, 0));

                                                                    // A transparent background leaves only the inflated
                                                                    // layout visible.
                                                                    designer.contextPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                                    designer.contextPopup.setTouchInterceptor(new PopupTouchListener(designer));
                                                                    // However the popup closes, the designer's reference
                                                                    // is cleared and the add button enabled again.
                                                                    designer.contextPopup.setOnDismissListener(new PopupDismissListener2(designer));

                                                                    int[] loc = new int[2];
                                                                    designer.binding.drawingSurface.getLocationOnScreen(loc);
                                                                    float margin = DensityUtils.dpToPx(designer, 8);
                                                                    // deltaY is the window height below the drawing
                                                                    // surface's bottom edge. For example, a decor height
                                                                    // of 2000, a surface top at 200 and a surface height
                                                                    // of 1500 give 300. With the 8 dp margin, the popup
                                                                    // then sits margin plus 300 px above the bottom and
                                                                    // margin px from the end edge.
                                                                    float deltaY = designer.getWindow().getDecorView().getMeasuredHeight() - (designer.binding.drawingSurface.getHeight() + loc[1]);
                                                                    designer.contextPopup.setAnimationStyle(R.style.Animation);
                                                                    designer.contextPopup.showAtLocation(designer.binding.drawingSurface, Gravity.BOTTOM | Gravity.END, (int) margin, (int) (deltaY + margin));
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only after a failed lookup, because the success path breaks out
                        // of the switch before this line.
                        String resourceName = v.getResources().getResourceName(missingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                break;
        }
    }
}
