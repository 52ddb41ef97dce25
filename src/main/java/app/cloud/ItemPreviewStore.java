package app.cloud;

import android.content.Context;

import app.common.ItemType;

import java.io.File;

/**
 * Preview images of the user's own items, one PNG per item in a folder per item type
 * (files/previews/{type key}/{name}.png); a rename moves the preview with its item.
 */
public final class ItemPreviewStore {

    private static File file(Context context, ItemType type, String name) {
        return new File(new File(new File(context.getFilesDir(), "previews"), type.getKey()), name + ".png");
    }

    /** The item's stored preview, or null when it has none. */
    public static File get(Context context, ItemType type, String name) {
        File file = file(context, type, name);
        return file.exists() ? file : null;
    }

    /** Moves the preview of the item named from to the name to; false when it could not be moved. */
    public static boolean move(Context context, String from, String to, ItemType type) {
        File target = file(context, type, to);
        if (target.exists() && !target.delete()) {
            return false;
        }
        return file(context, type, from).renameTo(target);
    }

    public static void remove(Context context, ItemType type, String name) {
        file(context, type, name).delete();
    }
}
