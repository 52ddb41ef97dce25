package tracking;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.ItemType;

/**
 * The parts most recently picked for the designer, per item kind: cloud parts by id, the user's
 * own parts by name and owner. Kept in prefs "PartHistory", newest first, at most 20 a kind.
 */
public final class PartHistory {
    public static final PartHistory INSTANCE = new PartHistory();
    private static final int MAX = 20;

    private PartHistory() {
    }

    public static void addById(Context context, ItemType itemType, String id) {
        add(context, itemType, "id:" + id);
    }

    public static void addByName(Context context, ItemType itemType, String name, String ownerId) {
        add(context, itemType, "name:" + ownerId + "/" + name);
    }

    /** The kind's entries, newest first. */
    private static String[] get(Context context, ItemType itemType) {
        String joined = prefs(context).getString(itemType.getKey(), "");
        return joined.isEmpty() ? new String[0] : joined.split("\n");
    }

    private static void add(Context context, ItemType itemType, String entry) {
        StringBuilder out = new StringBuilder(entry);
        int count = 1;
        for (String old : get(context, itemType)) {
            if (!old.equals(entry) && count < MAX) {
                out.append('\n').append(old);
                count++;
            }
        }
        prefs(context).edit().putString(itemType.getKey(), out.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PartHistory", Context.MODE_PRIVATE);
    }
}
