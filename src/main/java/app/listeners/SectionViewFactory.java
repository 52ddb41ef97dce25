package app.listeners;

import app.calendar.CalendarInfo;
import app.ui3.SectionedList;

/** Section matcher of the calendar list (kind 22): the rows that are calendars. */
public final class SectionViewFactory implements SectionedList.ItemMatcher {
    public final int kind;

    public SectionViewFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean matches(Object model) {
        return model instanceof CalendarInfo;
    }
}
