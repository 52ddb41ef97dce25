/*
 * Gathers settings on the phone into one wearable data request and hands it off for background
 * sending. run() first saves SyncData, then creates the request, and fills its data map in place.
 * Each constructor flag adds a section: the data container string always, the typed widget
 * settings when syncSettings is set, and an encoded share-code asset when shareCodeEnabled is set.
 * Only after all entries are written is the request passed to a MultiTaskRunnable on AsyncTask's
 * executor. A failure in one entry is logged and the remaining entries are still sent.
 */
package app.forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.wearable.Asset;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.ads.SyncData;
import app.async.WearSyncManager;
import app.dispatch.MultiTaskRunnable;
import wearsync.DataItemMap;
import wearsync.DataRequest;
import watchface.settings.SettingKey;
import watchface.settings.SettingsRegistry;

public final class SettingsSyncTask implements Runnable {
    public final WearSyncManager client;
    public final Context context;
    public final SharedPreferences dataPrefs;
    /**
     * Sent as the "ShareCodeKeepConfig" flag only when shareCodeEnabled is true.
     */
    public final boolean keepConfig;
    public final SharedPreferences mainPrefs;
    public final boolean shareCodeEnabled;
    /**
     * When false, no per-setting entries are added and only the container string and optional
     * share code go out.
     */
    public final boolean syncSettings;
    /**
     * The source of all per-setting values. mainPrefs is read only for the share code.
     */
    public final SharedPreferences widgetPrefs;

    public SettingsSyncTask(Context context, SharedPreferences mainPrefs, SharedPreferences widgetPrefs, SharedPreferences dataPrefs, WearSyncManager client, boolean emulator, boolean syncSettings, boolean shareCodeEnabled, boolean keepConfig) {
        this.context = context;
        this.mainPrefs = mainPrefs;
        this.widgetPrefs = widgetPrefs;
        this.dataPrefs = dataPrefs;
        this.client = client;
        this.syncSettings = syncSettings;
        this.shareCodeEnabled = shareCodeEnabled;
        this.keepConfig = keepConfig;
    }

    @Override
    public final void run() {
        // The fallback stored for the container key when dataPrefs has no value yet.
        String str = "Unknown";
        SharedPreferences sharedPreferences = this.dataPrefs;
        Context context = this.context;
        // Runs before the request is built, so SyncData's state is saved even if later steps fail.
        SyncData.getInstance(context).saveToPrefs(context);
        WearSyncManager wearSyncManager = this.client;
        // Every put below writes into this request's map. The same object is submitted at the end,
        // so entries added after that call would be too late.
        DataRequest createPath = WearSyncManager.createPath(true);
        DataItemMap dataMap = createPath.dataMap;
        HashMap hashMap = new HashMap();
        try {
            String string = sharedPreferences.getString("DataSettings_ContainerPhone", str);
            // A null stored value is put as null rather than encoded.
            String encoded = string != null ? Designer.encodeString(string) : null;
            dataMap.entries.put("DataSettings_ContainerPhone", encoded);
        } catch (Exception e2) {
            PrefsUtil.logException(e2, "Helper - Data", "PassSettingsToWearable");
        }
        if (this.syncSettings) {
            // Each setting has its own try block, so one bad stored type (a ClassCastException
            // from getInt, for example) skips only that key.
            for (SettingKey value : SettingsRegistry.ValueList.entries) {
                try {
                    SharedPreferences sharedPreferences2 = this.widgetPrefs;
                    // Each setting is sent as an int, a boolean (2 = true, 1 = false) or a string; others are skipped
                    switch (value.ordinal()) {
                    // Groups rely on enum ordinals. Adding or reordering SettingKey constants
                    // shifts these numbers, and any ordinal not listed falls to default and is not
                    // sent. The map key is the constant's toString().
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 15:
                    case 20:
                    case 26:
                    case 27:
                    case 41:
                    case 52:
                    case 57:
                    case 58:
                    case 64:
                    case 65:
                    case 67:
                    case 73:
                    case 113:
                    case 114:
                        // A missing int takes the context-aware default from PrefsUtil.
                        dataMap.entries.put(value.toString(), Integer.valueOf(sharedPreferences2.getInt(value.toString(), PrefsUtil.getDefaultInt(context, value))));
                        break;
                    case 14:
                    case 18:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 42:
                    case 45:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 68:
                    case 72:
                    case 74:
                    case 75:
                    case 76:
                    case 79:
                    case 80:
                    case 93:
                    case 105:
                    case 116:
                    case 119:
                        // For example, a stored true becomes 2. A missing key whose default is
                        // false becomes 1.
                        dataMap.entries.put(value.toString(), Integer.valueOf(sharedPreferences2.getBoolean(value.toString(), PrefsUtil.getDefaultBoolean(value)) ? 2 : 1));
                        break;
                    case 16:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 94:
                    case 95:
                    case 96:
                    case 97:
                    case 98:
                    case 99:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                        // A null string, stored or default, is put as null, the same as the
                        // container key.
                        String string = sharedPreferences2.getString(value.toString(), PrefsUtil.getDefaultString(value));
                        String encoded = string != null ? Designer.encodeString(string) : null;
                        dataMap.entries.put(value.toString(), encoded);
                        break;
                    default:
                        break;
                    }
                } catch (Exception e3) {
                    PrefsUtil.logException(e3, "Helper - UI", "PassSettingsToWearable");
                }
            }
        }
        if (this.shareCodeEnabled) {
            // Built from every entry in mainPrefs, not from widgetPrefs.
            String shareCode = Designer.buildShareCode(this.context, (Map) this.mainPrefs.getAll(), true);
            // Written before encoding, so the flag is sent even if the asset step below fails.
            dataMap.entries.put("ShareCodeKeepConfig", Boolean.valueOf(this.keepConfig));
            try {
                // The share code is turned into UTF-8 bytes, encoded, and wrapped in an Asset
                // under "ShareCodeKey".
                byte[] bytes = Designer.encodeBytes(shareCode.getBytes(StandardCharsets.UTF_8));
                // A null encoding throws here and lands in the catch, so no asset entry is added.
                Preconditions.checkNotNull(bytes);
                Asset asset = Asset.createFromBytes(bytes);
                dataMap.entries.put("ShareCodeKey", asset);
                hashMap.put("ShareCodeKey", bytes);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        // AsyncTask.execute queues the runnable on AsyncTask's default serial executor, so the
        // send happens off this thread after run() returns.
        AsyncTask.execute(new MultiTaskRunnable(2, wearSyncManager, createPath));
    }
}
