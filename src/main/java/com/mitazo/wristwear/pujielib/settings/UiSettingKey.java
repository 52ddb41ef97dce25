package com.mitazo.wristwear.pujielib.settings;

/** The UI settings the older phone code reads and sends (keys of the UI preferences and data items). */
public enum UiSettingKey {
    UISettings_GoogleFitAuthenticated,
    UISettings_ManualLocation,
    UISettings_PhoneSendsActionToPerform,
    UISettings_WatchSendsActionToPerform,
    UISettings_WearableIsAwake,
    UISettings_WearableSendsTapActions,
    UISettings_WeatherSource
}
