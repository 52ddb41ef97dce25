/*
 * Keeps every StepsUpdateFrequency constant in one static array, filled once when the class is
 * first initialised.
 */
package app.ui.enums;

import app.wear.face.render.options.StepsUpdateFrequency;

public final class BackgroundStyles {

    /**
     * Cached StepsUpdateFrequency.values(), in declaration order.
     */
    public static final StepsUpdateFrequency[] backgroundValues =
            StepsUpdateFrequency.values();

}
