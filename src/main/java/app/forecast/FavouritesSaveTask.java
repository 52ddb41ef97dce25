package app.forecast;

import android.content.Context;

import app.async.CachedDocumentFile;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes the favourite font families to the favourites file that FontManager.loadFavorites reads. */
public final class FavouritesSaveTask implements Runnable {
    public final FontManager fontManager;
    public final Context context;

    public FavouritesSaveTask(FontManager fontManager, Context context) {
        this.fontManager = fontManager;
        this.context = context;
    }

    @Override
    public void run() {
        CachedDocumentFile storage = FontManager.openFontStorage(context);
        if (storage == null) {
            return;
        }
        try (OutputStream out = storage.openOutputStream()) {
            JSONObject root = new JSONObject();
            root.put("fav-families", new JSONArray(fontManager.loadFavorites(context).families));
            out.write(root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
