/*
 * Keeps one cached library of watch parts per part type, merging built-in parts taken from the
 * style enums with the user's own part files in that type's folder under the main directory.
 * getInstance creates and caches a library. refresh rereads the folder only while dirty, rebuilds
 * the built-in and fallback lists with last-used times, and then lets sortParts order them by the
 * saved preference and notify change listeners. Saving through addToLibrary or WatchPartExporter
 * sets dirty, so the next refresh rereads the files.
 */
package app.preset;

import app.forecast.FileUtils;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.async.CachedDocumentFile;

import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.UndoHistory;

import app.ui.enums.DateFormatList;
import app.ui.enums.Designer;
import app.ui.enums.FillStyle;
import app.ui.enums.PointerStyle;
import app.ui.enums.GradientNames;
import app.ui.enums.PointerNames;
import app.ui.enums.TickmarkNames;
import app.ui.enums.TickmarkStyle;
import app.ui.enums.ValueDisplayNames;
import app.ui.enums.WidgetNames;
import app.ui.enums.WidgetType;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class WatchPartLibrary {
    /**
     * Set whenever the folder contents may have changed. refresh rereads files only while it is
     * true and clears it first.
     */
    public        boolean                   dirty;
    public        String                    fileExtension;
    public        ElementType2              partType;
    public        ArrayList<LibraryPart>    ownParts;
    public        ArrayList<LibraryPart>    builtInParts;
    /**
     * Copies of builtInParts carrying last-used times, rebuilt on each dirty refresh. This list
     * and ownParts are the two that sortParts orders.
     */
    public        ArrayList<LibraryPart>    filteredParts;
    /**
     * Built-ins without a preview. Only the first part type fills it, and the others leave it
     * null.
     */
    public        ArrayList<LibraryPart>    unlistedParts;
    /**
     * Copies of unlistedParts with last-used times, refilled by refresh but never sorted.
     */
    public        ArrayList<LibraryPart>    fallbackList;
    public        ArrayList<LibraryPart>    extraParts;
    public        ArrayList<PresetManager.ChangeListener> callbacks;
    /**
     * Holds one library per part type, shared process-wide and filled lazily by getInstance.
     */
    public static final HashMap<ElementType2, WatchPartLibrary> instances = new HashMap<>();

    /**
     * Exports under the collection's name, then marks dirty and refreshes so the new file is in
     * ownParts before listeners run. Any exception is logged and gives false.
     */
    public boolean addToLibrary(UndoHistory history, Context ctx, PresetManager.NameCallback onDone) {
        try {
            WatchPartExporter.exportPart(ctx, this, history, history.shapes.shapeCollection.collectionName, onDone);
            dirty = true;
            refresh(ctx, null);

            if (callbacks != null) {
                for (PresetManager.ChangeListener changeListener : callbacks) {
                    changeListener.onChanged();
                }
            }

            return true;
        } catch (Exception e) {
            PrefsUtil.logException(e, "addToLibrary", "WatchPartLibrary");
            return false;
        }

    }

    public long loadTimestamp(SharedPreferences usageFreqPrefs, LibraryPart part) {
        // The key joins the part name and the type's slug. A part that was never used has no key
        // and reads 0.
        return usageFreqPrefs.getLong(part.name + ElementTypes.getSlug(partType), 0);
    }

    /** A part row's share button. */
    public interface OnItemClickListener {
        void onItemClick(LibraryPart part);
    }

    public static final class LibraryPart extends PresetItem {
        /**
         * isLibrary comes from the isBuiltIn argument: true for entries built from enums, false
         * for files found in the folder.
         */
        public final boolean hasPreview;
        public final ElementType2 type;
        public final boolean isLibrary;

        public LibraryPart(String name, ElementType2 type, boolean isBuiltIn, boolean hasPreview, long modified) {
            this.name = name;
            this.isLibrary = isBuiltIn;
            this.hasPreview = hasPreview;
            this.modified = modified;
            this.type = type;
        }
    }

    /**
     * Leaves filteredParts untouched when builtInParts is null. Each entry is a new LibraryPart
     * marked built-in with the given type and a fresh last-used time, so the cached built-ins
     * carry no usage state.
     */
    public void rebuildFilteredParts(Context ctx, ElementType2 type, ArrayList<String> realParts) {
        SharedPreferences usageFreqPrefs = PrefsProvider.INSTANCE.getUsageFreqPrefs(ctx);

        List<LibraryPart> list = this.builtInParts;
        if (list != null) {
            filteredParts.clear();

            for (int i = 0; i < list.size(); i++) {
                // Built-ins whose name is in realParts are skipped; a null realParts keeps
                // them all.
                if (realParts != null && realParts.contains(this.builtInParts.get(i).name)) {
                    continue;
                }

                LibraryPart part = new LibraryPart(this.builtInParts.get(i).name, type, true, this.builtInParts.get(i).hasPreview, 0);
                part.lastUsed = loadTimestamp(usageFreqPrefs, part);
                this.filteredParts.add(part);
            }
        }
    }

    /**
     * The first call for a type builds its built-in lists and caches the library with dirty set,
     * so its first refresh reads the folder. Later calls reuse the cached library and refresh only
     * when shouldRefresh is true.
     */
    public static WatchPartLibrary getInstance(Context context, ElementType2 type, boolean shouldRefresh, PresetManager.LoadCallback listener) {
        HashMap instances = WatchPartLibrary.instances;
        WatchPartLibrary library = (WatchPartLibrary) instances.get(type);
        ArrayList builtIn = null;
        ArrayList unlisted = null;
        if (library == null) {
            // An ordinal outside 0 to 4 leaves builtIn null, so that library has no built-ins and
            // filteredParts stays empty.
            switch (type.ordinal()) {
                case 0:
                    builtIn = new ArrayList<>();
                    unlisted = new ArrayList<>();
                    ArrayList<PointerStyle> list = new ArrayList<PointerStyle>();
                    list.add(PointerStyle.HighlightedAlt);
                    list.add(PointerStyle.Calendar);
                    list.add(PointerStyle.None);
                    // Pointer parts come from the three styles listed above. A style with a
                    // default part goes to builtIn; one without goes to unlisted with hasPreview
                    // false.
                    String[] preferredPointers = PointerNames.namesOf(list);
                    for (int i = 0; i < preferredPointers.length; i++) {
                        PointerStyle fontRequest = PointerNames.fromName(preferredPointers[i]);
                        boolean isPreviewable = app.defaults.DefaultParts.fromPointer(fontRequest) != null;
                        if (isPreviewable) {
                            builtIn.add(new LibraryPart(preferredPointers[i], type, true, isPreviewable, 0));
                        } else {
                            unlisted.add(new LibraryPart(preferredPointers[i], type, true, isPreviewable, 0));
                        }
                    }
                    break;
                case 1:
                    builtIn = new ArrayList<>();
                    // For the other types, every enum value becomes a built-in with hasPreview
                    // set, named by that type's name helper.
                    for (FillStyle fillStyle : FillStyle.values()) {
                        builtIn.add(new LibraryPart(GradientNames.gradientName(fillStyle), type, true, true, 0));
                    }
                    break;
                case 2:
                    builtIn = new ArrayList<>();
                    for (WidgetType widgetType : WidgetType.values()) {
                        builtIn.add(new LibraryPart(WidgetNames.widgetName(widgetType), type, true, true, 0));
                    }
                    break;
                case 3:
                    builtIn = new ArrayList<>();
                    for (Designer designer : Designer.values()) {
                        builtIn.add(new LibraryPart(ValueDisplayNames.valueDisplayName(designer), type, true, true, 0));
                    }
                    break;
                case 4:
                    builtIn = new ArrayList<>();
                    for (TickmarkStyle tickmarkStyle : TickmarkStyle.values()) {
                        builtIn.add(new LibraryPart(TickmarkNames.tickmarkName(tickmarkStyle), type, true, true, 0));
                    }
                    break;
            }

            // The constructor sets nothing, so every list and setting is filled in here before the
            // library is cached.
            library = new WatchPartLibrary(0);
            library.dirty = true;
            library.filteredParts = new ArrayList<>();
            library.fallbackList = new ArrayList<>();
            library.ownParts = new ArrayList<>();
            library.extraParts = new ArrayList<>();
            library.fileExtension = ".pwp";
            library.partType = type;
            library.builtInParts = builtIn;
            library.unlistedParts = unlisted;
            instances.put(type, library);
        }
        if (shouldRefresh) {
            library.refresh(context, listener);
        }
        return library;
    }

    /**
     * The listener is called at the end in every case, even when nothing was reread because dirty
     * was false or storage is unmounted.
     */
    public void refresh(Context context, PresetManager.LoadCallback listener) {
        boolean isAvailable = DeviceUtil.hasStorageAccess(context);
        if (this.dirty) {
            this.dirty = false;
            PrefsProvider provider = PrefsProvider.INSTANCE;
            SharedPreferences usageFreqPrefs = provider.getUsageFreqPrefs(context);
            String state = Environment.getExternalStorageState();
            // A read-only mount still counts as mounted, so parts can be listed when writing is
            // impossible.
            boolean isMounted = (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) && true;
            if (!isMounted) {
                Toast.makeText(context.getApplicationContext(), "Can't display your own watch parts when your external storage is unmounted", Toast.LENGTH_SHORT).show();
                // Keeping dirty set makes the next refresh retry. In this branch no list is
                // rebuilt or sorted.
                this.dirty = true;
            } else {
                if (isAvailable) {
                    ArrayList<LibraryPart> parts = this.ownParts;
                    // ownParts is cleared only when storage access exists. Without access, the
                    // previous entries stay.
                    parts.clear();
                    ElementType2 type = this.partType;
                    CachedDocumentFile mainDir = AppContext.getMainDirectory();
                    // With no main directory or folder dir is null and no own parts are listed.
                    CachedDocumentFile dir = mainDir == null ? null : mainDir.getChild(ElementTypes.getPluralTitle(type), true);

                    if (dir != null) {
                    dir.reset();
                    for(CachedDocumentFile file : dir.listChildrenEndingWith(this.fileExtension)) {
                        // replace removes every occurrence of the extension, so "Hand.pwp" is
                        // listed as "Hand".
                        String str = file.getName().replace(this.fileExtension, "");
                        long modified = file.lastModified();
                        ElementType2 partType = this.partType;
                        LibraryPart part = new LibraryPart(str, partType, false, true, modified);
                        part.lastUsed = loadTimestamp(usageFreqPrefs, part);
                        parts.add(part);
                    }
                    }
                } else {
                    // Read again once the library folder is granted.
                    this.dirty = true;
                }
                // Built-ins are rebuilt even without storage access, so they still show while own
                // parts wait for access.
                rebuildFilteredParts(context, this.partType, null);
                SharedPreferences usageFreqPrefs2 = provider.getUsageFreqPrefs(context);
                if (unlistedParts != null) {
                    fallbackList.clear();
                    for (int i2 = 0; i2 < this.unlistedParts.size(); i2++) {
                        String str2 = this.unlistedParts.get(i2).name;
                        boolean isPreviewable2 = this.unlistedParts.get(i2).hasPreview;
                        ElementType2 partType2 = this.partType;
                        LibraryPart part2 = new LibraryPart(str2, partType2, true, isPreviewable2, 0);
                        part2.lastUsed = loadTimestamp(usageFreqPrefs2, part2);
                        fallbackList.add(part2);
                    }
                }
                // Passing shouldSort as false lets name order apply, and shouldNotify as true
                // informs listeners after each dirty refresh.
                sortParts(context, true, false);
            }
        }
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public void sortParts(Context context, boolean shouldNotify, boolean shouldSort) {
        try {
            SharedPreferences sortingPrefs = PrefsProvider.INSTANCE.getUiPrefs(context);
            ElementType2[] partTypes = ElementTypes.allTypes;
            ElementType2 partType = this.partType;
            String sortKey = "";
            switch (partType.ordinal()) {
                case 0:
                    sortKey = "WatchHandSorting";
                    break;
                case 1:
                    sortKey = "BackgroundSorting";
                    break;
                case 2:
                    sortKey = "LiveTextSorting";
                    break;
                case 3:
                    sortKey = "ComplicationSorting";
                    break;
                case 4:
                    sortKey = "TickMarkSorting";
                    break;
            }
            // The stored value is one-based, so the default 3 gives index 2 of sortTypes. A value
            // outside the array throws and the empty catch swallows it, leaving the lists unsorted
            // and no listener notified.
            int sortIndex = sortingPrefs.getInt(sortKey, 3) - 1;
            switch (DateFormatList.sortTypes[sortIndex].ordinal()) {
                case 0: {
                    // The name order is applied only when shouldSort is false.
                    if (!shouldSort) {
                        Collections.sort(this.ownParts, PresetItem.sortByName);
                        Collections.sort(filteredParts, PresetItem.sortByName);
                    }
                }
                break;
                case 1: {
                    // Last-used and last-modified orders apply whatever shouldSort is.
                    Collections.sort(this.ownParts, PresetItem.sortByLastUsed);
                    Collections.sort(filteredParts, PresetItem.sortByLastUsed);
                }
                break;
                case 2: {
                    Collections.sort(this.ownParts, PresetItem.sortByLastModified);
                    Collections.sort(filteredParts, PresetItem.sortByLastModified);
                }
                break;
            }
            if (shouldNotify && this.callbacks != null) {
                for (PresetManager.ChangeListener changeListener : this.callbacks) {
                    // A failing listener is only logged, and the rest are still notified.
                    try {
                        changeListener.onChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Compares case-insensitively against ownParts as it stands, without refreshing; for example
     * "hand.pwp" matches an own part named "Hand". toLowerCase uses the default locale.
     */
    public Boolean nameExists(String name) {
        name = name.replace(this.fileExtension, "");

        for (int i = 0; i < ownParts.size(); i++) {
            if (this.ownParts.get(i).name.toLowerCase().contentEquals(name.toLowerCase()))
                return true;
        }

        return false;
    }


    public String uniqueName(FragmentActivity context, String name) {
        // Refreshing first makes ownParts match the folder if it is dirty.
        refresh(context, null);

        String current = name;

        // Tries the name as given, then appends 2, 3 and so on: with "Hand" and "Hand 2" taken,
        // the result is "Hand 3". The loop ends only when a free name is found.
        for(int i = 2; true; ++i) {
            if (!nameExists(current)) {
                return current;
            }

            current = name + " " + i;
        }
    }

    public String uniqueWatchName(ScreenMetrics context, String prefix) {
        refresh(context, null);
        prefix = prefix + " ";
        // Numbering starts one past the count of own parts: with 4 parts and prefix "Part" it
        // tries "Part 5", then "Part 6" if that is taken.
        int cnt = ownParts.size() + 1;
        String current = prefix + cnt;
        while (nameExists(current)) {
            ++cnt;
            current = prefix + cnt;
        }

        return current;
    }

    public CachedDocumentFile openFile(String name) {
        // Never creates the file. The result is null when there is no main directory or type
        // folder.
        return getFile(partType, name, false);
    }

    public FileUtils.RenderResult loadPart(String part, boolean toRawStrings) {
        try {
            CachedDocumentFile file = openFile(part);
            // Only files are read, and a result whose stored type differs from this library's type
            // is rejected as null.
            if (file.isFile()) {
                FileUtils.RenderResult result = FileUtils.readFromUri(file, false, toRawStrings);
                if (result != null) {
                    int typeOrdinal = result.version;
                    ElementType2 partType = this.partType;
                    ElementType2[] partTypes = ElementTypes.allTypes;
                    if (typeOrdinal == partType.ordinal()) {
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            PrefsUtil.logException(e, "WatchPartLibrary", "loadWatchPartFromFile");
        }
        return null;
    }

    public WatchPartLibrary(int ignored) {
    }

    public static CachedDocumentFile getFile(ElementType2 partType, String part, boolean create) {
        CachedDocumentFile mainDir = AppContext.getMainDirectory();
        CachedDocumentFile dir = mainDir == null ? null : mainDir.getChild(ElementTypes.getPluralTitle(partType), true);
        if (dir == null) {
            return null;
        }
        // The extension is stripped and then appended, so "Dial" and "Dial.pwp" both resolve to
        // "Dial.pwp". The create flag decides whether a missing file is made.
        return dir.findPath(part.replace(".pwp", "") + ".pwp", create, false);
    }
}
