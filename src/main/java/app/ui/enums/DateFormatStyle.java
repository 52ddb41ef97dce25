package app.ui.enums;

/** Date label formats (patterns in DateFormats; 1 is the full weekday). */
public enum DateFormatStyle {
    Nothing,
    WeekDay,
    WeekDayMonthDay,
    MonthDay,
    WeekDayDayMonth,
    DayMonth,
    DayFullMonth,
    FullMonthDay,
    IsoDate,
    DayMonthYear,
    MonthDayYear,
    WeekDayDay,
    Day,
    DayMonthNumeric,
    MonthDayNumeric
}
