package app.text;

import android.widget.TextView;

import app.ui3.TextAutoSizer;

/**
 * Shows a text in a view whose size is fitted between a smallest and a largest size.
 */
public final class TextFitter {
    private TextFitter() {
    }

    /** Sets the text, then sizes it between min and max once the view is laid out. */
    public static void fit(TextView view, String text, int min, int max) {
        view.setText(text);
        view.post(new TextAutoSizer(view, min, max));
    }
}
