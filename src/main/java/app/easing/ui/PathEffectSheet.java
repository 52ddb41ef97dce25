/*
 * Provides a bottom sheet for editing a list of Point2 pairs, each row a dash and gap pair shown
 * through a SectionedList built on DispatchAdapter kind 1. The result is the list flattened into
 * x0, y0, x1, y1 floats, or null when the list is empty. With a layer set before createContent,
 * the preview shows that layer with the flattened array as its stroke dash intervals. Without one,
 * a free drawing canvas is used. setupRecycler and refreshPreview redraw from the shared points
 * list.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;
import com.mitazo.wristwear.pujielib.ui.FreeCanvasView;

import java.util.Objects;

import app.ActionCallbacks;
import app.ItemCallbacks;
import app.listeners.ClickHandler;
import app.listeners.MultiCallback;
import app.shape.BlendState;
import app.shape.ComplicationStyle;
import app.shape.ElementType2;
import app.shape.VectorLayer;
import app.shape.WatchFaceDocument;
import app.ui.ItemBinding;
import app.ui3.SectionedList;
import app.util.SharedHelpers;
import app.calendar.ThemeColors;
import app.automation.AutomationProperty;
import app.automation.AutomationValue;
import app.binding.RecyclerBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class PathEffectSheet extends BaseBottomSheetDialog<PathEffectSheet, float[]> {
    /**
     * Assigned in createContent, so it is null before the content is built.
     */
    public ItemBinding binding;
    public SectionedList listAdapter;
    /**
     * Set by the caller before createContent to choose the shape preview. createContent changes
     * this layer's own fill, automation, stroke and shadow, not a copy.
     */
    public VectorLayer layer;
    /**
     * Holds Point2 entries and is handed to the list callbacks in setupRecycler, so edits made
     * there land in this same list.
     */
    public final ArrayList points = new ArrayList();
    /** The dash and gap lengths the preview line is drawn with. */
    public final ArrayList dashSegments = points;

    /**
     * Each pair is written as two consecutive floats by buildPointArray.
     */
    public static class Point2 {
        public float x;
        public float y;

        public Point2(float f, float f2) {
            this.x = f;
            this.y = f2;
        }
    }

    public PathEffectSheet() {
        // Sets the base class's self reference to this instance.
        self = this;
    }

    @Override // app.easing.ui.BaseBottomSheetDialog
    public final View createContent(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.bottomsheet_dialog_path_effect, null, false);
        // The id variable moves forward with each lookup, so the thrown message names the first
        // required child that is missing.
        int i = R.id.btn_add;
        MaterialButton materialButton = (MaterialButton) SharedHelpers.findViewByIdRecursive(inflate, R.id.btn_add);
        if (materialButton != null) {
            i = R.id.canvas_view;
            FreeCanvasView inflate_free_canvas_view = (FreeCanvasView) SharedHelpers.findViewByIdRecursive(inflate, R.id.canvas_view);
            if (inflate_free_canvas_view != null) {
                i = R.id.recycler;
                View findViewByIdRecursive = SharedHelpers.findViewByIdRecursive(inflate, R.id.recycler);
                if (findViewByIdRecursive != null) {
                    RecyclerBinding inflate_recycler = RecyclerBinding.bind(findViewByIdRecursive);
                    i = R.id.shape_view_watch_part;
                    SimpleShapeView simpleShapeView = (SimpleShapeView) SharedHelpers.findViewByIdRecursive(inflate, R.id.shape_view_watch_part);
                    if (simpleShapeView != null) {
                        this.binding = new ItemBinding((LinearLayout) inflate, materialButton, inflate_free_canvas_view, inflate_recycler, simpleShapeView, 0);
                        SectionedList sectionedList = new SectionedList();
                        // One column with a 1 dp gutter and no spacing on any outer edge.
                        sectionedList.gutterDp = 1;
                        sectionedList.columns = 1;
                        sectionedList.includeStart = false;
                        sectionedList.includeTop = false;
                        sectionedList.includeEnd = false;
                        sectionedList.includeBottom = false;
                        sectionedList.tintEnabled = true;
                        // The single section uses DispatchAdapter kind 1, so each row is inflated
                        // as a dash and gap binding.
                        sectionedList.addSection(new SectionedList.Section(new MultiCallbackHandler(3), new DispatchAdapter(1), new ItemCallbacks(this, 18), new TaggedCallbacks(6)));
                        this.listAdapter = sectionedList;
                        // Must run after binding and listAdapter are assigned, since setupRecycler
                        // reads both.
                        setupRecycler();
                        ((MaterialButton) this.binding.addButton).setOnClickListener(new ClickHandler(this, 7));
                        if (this.layer != null) {
                            // Preview the layer as a plain solid shape without stroke, shadow or automation.
                            WatchFaceDocument watchFaceDocument = new WatchFaceDocument();
                            watchFaceDocument.shapeCollection.shapes.add(this.layer);
                            this.layer.style.fill.setMode(BlendState.FillMode.Solid);
                            HashMap<AutomationProperty.Property, AutomationValue> hashMap = this.layer.automation.values;
                            // The automation map may be null, so it is cleared only when present.
                            if (hashMap != null) {
                                hashMap.clear();
                            }
                            this.layer.style.fill.setColor(ThemeColors.resolveColor(getThemedContext(), R.attr.colorOnSurface));
                            this.layer.style.stroke.setMode(BlendState.FillMode.None);
                            this.layer.style.setShadowBlur(ComplicationStyle.ShadowBlur.NONE);
                            ((SimpleShapeView) this.binding.shapeView).setShapeCollection(watchFaceDocument, ElementType2.LiveText);
                            ((FreeCanvasView) this.binding.canvasView).setVisibility(8);
                        } else {
                            ((FreeCanvasView) this.binding.canvasView).setDrawingListener(new MultiCallback(this, 19));
                        }
                        return this.binding.root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // app.easing.ui.BaseBottomSheetDialog
    public final float[] getResult() {
        // An empty list gives null. Otherwise the result is the flattened array, for example two
        // points giving four floats.
        if (this.points.size() > 0) {
            return buildPointArray();
        }
        return null;
    }

    @Override // app.easing.ui.BaseBottomSheetDialog
    public final boolean allowsNullResult() {
        return false;
    }

    public final float[] getDashIntervals() {
        // Same as buildPointArray, including null when there are no points.
        return buildPointArray();
    }

    /**
     * Writes each point's x, then its y, moving the index forward twice per point. Points (10, 5)
     * and (3, 2) give [10, 5, 3, 2]. Returns null on an empty list, not an empty array.
     */
    public final float[] buildPointArray() {
        ArrayList arrayList = this.points;
        if (arrayList.size() > 0) {
            // Flattened as x0, y0, x1, y1, ...
            float[] fArr = new float[arrayList.size() * 2];
            int i = 0;
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                int i3 = i + 1;
                fArr[i] = ((Point2) arrayList.get(i2)).x;
                i = i3 + 1;
                fArr[i3] = ((Point2) arrayList.get(i2)).y;
            }
            return fArr;
        }
        return null;
    }

    public final void setupRecycler() {
        SectionedList sectionedList = this.listAdapter;
        RecyclerBinding recyclerBinding = (RecyclerBinding) this.binding.recycler;
        ArrayList arrayList = this.points;
        Objects.requireNonNull(arrayList);
        // The same points list goes to both callbacks, so the list shown and the result stay in
        // step. The preview is refreshed right after binding.
        sectionedList.update((RecyclerView) recyclerBinding.recycler, new MultiCallback(arrayList, 12), new ActionCallbacks(arrayList, 15), false);
        refreshPreview();
    }

    public final void refreshPreview() {
        VectorLayer vectorLayer = this.layer;
        if (vectorLayer != null) {
            ComplicationStyle complicationStyle = vectorLayer.style;
            // Clears the dash intervals to null when the list is empty, so the stroke is drawn
            // without them. The dirty flag is set alongside the new value.
            complicationStyle.strokeDashIntervals = this.points.size() > 0 ? buildPointArray() : null;
            complicationStyle.dirty = true;
            ((SimpleShapeView) this.binding.shapeView).invalidate();
            return;
        }
        ((FreeCanvasView) this.binding.canvasView).invalidate();
    }
}
