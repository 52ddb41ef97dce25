/*
 * Keeps one shared catalogue of presets: user presets and widget presets read from .pjp files in
 * the root folder's Presets and Widgets subfolders, plus built-in entries made from theme styles.
 * getInstance creates the singleton on its first call and can run refresh, which rebuilds the
 * lists only while needsLoad is set. A rebuild sorts them by the stored UI sort type and notifies
 * listeners, and refresh then calls the load callback. importPreset reads one preset file into a
 * SharedPreferences; PresetWriteTask sets needsLoad after a successful write so the next refresh
 * rereads the folders.
 */
package app.preset;

import app.async.CachedDocumentFile;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import app.scripting.SortingComparator;
import app.ui.enums.ConfigSection;
import app.ui.enums.DateFormatList;
import app.ui.enums.SortType;
import app.ui.enums.ThemeNames;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import com.google.firebase.crashlytics.internal.common.f_2;
import com.google.firebase.crashlytics.internal.common.x_2;
import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class PresetManager {
    public static PresetManager instance;
    /**
     * True when the lists must be rebuilt on the next refresh; cleared at the start of a load and
     * set again when storage is unmounted or access is missing.
     */
    public boolean needsLoad;
    /**
     * Each entry is notified through ChangeListener.onChanged after a rebuild; while null,
     * notification is skipped.
     */
    public ArrayList listeners;
    public ArrayList<StoredPreset> builtInPresets;
    public ArrayList<StoredPreset> widgets;
    public ArrayList<StoredPreset> presets;
    /**
     * Set to an empty list when the singleton is created; refresh does not fill it.
     */
    public ArrayList<StoredPreset> allItems;

    /**
     * Looks the file up without creating it and returns true only when it is a file and decodes to
     * a non-null map, which is applied to sharedPrefs and then cleared.
     */
    public static boolean importPreset(SharedPreferences sharedPrefs, String presetName, boolean isWidget) {
        CachedDocumentFile preset = PresetManager.getPresetFile(presetName, isWidget, false);
        if (preset.isFile()) {
            Map<String, Object> map = ImageCodec.decode(null, preset.readText(), true);
            if (map != null) {
                ImageCodec.applyToPreferences(map, sharedPrefs);
                map.clear();
                return true;
            }
        }
        return false;
    }

    public static String stripExtension(String path) {
        // Removes every occurrence of both extensions, not only a trailing one: "a.pjp.pjb"
        // becomes "a".
        return path.replace(".pjp", "").replace(".pjb", "");
    }

    /**
     * The first call builds the instance with needsLoad true, so its first refresh always loads;
     * with load false the instance is returned and no callback runs.
     */
    public static PresetManager getInstance(Context context, boolean load, LoadCallback downloadCallback) {
        if (instance == null) {
            PresetManager presetManager = new PresetManager();
            ArrayList arrayList = new ArrayList();
            presetManager.allItems = arrayList;
            presetManager.needsLoad = true;
            instance = presetManager;
        }
        if (load) {
            instance.refresh(context, downloadCallback);
        }
        return instance;
    }

    /**
     * Returns null when AppContext has no root folder; each folder lookup here passes true as the
     * second argument of getChild.
     */
    public static CachedDocumentFile getFolder(String name) {
        CachedDocumentFile cachedDocumentFile = AppContext.getRootFolder();
        if (cachedDocumentFile == null) {
            return null;
        }
        return cachedDocumentFile.getChild(name, true);
    }

    public static CachedDocumentFile getPresetFile(String name, boolean widget, boolean create) {
        CachedDocumentFile parentFolder = getFolder(widget ? "Widgets" : "Presets");
        if (parentFolder == null) {
            return null;
        }
        // Any .pjp in the name is removed before one is appended, so "Night" and "Night.pjp" both
        // give "Night.pjp".
        String fileName = name.replace(".pjp", "") + ".pjp";
        return parentFolder.findPath(fileName, create, false);
    }

    /**
     * Resets the folder before listing its .pjp children, then replaces the contents of list; a
     * child with a null name is skipped, and an exception on one entry is logged without stopping
     * the rest. lastUsed is read from prefs under the bare preset name and defaults to 0.
     */
    public static void loadPresets(boolean widget, CachedDocumentFile folder, SharedPreferences prefs, ArrayList list) {
        folder.reset();
        CachedDocumentFile[] files = folder.listChildrenEndingWith(".pjp");
        list.clear();
        for (CachedDocumentFile file : files) {
            String fileName = file.getName();
            if (fileName != null) {
                String presetName = stripExtension(fileName);
                try {
                    long lastModified = file.lastModified();
                    StoredPreset preset = new StoredPreset();
                    preset.name = presetName;
                    preset.modified = lastModified;
                    preset.builtIn = false;
                    preset.widget = widget;
                    preset.lastUsed = prefs.getLong(presetName, 0L);
                    preset.modified = file.lastModified();
                    list.add(preset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The lists are rebuilt only while needsLoad is set, but the callback runs on every call.
     */
    public final void refresh(Context context, LoadCallback callback) {
        boolean isGuiApp = DeviceUtil.isGuiApp(context);
        if (needsLoad) {
            needsLoad = false;
            presets = new ArrayList();
            builtInPresets = new ArrayList();
            widgets = new ArrayList();
            SharedPreferences usageFreqPrefs = PrefsProvider.INSTANCE.getUsageFreqPrefs(context);
            String externalStorageState = Environment.getExternalStorageState();
            // Read-write and read-only mounts both count as available.
            boolean mounted = "mounted".equals(externalStorageState) || "mounted_ro".equals(externalStorageState);
            if (!mounted) {
                Toast.makeText(context, "Can't display your own presets when your external storage is unmounted", Toast.LENGTH_SHORT).show();
                // Keeping needsLoad set makes the next refresh try again; the new lists stay empty
                // meanwhile.
                needsLoad = true;
            } else if (isGuiApp && !DeviceUtil.hasStorageAccess(context)) {
                // No library folder granted yet: own presets stay empty until it is, then load.
                needsLoad = true;
            } else if (isGuiApp) {
                // Looked up once so that every preset folder gets created
                getFolder("Presets");
                getFolder("PresetBackup");
                getFolder("Widgets");
                getFolder("WidgetBackup");
                loadPresets(false, getFolder("Presets"), usageFreqPrefs, presets);
                loadPresets(true, getFolder("Widgets"), usageFreqPrefs, widgets);
            } else {
                // When the app is not a GUI app, the user folders are not read, so presets and
                // widgets stay empty.
                needsLoad = false;
            }
            // Built-in entries are rebuilt on each load, skipping ConfigSection.None; their
            // lastUsed is read from the same usage preferences under the style name.
            for (ConfigSection section : ThemeNames.themeStyles) {
                if (section != ConfigSection.None) {
                    StoredPreset builtInPreset = new StoredPreset(
                            section,
                            ThemeNames.styleName(section));
                    builtInPreset.lastUsed = usageFreqPrefs.getLong(builtInPreset.name, 0L);
                    builtInPresets.add(builtInPreset);
                }
            }
            SharedPreferences uiSettings = PrefsProvider.INSTANCE.getUiPrefs(context);
            // The stored value is 1-based: the default 3 selects sortTypes[2]. A stored value
            // below 1 or past the array length throws ArrayIndexOutOfBoundsException.
            SortType sortType = DateFormatList.sortTypes[
                    uiSettings.getInt("UISettings_PresetSortType", 3) - 1
                    ];
            // The switch uses the ordinal of the chosen SortType, not the stored number; ordinals
            // 0 to 2 pick the three PresetItem comparators, and any other ordinal leaves the lists
            // in load order.
            switch (sortType.ordinal()) {
                case 0:
                    f_2 nameComparator = PresetItem.sortByName;
                    Collections.sort(presets, nameComparator);
                    Collections.sort(widgets, nameComparator);
                    Collections.sort(builtInPresets, nameComparator);
                    break;
                case 1:
                    SortingComparator lastUsedComparator = PresetItem.sortByLastUsed;
                    Collections.sort(presets, lastUsedComparator);
                    Collections.sort(widgets, lastUsedComparator);
                    Collections.sort(builtInPresets, lastUsedComparator);
                    break;
                case 2:
                    x_2 lastModifiedComparator = PresetItem.sortByLastModified;
                    Collections.sort(presets, lastModifiedComparator);
                    Collections.sort(widgets, lastModifiedComparator);
                    Collections.sort(builtInPresets, lastModifiedComparator);
                    break;
                default:
                    break;
            }
            // Listeners run only after a real rebuild; an exception from one is logged and the
            // others still run.
            if (listeners != null) {
                Iterator listenerIterator = listeners.iterator();
                while (listenerIterator.hasNext()) {
                    try {
                        ((ChangeListener) listenerIterator.next()).onChanged();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        // Also reached when no rebuild happened or storage was unavailable, so callers get
        // onLoaded after every refresh.
        if (callback != null) {
            callback.onLoaded();
        }
    }

    /**
     * Checks only user presets, not widgets or built-ins, by exact case-sensitive name; presets
     * stays null until a refresh has loaded, so an earlier call throws NullPointerException.
     */
    public final Boolean containsPreset(String presetName) {
        for (StoredPreset preset : presets) {
            if (preset.name.contentEquals(presetName)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * The no-argument constructor is for file-based entries, whose fields loadPresets fills; the
     * two-argument one marks a built-in preset with its section and display name.
     */
    public static final class StoredPreset extends PresetItem {
        public boolean widget;
        public ConfigSection kind;
        public boolean builtIn;

        public StoredPreset() {}

        public StoredPreset(
                ConfigSection kind,
                String name) {
            this.name = name;
            this.kind = kind;
            this.builtIn = true;
        }
    }

    public interface ChangeListener {
        void onChanged();
    }

    public interface LoadCallback {
        void onLoaded();
    }

    public interface NameCallback {
        void onName(String presetName);
    }
}
