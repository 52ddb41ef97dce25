package app.designer.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import java.util.ArrayList;
import java.util.List;

import app.shape.LayerGroup;
import app.shape.ShapeDocument;
import app.shape.UndoHistory;
import app.shape.VectorLayer;

/**
 * The designer's layer list: one row per layer of the part, groups followed by their members
 * unless collapsed.
 */
public final class LayerListAdapter extends RecyclerView.Adapter<LayerViewHolder> {

    public final MitazoWatchPartDesigner.DesignerRef designerRef;

    /** The rows shown, in document order. */
    public final ArrayList<VectorLayer> layers = new ArrayList<>();

    /** The layer being moved, kept selected while its row moves. */
    public VectorLayer moving;

    public LayerListAdapter(MitazoWatchPartDesigner.DesignerRef designerRef) {
        this.designerRef = designerRef;
    }

    /** The edited part's history; null until the part is loaded. */
    public final UndoHistory getHistory() {
        return designerRef.designer.binding.drawingSurface.getInProgressShapeCollection();
    }

    /** Rebuilds the rows from the document. */
    public final void refreshLayers() {
        layers.clear();
        UndoHistory history = getHistory();
        if (history != null) {
            addRows(history.shapes.shapeCollection.shapes);
        }
    }

    private void addRows(List<?> shapes) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;
            layers.add(layer);
            if (layer.hasChildren() && !(layer instanceof LayerGroup && ((LayerGroup) layer).collapsed)) {
                addRows(layer.getChildren());
            }
        }
    }

    public final void refresh() {
        refreshLayers();
        notifyDataSetChanged();
    }

    /** Shows the row of a layer just added to the part (ShapeDocument.duplicate places it); returns its row. */
    public final int addLayer(VectorLayer layer) {
        refreshLayers();
        int row = layers.indexOf(layer);
        notifyItemInserted(row);
        return row;
    }

    /** Removes a layer (and its row); false when the layer is not in the part. */
    public final boolean removeLayer(VectorLayer layer) {
        int row = layers.indexOf(layer);
        if (row < 0) {
            return false;
        }
        ShapeDocument.removeShape(getHistory().shapes.shapeCollection.shapes, layer);
        refreshLayers();
        notifyDataSetChanged();
        designerRef.designer.binding.drawingSurface.invalidate();
        designerRef.designer.binding.drawingSurface.commitChanges();
        return true;
    }

    /** Selects the layer on the surface and redraws its row. */
    public final void selectLayer(VectorLayer layer) {
        designerRef.designer.binding.drawingSurface.getShapeCollection().applyTo(layer);
        designerRef.designer.binding.drawingSurface.invalidate();
        notifyDataSetChanged();
    }

    /** Scrolls the layer list to the layer's row. */
    public final void revealLayer(VectorLayer layer) {
        int row = layers.indexOf(layer);
        if (row >= 0) {
            designerRef.designer.binding.layerList.scrollToPosition(row);
        }
    }

    public final void beginMove(VectorLayer layer) {
        moving = layer;
    }

    public final void endMove(VectorLayer layer) {
        moving = null;
        notifyItemChanged(layers.indexOf(layer));
    }

    /** Collapses a group (its collapse button): its members' rows go. */
    public final void add(VectorLayer group) {
        setCollapsed(group, true);
    }

    /** Expands a collapsed group: its members get their rows back. */
    public final void remove(VectorLayer group) {
        setCollapsed(group, false);
    }

    private void setCollapsed(VectorLayer group, boolean collapsed) {
        ((LayerGroup) group).collapsed = collapsed;
        // The group's row slides its title once, animated, on the next bind.
        group.updating = true;
        refresh();
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_layer, parent, false);
        return new LayerViewHolder(view, designerRef);
    }

    @Override
    public void onBindViewHolder(LayerViewHolder holder, int position) {
        holder.bind(layers.get(position), designerRef.designer.state.elementType);
        // Only a group's row collapses (ClickHandler case 16 casts the row's layer to LayerGroup).
        holder.collapseButton.setVisibility(layers.get(position) instanceof LayerGroup ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }
}
