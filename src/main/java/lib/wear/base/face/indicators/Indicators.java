package lib.wear.base.face.indicators;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

/**
 * The stored code of each indicator type: the number the settings files keep for it.
 */
public final class Indicators {
    public static int forType(IndicatorTypes type) {
        return com.mitazo.wristwear.pujielib.enums.IndicatorTypes.valueOf(type.name()).getValue();
    }
}
