package app.forecast;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Receives the web-fonts list: keeps its text for the next start, puts its entries in the Google
 * list and merges the lists again.
 */
public final class GoogleFontsCallback implements FontManager.FontFetchCallback {
    private final FontManager manager;
    private final Context context;
    private final SharedPreferences prefs;
    private final ArrayList<font.loader.FontEntry> fonts;

    public GoogleFontsCallback(FontManager manager, Context context, SharedPreferences prefs,
            ArrayList<font.loader.FontEntry> fonts) {
        this.manager = manager;
        this.context = context;
        this.prefs = prefs;
        this.fonts = fonts;
    }

    @Override
    public void onSuccess(String json) {
        try {
            ArrayList<font.loader.FontEntry> parsed = manager.parseFonts(context, json);
            prefs.edit().putString("GoogleFonts", json).apply();
            fonts.clear();
            fonts.addAll(parsed);
            manager.mergeFonts();
        } catch (JSONException e) {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        if (manager.listener != null) {
            manager.listener.onError();
        }
    }
}
