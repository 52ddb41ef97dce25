/*
 * Runnable that turns on uniform text auto-sizing for one TextView between minSize and maxSize in
 * steps of 1, in the unit given by the last argument.
 */
package app.ui3;

import android.os.Build;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;

public final class TextAutoSizer implements Runnable {
    public final TextView textView;
    public final int minSize;
    public final int maxSize;

    public TextAutoSizer(TextView textView, int minSize, int maxSize) {
        this.textView = textView;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public void run() {
        // From API 27 the platform method is used; older views are resized only if they implement
        // AutoSizeableTextView, otherwise nothing changes.
        if (Build.VERSION.SDK_INT >= 27) {
            textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, 1, 2);
        } else if (textView instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) textView).setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, 1, 2);
        }
    }
}
