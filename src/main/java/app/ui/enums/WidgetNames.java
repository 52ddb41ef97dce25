/*
 * Converts between WidgetType constants and labels. widgetName picks a label by ordinal, with
 * toString() as the default branch, and fromName searches those labels.
 */
package app.ui.enums;

public final class WidgetNames {

    public static final WidgetType[] widgetValues =
            WidgetType.values();

    // Cases are WidgetType ordinals.
    public static String widgetName(final WidgetType widgetName) {
        switch (widgetName.ordinal()) {
            case 0:
                return "Alarm Clock";
            case 1:
                return "Unread Counter";
            case 2:
                return "Battery";
            case 3:
                return "Date Box";
            case 4:
                return "Flip Clock";
            case 5:
                return "Weather Card";
            default:
                return widgetName.toString();
        }
    }
    /**
     * A name with no matching label returns AlarmClock, never null. As a result, an empty or
     * misspelled name cannot be told apart from a real AlarmClock match.
     */
    public static WidgetType fromName(final String name) {
        for (int i = 0; i < widgetValues.length; ++ i) {
            if (widgetName(widgetValues[i]).contentEquals(name)) {
                return widgetValues[i];
            }
        }
        return WidgetType.AlarmClock;
    }

}
