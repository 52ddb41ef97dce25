package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.R;

/**
 * One installed health app row of the Health Connect panel (view_holder_health_connect_provider):
 * icon, label and the check mark of the selected app.
 */
public final class AppRowBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView icon;
    public final TextView label;
    public final CheckHolder checkHolder;

    /** The check mark of the row. */
    public static final class CheckHolder {
        public final ImageView check;

        public CheckHolder(ImageView check) {
            this.check = check;
        }
    }

    public AppRowBinding(FrameLayout root, ImageView icon, TextView label, ImageView check) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.checkHolder = new CheckHolder(check);
    }

    public static AppRowBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_holder_health_connect_provider, null, false);
        return new AppRowBinding((FrameLayout) view, (ImageView) view.findViewById(R.id.icon),
                (TextView) view.findViewById(R.id.name), (ImageView) view.findViewById(R.id.selection_indicator));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
