/*
 * Tells DiffUtil how the adapter's current items list differs from a new ComplicationList, so rows
 * can be updated incrementally. Old entries come from adapter.items and new ones from
 * newData.complications, both cast to ElementSelection. The same object in both lists counts as
 * the same item, and its row is treated as unchanged only while neither copy is flagged removed.
 */
package f7;

import androidx.recyclerview.widget.DiffUtil;

import app.shape.ComplicationList;
import app.shape.ElementSelection;

public final class ElementDiffCallback extends DiffUtil.Callback {
    public final ShapeCollectionAdapter adapter;
    public final ComplicationList newData;

    public ElementDiffCallback(ShapeCollectionAdapter modelView, ComplicationList newComplications) {
        this.adapter = modelView;
        this.newData = newComplications;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return !((ElementSelection) this.adapter.items.get(oldItemPosition)).removed && !((ElementSelection) this.newData.complications.get(newItemPosition)).removed;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((ElementSelection) this.adapter.items.get(oldItemPosition)) == ((ElementSelection) this.newData.complications.get(newItemPosition));
    }

    @Override
    public final int getNewListSize() {
        return this.newData.complications.size();
    }

    @Override
    public final int getOldListSize() {
        return this.adapter.items.size();
    }
}
