/*
 * Describes one chosen font variant, converts it to and from the JSON object it is stored as,
 * builds a display name, and loads its Typeface. Web fonts, or any whose file string contains
 * "http", go through FontEntry.loadFont with background download allowed and a listener that
 * copies the result into the typeface field; others are read from the app's assets. The typeface
 * field caches the result so later calls skip loading.
 */
package font.loader;

import android.content.Context;
import android.graphics.Typeface;

import org.json.JSONException;
import org.json.JSONObject;

import app.forecast.TypefaceListener;
import json.JsonUtils;

public final class Palette
{
    public String name;

    public String variant;

    public String version;

    /**
     * Holds a download URL for web fonts, or an asset path for fonts read from assets.
     */
    public String remoteFilename;

    public boolean isWebFont;

    public Typeface typeface = null;

    public Palette()
    {
    }

    public Palette(final String name, final String variant, final String version, final String remoteFilename, final boolean isWebFont)
    {
        this.name = name;
        this.variant = variant;
        this.remoteFilename = remoteFilename;
        this.isWebFont = isWebFont;
        this.version = version;
    }

    public final String getName()
    {
        return name;
    }

    /** The same text as displayName(), under the name the setting formatters call. */
    public final String getDisplayName()
    {
        return displayName();
    }

    /** The display name, under the name the font row's summary reads. */
    public final String getLabel()
    {
        return displayName();
    }

    public final String displayName()
    {
        // Drops "Hidden" from the name and spells out weight codes without capitalizing the first
        // letter: name "Lato", variant "300italic" gives "Lato • Light Italic".
        final String fontName = name.replace("Hidden", "");
        final String fontVariant = variant
                .replace("100", "Thin ")
                .replace("200", "Extra-Light ")
                .replace("300", "Light ")
                .replace("400", "Regular ")
                .replace("500", "Medium ")
                .replace("600", "Semi-Bold ")
                .replace("700", "Bold ")
                .replace("800", "Extra-Bold ")
                .replace("900", "Black ")
                .replace("900", "Black ")
                .replace("italic", "Italic")
                .replace("regular", "Regular");

        return fontName + " • " + fontVariant;
    }

    public final JSONObject toJson() throws JSONException
    {
        final JSONObject json = new JSONObject();

        // These keys match the ones fromJsonObject reads back.
        json.put("Name", name);
        json.put("Variant", variant);
        json.put("Version", version);
        json.put("RemoteFilename", remoteFilename);
        json.put("IsWebFont", isWebFont);

        return json;
    }

    public static Palette tryFromJson(final String jsonStr)
    {
        try
        {
            // Returns null on malformed JSON as well as on null or empty input.
            return Palette.fromJson(jsonStr);
        }
        catch (final JSONException e)
        {
            return null;
        }
    }

    public static Palette fromJson(final String jsonStr) throws JSONException
    {
        if (jsonStr == null || jsonStr.contentEquals(""))
        {
            return null;
        }

        final JSONObject json = new JSONObject(jsonStr);

        return Palette.fromJsonObject(json);
    }
    public static Palette fromJsonObject(final JSONObject json) throws JSONException
    {
        if (json == null)
        {
            return null;
        }

        final Palette font = new Palette();

        // Name, Variant, RemoteFilename and IsWebFont are required and throw JSONException when
        // absent; a missing Version defaults to "v1".
        font.name = json.getString("Name");
        font.variant = json.getString("Variant");
        font.version = JsonUtils.optString(json, "Version", "v1");

        font.remoteFilename = json.getString("RemoteFilename");
        font.isWebFont = json.getBoolean("IsWebFont");

        return font;
    }

    public final Typeface loadTypeface(final Context context, final TypefaceListener listener, boolean requireLoadedTypeface)
    {
        if (typeface == null)
        {
            if (isWebFont || remoteFilename.contains("http"))
            {
                // The immediate return can be null while a background download runs; the listener
                // later sets the field when the task reports, so a later call finds the loaded
                // typeface.
                typeface = FontEntry.loadFont(context, true, name, variant, version, remoteFilename, false, new TypefaceListener()
                {
                    @Override
                    public final void onTypefaceLoaded(final Typeface tf, final boolean isBackgroundDownload)
                    {
                        typeface = tf;

                        if (listener != null)
                        {
                            listener.onTypefaceLoaded(tf, isBackgroundDownload);
                        }
                    }

                    @Override
                    public final void onTypefaceFailed()
                    {
                        typeface = null;

                        if (listener != null)
                        {
                            listener.onTypefaceFailed();
                        }
                    }
                });
            }
            else
            {
                typeface = Typeface.createFromAsset(context.getAssets(), remoteFilename);
            }
        }

        // requireLoadedTypeface lets callers tell "not loaded yet" (null) apart from the
        // default-typeface fallback below.
        if (requireLoadedTypeface && typeface == null)
        {
            return null;
        }

        if (typeface == null)
        {
            return Typeface.DEFAULT;
        }

        return typeface;
    }
}
