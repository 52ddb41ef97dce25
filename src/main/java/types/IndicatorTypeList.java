package types;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

/**
 * Every indicator type of the watch, in declaration order.
 */
public final class IndicatorTypeList {
    public static final IndicatorTypes[] VALUES = IndicatorTypes.values();
}
