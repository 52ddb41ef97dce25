/*
 * Holds one font family's catalogue entry parsed from JSON, derives display labels from its
 * category and variant codes, and resolves a variant to a Typeface through a process-wide cache.
 * Loading runs loadVariant to loadFont, which builds a file name from family, variant and version,
 * finds or creates the matching CachedFont in loadedFonts, and asks it for its typeface.
 * CachedFont tries its in-memory typeface, then the file in the app cache directory, then a
 * download, either inline or on the thread pool through FontDownloadTask. It counts failures and
 * spaces background attempts more than a minute apart.
 */
package font.loader;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.async.HttpUtil;
import app.forecast.PrefsUtil;
import app.forecast.TypefaceListener;
import json.JsonUtils;
import app.text.TextUtils2;

public final class FontEntry
{
    public String family;

    public String kind;

    public String[] variants;

    public String category;

    public String version;

    public String[] subsets;

    public boolean isLoaded = false;

    /**
     * Maps each variant code that also has a key under "files" in the JSON to the string stored
     * there, which loadFont uses as the download URL; null when the JSON has no files or no
     * variants.
     */
    public HashMap files;

    /** The languages the picker's language filter lists the entry under (its subsets). */
    public String[] tags = new String[0];

    /** Set when the user marked the family as a favourite. */
    public boolean favorite;

    /** The family, its subsets and its lower-case search key under the names the picker reads. */
    public String name;

    /**
     * Mirrors subsets, or an empty array when the JSON has none.
     */
    public String[] languages = new String[0];

    /**
     * Lower-case family used as a search key; empty when the family is missing.
     */
    public String key = "";

    /** The name the picker groups and filters fonts by: the category label. */
    public final String getName()
    {
        return getCategory();
    }

    public final String getCategory()
    {
        return getCategoryLabel();
    }

    public final int getDefaultVariant()
    {
        return getRegularVariantIndex();
    }

    public final String getVariantName(final int i)
    {
        return getVariantLabel(i);
    }

    public final Typeface loadTypeface(final Context context, final int i, boolean breakOnFailure)
    {
        return loadVariant(context, i, breakOnFailure);
    }

    /** A subset name as shown to the user: "latin-ext" gives "Latin Ext". */
    public static String getLanguageName(final String subset)
    {
        String name = "";
        for (String part : subset.replace("-", " ").split(" "))
        {
            // Each part is followed by one space, so the final trim drops the trailing space.
            name = TextUtils2.newBuilder(name).append(PrefsUtil.capitalize(part)).append(" ").toString();
        }
        return name.trim();
    }

    public static FontEntry fromJson(final JSONObject json) throws JSONException
    {
        final FontEntry entry = new FontEntry();

        entry.kind = JsonUtils.optString(json, "kind", null);
        entry.family = JsonUtils.optString(json, "family", null);
        entry.category = JsonUtils.optString(json, "category", null);
        entry.version = JsonUtils.optString(json, "version", null);

        JsonUtils.optString(json, "lastModified", null);

        entry.variants = JsonUtils.optStringArray(json, "variants");
        entry.subsets = JsonUtils.optStringArray(json, "subsets");
        // Without a "tags" key, tags falls back to the subsets and then to an empty array; a
        // present key is read as it stands.
        entry.tags = json.has("tags") ? JsonUtils.optStringArray(json, "tags") : (entry.subsets != null ? entry.subsets : new String[0]);
        entry.name = entry.family;
        entry.languages = entry.subsets != null ? entry.subsets : new String[0];
        entry.key = entry.family != null ? entry.family.toLowerCase() : "";

        // Only variants with a matching key under files get an entry; loadVariant and toFontSpec
        // read this map, so they need it filled.
        if (entry.variants != null && json.has("files"))
        {
            final JSONObject files = json.getJSONObject("files");

            entry.files = new HashMap<>();

            for (int i = 0; i < entry.variants.length; i++)
            {
                if (files.has(entry.variants[i]))
                {
                    entry.files.put(entry.variants[i], files.getString(entry.variants[i]));
                }
            }
        }

        return entry;
    }

    public final String getCategoryLabel()
    {
        String category = "";
        // category must be non-null here; hyphens become spaces, and each part goes through
        // PrefsUtil.capitalize followed by one space before trimEnd is applied.
        final String[] categoryParts = this.category.replace("-", " ").split(" ");

        for (int i = 0; i < categoryParts.length; i++)
        {
            category = TextUtils2.newBuilder(category).append(PrefsUtil.capitalize(categoryParts[i])).append(" ").toString();
        }

        return TextUtils2.trimEnd(1, 0, category);
    }

    public final int getRegularVariantIndex()
    {
        // Falls back to index 0 when no variant matches, including for an empty array.
        int regularIndex = 0;

        for (int i = 0; i < variants.length; i++)
        {
            // Matching ignores case and stops at the first hit: {"300", "regular", "700"} gives 1.
            if (variants[i].toLowerCase().contentEquals("regular") || variants[i].toLowerCase().contentEquals("400"))
            {
                regularIndex = i;
                break;
            }
        }

        return regularIndex;
    }

    public final String getVariantLabel(final int i)
    {
        String variantLabel = variants[i];

        // Weight codes become words before "italic" is capitalized: "700italic" gives "Bold
        // italic", then "Bold Italic".
        variantLabel = variantLabel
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

        // Upper-cases the first character, so a bare "regular" also reads "Regular"; the variant
        // must be non-empty.
        variantLabel = variantLabel.substring(0, 1).toUpperCase() + variantLabel.substring(1, variantLabel.length());

        return variantLabel;
    }

    public final Typeface loadVariant(final Context context, final int i, boolean breakOnFailure)
    {
        // breakOnFailure is passed as loadFont's retry flag, so true bypasses the five-failure
        // cut-off; background download is off, so a missing file is downloaded on the calling
        // thread.
        return FontEntry.loadFont(
                context,
                false,
                family,
                variants[i],
                version,
                (String) files.get(variants[i]),
                breakOnFailure,
                null
        );
    }

    public final Palette toFontSpec(final int variantIndex)
    {
        // Kinds containing "legacy" become non-web fonts, which Palette.loadTypeface reads from
        // app assets unless the file string contains "http".
        final boolean isWebFont = !kind.contains("legacy");

        return new Palette(family, variants[variantIndex], version, (String) files.get(variants[variantIndex]), isWebFont);
    }

    /**
     * Expands subset suffixes, then upper-cases the first character: "latin-ext" gives "latin
     * Extended" and then "Latin Extended"; text must be non-empty.
     */
    public static String capitalize(final String text)
    {
        String result = text.replace("-ext", " Extended");
        result = result.replace("-hongkong", " (Hong Kong)");
        result = result.replace("-simplified", " (Simplified)");
        result = result.replace("-traditional", " (Traditional)");
        return result.substring(0, 1).toUpperCase() + result.substring(1);
    }

    /**
     * Shared by every CachedFont to probe a freshly read typeface by measuring sample text; each
     * probe resets its typeface and size.
     */
    public static final Paint measurePaint = new Paint();

    /**
     * Searched by file name in loadFont; entries are added there and not removed in this class.
     */
    public static final ArrayList<CachedFont> loadedFonts = new ArrayList<>();

    /**
     * Cache state for one font file: its cache-directory file name, download URL, whether a
     * background download is running, a failure count, when the last background attempt started,
     * and the typeface once loaded.
     */
    public static final class CachedFont
    {
        public final String fileName;
        public final String url;

        public boolean isDownloading = false;

        public int failCount = 0;
        public long lastAttemptTime = -1;
        public Typeface typeface = null;

        public CachedFont(final String fileName, final String url)
        {
            this.fileName = fileName;
            this.url = url;
        }

        public final Typeface loadTypeface(final Context context, boolean retry, boolean allowBackgroundDownload, final TypefaceListener listener)
        {
            // Gives up at once when failCount exceeds five and retry is false, or when a
            // background download is already running and another is allowed; e.g. failCount 6 with
            // retry false returns null.
            if ((!retry && failCount > 5) || (isDownloading && allowBackgroundDownload))
            {
                if (listener != null)
                {
                    listener.onTypefaceFailed();
                }

                return null;
            }
            else
            {
                // Reaching here with failCount above five means retry was set, so the count starts
                // over.
                if (failCount > 5)
                {
                    failCount = 0;
                }

                // Return cached typeface
                if (typeface != null)
                {
                    if (listener != null)
                    {
                        listener.onTypefaceLoaded(typeface, false);
                    }

                    return typeface;
                }

                // Try loading from file
                if (getCacheFile(context).exists())
                {
                    try
                    {
                        Typeface typeface = Typeface.createFromFile(getCacheFile(context));

                        // createFromFile handing back the default typeface is counted as a failed
                        // load.
                        if (typeface == Typeface.DEFAULT)
                        {
                            failCount++;
                            this.typeface = null;

                            if (listener != null)
                            {
                                listener.onTypefaceFailed();
                            }
                        }
                        else
                        {
                            measurePaint.setTypeface(typeface);
                            measurePaint.setTextSize(12);

                            // A typeface that measures zero width for "ABCD" is rejected and its
                            // cache file deleted, so the download below fetches a fresh copy.
                            if (measurePaint.measureText("ABCD") > 0)
                            {
                                this.typeface = typeface;
                                if (listener != null)
                                {
                                    listener.onTypefaceLoaded(typeface, false);
                                }
                            }
                            else
                            {
                                failCount++;
                                this.typeface = null;

                                try
                                {
                                    getCacheFile(context).delete();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                if (listener != null)
                                {
                                    listener.onTypefaceFailed();
                                }
                            }
                        }
                    }
                    catch (final Exception ex)
                    {
                        ex.getMessage();
                        failCount++;

                        if (listener != null)
                        {
                            listener.onTypefaceFailed();
                        }
                    }

                }

                // With no usable typeface, either start a background download or download inline.
                // The inline path reloads with retry false, and each reload that fails to read the
                // file raises failCount, so the call returns null once the count passes five.
                if (this.typeface == null)
                {
                    if (allowBackgroundDownload)
                    {
                        final Context applicationContext = context.getApplicationContext();
                        final long time = System.currentTimeMillis();

                        // The first attempt, or one more than sixty seconds after the last, starts
                        // a download; calls in between return null without downloading.
                        if (lastAttemptTime == -1 || (time - lastAttemptTime) > 60 * 1000)
                        {
                            // Download on a background thread, at most once a minute
                            isDownloading = true;
                            lastAttemptTime = time;

                            try
                            {
                                // The old or rejected cache file is removed before the task writes
                                // a new one.
                                getCacheFile(applicationContext).delete();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // The task receives the application context and clears isDownloading
                            // when it finishes, whatever the outcome.
                            AsyncTask.THREAD_POOL_EXECUTOR.execute(new FontDownloadTask(this, applicationContext, listener));
                        }
                    }
                    else
                    {
                        boolean success = downloadFile(context);

                        if (success)
                        {
                            return loadTypeface(context, false, false, listener);
                        }
                    }
                }

                return this.typeface;
            }
        }

        public final File getCacheFile(Context context)
        {
            // The file sits directly in the app cache directory under fileName, so equal names
            // from loadFont map to the same file.
            File path = context.getCacheDir();
            return new File(path.getPath() + File.separator + fileName);
        }

        public final boolean downloadFile(Context context)
        {
            // Returns false without a network; otherwise http is upgraded to https and the file
            // written to the cache path.
            if (!isNetworkAvailable(context))
            {
                return false;
            }

            String url = this.url.replace("http://", "https://");
            File outputFile = getCacheFile(context);

            boolean successfulDownload = HttpUtil.downloadFile(outputFile, url);
            if (!successfulDownload)
            {
                // If the first try fails and the URL names one of two known hosts, the same path
                // is retried on a mirror host.
                successfulDownload = url.contains("primary-host.example") && HttpUtil.downloadFile(outputFile, url.replace("primary-host.example", "mirror-host.example"));
            }

            if (!successfulDownload)
            {
                successfulDownload = url.contains("secondary-host.example") && HttpUtil.downloadFile(outputFile, url.replace("secondary-host.example", "mirror-host.example"));
            }

            return successfulDownload;
        }

    }

    public static Typeface loadFont
            (
                    final Context context,
                    final boolean allowBackgroundDownload,
                    final String family,
                    final String variant,
                    final String version,
                    final String url,
                    final boolean retry,
                    final TypefaceListener listener
            )
    {
        // Family, variant and version form the cache key, e.g. "Roboto", "700", "v20" gives
        // "Roboto_700_v20.ttf".
        final String fileName = family + "_" + variant + "_" + version + ".ttf";

        for (int i = 0; i < loadedFonts.size(); i++)
        {
            // A linear search; an existing entry keeps its own URL even if a different url is
            // passed in.
            if (loadedFonts.get(i) != null && loadedFonts.get(i).fileName.contentEquals(fileName))
            {
                CachedFont font = loadedFonts.get(i);
                return font.loadTypeface(context, retry, allowBackgroundDownload, listener);
            }
        }

        CachedFont font = new CachedFont(fileName, url);
        loadedFonts.add(font);
        return font.loadTypeface(context, retry, allowBackgroundDownload, listener);
    }

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as available only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
