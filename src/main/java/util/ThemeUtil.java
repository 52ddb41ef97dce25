package util;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Colours a legacy screen from the current theme (black for the dark widget settings): the toolbar
 * and background take the surface colour, body texts the on-surface colour and section headers the
 * primary colour.
 */
public final class ThemeUtil {
    public static int themeColor(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * Returns the background colour for the screen's own root. The statusBar and content views
     * are coloured as well when given.
     */
    public static int applyTheme(Activity activity, View statusBar, View content, View toolbar, boolean dark, int[] textIds, int[] headerIds) {
        int surface = dark ? Color.BLACK : themeColor(activity, com.google.android.material.R.attr.colorSurface);
        int onSurface = dark ? Color.WHITE : themeColor(activity, com.google.android.material.R.attr.colorOnSurface);
        int primary = themeColor(activity, androidx.appcompat.R.attr.colorPrimary);
        if (statusBar != null) {
            statusBar.setBackgroundColor(surface);
        }
        if (content != null) {
            content.setBackgroundColor(surface);
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(surface);
        }
        for (int id : textIds != null ? textIds : new int[0]) {
            ((TextView) activity.findViewById(id)).setTextColor(onSurface);
        }
        for (int id : headerIds != null ? headerIds : new int[0]) {
            ((TextView) activity.findViewById(id)).setTextColor(primary);
        }
        return surface;
    }
}
