/*
 * Shows the ElementSelection entries of one display mode as rows, each bound into a
 * ColorPanelHolder that receives the shared provider, editor state, listener and mode key. The
 * items list is filled from outside and is the old list that ElementDiffCallback compares against.
 * Dragging a row is handled by touchCallback. It reorders the elements of the store's collection
 * for the same key and then calls onCollectionChanged on the store, rather than editing items
 * directly.
 */
package f7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore.DisplayMode;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragmentState;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment.ShapeListener;

import adapters.DelegatingAdapter;

import app.ui.enums.PointerStyle;

import app.ui4.FieldLayouts;

import app.listeners.RunnableDispatcher;

import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.ElementTypes;

import app.calendar.ThemeColors;

import app.ui.editor.ColorPanelHolder;
import app.ui.editor.OpenPickerClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public final class ShapeCollectionAdapter extends RecyclerView.Adapter {
    /**
     * Selects which collection in the panel store drag moves reorder, and is handed to each holder
     * as its colorConfig.
     */
    public final DisplayMode key;
    public final MainFragmentState editor;
    public ShapeListener listener;
    public final DelegatingAdapter provider;
    public final ItemTouchHelper.Callback touchCallback;
    /** The drag helper attached to the list; the rows' handles start drags through it. */
    public ItemTouchHelper touchHelper;
    /**
     * Cleared whenever the adapter is detached from its RecyclerView.
     */
    public final Hashtable<Integer, View> viewCache;
    /**
     * Raw list of rows in display order; every entry is cast to ElementSelection when bound.
     */
    public final ArrayList items = new ArrayList();

    public ShapeCollectionAdapter(DisplayMode itemkey, MainFragmentState config, DelegatingAdapter manager){
        super();
        viewCache = new Hashtable<Integer, View>();
        touchCallback = new ItemTouchHelper.Callback() {
            @Override
            public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // drag up and down, no swipe
                return 196611;
            }

            @Override
            public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetHolder) {
                // Moves the dragged element from position to target by swapping neighbours one
                // step at a time, so everything in between shifts by one. For position 1 and
                // target 4 the swaps are (1,2), (2,3), (3,4), leaving the element at 4 and the
                // former entries 2 to 4 at 1 to 3.
                int position = viewHolder.getAdapterPosition();
                int target = targetHolder.getAdapterPosition();

                ItemStore store = provider.getPanelState();
                int index;
                if (position < target) {
                    for (index = position; index < target; index++) {
                        // Swaps whose indices fall outside the collection are skipped instead of
                        // throwing, for example when an adapter position is -1.
                        if (index >= 0 && index + 1 < store.getCollection(key).elements.size()) {
                            Collections.swap(store.getCollection(key).elements, index, index + 1);
                        }
                    }
                } else {
                    // Same walk downwards: position 4 to target 1 swaps (4,3), (3,2), (2,1); index
                    // 0 or an index past the end is skipped.
                    for (index = position; index > target; index--) {
                        if (index <= 0 || index >= store.getCollection(key).elements.size()) {
                            continue;
                        }
                        Collections.swap(store.getCollection(key).elements, index, index - 1);
                    }
                }
                // The store hears about the new order only after all swaps; returning true tells
                // ItemTouchHelper the move was accepted.
                store.onCollectionChanged(key);
                return true;
            }

            @Override
            public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                viewHolder.getAdapterPosition();
            }
        };

        key = itemkey;
        editor = config;
        provider = manager;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // There is one row type: the layout resource id doubles as the view type, which
        // onCreateViewHolder inflates directly.
        return R.layout.view_holder_positioned_shape_collection;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorPanelHolder holder = (ColorPanelHolder) viewHolder;
        ElementSelection elementSelection = (ElementSelection) items.get(position);
        // A holder rebound to a different element collapses its adjustments first, so open
        // controls do not carry over to another element.
        if (holder.elementModel != elementSelection) {
            holder.hideAdjustments(false);
        }
        holder.elementModel = elementSelection;
        holder.appManager =  provider;
        holder.panelState = editor;
        holder.optionsListener =  listener;
        holder.colorConfig = key;
        // Passes the current touchHelper, which is still null for rows bound before it is
        // assigned.
        holder.syncNames(touchHelper);
        View findViewById = holder.viewBinder.colorButton;
        holder.updateColorBackground(findViewById);
        findViewById.setOnClickListener(new OpenPickerClickListener(findViewById, holder, false));
        if (holder.elementModel != null) {
            ThemeColors.apply(holder.viewBinder.cardView, holder.elementModel.themeColor);
        }
        ElementType2 elementType = holder.elementModel.getSlot().type;
        // The edit button appears only for renderable types whose pointer style is None.
        int visibility = (ElementTypes.isRenderable(elementType) && holder.elementModel.pointerStyle == PointerStyle.None) ? View.VISIBLE : View.GONE;
        findViewById = holder.viewBinder.editButton;
        findViewById.setVisibility(visibility);
        visibility = elementType.iconRes();
        holder.viewBinder.typeImage.setImageResource(visibility);
        // The type button appears only for Complication elements.
        visibility = (elementType == ElementType2.Complication) ? View.VISIBLE : View.GONE;
        findViewById = holder.viewBinder.typeButton;
        findViewById.setVisibility(visibility);
        findViewById.requestLayout();
        TextView textView = holder.viewBinder.subLabelText;
        textView.setVisibility(View.VISIBLE);
        // The sub-label depends on the type's ordinal. Ordinal 0 uses the legacy_item format when
        // a pointer style is set. Ordinal 3 shows its slot's group name, or stays blank when there
        // is no group. Every other ordinal shows the type's display name.
        switch (elementType.ordinal()) {
            case 0:
                if (holder.elementModel.pointerStyle != PointerStyle.None) {
                    textView.setText(String.format(holder.getContext().getResources().getString(R.string.legacy_item), ElementTypes.getDisplayName(elementType)));
                    break;
                } else {
                    textView.setText(ElementTypes.getDisplayName(elementType));
                    break;
                }
            case 3:
                if (holder.elementModel.getSlot().group != null) {
                    textView.setText(String.format(holder.getContext().getResources().getString(R.string.type_of_complication), FieldLayouts.getGroupName(holder.elementModel.getSlot().group)));
                    break;
                }
                textView.setText("");
                break;
            default:
                textView.setText(ElementTypes.getDisplayName(elementType));
                break;
        }
        String typeText = "None";
        if (holder.elementModel != null) {
            typeText = holder.elementModel.getSlot().element.name;
        }
        findViewById = holder.viewBinder.labelText;
        ((TextView) findViewById).setText(typeText);
        // Accessibility descriptions combine the adapter position and the label text; position 2
        // with label "Clock" gives "Edit element 2 named Clock in place".
        String descriptor = "element " + holder.getAdapterPosition() + " named ";
        holder.viewBinder.editButton.setContentDescription("Edit " + descriptor + ((TextView) findViewById).getText() + " in place");
        holder.viewBinder.tuneButton.setContentDescription("Adjust and position " + descriptor + ((TextView) findViewById).getText());
        holder.viewBinder.typeButton.setContentDescription("Pick complication data for " + descriptor + ((TextView) findViewById).getText());
        holder.viewBinder.moreButton.setContentDescription("More options for " + descriptor + ((TextView) findViewById).getText());
        holder.viewBinder.colorButton.setContentDescription("Adjust the palette of " + descriptor + ((TextView) findViewById).getText());
        holder.viewBinder.handleImage.setContentDescription("Drag to change the position of " + descriptor + ((TextView) findViewById).getText());
        holder.updateColorBackground(holder.viewBinder.colorButton);
        // pendingUpdate is consumed once: it is cleared before posting, so the runnable is queued
        // on the row's root view only for the first bind after the flag is set.
        if (elementSelection.pendingUpdate) {
            elementSelection.pendingUpdate = false;
            holder.viewBinder.root.post(new RunnableDispatcher(holder, 19));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        return new ColorPanelHolder(itemView);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        viewCache.clear();
    }

    /**
     * Recycled rows also collapse their adjustments, so a reused view starts closed.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ((ColorPanelHolder) viewHolder).hideAdjustments(false);
    }

    /**
     * Callback taking a single row position.
     */
    public interface PositionListener {

        void onPosition(int pos);
    }
}
