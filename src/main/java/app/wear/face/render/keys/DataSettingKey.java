package app.wear.face.render.keys;

/**
 * Keys of the data map the watch sends to the phone.
 */
public enum DataSettingKey {
    DataSettings_IndicatorWatchBatteryStatus,
    DataSettings_IndicatorWearDeviceName,
    DataSettings_IndicatorWearDeviceId
}
