/*
 * Binds one layer into a row of the designer's layer list, and the constructor wires the row's
 * clicks, touches, gestures and drags. A long press starts the contextual action mode held in the
 * static actionMode field, so every row can see whether it is active. While it is, bind and
 * refreshBackground draw check marks on rows whose layer has dirty3 set. Meanwhile
 * updateSelectionMode keeps the drawing surface in multi-select and shows the selection count as
 * the mode's subtitle, finishing the mode when that count reaches zero. The mode's callback
 * handles the delete, group and reset-rotation items. Its teardown reapplies a contrast colour
 * from the saved watch settings, updates the action button icon and returns the surface to single
 * selection.
 */
package app.designer.listeners;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.view.Menu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import com.google.android.material.color.MaterialColors;
import app.util.DensityUtils;
import androidx.core.content.ContextCompat;
import app.graphics.CanvasUtils;
import watchface.settings.WatchSetting;
import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder2;
import app.easing.ui.MultiRoleHelper;
import app.listeners.ClickDispatcher2;
import app.listeners.ClickHandler;
import app.listeners.ShareListener;
import app.listeners.ActionDispatchListener;
import app.listeners.TaskRunner;
import app.customizer.callbacks.CustomizerCallback;
import app.calendar.ThemeColors;
import app.messages.MessageUtils;
import app.settings2.OptionHelper;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.drawing.ShapeDrawables;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.view.ActionMode;

import app.shape.ElementType2;
import app.shape.LayerType;
import app.shape.TextLayer;
import app.shape.ShapeLayer;
import app.shape.ImageLayer;
import app.shape.LayerGroup;
import app.shape.VectorLayer;
import app.shape.ShapeDocument;
import app.shape.WatchFaceDocument;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/// Row of the designer's layer list. Binds one `VectorLayer` into the row (name, type icon, thumbnail, selection
/// state) and drives the contextual action mode (delete / group / reset rotation) that all rows share through the
/// static field.
@SuppressWarnings("unchecked")
public final class LayerViewHolder extends RecyclerView.ViewHolder implements LayerRowListener {
    /** Token a bound layer keeps, leading back to the row that shows it. */
    public final class DragTag {
        public final LayerViewHolder holder = LayerViewHolder.this;
    }

    /**
     * Shared by every row, and non-null while a mode started from a long press is running.
     * onLongPress sets it and returns early if it is already set, and onDestroyActionMode clears
     * it. refreshBackground, updateCollapseButton and updateSelectionMode read it to choose
     * between selection visuals and normal ones.
     */
    public static ActionMode actionMode;
    /**
     * May be null. The action callback, the long press and updateSelectionMode skip their designer
     * work when it is.
     */
    public final MitazoWatchPartDesigner.DesignerRef designerRef;
    public final View automatedIndicator;
    public final MaterialCardView card;
    public LayerGroup group;
    public final View groupTitle;
    /**
     * Element type the row reports through getElementType. bind replaces it only when given a
     * non-null one, so a null argument keeps the previous value.
     */
    public ElementType2 listener;
    /**
     * Layer currently shown. bind must run before any listener or refresh method, since they
     * dereference it without a null check.
     */
    public VectorLayer binder;
    /** The bound layer under the name the row's callbacks read; bind sets both. */
    public VectorLayer layer;
    public final GestureDetector gestureDetector;
    public final View itemView;
    public final ActionMode.Callback actionModeCallback;
    /**
     * One token per holder. bind stores it as the layer's callback.
     */
    public final DragTag dragTag;
    public final ImageButton shapeStyleButton;
    public final TextView nameView;
    public final ImageView dragHandle;
    public final MaterialButton collapseButton;
    public final TextView subtitleView;
    public final View selectedFrame;
    public final MaterialButton moreButton;
    public final MaterialButton visibilityButton;
    public final MaterialButton textStyleButton;

    /**
     * The action-mode callback is built before the fields it reads are assigned. This works
     * because it only reads them later, when the mode calls it.
     */
    public LayerViewHolder(View itemView, MitazoWatchPartDesigner.DesignerRef designerRef) {
        super(itemView);
        group = null;
        this.dragTag = new DragTag();
        this.actionModeCallback = new ActionMode.Callback() {

            @Override
            public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Inflates the action menu and tints its icons with the theme's colorOnSurface,
                // taken from the card's context.
                mode.getMenuInflater().inflate(R.menu.action_menu, menu);
                ScreenMetrics.tintMenu(ThemeColors.resolveColor(LayerViewHolder.this.card.getContext(), R.attr.colorOnSurface), menu);
                return true;
            }

            @Override
            public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed, so it is not
                // rebuilt after onCreateActionMode.
                return false;
            }

            @Override
            public final boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
                // Unknown items return false, so the framework treats them as unhandled. The three
                // known ones fall through to return true even when designerRef is null and nothing
                // is done.
                int id = menuItem.getItemId();
                if (id != R.id.action_delete) {
                    if (id != R.id.action_group) {
                        if (id != R.id.action_reset_rotation) {
                            return false;
                        }
                        // Reset rotation calls setLocked(false) on the document, redraws and
                        // commits. If the mode is active and the document reports rotated, a short
                        // toast refuses instead. Nothing happens without a designer.
                        if (LayerViewHolder.this.designerRef != null) {
                            MitazoWatchPartDesigner designer = LayerViewHolder.this.designerRef.designer;
                            if (LayerViewHolder.actionMode == null || !designer.binding.drawingSurface.getShapeCollection().rotated) {
                                designer.binding.drawingSurface.getShapeCollection().setLocked(false);
                                designer.binding.drawingSurface.invalidate();
                                designer.binding.drawingSurface.commitChanges();
                            } else {
                                Toast.makeText(designer.binding.drawingSurface.getContext(), "Not allowed while in rotation", 0).show();
                            }
                        }
                    } else if (LayerViewHolder.this.designerRef != null) {
                        // Moves the selected layers into a new group placed where the topmost of them was.
                        MitazoWatchPartDesigner designer = LayerViewHolder.this.designerRef.designer;
                        LayerListAdapter layerManager = designer.layerManager;
                        ShapeDocument source = designer.binding.drawingSurface.getShapeCollection();
                        // Stays -1 unless every step below finishes. Any exception leaves it there
                        // and selects the failure branch.
                        int groupIndex = -1;
                        try {
                            List selected = ShapeDocument.collectSelected(source.shapes, new ArrayList<>());
                            Iterator iterator = selected.iterator();
                            // Starting at Integer.MAX_VALUE makes the first selected layer always
                            // record its row, its container and its place in that container. Later
                            // layers replace it only with a smaller row index, read after the
                            // previous removals. Example: selected rows 5 then 2. Row 5 sets
                            // firstIndex to 5, then row 2, which removing a later row does not
                            // shift, replaces it. The group lands where row 2's layer was.
                            int firstIndex = Integer.MAX_VALUE;
                            VectorLayer parent = null;
                            int parentIndex = -1;
                            while (iterator.hasNext()) {
                                VectorLayer layer = (VectorLayer) iterator.next();
                                int indexOf = layerManager.layers.indexOf(layer);
                                if (indexOf < firstIndex) {
                                    // A non-null childLayer is treated as the container whose
                                    // children hold this layer, so the position is taken in that
                                    // child list; otherwise it is taken in the document's
                                    // top-level shapes.
                                    parent = layer.childLayer;
                                    if (parent != null) {
                                        parentIndex = ((ArrayList) parent.getChildren()).indexOf(layer);
                                    } else {
                                        parentIndex = source.shapes.indexOf(layer);
                                    }
                                    firstIndex = indexOf;
                                }
                                // Each removal rebuilds the rows and reports every row that
                                // vanished at its index before the next layer is looked up. This
                                // keeps the adapter's view of the rows matching the list.
                                int rowsBefore = layerManager.layers.size();
                                source.removeShapeFrom(layer);
                                layerManager.refreshLayers();
                                layerManager.notifyItemRangeRemoved(indexOf, rowsBefore - layerManager.layers.size());
                            }
                            // The new group starts collapsed and receives the removed layers in
                            // the order collectSelected returned them.
                            LayerGroup newGroup = new LayerGroup("New Group");
                            newGroup.collapsed = true;
                            newGroup.layers.addAll(selected);
                            // Nested case: the group goes into the parent's child list at the old
                            // child index, and the row index is then read again from the rebuilt
                            // rows. Top-level case: the group goes into the shapes list at the
                            // layer's shapes index, and the row index is read again likewise.
                            if (parent != null) {
                                ((ArrayList) parent.getChildren()).add(parentIndex, newGroup);
                                layerManager.refreshLayers();
                                firstIndex = layerManager.layers.indexOf(newGroup);
                            } else {
                                source.shapes.add(parentIndex, newGroup);
                                layerManager.refreshLayers();
                                firstIndex = layerManager.layers.indexOf(newGroup);
                            }
                            // Reports the single new row to the adapter, then asks revealLayer to
                            // show the group. Only after this does groupIndex become valid.
                            layerManager.notifyItemInserted(firstIndex);
                            layerManager.revealLayer(newGroup);
                            groupIndex = firstIndex;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (groupIndex >= 0) {
                            // On success the layer list scrolls to the group's row, and the
                            // surface commits and redraws.
                            designer.binding.layerList.scrollToPosition(groupIndex);
                            designer.binding.drawingSurface.commitChanges();
                            designer.binding.drawingSurface.invalidate();
                        } else {
                            MessageUtils.show(designer.binding.drawingSurface, "Failed to add the layers to the group, please try again...", null, null);
                            designer.binding.drawingSurface.commitChanges();
                            designer.refreshLayerList();
                            designer.binding.drawingSurface.invalidate();
                        }
                        // The mode is finished after grouping whether it worked or not, which runs
                        // onDestroyActionMode.
                        if (LayerViewHolder.actionMode != null && LayerViewHolder.this.designerRef != null) {
                            LayerViewHolder.actionMode.finish();
                        }
                    }
                } else {
                    if (LayerViewHolder.this.designerRef != null) {
                        // The designer removes the selected layers. updateSelectionMode then
                        // recounts the selection and finishes the mode when none remains.
                        LayerViewHolder.this.designerRef.designer.deleteSelected();
                    }
                    LayerViewHolder.this.updateSelectionMode();
                }
                return true;
            }

            @Override
            public final void onDestroyActionMode(ActionMode mode) {
                AppCompatActivity activity;
                WatchFaceDocument shapeBackground = null;
                // Cleared first, so refreshes started from here see no active mode and restore
                // normal icons instead of check marks. This includes the end of
                // animateButtonsHide.
                LayerViewHolder.actionMode = null;
                // Only the row whose long press started the mode animates here, and only when its
                // layer has dirty3 set.
                if (LayerViewHolder.this.binder.dirty3) {
                    LayerViewHolder.this.animateButtonsHide();
                }
                // The colour and action-button steps run only when the row's context is an
                // AppCompatActivity. Otherwise activity stays null and they are skipped.
                Context context = LayerViewHolder.this.itemView.getContext();
                if (context instanceof AppCompatActivity) {
                    activity = (AppCompatActivity) context;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    activity.findViewById(R.id.toolbar);
                    PrefsProvider prefsCache = PrefsProvider.INSTANCE;
                    // The colour comes from the live text background, else the interactive background,
                    // else the back face colour.
                    boolean colorApplied = false;
                    try {
                        SharedPreferences prefs = prefsCache.getWidgetOrMainPrefs(activity, false);
                        WatchSetting setting = WatchSetting.LiveText;
                        // A parse failure is swallowed, so the lookup falls through to the
                        // interactive background.
                        try {
                            shapeBackground = WatchFaceDocument.parse(PrefsUtil.getString(prefs, setting));
                        } catch (Exception unused) {
                        }
                        if (shapeBackground != null) {
                            ShapeDrawables.adjustForContrast(shapeBackground.getColor());
                            colorApplied = true;
                        } else {
                            WatchFaceDocument faceDoc = WatchFaceDocument.fromJsonString(PrefsUtil.getString(prefsCache.getWidgetOrMainPrefs(activity, false), WatchSetting.CustomInteractiveBackground));
                            if (faceDoc != null) {
                                ShapeDrawables.adjustForContrast(faceDoc.shapeCollection.getFillColor());
                                colorApplied = true;
                            }
                        }
                    } catch (RuntimeException e) {
                        // A failure in any lookup above leaves colorApplied false, so the back
                        // face colour is still used.
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (!colorApplied) {
                        int backColor;
                        try {
                            // If reading or resolving the back face colour throws, 0 is passed on
                            // instead.
                            backColor = CanvasUtils.resolveBackgroundColor(PrefsUtil.getInt(activity, prefsCache.getWidgetOrMainPrefs(activity, false), WatchSetting.BackFaceColor));
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            backColor = 0;
                        }
                        ShapeDrawables.adjustForContrast(backColor);
                    }
                }
                // selectMultipleShapes is read here, before it is turned off below. The icon is a
                // check if multi-select was on when the mode ended, and a close icon otherwise.
                if (activity instanceof MitazoWatchPartDesigner) {
                    MitazoWatchPartDesigner puj = (MitazoWatchPartDesigner) activity;
                    if (puj.getActionButton() != null) {
                        puj.getActionButton().setIcon(puj.binding.drawingSurface.selectMultipleShapes ? R.drawable.check : R.drawable.close);
                    }
                }
                // Without a designer nothing else is reset. With one, the surface leaves
                // multi-select and the document refreshes all shapes. A TaskRunner built with 23
                // is then posted to the layer list, so it runs after the current UI work.
                if (LayerViewHolder.this.designerRef != null) {
                    ZoomableDrawingSurface canvas = LayerViewHolder.this.designerRef.designer.binding.drawingSurface;
                    canvas.setSelectMultipleShapes(false);
                    canvas.getShapeCollection().refreshAll();
                    LayerViewHolder.this.designerRef.designer.binding.layerList.post(new TaskRunner(LayerViewHolder.this.designerRef, 23));
                }
            }
        };
        this.designerRef = designerRef;
        this.itemView = itemView;
        this.card = (MaterialCardView) itemView.findViewById(R.id.card);
        this.automatedIndicator = itemView.findViewById(R.id.layer_is_automated);
        this.groupTitle = itemView.findViewById(R.id.group_title);
        this.selectedFrame = itemView.findViewById(R.id.frame_selected);
        // Row clicks and the text-style button share ActionClickListener, told apart by 0 and 1.
        // The other buttons use their own listener classes with their own codes.
        itemView.setOnClickListener(new ActionClickListener(this, 0));
        itemView.setOnGenericMotionListener(new GenericMotionListener());
        itemView.setOnDragListener(new DragListener());
        this.subtitleView = (TextView) itemView.findViewById(R.id.textview_layer_name_sub);
        // Double taps and long presses reach LayerGestureListener through this detector, and the
        // row's touch listener receives this holder.
        this.gestureDetector = new GestureDetector(itemView.getContext(), new LayerGestureListener());
        itemView.setOnTouchListener(new TouchForwarder(this));
        // The visibility and more buttons are used without a null check here and in bind, so the
        // row layout must contain them. The collapse, shape-style and text-style buttons are
        // optional and are null-checked wherever they are used.
        MaterialButton materialButton = (MaterialButton) itemView.findViewById(R.id.btn_layer_visibility);
        this.visibilityButton = materialButton;
        materialButton.setOnClickListener(new ClickDispatcher2(this, 22));
        MaterialButton materialButton2 = (MaterialButton) itemView.findViewById(R.id.btn_layer_collapse);
        this.collapseButton = materialButton2;
        if (materialButton2 != null) {
            materialButton2.setOnClickListener(new ClickHandler(this, 16));
        }
        MaterialButton materialButton3 = (MaterialButton) itemView.findViewById(R.id.btn_layer_more);
        this.moreButton = materialButton3;
        materialButton3.setOnClickListener(new ShareListener(this, 16));
        ImageButton imageButton = (ImageButton) itemView.findViewById(R.id.btn_shape_style);
        this.shapeStyleButton = imageButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(new ActionDispatchListener(this, 23));
        }
        MaterialButton materialButton4 = (MaterialButton) itemView.findViewById(R.id.btn_layer_text_style);
        this.textStyleButton = materialButton4;
        if (materialButton4 != null) {
            materialButton4.setOnClickListener(new ActionClickListener(this, 1));
        }
        this.dragHandle = (ImageView) itemView.findViewById(R.id.handle);
        this.nameView = (TextView) itemView.findViewById(R.id.textview_layer_name);
    }

    /**
     * Turns a double tap into the rename dialog and a long press into the shared action mode.
     */
    public final class LayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        LayerGestureListener() {
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            LayerViewHolder.this.showRenameDialog();
            return true;
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            AppCompatActivity activity;
            super.onLongPress(e);
            // A running mode, whether started from this row or any other, blocks another start.
            if (LayerViewHolder.actionMode != null) {
                return;
            }
            Context context = LayerViewHolder.this.itemView.getContext();
            if (context instanceof AppCompatActivity) {
                activity = (AppCompatActivity) context;
            } else {
                activity = null;
            }
            // The static field is set before animateButtonsHide and updateSelectionMode run, so
            // the end of the hide animation draws the check mark and updateSelectionMode does its
            // work. If the context is not an AppCompatActivity, the field stays null and
            // updateSelectionMode does nothing.
            if (activity != null) {
                LayerViewHolder.actionMode = activity.getDelegate().startSupportActionMode(LayerViewHolder.this.actionModeCallback);
            }
            LayerViewHolder.this.animateButtonsHide();
            if (LayerViewHolder.this.designerRef != null) {
                VectorLayer puj = LayerViewHolder.this.binder;
                ZoomableDrawingSurface canvas = LayerViewHolder.this.designerRef.designer.binding.drawingSurface;
                // The pressed layer goes to the document's applyTo, and its host is notified
                // before the redraw. A group that ends up with dirty3 set is also selected in the
                // layer list.
                canvas.getShapeCollection().applyTo(puj);
                puj.notifyHost();
                canvas.invalidate();
                if (puj.dirty3 && (puj instanceof LayerGroup)) {
                    LayerViewHolder.this.designerRef.designer.layerManager.selectLayer(puj);
                }
            }
            LayerViewHolder.this.updateSelectionMode();
        }
    }

    /** The row, its "more" button and the element type, under the names the row's menu reads. */
    public final View getView() {
        return itemView;
    }

    public final MaterialButton getMenuButton() {
        return moreButton;
    }

    public final ElementType2 getElementType() {
        return listener;
    }

    public final void bind(VectorLayer vectorLayer, ElementType2 elementType) {
        this.binder = vectorLayer;
        this.layer = vectorLayer;
        this.nameView.setText(vectorLayer.name);
        if (elementType != null) {
            this.listener = elementType;
        }
        if (this.binder != null) {
            if (this.moreButton != null) {
                this.moreButton.setContentDescription("More options for " + this.binder.name);
            }
            if (this.visibilityButton != null) {
                this.visibilityButton.setContentDescription("Toggle visibility for " + this.binder.name);
            }
            if (this.textStyleButton != null) {
                // The description names the layer kind: text, icon and arc layers get their own
                // wording, and every other type is described as an image layer.
                this.textStyleButton.setContentDescription(this.binder.getLayerType() == LayerType.TextLayer ? "Text layer options for " + this.binder.name : this.binder.getLayerType() == LayerType.FontIconLayer ? "Icon layer options for " + this.binder.name : this.binder.getLayerType() == LayerType.ArcLayer ? "Arc layer options for " + this.binder.name : "Image layer options for " + this.binder.name);
            }
            if (this.dragHandle != null) {
                this.dragHandle.setContentDescription("Drag to change the position of " + this.binder.name);
            }
        }
        MaterialButton materialButton = this.textStyleButton;
        if (materialButton != null) {
            // Shown (VISIBLE, 0) for text, icon, arc and image layers, and GONE (8) for the rest.
            // The icon follows the same type order, with image as the fallback.
            materialButton.setVisibility((this.binder.getLayerType() == LayerType.TextLayer || this.binder.getLayerType() == LayerType.FontIconLayer || this.binder.getLayerType() == LayerType.ArcLayer || this.binder.getLayerType() == LayerType.ImageLayer) ? 0 : 8);
            this.textStyleButton.setIconResource(this.binder.getLayerType() == LayerType.TextLayer ? R.drawable.format_title : this.binder.getLayerType() == LayerType.FontIconLayer ? R.drawable.face_man : this.binder.getLayerType() == LayerType.ArcLayer ? R.drawable.chart_arc : R.drawable.image);
        }
        this.binder.callback = this.dragTag;
        // Runs while the layer's updating flag is still set, so a group's chevron can animate. The
        // flag is cleared further down.
        updateCollapseButton();
        View view = this.shapeStyleButton;
        if (view != null) {
            // The left margin is the layer's flags value times 24 dp, so flags 2 gives 48 dp. The
            // right margin is 0.
            int W = this.binder.flags * 24;
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins((int) DensityUtils.dpToPx(view.getContext(), W), 0, (int) DensityUtils.dpToPx(view.getContext(), 0), 0);
        }
        if (this.binder instanceof LayerGroup) {
            // Groups give the collapse button the same 24 dp-per-flag left margin, plus an 8 dp
            // right margin.
            int W2 = this.binder.flags * 24;
            View view2 = this.collapseButton;
            if (view2 != null) {
                ((ViewGroup.MarginLayoutParams) view2.getLayoutParams()).setMargins((int) DensityUtils.dpToPx(view2.getContext(), W2), 0, (int) DensityUtils.dpToPx(view2.getContext(), 8), 0);
            }
            // An expanded group's title shifts 24 dp to the right, and a collapsed one sits at 0.
            float targetOffset = !((LayerGroup) this.binder).collapsed ? DensityUtils.dpToPx(this.groupTitle.getContext(), 24.0f) : 0.0f;
            if (this.groupTitle.getTranslationX() != targetOffset) {
                // When updating is set, the shift animates and the flag is cleared, so later binds
                // jump straight into place. The flag is only cleared when the title actually had
                // to move.
                if (this.binder.updating) {
                    this.groupTitle.animate().translationX(targetOffset);
                    this.binder.updating = false;
                } else {
                    this.groupTitle.setTranslationX(targetOffset);
                }
            }
        }
        // Refreshes the card colour, the selection frame and the style button, which shows the
        // check, mask or preview icon.
        refreshBackground();
        this.visibilityButton.setIconResource(this.binder.isVisibleAnimated() ? R.drawable.eye : R.drawable.eye_off);
        // A locked layer shows a warning-coloured Locked subtitle in place of any type text.
        if (this.binder.locked && this.subtitleView != null) {
            this.subtitleView.setTextColor(MaterialColors.harmonizeWithPrimary(this.subtitleView.getContext(), this.subtitleView.getResources().getColor(R.color.status_warning)));
            this.subtitleView.setText("Locked");
        } else if (this.subtitleView != null) {
            this.subtitleView.setTextColor(ThemeColors.resolveColor(this.subtitleView.getContext(), R.attr.colorOnSurfaceVariant));
            String sub;
            // The cases rely on the LayerType ordinal order, casting ordinal 0 to ShapeLayer and 1
            // to TextLayer. Ordinal 2 and any other unlisted one get an empty subtitle. Example: a
            // closed, outlined shape used as a mask reads Closed shape - outline - mask.
            switch (this.binder.getLayerType().ordinal()) {
                case 0:
                    sub = (((ShapeLayer) this.binder).closed ? "Closed" : "Open").concat(" shape");
                    if (((ShapeLayer) this.binder).outline) {
                        sub = OptionHelper.concat(sub, " - outline");
                    }
                    break;
                case 1:
                    sub = "Text • " + ((TextLayer) this.binder).fontStyle.text;
                    break;
                case 3:
                    sub = "Arc";
                    break;
                case 4:
                    sub = "Image";
                    break;
                case 5:
                    sub = "Icon";
                    break;
                default:
                    sub = "";
                    break;
            }
            this.subtitleView.setText(this.binder.mask ? OptionHelper.concat(sub, " - mask") : sub);
        }
        // The automation indicator is GONE for layers without automation. With an animated value
        // it turns warning-coloured and uses the warning icon; otherwise it uses colorOnSurface
        // and the braces icon.
        this.automatedIndicator.setVisibility(!this.binder.hasAutomation() ? 8 : 0);
        ImageView indicatorIcon = (ImageView) this.automatedIndicator;
        indicatorIcon.setColorFilter(this.binder.hasAnimatedValue() ? ContextCompat.getColor(this.automatedIndicator.getContext(), R.color.status_warning) : ThemeColors.resolveColor(this.automatedIndicator.getContext(), R.attr.colorOnSurface));
        indicatorIcon.setImageResource(this.binder.hasAnimatedValue() ? R.drawable.ic_automate_warning : R.drawable.code_braces);
        // Ends by syncing the surface and the action-mode subtitle, which does nothing unless a
        // mode is active.
        updateSelectionMode();
    }

    /**
     * Shrinks the style button horizontally, and the collapse button on both axes, to zero over
     * 100 ms. It refreshes the row while they are flat, then grows them back over 100 ms. Clearing
     * the listener before growing stops the shrink listener from also handling the grow's end.
     */
    public final void animateButtonsHide() {
        View view = this.shapeStyleButton;
        if (view != null) {
            view.animate().scaleX(0.0f).setDuration(100L).setListener(new Animator.AnimatorListener() {

                @Override
                public final void onAnimationCancel(Animator animation) {
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    LayerViewHolder.this.refreshBackground();
                    LayerViewHolder.this.shapeStyleButton.animate().setDuration(100L).setListener(null).scaleX(1.0f);
                }

                @Override
                public final void onAnimationRepeat(Animator animation) {
                }

                @Override
                public final void onAnimationStart(Animator animation) {
                }
            });
        }
        View view2 = this.collapseButton;
        if (view2 != null) {
            view2.animate().scaleX(0.0f).scaleY(0.0f).setDuration(100L).setListener(new Animator.AnimatorListener() {

                @Override
                public final void onAnimationCancel(Animator animation) {
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    LayerViewHolder.this.refreshBackground();
                    LayerViewHolder.this.collapseButton.animate().setDuration(100L).setListener(null).scaleX(1.0f).scaleY(1.0f);
                }

                @Override
                public final void onAnimationRepeat(Animator animation) {
                }

                @Override
                public final void onAnimationStart(Animator animation) {
                }
            });
        }
    }

    @Override
    public final void onReset() {
        refreshBackground();
    }

    @Override
    public final void onUpdate() {
        updateSelectionState();
    }

    /**
     * A row counts as selected when its layer has dirty3 set, or when it is a shape layer whose
     * hasShape reports true. A selected row gets a colorSecondary frame and a checked card;
     * otherwise the frame is transparent.
     */
    public final void updateSelectionState() {
        boolean isSelected = false;
        if (this.binder.dirty3 || (this.binder.getLayerType() == LayerType.ShapeLayer && this.binder.hasShape())) {
            isSelected = true;
        }
        int indicatorColor = isSelected ? ThemeColors.resolveColor(this.card.getContext(), R.attr.colorSecondary) : this.card.getContext().getResources().getColor(R.color.transparent);
        this.selectedFrame.setBackgroundColor(indicatorColor);
        ThemeColors.setCardChecked(this.card, isSelected);
    }

    public final void refreshBackground() {
        // The card colour comes from the designer's static cardColor, shared by all rows.
        this.card.setCardBackgroundColor(MitazoWatchPartDesigner.cardColor);
        updateSelectionState();
        View view = this.shapeStyleButton;
        if (view != null) {
            // Priority order: a check mark during an action mode for a dirty3 layer, then the mask
            // icon, then a live preview of the layer's style.
            if (actionMode != null && this.binder.dirty3) {
                view.setBackground(ShapeDrawables.createTintedIcon(MitazoWatchPartDesigner.highlightColor, this.itemView.getContext().getResources().getDrawable(R.drawable.check), ThemeColors.resolveColor(this.itemView.getContext(), R.attr.colorOnSecondaryContainer)));
            } else if (this.binder.mask) {
                view.setBackground(ShapeDrawables.createTintedIcon(MitazoWatchPartDesigner.highlightColor, this.itemView.getContext().getResources().getDrawable(R.drawable.domino_mask), ThemeColors.resolveColor(this.itemView.getContext(), R.attr.colorOnSecondaryContainer)));
            } else {
                // Before layout the measured width is 0, so 48 dp is used instead. Half the width
                // is passed on, for example 24 dp in the fallback case.
                int w = view.getMeasuredWidth();
                if (w == 0) {
                    w = (int) DensityUtils.dpToPx(view.getContext(), 48.0f);
                }
                // The grid style's backgroundColor is passed along. Image layers also pass their
                // bitmap, and other layers pass null.
                int spacing = this.designerRef.designer.binding.drawingSurface.getGridStyle().backgroundColor;
                view.setBackground(ShapeDrawables.createComplicationLayers(this.itemView.getContext(), this.binder instanceof ImageLayer ? ((ImageLayer) this.binder).imageStyle.getBitmap() : null, this.binder.style.clone(), ShapeDrawables.thickStroke, w / 2.0f, spacing, true));
            }
        }
        if (this.collapseButton != null) {
            updateCollapseButton();
        }
    }

    public final void updateCollapseButton() {
        // Only groups with a collapse button are changed. During an action mode, a dirty3 group
        // shows an upright check. Otherwise it shows a chevron at 0 degrees when collapsed or 90
        // when expanded, animated only while updating is set.
        if (this.collapseButton != null && (this.binder instanceof LayerGroup)) {
            if (actionMode != null && this.binder.dirty3) {
                this.collapseButton.setIconResource(R.drawable.check);
                this.collapseButton.setRotation(0.0f);
                return;
            }
            this.collapseButton.setIconResource(R.drawable.chevron_right);
            int degree = ((LayerGroup) this.binder).collapsed ? 0 : 90;
            if (this.collapseButton.getRotation() != degree) {
                if (this.binder.updating) {
                    this.collapseButton.animate().rotation(degree);
                } else {
                    this.collapseButton.setRotation(degree);
                }
            }
        }
    }

    /**
     * Does nothing unless a mode is active and a designer exists. Each call switches the surface
     * to multi-select with the designer's default tool, refreshes the UI and selects a dirty3
     * group in the list. It then sets the subtitle to the number of selected shapes. A count of 0,
     * for example after deleting the whole selection, finishes the mode, which runs
     * onDestroyActionMode.
     */
    public final void updateSelectionMode() {
        if (actionMode != null && this.designerRef != null) {
            VectorLayer current = this.binder;
            MitazoWatchPartDesigner designer = this.designerRef.designer;
            ZoomableDrawingSurface canvas = designer.binding.drawingSurface;
            canvas.setSelectMultipleShapes(true);
            canvas.setCurrentDrawingTool(designer.defaultTool);
            designer.setActiveTool(designer.defaultTool);
            designer.refreshUi();
            if (current.dirty3 && (current instanceof LayerGroup)) {
                designer.layerManager.selectLayer(current);
            }
            canvas.invalidate();
            int selected = ShapeDocument.countSelected(canvas.getShapeCollection().shapes);
            actionMode.setSubtitle(String.valueOf(selected));
            if (selected == 0) {
                actionMode.finish();
            }
        }
    }

    /**
     * Builds the dialog through the builder's self reference, prefilled with the current name and
     * with a hint that tells groups from layers. Input is checked by a TaggedCallbacks built with
     * 21. The result goes to a CustomizerCallback built with this holder and 5, and the OK and
     * Cancel labels come from string resources.
     */
    public final void showRenameDialog() {
        DialogBuilder requestBuilder1 = new MessageDialogBuilder2();
        requestBuilder1.title = "Rename";
        MessageDialogBuilder2 requestBuilder = (MessageDialogBuilder2) requestBuilder1.self;
        VectorLayer layer = this.binder;
        requestBuilder.hint = layer instanceof LayerGroup ? "Group name" : "Layer name";
        requestBuilder.text = layer.name;
        requestBuilder.validator = new app.easing.ui.TaggedCallbacks(21);
        requestBuilder.positiveRes = R.string.keywords_ok;
        DialogBuilder positiveRes2 = (MessageDialogBuilder2) requestBuilder.self;
        positiveRes2.negativeRes = R.string.keywords_cancel;
        DialogBuilder resultCallback = (MessageDialogBuilder2) positiveRes2.self;
        resultCallback.resultCallback = new CustomizerCallback(this, 5);
        resultCallback.show2(this.itemView.getContext());
    }

}
