package app.ui.enums;

/** Home-screen widget kinds (labels in WidgetNames). */
public enum WidgetType {
    AlarmClock,
    UnreadCounter,
    Battery,
    DateBox,
    FlipClock,
    WeatherCard
}
