package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.wearable.Asset;

import org.json.JSONException;

import java.io.File;
import java.nio.file.Files;

import app.async.WearSyncManager;
import app.forecast.PrefsUtil;
import app.forecast.TypefaceListener;
import font.loader.Palette;
import wearsync.DataRequest;

/**
 * A font the watch asks for (its JSON spec): loaded on the phone (a web font is downloaded into
 * the cache) and its file sent to the watch as a "TypeFaceReturn" asset.
 */
public final class FontDescriptor {
    public final Palette font;

    public FontDescriptor(Palette font) {
        this.font = font;
    }

    public static FontDescriptor fromString(String json) throws JSONException {
        return new FontDescriptor(Palette.fromJson(json));
    }

    public void load(final Context context, final TypefaceListener listener, boolean requireLoadedTypeface) {
        final Context app = context.getApplicationContext();
        Typeface typeface = font.loadTypeface(app, new TypefaceListener() {
            @Override
            public void onTypefaceLoaded(Typeface typeface, boolean isFallback) {
                sendToWatch(app);
                listener.onTypefaceLoaded(typeface, isFallback);
            }

            @Override
            public void onTypefaceFailed() {
                listener.onTypefaceFailed();
            }
        }, true);
        if (typeface != null) {
            sendToWatch(app);
            listener.onTypefaceLoaded(typeface, false);
        }
    }

    /** The cached font file (name_variant_version.ttf) as an asset on the settings path. */
    void sendToWatch(Context context) {
        File file = new File(context.getCacheDir(), font.name + "_" + font.variant + "_" + font.version + ".ttf");
        try {
            DataRequest request = WearSyncManager.createPath(true);
            request.dataMap.entries.put("TypeFaceReturn_" + file.getName(), Asset.createFromBytes(Files.readAllBytes(file.toPath())));
            WearSyncManager.getInstance(context).dataClient.putDataItem(request.asPutDataRequest());
        } catch (Exception e) {
            PrefsUtil.logException(e, "FontDescriptor", "sendToWatch");
        }
    }
}
