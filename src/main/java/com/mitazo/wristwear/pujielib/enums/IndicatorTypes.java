/*
 * Indicator kinds a watch face slot can show, each with a fixed int code from 1 to 31 in
 * declaration order. FromInt maps a code back to its constant and falls back to None.
 * GetFeatureDescription gives a fixed English label and groups the numbered battery and time zone
 * variants under shared labels. DefaultTapActionCollection keys its default actions by these
 * constants.
 */
package com.mitazo.wristwear.pujielib.enums;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public enum IndicatorTypes implements Serializable {

    /**
     * FromInt matches these codes, so an int from getValue maps back to the same constant only
     * while the codes stay unchanged. Codes start at 1, not 0.
     */
    @Expose None(1),
    @Expose Date(2),
    @Expose WatchBattery(3),
    @Expose Mic(4),
    @Expose PhoneBattery(5),
    @Expose Weather(6),
    @Expose WatchBattery2(7),
    @Expose PhoneBattery2(8),
    @Expose WatchBattery3(9),
    @Expose PhoneBattery3(10),
    @Expose PhoneWatchBattery(11),
    @Expose TimeZone1(12),
    @Expose TimeZone2(13),
    @Expose TimeZone3(14),
    @Expose CalendarInfo(15),
    @Expose FitSteps(16),
    @Expose FitWalkingDuration(17),
    @Expose FitRunningDuration(18),
    @Expose FitBikingDuration(19),
    @Expose FitCombined(20),
    @Expose WatchBattery4(21),
    @Expose PhoneBattery4(22),
    @Expose DigitalTimeZone1(23),
    @Expose DigitalTimeZone2(24),
    @Expose DigitalTimeZone3(25),
    @Expose WatchBattery5(26),
    @Expose PhoneBattery5(27),
    @Expose WatchBattery6(28),
    @Expose PhoneBattery6(29),
    @Expose PhoneWatchBattery2(30),
    @Expose ComplicationAuto(31);

    @Expose
    private final int value;

    IndicatorTypes(int value) {
        this.value = value;
    }

    public static IndicatorTypes FromInt(int value) {
        // Linear scan; values() builds a new array on each call. For example, FromInt(16) returns
        // FitSteps, while FromInt(0) or FromInt(99) falls through to None.
        for (int i = 0; i < IndicatorTypes.values().length; i++) {
            if (IndicatorTypes.values()[i].getValue() == value)
                return IndicatorTypes.values()[i];
        }

        return IndicatorTypes.None;
    }

    public final int getValue() {
        return value;
    }

    public final String GetFeatureDescription() {
        String ret;

        // The labels are literal English strings, not resources. None, Mic and ComplicationAuto
        // have no case and get an empty string from the default branch.
        switch (this) {

            case CalendarInfo:
                ret = "Calender Information";
                break;
            case Weather:
                ret = "Weather";
                break;
            case FitSteps:
                ret = "Step Counter";
                break;
            case FitWalkingDuration:
                ret = "Time Walked";
                break;
            case FitRunningDuration:
                ret = "Time Ran";
                break;
            case FitBikingDuration:
                ret = "Time Biked";
                break;
            case FitCombined:
                ret = "Activity Information";
                break;
            // All six phone battery variants, and likewise the watch battery and time zone groups,
            // share one label, so labels cannot tell the variants apart.
            case PhoneBattery:
            case PhoneBattery2:
            case PhoneBattery3:
            case PhoneBattery4:
            case PhoneBattery5:
            case PhoneBattery6:
                ret = "Phone Battery Status";
                break;
            case WatchBattery:
            case WatchBattery2:
            case WatchBattery3:
            case WatchBattery4:
            case WatchBattery5:
            case WatchBattery6:
                ret = "Watch Battery Status";
                break;
            case PhoneWatchBattery:
            case PhoneWatchBattery2:
                ret = "Watch and Phone Battery Status";
                break;
            case TimeZone1:
            case TimeZone2:
            case TimeZone3:
            case DigitalTimeZone1:
            case DigitalTimeZone2:
            case DigitalTimeZone3:
                ret = "Extra Timezone";
                break;
            case Date:
                ret = "Date";
                break;
            default:
                ret = "";
                break;
        }

        return ret;
    }
}
