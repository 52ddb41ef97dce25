package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitazo.wristwear.pujieblack.R;

import app.util.SharedHelpers;

/**
 * Holds the views of a small title-and-text item (layout_item_title_description and the rows that
 * include one): the first line under its several names, the second line under its names, an
 * optional section container and, when the item holds an element card, that card's binding.
 */
public final class ActionBarItem {
    public final View root;
    public final View layout;
    public final View primaryText;
    public final View title;
    public final View titleView;
    public final View label;
    public final View statusView;
    public final View secondaryText;
    public final View subtitleView;
    public final View messageView;
    public final View description;
    public final View sectionLayout;
    public final Object binding;

    public ActionBarItem(View root, View title, View text, View sectionLayout, Object binding) {
        this.root = root;
        this.layout = root;
        this.primaryText = title;
        this.title = title;
        this.titleView = title;
        this.label = title;
        this.statusView = title;
        this.secondaryText = text;
        this.subtitleView = text;
        this.messageView = text;
        this.description = text;
        this.sectionLayout = sectionLayout;
        this.binding = binding;
    }

    public static ActionBarItem bind(View view) {
        View title = SharedHelpers.findViewByIdRecursive(view, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title)));
        }
        View text = SharedHelpers.findViewByIdRecursive(view, R.id.description);
        View section = SharedHelpers.findViewByIdRecursive(view, R.id.control_view);
        View cardView = SharedHelpers.findViewByIdRecursive(view, R.id.card);
        Object card = cardView != null ? ComplicationItemBinding.bind(cardView) : null;
        return new ActionBarItem(view, title, text, section, card);
    }

    /** Inflates the adjustment panel of an element row: the row's card above its settings. */
    public static ActionBarItem inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_element_adjustments, (ViewGroup) null, false));
    }
}
