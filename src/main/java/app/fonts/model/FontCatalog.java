package app.fonts.model;

import android.content.Context;

import java.util.ArrayList;

import app.fonts.RetryController;
import lansaro.IconFontLoader;

/** The icon fonts the picker lists: IconFontLoader's list, loaded (from cache or the server) on demand. */
public final class FontCatalog {
    public static final FontCatalog instance = new FontCatalog();
    public ArrayList items;

    public void load(Context context, boolean refresh, RetryController controller) {
        IconFontLoader.INSTANCE.loadLansaRo(context, refresh, controller);
        items = IconFontLoader.INSTANCE.lansaRo;
    }
}
