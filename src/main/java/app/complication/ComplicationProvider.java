package app.complication;

import android.content.Context;

import app.forecast.ComplicationData;

import app.complications.ComplicationType;

import java.util.HashMap;

/**
 * Shared functions for all complicaton providers
 *
 */

public abstract class ComplicationProvider {

    public abstract PreviewOption[] getPreviewOptions();

    public abstract Object[] getPreviewData();

    /** The state ids of getPreviewData without its group labels: one per preview option, in order. */
    public final Object[] optionValues() {
        java.util.ArrayList<Object> values = new java.util.ArrayList<>();
        for (Object value : getPreviewData()) {
            if (value instanceof Integer) values.add(value);
        }
        return values.toArray();
    }

    /**
     * Build a ComplicationData object
     * @param context Context
     * @param builder Previously built data to update, or null
     * @param state The state to be built
     * @return The complication data
     */
    public abstract ComplicationData buildComplicationData(Context context, final ComplicationData builder, int state);

    // Built data per state, reused on the next build
    public final HashMap<Integer, ComplicationData> cache = new HashMap<>();


    /**
     * A category and description pair for one preview state. Its position in the array matches the
     * state number passed to buildComplicationData.
     */
    public static final class PreviewOption {

        public PreviewOption(String category, String description) {
            this.category = category;
            this.description = description;
        }

        public final String category;
        public final String description;
    }

    /**
     * The mapping depends on the declaration order of ComplicationType. Reordering that enum
     * changes which provider each type gets.
     */
    public static ComplicationProvider getProviderForType(ComplicationType type) {
        if (type == null) return null;
        // Providers by ComplicationType ordinal
        switch (type.ordinal()) {
            case 0:
                return ShortTextProvider.INSTANCE;
            case 1:
                return IconComplication.instance;
            case 2:
                return RangedValueProvider.INSTANCE;
            case 3:
                return LongTextComplication.instance;
            case 4:
                return SmallImageProvider.INSTANCE;
            case 5:
                return LargeImageComplication.instance;
            default:
                return null;
        }
    }

    /**
     * Passes the cached data for this state back to the provider so it can be updated in place,
     * then stores the result. A provider that returns the same object keeps the cache entry
     * stable.
     */
    public static ComplicationData getOrCreateData(Context context, ComplicationType type, int state) {
        ComplicationProvider prov = getProviderForType(type);
        ComplicationData res = null;
        if (prov != null) {
            res = prov.buildComplicationData(context,prov.cache.containsKey(state) ? prov.cache.get(state) : null,state);
            prov.cache.put(state,res);
        }
        return res;
    }

}
