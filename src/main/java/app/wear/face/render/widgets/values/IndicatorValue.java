package app.wear.face.render.widgets.values;

/**
 * Indicator values the face keeps in ValueCache, with their keys.
 */
public enum IndicatorValue {
    UnreadCount("unread_count"),
    NotificationCount("notification_count"),
    WatchBattery("watch_battery"),
    Steps("steps");

    public final String key;

    IndicatorValue(String key) {
        this.key = key;
    }
}
