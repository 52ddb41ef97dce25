package app.ui;

import android.view.View;

/** The title and subtitle text views of a list row. */
public final class LabelPairBinding {
    public final View title;
    public final View subtitle;

    public LabelPairBinding(View title, View subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
