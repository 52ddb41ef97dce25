package lib.wear.base.face.types;

import watchface.settings.WatchSetting;

/**
 * The face settings that hold what a complication place shows: the live-text layouts and the three
 * indicators, interactive and dimmed. Each is stored under the face setting of the same name.
 */
public enum ComplicationType {
    LiveText,
    LiveTextDimmed,
    IndicatorLeftType,
    IndicatorMiddleType,
    IndicatorRightType,
    IndicatorLeftTypeDimmed,
    IndicatorMiddleTypeDimmed,
    IndicatorRightTypeDimmed;

    public WatchSetting setting() {
        return WatchSetting.valueOf(name());
    }
}
