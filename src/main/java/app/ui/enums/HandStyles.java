package app.ui.enums;

import app.wear.face.render.options.ScreenOnTime;

public final class HandStyles {

    /**
     * Cached ScreenOnTime.values(), in declaration order.
     */
    public static final ScreenOnTime[] handStyles =
            ScreenOnTime.values();

}
