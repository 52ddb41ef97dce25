/*
 * Handles clicks on a layer row in the designer's layer list, and does nothing while the static
 * action mode on LayerViewHolder is set. Action 0 makes the row's layer the selected one, then
 * refreshes the selection controls, the canvas and the list. Any other action opens the layer
 * editor. It swaps the toolbar to the layer menu, builds the style pager around the layer's style
 * object, and sets the toolbar buttons to match the layer type.
 */
package app.designer.listeners;

import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import app.shape.ArcElement;
import app.shape.DrawingTool;
import app.shape.ImageLayer;
import app.shape.JsonConvertible;
import app.shape.LayerType;
import app.shape.TextLayer;
import app.shape.VectorLayer;
import app.ui.pager.StylePagerAdapter;
import app.util.DensityUtils;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * A value of 0 selects the layer, and every other value opens the style editor for it.
     */
    public final int action;
    public final LayerViewHolder owner;

    public ActionClickListener(LayerViewHolder lvh, int action)
    {
        this.action = action;
        owner = lvh;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
            case 0:
                if (LayerViewHolder.actionMode == null)
                {
                    final VectorLayer l = owner.layer;
                    final MitazoWatchPartDesigner designer = owner.designerRef.designer;
                    // The selection is set first so that the control update and the redraw below
                    // read the new layer.
                    designer.binding.drawingSurface.getShapeCollection().setSelectedLayer(l);
                    // The anchor controller can be absent. When it is present, it is called with a
                    // null anchor after the selection changes.
                    if (designer.anchorController != null)
                    {
                        designer.anchorController.applyAnchor(null);
                    }
                    designer.updateSelectionControls();
                    designer.binding.drawingSurface.invalidate();
                    // Rebinding the whole list lets every row redraw its selection state. This
                    // row's background is also refreshed directly.
                    designer.layerManager.notifyDataSetChanged();
                    owner.refreshBackground();
                }
                break;
            default:
                if (LayerViewHolder.actionMode == null)
                {
                    final VectorLayer layer = this.owner.layer;
                    final MitazoWatchPartDesigner.DesignerRef designerRef = this.owner.designerRef;
                    final int j = MitazoWatchPartDesigner.selectedTab;
                    final MitazoWatchPartDesigner designer2 = designerRef.designer;
                    // Mode 1 is Fade.IN, so views in the toolbar root that become visible, such as
                    // the layer menu, fade in.
                    final Fade fade = new Fade(1);
                    TransitionManager.beginDelayedTransition(designer2.binding.toolbar.root, fade);
                    designer2.binding.toolbar.mainMenu.setVisibility(View.GONE);
                    designer2.mainMenuShown = false;
                    // The layer menu starts 30 dp to the right and animates back to 0, so it
                    // slides in while the main menu disappears.
                    designer2.binding.toolbar.layerMenu.setTranslationX(DensityUtils.dpToPx(designer2, 30.0F));
                    designer2.binding.toolbar.layerMenu.setVisibility(View.VISIBLE);
                    designer2.binding.toolbar.layerMenu.animate().translationX(0.0f).setInterpolator(new DecelerateInterpolator());
                    designer2.binding.toolbar.addButton.setRotation(0.0f);
                    // The add button shrinks to zero scale over 200 ms, and AddButtonHideListener
                    // receives the animation's events.
                    designer2.binding.toolbar.addButton.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200L).setListener(new AddButtonHideListener(designer2));
                    // Pick the style object of the layer's concrete type
                    JsonConvertible style;
                    // Ordinals 1 and 5 both cast to TextLayer and share its font style. Any
                    // ordinal not listed leaves style null, and that null is passed to the adapter
                    // as it is.
                    switch (layer.getLayerType().ordinal())
                    {
                        case 1:
                        case 5:
                            style = ((TextLayer)layer).fontStyle;
                            break;
                        case 3:
                            style = ((ArcElement)layer).arcStyle;
                            break;
                        case 4:
                            style = ((ImageLayer)layer).imageStyle;
                            break;
                        default:
                            style = null;
                            break;
                    }
                    // The adapter is created once and kept on the designer. On later opens, the
                    // fragments it added earlier are removed from the fragment manager before it
                    // gets the new layer.
                    if (designer2.stylePagerAdapter == null)
                    {
                        designer2.stylePagerAdapter = new StylePagerAdapter(designer2.getSupportFragmentManager());
                    } else
                    {
                        StylePagerAdapter.removeStyleFragments(designer2.getSupportFragmentManager());
                    }
                    designer2.stylePagerAdapter.setLayers(new EmptyEventListener(), new GridStyleCallback(designer2), style, designer2.binding.drawingSurface.getShapeCollection(), layer, designer2.editorState.palette, designer2.binding.drawingSurface.getCurrentComplicationData(), designer2.binding.drawingSurface.getCoordinateMapper());
                    designer2.binding.stylePager.setAdapter(designer2.stylePagerAdapter);
                    // Up to five pages on each side of the current one stay alive, so switching
                    // style tabs doesn't recreate them.
                    designer2.binding.stylePager.setOffscreenPageLimit(5);
                    designer2.stylePagerAdapter.notifyDataSetChanged();
                    // The pager starts 200 dp below its place and slides up. Clearing the listener
                    // drops any listener left by an earlier animation on the same view.
                    designer2.binding.stylePager.setTranslationY(DensityUtils.dpToPx(designer2, 200.0F));
                    designer2.binding.stylePager.setVisibility(View.VISIBLE);
                    designer2.binding.stylePager.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator()).setListener(null);
                    designer2.binding.toolbar.layerOptionsButton.setOnClickListener(new ContextMenuClickListener(designer2, 2));
                    designer2.binding.toolbar.layerOptionsButton.setVisibility(View.VISIBLE);
                    // The checks run through ArcLayer, TextLayer and FontIconLayer in that order,
                    // and every other type gets the image icon. The content description on the
                    // next line follows the same order.
                    designer2.binding.toolbar.layerTypeIcon.setImageResource(layer.getLayerType() == LayerType.ArcLayer ? R.drawable.chart_arc : (layer.getLayerType() == LayerType.TextLayer ? R.drawable.format_title : (layer.getLayerType() == LayerType.FontIconLayer ? R.drawable.face_man : R.drawable.image)));
                    designer2.binding.toolbar.layerOptionsButton.setContentDescription(layer.getLayerType() == LayerType.ArcLayer ? "Arc layer options" : (layer.getLayerType() == LayerType.TextLayer ? "Text layer options" : (layer.getLayerType() == LayerType.FontIconLayer ? "Icon layer options" : "Image layer options")));
                    designer2.binding.toolbar.penToolButton.setVisibility(View.GONE);
                    designer2.binding.toolbar.shapeToolButton.setVisibility(View.GONE);
                    designer2.binding.toolbar.pathToolButton.setVisibility(View.GONE);
                    // Value 4 is View.INVISIBLE, so for icon layers the action button is hidden
                    // but keeps its space in the toolbar.
                    designer2.binding.toolbar.layerActionButton.setVisibility(layer.getLayerType() == LayerType.FontIconLayer ? 4 : View.VISIBLE);
                    designer2.binding.toolbar.layerActionButton.setOnClickListener(new ShapeToolClickListener(designer2, 4));
                    // The drawing tool is reset to NONE because the pen, shape and path buttons
                    // were just hidden.
                    designer2.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.NONE);
                    // The editor always opens on the first style page.
                    designer2.binding.stylePager.setCurrentItem(0);
                    designer2.highlight(designer2.binding.toolbar.layerOptionsButton);
                }
                break;
        }
    }
}
