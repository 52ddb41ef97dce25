package complications;

import app.forecast.ComplicationData;
import app.ui4.ItemRegistry;

/** The complication data the watch sent for an id (the registry the face's elements read). */
public final class ComplicationLookup {
    private ComplicationLookup() {
    }

    public static ComplicationData find(Integer id) {
        return ItemRegistry.find(id);
    }
}
