/*
 * Holds one static array of all TapActionType constants, built once at class initialisation.
 */
package app.ui.enums;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

public final class DialStyles {

    /**
     * Cached TapActionType.values(), in declaration order.
     */
    public static final TapActionType[] dialValues =
            TapActionType.values();

}
