package lib.wear.watchface.app;

import watchface.settings.SettingKey;

/**
 * The tap places the slot picker edits: the tap view's six actions and the home screen's four,
 * each stored under the UI setting of the same name.
 */
public enum UiSetting {
    UISettings_TapViewAction1,
    UISettings_TapViewAction2,
    UISettings_TapViewAction3,
    UISettings_TapViewAction4,
    UISettings_TapViewAction5,
    UISettings_TapViewAction6,
    UISettings_TapViewActionHome1,
    UISettings_TapViewActionHome2,
    UISettings_TapViewActionHome3,
    UISettings_TapViewActionHome4;

    public SettingKey key() {
        return SettingKey.valueOf(name());
    }
}
