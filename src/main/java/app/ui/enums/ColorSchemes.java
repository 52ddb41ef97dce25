/*
 * Keeps every ScreenPosition constant in one static array, filled once at class initialisation.
 */
package app.ui.enums;

import app.wear.face.render.options.ScreenPosition;

public final class ColorSchemes {

    /**
     * Cached ScreenPosition.values(), in declaration order.
     */
    public static final ScreenPosition[] colorSchemeValues =
            ScreenPosition.values();

}
