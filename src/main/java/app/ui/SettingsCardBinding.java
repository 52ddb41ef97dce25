package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.common.SectionBinding;

import com.mitazo.wristwear.pujieblack.R;

/**
 * Holds the header of a settings card: a divider above the section title.
 */
public final class SettingsCardBinding implements ViewBinding {
    public final LinearLayout root;
    public final View divider;
    public final SectionBinding header;

    public SettingsCardBinding(LinearLayout linearLayout, View view, SectionBinding sectionBinding) {
        this.root = linearLayout;
        this.divider = view;
        this.header = sectionBinding;
    }

    public static SettingsCardBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.settings_card_header, null, false));
    }

    /**
     * Names the first missing view. Views checked after it are never looked up.
     */
    public static SettingsCardBinding bind(View view) {
        int id = R.id.divider;
        View divider = view.findViewById(R.id.divider);
        if (divider != null) {
            id = R.id.header;
            View header = view.findViewById(R.id.header);
            if (header != null) {
                return new SettingsCardBinding((LinearLayout) view, divider, SectionBinding.bind(header));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
