/*
 * Holds one device calendar's id, account, name and color, and orders calendars by account name
 * ignoring case.
 */
package app.calendar;

public final class CalendarInfo implements Comparable {
    public String accountName;
    public String calendarId;
    public int color;
    public String displayName;

    @Override
    public final int compareTo(Object other) {
        return this.accountName.compareToIgnoreCase(((CalendarInfo) other).accountName);
    }
}
