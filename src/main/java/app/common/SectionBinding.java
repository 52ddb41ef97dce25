package app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.R;

/**
 * Holds a section header: a row with the section's title.
 */
public final class SectionBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;

    public SectionBinding(LinearLayout linearLayout, TextView textView) {
        this.root = linearLayout;
        this.title = textView;
    }

    public static SectionBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.settings_section, null, false));
    }

    /**
     * The view must be a LinearLayout, or the cast throws ClassCastException before the lookup.
     */
    public static SectionBinding bind(View view) {
        TextView textView = view.findViewById(R.id.title);
        if (textView != null) {
            return new SectionBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
