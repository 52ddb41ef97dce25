package databinding;

import android.view.View;

/** A title line over a subtitle line. */
public final class TextPairBinding {
    public final View title;
    public final View subtitle;

    public TextPairBinding(View title, View subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
