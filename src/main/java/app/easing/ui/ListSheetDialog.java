package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.util.DensityUtils;

/**
 * The "Add element" sheet: first the element types; a renderable type then asks where the element
 * comes from (new, own library, cloud library). The choice goes to onResultListener as a Selection.
 */
public final class ListSheetDialog extends BaseBottomSheetDialog<ListSheetDialog, ListSheetDialog.Selection> {
    /** The element picked and where it comes from. */
    public static final class Selection {
        public final LibrarySelection.Source source;
        public final ElementType2 element;

        public Selection(LibrarySelection.Source source, ElementType2 element) {
            this.source = source;
            this.element = element;
        }
    }

    /** The sheet's list. */
    public static final class ListBinding {
        public final RecyclerView recyclerView;

        public ListBinding(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }

    public boolean editMode;
    public boolean proMode;
    public OnResultListener onResultListener;
    public ListBinding listBinding;
    public Selection selection;

    public ListSheetDialog() {
        self = this;
    }

    @Override
    public View createContent(LayoutInflater inflater) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listBinding = new ListBinding(list);
        setTitleText("Add element");
        showTypes();
        return list;
    }

    @Override
    public Selection getResult() {
        return selection;
    }

    /** Step one: the element types. A renderable type moves on to its sources, any other is chosen at once. */
    public void showTypes() {
        String[] names = new String[ElementTypes.allTypes.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = ElementTypes.getDisplayName(ElementTypes.allTypes[i]);
        }
        listBinding.recyclerView.setAdapter(new RowAdapter(names, position -> {
            ElementType2 type = ElementTypes.allTypes[position];
            if (ElementTypes.isRenderable(type)) {
                setTitleText("Add " + ElementTypes.getDisplayName(type).toLowerCase());
                showSources(type);
                animateList(listBinding.recyclerView, 1);
            } else {
                choose(new Selection(LibrarySelection.Source.New, type));
            }
        }));
    }

    /** Step two: where the element of this type comes from. */
    public void showSources(ElementType2 type) {
        LibrarySelection.Source[] sources = LibrarySelection.Source.values();
        String[] names = {"New", "From my library", "From the cloud library"};
        listBinding.recyclerView.setAdapter(new RowAdapter(names, position -> choose(new Selection(sources[position], type))));
    }

    /** Hands the choice on and closes the sheet. */
    public void choose(Selection chosen) {
        selection = chosen;
        if (onResultListener != null) {
            onResultListener.onResult(chosen);
        }
        if (resultListener != null) {
            resultListener.onResult(chosen);
        }
        dismissSheet();
    }

    /** Slides the list in: direction 0 from the left (back to the types), 1 from the right. */
    public void animateList(RecyclerView list, int direction) {
        float offset = DensityUtils.dpToPx(list.getContext(), 64f);
        list.setTranslationX(direction == 0 ? -offset : offset);
        animateDecelerate(list).translationX(0f);
    }

    interface RowClick {
        void onRow(int position);
    }

    static final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final String[] rows;
        final RowClick click;

        RowAdapter(String[] rows, RowClick click) {
            this.rows = rows;
            this.click = click;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = (int) DensityUtils.dpToPx(parent.getContext(), 16f);
            row.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows[position]);
            holder.itemView.setOnClickListener(v -> click.onRow(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return rows.length;
        }
    }
}
