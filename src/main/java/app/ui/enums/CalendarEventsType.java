package app.ui.enums;

/** Which calendar events are shown: today's, or those of the next 24 or 12 hours. */
public enum CalendarEventsType {
    Today,
    Next24Hours,
    Next12Hours
}
