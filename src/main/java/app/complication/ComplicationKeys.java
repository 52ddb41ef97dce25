package app.complication;

import app.complications.ComplicationType;
import app.ui4.FieldLayouts;

/**
 * The name a new complication part starts from: the name of its data type ("Short text"...).
 */
public final class ComplicationKeys {

    public static String keyFor(ComplicationType type) {
        return FieldLayouts.getGroupName(type);
    }

    private ComplicationKeys() {
    }
}
