/*
 * Wraps a context in an OverlayThemeContext carrying the overlay theme named by
 * materialThemeOverlay, looked up from the attributes and default style. A theme set on the
 * element itself through android:theme or the app theme attribute is then applied on top, so it
 * wins over the overlay. The original context comes back when no overlay is set or it is already
 * wrapped with that same overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mitazo.wristwear.pujieblack.R;

import app.view.OverlayThemeContext;

public final class ThemeOverlayUtils {
    public static final int[] themeAttrs = {R.attr.materialThemeOverlay};
    public static final int[] overlayAttrs = {android.R.attr.theme, R.attr.theme};

    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int def, int defStyleRes) {
        TypedArray overlayAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs, def, defStyleRes);
        int overlay = overlayAttributes.getResourceId(0, 0);
        overlayAttributes.recycle();
        // Prevents wrapping a context twice with the same overlay when nested views call this
        // again.
        boolean alreadyWrapped = (context instanceof OverlayThemeContext) && ((OverlayThemeContext) context).themeResId == overlay;
        if (overlay == 0 || alreadyWrapped) {
            return context;
        }
        OverlayThemeContext overlayThemeContext = new OverlayThemeContext(context, overlay);
        TypedArray resolvedAttributes = context.obtainStyledAttributes(attributeSet, overlayAttrs);
        int theme = resolvedAttributes.getResourceId(0, 0);
        int fallback = resolvedAttributes.getResourceId(1, 0);
        resolvedAttributes.recycle();
        // android:theme is preferred; the app theme attribute is used only when it is unset.
        if (theme == 0) {
            theme = fallback;
        }
        if (theme != 0) {
            // force = true lets these values replace ones the overlay already set.
            overlayThemeContext.getTheme().applyStyle(theme, true);
        }
        return overlayThemeContext;
    }
}
