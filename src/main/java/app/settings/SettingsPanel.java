package app.settings;

import app.ui3.SectionedList;

/** The roles a settings list asks of its helpers: which rows a section holds, and who gets a picked value. */
public final class SettingsPanel {

    /** A section's row filter: the section list's ItemMatcher. */
    public interface Filter extends SectionedList.ItemMatcher {
    }

    /** Receives a value picked from a settings row. */
    public interface Listener {
        void consume(Object value);
    }
}
