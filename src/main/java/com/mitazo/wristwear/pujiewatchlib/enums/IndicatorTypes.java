/*
 * Enumerates indicator kinds: date, watch and phone battery, mic, weather, time zones, calendar,
 * fitness figures and complications, serializable as any Java enum is.
 */
package com.mitazo.wristwear.pujiewatchlib.enums;

import java.io.Serializable;

public enum IndicatorTypes implements Serializable {
    None,
    Date,
    WatchBattery,
    Mic,
    PhoneBattery,
    Weather,
    /**
     * Numbered variants such as WatchBattery2 are distinct constants, never equal to WatchBattery.
     */
    WatchBattery2,
    PhoneBattery2,
    WatchBattery3,
    PhoneBattery3,
    PhoneWatchBattery,
    TimeZone1,
    TimeZone2,
    TimeZone3,
    CalendarInfo,
    FitSteps,
    FitWalkingDuration,
    FitRunningDuration,
    FitBikingDuration,
    FitCombined,
    WatchBattery4,
    PhoneBattery4,
    DigitalTimeZone1,
    DigitalTimeZone2,
    DigitalTimeZone3,
    WatchBattery5,
    PhoneBattery5,
    WatchBattery6,
    PhoneBattery6,
    PhoneWatchBattery2,
    ComplicationAuto,
    ComplicationSmallImage
}
