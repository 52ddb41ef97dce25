package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** One row of the time zone sheet: a check mark, the zone's name lines and its UTC offset. */
public final class TimeZoneBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout checkMark;
    public final ActionBarItem labels;
    public final TextView offsetText;

    public TimeZoneBinding(LinearLayout root, FrameLayout checkMark, ActionBarItem labels, TextView offsetText) {
        this.root = root;
        this.checkMark = checkMark;
        this.labels = labels;
        this.offsetText = offsetText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
