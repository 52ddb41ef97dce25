/*
 * Actions a tap can trigger, each with an int code from 0 to 45 in declaration order. They cover
 * on-watch views and their navigation, music, volume, voice, settings, wifi, Tasker and app
 * launches, with separate phone and watch variants. FromInt and FromString turn codes and names
 * back into constants, and each has a different fallback. ToDisplayString gives localized labels
 * only for the actions that open a view.
 */
package com.mitazo.wristwear.pujielib.enums;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.mitazo.wristwear.pujielib.R;

import java.io.Serializable;

public enum TapActionType implements Serializable {

    /**
     * Codes start at 0 here, unlike IndicatorTypes, whose codes start at 1.
     */
    @Expose None(0),
    @Expose WearApp(1),
    @Expose PhoneApp(2),
    @Expose CalendarView(3),
    @Expose CalendarViewClose(4),
    @Expose FitViewSteps(5),
    @Expose FitViewWalking(6),
    @Expose FitViewRunning(7),
    @Expose FitViewBiking(8),
    @Expose FitViewNext(9),
    @Expose FitViewPrev(10),
    @Expose FitViewClose(11),
    @Expose WeatherViewToday(12),
    @Expose WeatherViewDaily(13),
    @Expose WeatherViewNext(14),
    @Expose WeatherViewPrev(15),
    @Expose WeatherViewClose(16),
    @Expose TapView(17),
    @Expose TapViewClose(18),
    @Expose MusicPlayPausePhone(19),
    @Expose MusicPlayPauseWatch(20),
    @Expose MusicPreviousPhone(21),
    @Expose MusicPreviousWatch(22),
    @Expose MusicNextPhone(23),
    @Expose MusicNextWatch(24),
    @Expose SettingsPhone(25),
    @Expose SettingsWatch(26),
    @Expose VoiceControlPhone(27),
    @Expose VoiceControlWatch(28),
    @Expose TaskerTask(29),
    @Expose IconPicker(30),
    @Expose IconPickerCurrent(31),
    @Expose VolumeUpPhone(32),
    @Expose VolumeUpWatch(33),
    @Expose VolumeDownPhone(34),
    @Expose VolumeDownWatch(35),
    @Expose MusicPlayPhone(36),
    @Expose MusicPlayWatch(37),
    @Expose MusicPausePhone(38),
    @Expose MusicPauseWatch(39),
    @Expose MutePhone(40),
    @Expose AppShortcut(41),
    @Expose EnableWifiPhone(42),
    @Expose DisableWifiPhone(43),
    @Expose ToggleWifiPhone(44),
    @Expose ConnectToFit(45);

    @Expose
    private final int value;

    TapActionType(int value) {
        this.value = value;
    }

    /**
     * An unknown code falls back to WearApp, not None. For example, FromInt(0) returns None, while
     * FromInt(99) returns WearApp.
     */
    public static TapActionType FromInt(int value) {
        for (int i = 0; i < TapActionType.values().length; i++) {
            if (TapActionType.values()[i].getValue() == value)
                return TapActionType.values()[i];
        }

        return WearApp;
    }

    /**
     * Matches the exact constant name with case, for example "FitViewSteps". An unknown name
     * returns None, and a null argument makes contentEquals throw NullPointerException.
     */
    public static TapActionType FromString(String val) {
        for (int i = 0; i < TapActionType.values().length; i++) {
            if (TapActionType.values()[i].toString().contentEquals(val))
                return TapActionType.values()[i];
        }

        return None;
    }

    public final int getValue() {
        return value;
    }

    public final String ToDisplayString(Context context) {
        String ret;

        // Labels come from string resources, so the Context decides the language. Only the eight
        // cases below have labels. None, the close/next/previous navigation actions and every
        // phone or watch command fall to the default branch and get an empty string.
        switch (this) {

            case CalendarView:
                ret = context.getString(R.string.mitazo_view_calendar_view);
                break;
            case FitViewSteps:
                ret = context.getString(R.string.mitazo_view_steps_view);
                break;
            case FitViewBiking:
                ret = context.getString(R.string.mitazo_view_cycling_view);
                break;
            case FitViewWalking:
                ret = context.getString(R.string.mitazo_view_walking_view);
                break;
            case FitViewRunning:
                ret = context.getString(R.string.mitazo_view_running_view);
                break;
            case WeatherViewToday:
                // WeatherViewToday and WeatherViewDaily map to separate resources, one for the
                // twelve-hour view and one for the five-day view.
                ret = context.getString(R.string.mitazo_view_12_hour_weather_view);
                break;
            case WeatherViewDaily:
                ret = context.getString(R.string.mitazo_view_5_day_weather_view);
                break;
            case TapView:
                ret = context.getString(R.string.mitazo_view_tap_view);
                break;
            default:
                ret = "";
                break;

        }

        return ret;
    }
}
