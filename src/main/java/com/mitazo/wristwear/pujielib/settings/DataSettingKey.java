package com.mitazo.wristwear.pujielib.settings;

/** The data settings the older phone code reads and sends (keys of the data preferences and data items). */
public enum DataSettingKey {
    DataSettings_IndicatorPhoneBatteryStatus,
    DataSettings_IndicatorWatchBatteryStatus,
    DataSettings_IndicatorWearDeviceId,
    DataSettings_IndicatorWearDeviceName,
    DataSettings_LocationLat,
    DataSettings_LocationLocality,
    DataSettings_LocationLon
}
