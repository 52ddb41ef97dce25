package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

/** The web-font picker page: search row with clear, favourites and filter buttons, the filter panel, count, message and list. */
public final class FragmentFontPickerBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout headerView;
    public final EditText searchInput;
    public final MaterialButton clearButton;
    public final MaterialButton favouritesButton;
    public final MaterialButton expandButton;
    public final LinearLayout filterPanel;
    public final LinearLayout filterContainer;
    public final TextView fontCountText;
    public final ContainerView emptyStateView;
    public final RecyclerView recyclerView;

    public FragmentFontPickerBinding(LinearLayout root) {
        this.root = root;
        this.headerView = root.findViewById(R.id.header);
        this.searchInput = root.findViewById(R.id.edit_txt_search);
        this.clearButton = root.findViewById(R.id.btn_clear_search);
        this.favouritesButton = root.findViewById(R.id.btn_favourite);
        this.expandButton = root.findViewById(R.id.btn_expand);
        this.filterPanel = root.findViewById(R.id.filter_panel);
        this.filterContainer = root.findViewById(R.id.filter_container);
        this.fontCountText = root.findViewById(R.id.txt_count);
        this.emptyStateView = ContainerView.bind(root.findViewById(R.id.message_view));
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static FragmentFontPickerBinding inflate(LayoutInflater inflater) {
        return new FragmentFontPickerBinding((LinearLayout) inflater.inflate(R.layout.fragment_font_picker, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
