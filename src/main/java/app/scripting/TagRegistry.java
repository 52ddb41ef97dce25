package app.scripting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The script tags by group (the registered custom element tags, the complication fields), and searches over them. */
public final class TagRegistry {
    public enum TagGroup { CustomElementTags, CustomElementAll, ComplicationsTags }

    private static final ArrayList<DataItem> customTags = new ArrayList<>();

    private TagRegistry() {
    }

    public static void registerAll(List<?> items) {
        for (Object item : items)
            if (!customTags.contains(item))
                customTags.add((DataItem) item);
    }

    /** The items of a group; with enabledOnly, only the enabled ones. */
    public static List<DataItem> getItems(TagGroup group, boolean enabledOnly) {
        // The built-in tags register themselves when their catalogue loads: load it before the first read.
        Object catalogue = TaskerVariables.VARIABLE_LIST;
        List<?> source = group == TagGroup.ComplicationsTags ? ComplicationFields.fields : customTags;
        ArrayList<DataItem> result = new ArrayList<>();
        for (Object o : source) {
            DataItem item = (DataItem) o;
            if (!enabledOnly || item.enabled)
                result.add(item);
        }
        return result;
    }

    public static List<DataItem> getTags(TagGroup group, boolean enabledOnly) {
        return getItems(group, enabledOnly);
    }

    /** The variables followed by the top-level items, registered as custom element tags. */
    public static ArrayList buildList(DataItem[] variables, DataItem[] topLevel) {
        ArrayList<DataItem> list = new ArrayList<>();
        Collections.addAll(list, variables);
        Collections.addAll(list, topLevel);
        registerAll(list);
        return list;
    }

    /** The items whose tag, title or description contains the query (case-insensitive). */
    public static ArrayList collect(List<?> items, String query) {
        ArrayList<DataItem> result = new ArrayList<>();
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        for (Object o : items) {
            DataItem item = (DataItem) o;
            if (q.isEmpty() || contains(item.tag, q) || contains(item.title, q) || contains(item.description, q))
                result.add(item);
        }
        return result;
    }

    private static boolean contains(String text, String q) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(q);
    }
}
