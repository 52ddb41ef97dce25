/*
 * Keeps one shared catalogue of font entries for the app, built from two lists: a remote list
 * fetched in the background and a bundled list read from an asset file. Both are cached as JSON
 * strings in the "FontLists" shared preferences. loadFonts creates the shared instance, whose
 * constructor reads the favourite families first, then fills each list from its cache or source.
 * Every fill goes through mergeFonts, which rebuilds allFonts under the lock as remote entries
 * followed by bundled ones, then rebuilds the de-duplicated name and tag lists. Favourite families
 * read from a JSON file on storage set the favorite flag on matching entries.
 */
package app.forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import app.async.CachedDocumentFile;
import app.async.HttpUtil;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FontManager {
    /**
     * Created by the first loadFonts call and reused afterwards. The Context given on later calls
     * is used only for that call's loading.
     */
    public static FontManager instance;
    /**
     * Guards allFonts while it is rebuilt or searched. Being reentrant, it can be taken again by a
     * thread that already holds it.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final ArrayList<String> names = new ArrayList();
    public final ArrayList<String> familyNames = new ArrayList();
    public final HashMap cache = new HashMap();
    public FavoriteFamilies favoriteFamilies;
    public final ArrayList<font.loader.FontEntry> googleFonts = new ArrayList();
    public final ArrayList<font.loader.FontEntry> bundledFonts = new ArrayList();
    public ArrayList<font.loader.FontEntry> allFonts = new ArrayList();
    /**
     * Set when loadFonts starts a load and read by its early-return test.
     */
    public boolean loading = false;
    public FontListener listener;

    /**
     * Within this class, onLoaded fires from mergeFonts once both lists hold entries, onUpdated
     * fires from loadFonts when no network is connected, and onError fires when the bundled list
     * cannot be parsed.
     */
    public interface FontListener {
        void onError();

        void onLoaded();

        void onUpdated();
    }

    public FontManager(Context context) {
        // allFonts is still empty here, so the favourite marking inside loadFavorites has nothing
        // to mark yet. parseFonts marks entries later as they are read.
        loadFavorites(context);
    }

    public static CachedDocumentFile openFontStorage(Context context) {
        try {
            if (DeviceUtil.hasStorageAccess(context)) {
                // Returns null without storage access or on any exception, and loadFavorites
                // treats null as having no favourites file.
                return AppContext.getInstance().getChild("Fonts", true).findPath("fav-fonts.pjj", true, false);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static FontManager loadFonts(final Context context, boolean force) {
        ArrayList<font.loader.FontEntry> bundledFonts;
        ArrayList<font.loader.FontEntry> googleFonts;
        if (instance == null) {
            instance = new FontManager(context);
        }
        FontManager fontManager = instance;
        // Together with the next test, this means a load runs only when forced or when no fonts
        // are merged yet. Otherwise the existing instance is returned unchanged.
        if (!(!fontManager.loading || force || fontManager.allFonts.size() == 0)) {
            return instance;
        }
        FontManager fontManager2 = instance;
        Context appContext = context.getApplicationContext();
        if (!(force || fontManager2.allFonts.size() == 0)) {
            return instance;
        }
        fontManager2.loading = true;
        NetworkInfo networkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity")).getActiveNetworkInfo();
        // getActiveNetworkInfo can return null when no network is active, which counts as offline.
        boolean connected = networkInfo != null && networkInfo.isConnected();
        try {
            googleFonts = fontManager2.googleFonts;
            // All three lists are emptied first, so findFont finds nothing until the caches or
            // sources refill them.
            googleFonts.clear();
            bundledFonts = fontManager2.bundledFonts;
            bundledFonts.clear();
            fontManager2.allFonts.clear();
            SharedPreferences prefs = appContext.getSharedPreferences("FontLists", 0);
            // Without force the cached remote list is read first. With force the cache is skipped
            // and the list stays empty, so a connected device fetches it again.
            if (!force) {
                fontManager2.readCachedFonts(appContext, prefs, "GoogleFonts", googleFonts);
                fontManager2.mergeFonts();
            }
            if (connected && (force || googleFonts.size() == 0)) {
                String key = "YOUR_GOOGLE_FONTS_API_KEY";
                String url = System.getProperty("fonts.webfonts.url", "https://www.googleapis.com/webfonts/v1/webfonts") + "?key=" + URLEncoder.encode(key);
                // The fetch runs on a background thread and hands its response to a
                // GoogleFontsCallback built from this manager, the preferences and the remote
                // list. The system property fonts.webfonts.url can replace the default endpoint.
                if (googleFonts.size() == 0) {
                    new FontListFetchTask().execute(url, new GoogleFontsCallback(fontManager2, appContext, prefs, googleFonts));
                }
            }
            if (!force) {
                // The cached bundled list is read the same way as the remote one, and only when
                // not forced.
                fontManager2.readCachedFonts(appContext, prefs, "MitazoFonts", bundledFonts);
                fontManager2.mergeFonts();
            }
            // The bundled list comes from the assets file, so it is loaded whether or not a network
            // is connected.
            if (force || bundledFonts.size() == 0) {
                fontManager2.loadBundledFonts(appContext, bundledFonts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no network, onUpdated is the listener's only signal that loading ended (the bundled
        // list may have been merged).
        if (!(connected || fontManager2.listener == null)) {
            fontManager2.listener.onUpdated();
        }
        return instance;
    }

    /**
     * Collects each distinct tag string across allFonts in first-seen order. The duplicate test is
     * a linear scan, so the cost grows with the number of tags times the number of distinct tags.
     */
    public synchronized void rebuildFamilyNames() {
        this.familyNames.clear();
        this.lock.lock();
        try {
            if (this.allFonts != null) {
                Iterator it = this.allFonts.iterator();
                while (true) {
                    if (it.hasNext()) {
                        font.loader.FontEntry fontEntry = (font.loader.FontEntry) it.next();
                        if (fontEntry != null) {
                            // Iterates the entry's tags, not its family field.
                            for (String family : fontEntry.tags) {
                                ArrayList arrayList = this.familyNames;
                                Iterator it2 = arrayList.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        if (((String) it2.next()).contentEquals(family)) {
                                            break;
                                        }
                                    } else {
                                        arrayList.add(family);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Keeps each distinct getName value once, at the position of the first entry that has it.
     */
    public synchronized void rebuildNames() {
        this.names.clear();
        this.lock.lock();
        try {
            if (this.allFonts != null) {
                Iterator it = this.allFonts.iterator();
                while (it.hasNext()) {
                    font.loader.FontEntry fontEntry = (font.loader.FontEntry) it.next();
                    if (fontEntry != null) {
                        String name = fontEntry.getName();
                        ArrayList arrayList = this.names;
                        boolean contains = false;
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            if (((String) it2.next()).contentEquals(name)) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            arrayList.add(fontEntry.getName());
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Maps every name in familyNames to the same Boolean. For example, tags ["serif", "display"]
     * and true give {serif=true, display=true}, and no key repeats because familyNames holds no
     * duplicates.
     */
    public final HashMap familyFlags(boolean flag) {
        HashMap flags = new HashMap();
        Iterator it = this.familyNames.iterator();
        while (it.hasNext()) {
            flags.put((String) it.next(), flag);
        }
        return flags;
    }

    /**
     * Only the first call reads storage; later calls return the cached object whatever context
     * they pass. families is never null on return: a missing or unreadable file gives an empty
     * list, and a parse error part-way keeps the names read before it.
     */
    public final FavoriteFamilies loadFavorites(Context context) {
        if (this.favoriteFamilies == null) {
            CachedDocumentFile storage = openFontStorage(context);
            FavoriteFamilies favs = new FavoriteFamilies();
            if (storage != null && storage.canRead()) {
                String jsonText = storage.readText();
                try {
                    JSONObject root = new JSONObject(jsonText);
                    favs.families = new ArrayList();
                    // The file must hold an object whose "fav-families" key is an array of family
                    // name strings.
                    JSONArray array = root.getJSONArray("fav-families");
                    for (int i = 0; i < array.length(); i++) {
                        String family = array.getString(i);
                        favs.families.add(family);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (favs.families == null) {
                favs.families = new ArrayList();
            }
            this.favoriteFamilies = favs;
            for (int i = 0; i < this.allFonts.size(); i++) {
                font.loader.FontEntry font = (font.loader.FontEntry) this.allFonts.get(i);
                // Entries are only ever set favourite here, never cleared.
                if (font != null && this.favoriteFamilies.families.contains(font.family)) {
                    font.favorite = true;
                }
            }
        }
        return this.favoriteFamilies;
    }

    /**
     * Exact, case-sensitive match on family, or null when none matches. Because mergeFonts puts
     * remote entries first, a family in both lists resolves to the remote entry.
     */
    public final font.loader.FontEntry findFont(String str) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Iterator it = this.allFonts.iterator();
            while (it.hasNext()) {
                font.loader.FontEntry fontEntry = (font.loader.FontEntry) it.next();
                if (fontEntry != null && fontEntry.family.contentEquals(str)) {
                    return fontEntry;
                }
            }
            return null;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Parsing happens before the target is cleared, so a missing key or bad cached JSON leaves the
     * list as it was. On success the list is replaced and merged at once.
     */
    public final void readCachedFonts(Context context, SharedPreferences sharedPreferences, String key, ArrayList<font.loader.FontEntry> arrayList) {
        String string = sharedPreferences.getString(key, null);
        if (string != null) {
            try {
                ArrayList parsed = parseFonts(context, string);
                arrayList.clear();
                arrayList.addAll(parsed);
                mergeFonts();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects an object with an "items" array. Each item becomes an entry, flagged favourite when
     * its family is in the favourite list, and a JSONException from any item aborts the whole
     * parse.
     */
    public final ArrayList<font.loader.FontEntry> parseFonts(Context context, String json) throws JSONException {
        JSONArray array = new JSONObject(json).getJSONArray("items");
        SharedPreferences prefs = context.getSharedPreferences("FontLists", 0);
        ArrayList<font.loader.FontEntry> fontList = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            font.loader.FontEntry font = entryFromJson(array.getJSONObject(i));
            // loadFavorites reads storage only once, so calling it per item costs only a field
            // check after the first.
            FavoriteFamilies favs = loadFavorites(context);
            if (favs.families.contains(font.family)) {
                font.favorite = true;
            }
            fontList.add(font);
        }
        return fontList;
    }

    /**
     * Indexes into allFonts follow the order remote then bundled. onLoaded needs both lists
     * non-empty, so a merge with only one list filled stays silent.
     */
    public final void mergeFonts() {
        if (this.allFonts == null) {
            this.allFonts = new ArrayList();
        }
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.allFonts.clear();
            this.allFonts.addAll(this.googleFonts);
            this.allFonts.addAll(this.bundledFonts);
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
        // The lock is released before the rebuilds, which take it again themselves.
        reentrantLock.unlock();
        rebuildNames();
        rebuildFamilyNames();
        rebuildNames();
        rebuildFamilyNames();
        if (this.googleFonts.size() > 0 && this.bundledFonts.size() > 0) {
            FontListener fontListener = this.listener;
            if (fontListener != null) {
                fontListener.onLoaded();
            }
        }
    }

    public final void loadBundledFonts(Context context, ArrayList<font.loader.FontEntry> arrayList) {
        try {
            String fontsJson;
            SharedPreferences prefs = context.getSharedPreferences("FontLists", 0);
            // The asset is read only when no bundled list is cached in preferences. Once it is
            // cached, this method does nothing and the list comes from readCachedFonts instead.
            if (prefs.getString("MitazoFonts", null) == null) {
                fontsJson = ImageCodec.readText(context.getAssets().open("fonts.json"), -1L);
                // The raw text is stored before parsing, so it stays cached even when the parse
                // below fails.
                PrefsUtil.putString(prefs, "MitazoFonts", fontsJson);
                ArrayList<font.loader.FontEntry> parsed;
                try {
                    parsed = parseFonts(context, fontsJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On parse failure the listener hears onError and the target list is left
                    // unchanged.
                    if (this.listener != null) {
                        this.listener.onError();
                    }
                    return;
                }
                arrayList.clear();
                arrayList.addAll(parsed);
                mergeFonts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class FontListFetchTask extends AsyncTask {
        public FontFetchCallback callback;

        public FontListFetchTask() {
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Runs off the UI thread. params must be the URL string followed by the callback, and
            // a null stream or a read error yields null.
            String url = (String) params[0];
            this.callback = (FontFetchCallback) params[1];
            InputStream stream = HttpUtil.openStream(url);
            if (stream != null) {
                try {
                    String value = HttpUtil.readStream(stream);
                    stream.close();
                    return value;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            String response = (String) result;
            if (response != null) {
                FontFetchCallback fontFetchCallback = this.callback;
                if (fontFetchCallback != null) {
                    fontFetchCallback.onSuccess(response);
                    return;
                }
                return;
            }
            FontFetchCallback fontFetchCallback = this.callback;
            if (fontFetchCallback != null) {
                fontFetchCallback.onFailure();
            }
        }
    }

    public static final class FavoriteFamilies {
        /**
         * Null until loadFavorites fills it, and never null after that call.
         */
        public ArrayList<String> families;

    }

    public static final class FontQuery {
        public HashMap excludeMap;
        public HashMap includeMap;
        public int limit;
        public String query;

        public FontQuery() {
            this.query = "";
            // The query starts empty, the limit at -1, enabled false and both maps null.
            this.limit = -1;
        }

        public boolean enabled;
    }

    /** One entry of a fonts list; the catalogue class is named in full, apart from the local it fills. */
    static font.loader.FontEntry entryFromJson(JSONObject json) throws JSONException {
        return font.loader.FontEntry.fromJson(json);
    }

    public interface FontFetchCallback {
        void onFailure();

        void onSuccess(String json);
    }

}
