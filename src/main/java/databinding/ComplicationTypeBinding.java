package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.R;

/** One row of the complication type sheet: name, description, examples, providers and the five level icons. */
public final class ComplicationTypeBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView description;
    public final LinearLayout examplesContainer;
    public final LinearLayout providersSection;
    public final LinearLayout providersContainer;
    public final ImageView level1;
    public final ImageView level2;
    public final ImageView level3;
    public final ImageView level4;
    public final ImageView level5;

    public ComplicationTypeBinding(LinearLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.description = root.findViewById(R.id.description);
        this.examplesContainer = root.findViewById(R.id.examples_container);
        this.providersSection = root.findViewById(R.id.providers_section);
        this.providersContainer = root.findViewById(R.id.providers_container);
        this.level1 = root.findViewById(R.id.level_1);
        this.level2 = root.findViewById(R.id.level_2);
        this.level3 = root.findViewById(R.id.level_3);
        this.level4 = root.findViewById(R.id.level_4);
        this.level5 = root.findViewById(R.id.level_5);
    }

    public static ComplicationTypeBinding inflate(LayoutInflater inflater) {
        return new ComplicationTypeBinding((LinearLayout) inflater.inflate(R.layout.view_holder_complication_type, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
