package lib.wear.watchface.app;

import android.content.Context;

/**
 * Turns an element's text key into the text shown: the app string of that name, else the key.
 */
public final class TextResolver {
    private final Context context;

    private TextResolver(Context context) {
        this.context = context;
    }

    public static TextResolver of(Context context) {
        return new TextResolver(context.getApplicationContext());
    }

    public String resolve(String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : key;
    }
}
