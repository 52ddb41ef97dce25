package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.mitazo.wristwear.pujieblack.R;

/**
 * Holds one settings row (layout_list_item): icon, title and summary, the row's colour chips,
 * inline content, a switch and an action button, with a description and a detail container below.
 */
public final class ItemViewHolder implements ViewBinding {
    public final LinearLayout root;
    /** The same view as root, for callers that anchor the next row to it. */
    public final View view;
    /** The root under the name the indicator picker rows use. */
    public final View itemView;
    public final LinearLayout row;
    public final ImageView icon;
    public final TextView title;
    /** The title, under the name the chip rows read their label from. */
    public final TextView labelView;
    public final TextView summary;
    public final LinearLayout chips;
    public final LinearLayout inlineContent;
    public final MaterialSwitch toggle;
    public final MaterialButton actionButton;
    public final TextView description;
    public final LinearLayout detailContainer;

    public ItemViewHolder(LinearLayout root, LinearLayout row, ImageView icon, TextView title, TextView summary, LinearLayout chips, LinearLayout inlineContent, MaterialSwitch toggle, MaterialButton actionButton, TextView description, LinearLayout detailContainer) {
        this.root = root;
        this.view = root;
        this.itemView = root;
        this.row = row;
        this.icon = icon;
        this.title = title;
        this.labelView = title;
        this.summary = summary;
        this.chips = chips;
        this.inlineContent = inlineContent;
        this.toggle = toggle;
        this.actionButton = actionButton;
        this.description = description;
        this.detailContainer = detailContainer;
    }

    public static ItemViewHolder inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_list_item, null, false));
    }

    public static ItemViewHolder bind(View view) {
        int[] ids = {R.id.row, R.id.icon, R.id.title, R.id.summary, R.id.chips, R.id.inline_content, R.id.toggle, R.id.action_button, R.id.description, R.id.detail_container};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new ItemViewHolder((LinearLayout) view, (LinearLayout) views[0], (ImageView) views[1], (TextView) views[2], (TextView) views[3], (LinearLayout) views[4], (LinearLayout) views[5], (MaterialSwitch) views[6], (MaterialButton) views[7], (TextView) views[8], (LinearLayout) views[9]);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
