/*
 * Enumerates actions a tap can trigger: opening wear or phone apps; opening, paging and closing
 * calendar, fitness, weather and tap views; music, volume, settings and voice control split by
 * phone or watch; icon pickers; Wi-Fi switching; fitness connection; permission requests.
 */
package com.mitazo.wristwear.pujiewatchlib.enums;

import java.io.Serializable;

public enum TapActionType implements Serializable {
    None,
    WearApp,
    PhoneApp,
    CalendarView,
    CalendarViewClose,
    FitViewSteps,
    FitViewWalking,
    FitViewRunning,
    FitViewBiking,
    FitViewNext,
    FitViewPrev,
    FitViewClose,
    WeatherViewToday,
    WeatherViewDaily,
    WeatherViewNext,
    WeatherViewPrev,
    WeatherViewClose,
    TapView,
    TapViewClose,
    MusicPlayPausePhone,
    MusicPlayPauseWatch,
    MusicPreviousPhone,
    MusicPreviousWatch,
    MusicNextPhone,
    MusicNextWatch,
    SettingsPhone,
    SettingsWatch,
    VoiceControlPhone,
    VoiceControlWatch,
    TaskerTask,
    IconPicker,
    IconPickerCurrent,
    VolumeUpPhone,
    VolumeUpWatch,
    VolumeDownPhone,
    VolumeDownWatch,
    MusicPlayPhone,
    MusicPlayWatch,
    MusicPausePhone,
    MusicPauseWatch,
    MutePhone,
    AppShortcut,
    EnableWifiPhone,
    DisableWifiPhone,
    ToggleWifiPhone,
    ConnectToFit,
    GetLocationPermission,
    /**
     * The trailing comma after the last constant is legal in a Java enum body.
     */
    GetCalendarPermission,
}
