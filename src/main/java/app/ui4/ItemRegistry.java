/*
 * Process-wide static map from integer ids to ComplicationData; find returns null for ids that are
 * not present.
 */
package app.ui4;

import java.util.HashMap;

import app.forecast.ComplicationData;

public final class ItemRegistry {

    public static final HashMap<Integer, ComplicationData> registry = new HashMap<>();

    public static ComplicationData find(int id) {
        return registry.containsKey(id) ? registry.get(id) : null;
    }

}
