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

/**
 * A searchable list page (icon browser, acknowledgements): header with a search card and count,
 * message panel, list and footer. The search field, its button and the message panel are also
 * reachable under the names the acknowledgements page uses.
 */
public final class FontPickerBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout header;
    public final View searchCard;
    public final EditText searchInput;
    public final EditText searchField;
    public final MaterialButton searchButton;
    public final MaterialButton actionButton;
    public final TextView countText;
    public final View actionView;
    public final View infoView;
    public final View content;
    public final View details;
    public final View footer;
    public final ContainerView loadingLayout;
    public final ContainerView messagePanel;
    public final RecyclerView recyclerView;

    public FontPickerBinding(LinearLayout root) {
        this.root = root;
        this.header = root.findViewById(R.id.header);
        this.searchCard = root.findViewById(R.id.search_card);
        this.searchInput = root.findViewById(R.id.edit_txt_search);
        this.searchField = searchInput;
        this.searchButton = root.findViewById(R.id.btn_clear_search);
        this.actionButton = searchButton;
        this.countText = root.findViewById(R.id.txt_count);
        this.actionView = root.findViewById(R.id.action_view);
        this.infoView = root.findViewById(R.id.info_view);
        this.content = root.findViewById(R.id.content);
        this.details = root.findViewById(R.id.details);
        this.footer = root.findViewById(R.id.footer);
        this.loadingLayout = ContainerView.bind(root.findViewById(R.id.message_view));
        this.messagePanel = loadingLayout;
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static FontPickerBinding inflate(LayoutInflater inflater) {
        return new FontPickerBinding((LinearLayout) inflater.inflate(R.layout.fragment_icon_browser, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
