/*
 * Models one configurable tap action: a TapActionType plus optional app identity (name, package,
 * class), media flag, shortcut URI, icon-pack choice and icon bitmaps. Instances come from the
 * constructors or from FromStoreString, which parses JSON. They are written back by ToStoreString,
 * which can embed an encoded icon, or by ToTransferString, which always attaches the loaded app
 * icon for app types. SendAction puts the stored JSON into a DataSyncManager request under a
 * phone- or watch-specific setting key, and StartAction passes the action to the shared static
 * TapActionHandler. Many branches switch on the enum ordinal, so behaviour depends on the
 * declaration order of TapActionType constants.
 */
package com.mitazo.wristwear.pujiewatchlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.async.IconPackManager;
import app.watch.core.lib.Logger;
import app.watch.core.lib.actions.TapActionTypes;
import app.watch.core.lib.graphics.BitmapUtils;
import app.watch.core.lib.helpers.TapActionHandler;
import app.wear.face.render.sync.DataSyncManager;
import watchface.settings.SettingKey;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TapAction implements Comparable, Serializable {
    /**
     * Preset actions for the built-in calendar, weather and fitness views. They are static fields
     * shared by every caller.
     */
    public static TapAction CalendarView = new TapAction(TapActionType.CalendarView);
    public static TapAction WeatherView = new TapAction(TapActionType.WeatherViewToday);
    public static TapAction FitnessView = new TapAction(TapActionType.FitViewSteps);

    /**
     * JSON keys used by both the writers and FromStoreString. Changing a value stops earlier
     * stored strings from reading back that field.
     */
    public static final String ActionsKey = "Actions";
    public static final String AppNameKey = "AppName";
    public static final String PackageNameKey = "PackageName";
    public static final String ClassNameKey = "ClassName";
    public static final String TapTypeKey = "TapType";
    public static final String IconKey = "Icon";
    public static final String ActionIconKey = "ActionIcon";
    public static final String IsMediaAppKey = "IsMediaApp";
    public static final String ShortcutUriKey = "ShortcutUri";
    public static final String Platform = "Platform";
    /**
     * One handler shared by all instances; StartAction delegates to it.
     */
    public static TapActionHandler ActionTapHandler = new TapActionHandler();
    public TapActionType mTapActionType;
    public String mActionIcon;
    public String mAppName;
    public String mPackageName;
    public String mClassName;
    public boolean mIsMediaApp;
    /**
     * Marked transient, so Java serialization drops the bitmaps. They must be rebuilt from the
     * JSON Icon value or through LoadIcon.
     */
    public transient Bitmap mIcon;
    public transient Bitmap mIconScaled;
    /**
     * Set to true whenever mIcon is replaced, so UpdateScaledBitmap rescales even when the
     * requested size has not changed.
     */
    public Boolean mShouldUpdateScaledBitmap = true;
    public String mShortcutIntentUri;
    public String mPlatform = "WearOS";
    /**
     * LoadIcon uses an icon pack only when mIconPackName is non-empty, and then looks the pack up
     * by mIconPackPackageName.
     */
    public String mIconPackName = "";
    public String mIconPackPackageName = "";

    /**
     * Only the type is set, to None. Every other field keeps its declared default, including the
     * platform "WearOS".
     */
    public TapAction() {
        this.mTapActionType = TapActionType.None;
    }

    public TapAction(PackageManager packageManager, ApplicationInfo packageInfo, TapActionType tapActionType) {
        String label = packageManager.getApplicationLabel(packageInfo).toString();

        this.mAppName = label;
        this.mPackageName = packageInfo.packageName;
        this.mTapActionType = tapActionType;
    }

    public TapAction(TapActionType tapActionType) {
        this.mTapActionType = tapActionType;
    }

    public TapAction(String appName, String packageName, TapActionType tapActionType) {
        this.mAppName = appName;
        this.mPackageName = packageName;
        this.mTapActionType = tapActionType;
    }

    public TapAction(TapActionType tapActionType, String actionIcon) {
        this.mTapActionType = tapActionType;
        this.mActionIcon = actionIcon;
    }

    public TapAction(TapActionType tapActionType, String appName, String actionIcon) {
        this.mAppName = appName;
        this.mTapActionType = tapActionType;
        this.mActionIcon = actionIcon;
    }

    public TapAction(TapActionType tapActionType, String appName, String packageName, String actionIcon) {
        this.mAppName = appName;
        this.mPackageName = packageName;
        this.mTapActionType = tapActionType;
        this.mActionIcon = actionIcon;
    }

    /**
     * A null iconAsString leaves mIcon null. Unlike FromStoreString, this constructor does no
     * empty-string check.
     */
    public TapAction(String appName, String packageName, String classname, String iconAsString, TapActionType tapActionType, boolean isMediaApp) {
        this.mAppName = appName;
        this.mPackageName = packageName;
        this.mClassName = classname;
        this.mTapActionType = tapActionType;
        this.mIsMediaApp = isMediaApp;
        if (iconAsString != null) {
            this.mIcon = BitmapUtils.stringToBitmap(iconAsString);
        }
    }

    /**
     * Throws JSONException only when the text itself is not valid JSON. Field-level failures are
     * absorbed by the JSONObject overload.
     */
    public static TapAction FromStoreString(String actionAsString) throws JSONException {
        JSONObject jsonObject = new JSONObject(actionAsString);
        return FromStoreString(jsonObject);
    }

    public static TapAction FromStoreString(JSONObject jsonObject) {
        TapAction tapAction = new TapAction();

        try {
            // getString throws when TapType is missing. The catch below then returns an action
            // that still has type None and no other fields set.
            String tapType = jsonObject.getString(TapTypeKey);
            TapActionType actionType = TapActionType.None;

            // Matches the stored text against the toString of each entry in TapActionTypes.values.
            // A name with no match leaves the type as None.
            for (int i = 0; i < TapActionTypes.values.length; i++) {
                if (TapActionTypes.values[i].toString().contentEquals(tapType)) {
                    actionType = TapActionTypes.values[i];
                    break;
                }
            }

            tapAction.mTapActionType = actionType;
            tapAction.mAppName = jsonObject.has(AppNameKey) ? jsonObject.getString(AppNameKey) : null;
            tapAction.mPackageName = jsonObject.has(PackageNameKey) ? jsonObject.getString(PackageNameKey) : null;
            // A missing Platform falls back to "WearOS", the same as the field default.
            tapAction.mPlatform = jsonObject.has(Platform) ? jsonObject.getString(Platform) : "WearOS";

            // App-type actions also carry class name, media flag, shortcut and icon
            switch (tapAction.mTapActionType.ordinal()) {
                case 1:
                case 2:
                case 29:
                case 41:
                    tapAction.mClassName = jsonObject.has(ClassNameKey) ? jsonObject.getString(ClassNameKey) : null;
                    tapAction.mIsMediaApp = jsonObject.has(IsMediaAppKey) ? jsonObject.getBoolean(IsMediaAppKey) : false;
                    tapAction.mShortcutIntentUri = jsonObject.has(ShortcutUriKey) ? jsonObject.getString(ShortcutUriKey) : null;

                    String iconInStringFormat = jsonObject.has(IconKey) ? jsonObject.getString(IconKey) : null;

                    // An empty icon string counts as no icon. A decoded icon marks the scaled copy
                    // as stale.
                    if (iconInStringFormat != null && !iconInStringFormat.contentEquals("")) {
                        tapAction.mIcon = BitmapUtils.stringToBitmap(iconInStringFormat);
                        tapAction.mShouldUpdateScaledBitmap = true;
                    }
                    break;
            }

            // Read for every type, after the switch. An exception earlier in the block skips this
            // line and leaves mActionIcon null.
            tapAction.mActionIcon = jsonObject.has(ActionIconKey) ? jsonObject.getString(ActionIconKey) : null;
        }
        catch (Exception e) {
            Logger.log((Context) null, "Failed to parse tapAction" + e.getMessage());
        }

        return tapAction;
    }

    public boolean IsTheSameApp(Context context, TapAction tapAction) {
        // Class names count as equal when both are null, or when either contains the other; for
        // example, "com.x.Main" contains "Main", so they match.
        boolean sameClassName = (mClassName == null && tapAction.mClassName == null);

        if (mClassName != null && tapAction.mClassName != null) {
            sameClassName = mClassName.contains(tapAction.mClassName) || tapAction.mClassName.contains(mClassName);
        }

        // The display text is compared as well, which for app types is mAppName. mAppName and
        // mPackageName are called on directly here and passed to contentEquals, so both must be
        // non-null on both actions.
        return (mTapActionType == tapAction.mTapActionType
                && toDisplayString(context).contentEquals(tapAction.toDisplayString(context))
                && mAppName.contentEquals(tapAction.mAppName)
                && mPackageName.contentEquals(tapAction.mPackageName)
                && sameClassName);
    }

    /**
     * True for the ten ordinals listed across the two methods below.
     */
    public boolean IsMediaAction() {
        return (IsPhoneMediaAction() || IsWatchMediaAction());
    }

    public boolean IsWatchMediaAction() {
        // Each of these ordinals sits one above a phone ordinal in IsPhoneMediaAction (19/20,
        // 21/22, 23/24, 36/37, 38/39). Each pair shares a label in toDisplayString and differs
        // only by the Phone or Watch suffix in toDeviceExplicitString.
        switch (this.mTapActionType.ordinal()) {
            case 20:
            case 22:
            case 24:
            case 37:
            case 39:
                return true;
            default:
                break;
        }

        return false;
    }

    public boolean IsPhoneMediaAction() {
        switch (this.mTapActionType.ordinal()) {
            case 19:
            case 21:
            case 23:
            case 36:
            case 38:
                return true;
            default:
                break;
        }

        return false;
    }

    public void SendAction(Context context, boolean sendToPhone) throws JSONException {
        // sendToPhone selects both how the request is created and which setting key receives the
        // action.
        DataSyncManager config = DataSyncManager.getInstance(context);
        PutDataMapRequest configs = config.createRequest(sendToPhone);

        // Store the settings
        DataMap settings = configs.getDataMap();
        String setting = sendToPhone
                                ? SettingKey.UISettings_PhoneSendsActionToPerform.toString()
                                : SettingKey.UISettings_WatchSendsActionToPerform.toString();
        // Bitmaps are not serialized here (false), so the sent JSON has no Icon key and the
        // context goes unused on that path.
        String value = ToStoreString(context, false).toString();
        settings.putString(setting, value);

        // Persist the settings
        config.send(configs, true, "tap action", true);
    }

    public void StartAction(Context context, boolean isPhone) {
        ActionTapHandler.handleAction(context, this, isPhone);
    }

    public JSONObject ToStoreString(Context context, boolean serialiseBitmap) throws JSONException {
        JSONObject tapActionAsJson = new JSONObject();

        tapActionAsJson.put(AppNameKey, mAppName);
        tapActionAsJson.put(PackageNameKey, mPackageName);
        tapActionAsJson.put(TapTypeKey, mTapActionType);
        tapActionAsJson.put(ActionIconKey, mActionIcon);
        tapActionAsJson.put(ClassNameKey, mClassName);
        tapActionAsJson.put(IsMediaAppKey, mIsMediaApp);
        tapActionAsJson.put(ShortcutUriKey, mShortcutIntentUri);
        tapActionAsJson.put(Platform, mPlatform);

        // With serialiseBitmap, ordinals 2, 29 and 41 load the current icon through LoadIcon,
        // while ordinal 1 encodes the mIcon already held. Every other type gets no Icon key.
        if (serialiseBitmap) {
            // Store the icon for app-type actions
            switch (this.mTapActionType.ordinal()) {
                case 2:
                case 29:
                case 41:
                    // Without a context no icon can be loaded, and the Icon key is left out.
                    if (serialiseBitmap && context != null) {
                        Drawable drawableIcon = this.LoadIcon(context);
                        if (drawableIcon != null) {
                            tapActionAsJson.put(IconKey, BitmapUtils.bitmapToString(BitmapUtils.drawableToBitmap(drawableIcon)));
                        }
                    }
                    break;
                case 1:
                    if (mIcon != null) {
                        tapActionAsJson.put(IconKey, BitmapUtils.bitmapToString(mIcon));
                    }
                    break;
            }
        }

        return tapActionAsJson;
    }

    /**
     * Unlike ToStoreString, this writes TapType as a string, leaves out ActionIcon, always adds
     * the icon for WearApp, PhoneApp and AppShortcut, and returns null instead of throwing on any
     * exception, including one raised while converting the icon.
     */
    public JSONObject ToTransferString(Context context) {
        try {
            JSONObject tapActionAsJson = new JSONObject();

            tapActionAsJson.put(AppNameKey, mAppName);
            tapActionAsJson.put(PackageNameKey, mPackageName);
            tapActionAsJson.put(TapTypeKey, mTapActionType.toString());
            tapActionAsJson.put(ClassNameKey, mClassName);
            tapActionAsJson.put(IsMediaAppKey, mIsMediaApp);
            tapActionAsJson.put(ShortcutUriKey, mShortcutIntentUri);
            tapActionAsJson.put(Platform, mPlatform);

            // Store the app icon for app-type actions
            if (this.mTapActionType == TapActionType.WearApp || this.mTapActionType == TapActionType.PhoneApp || this.mTapActionType == TapActionType.AppShortcut) {
                Drawable drawableIcon = this.LoadIcon(context);
                tapActionAsJson.put(IconKey, BitmapUtils.bitmapToString(BitmapUtils.drawableToBitmap(drawableIcon)));
            }
            return tapActionAsJson;
        }
        catch (Exception e) {
            return null;
        }
    }

    public Drawable LoadIcon(Context context) {
        try {
            ComponentName componentName;
            Drawable iconDrawable;
            // A non-empty class name selects that activity's icon; otherwise the application icon
            // for mPackageName is used.
            if (mClassName != null && !mClassName.contentEquals("")) {
                componentName = new ComponentName(mPackageName, mClassName);
                iconDrawable = context.getPackageManager().getActivityIcon(componentName);
            }
            else {
                iconDrawable = context.getPackageManager().getApplicationIcon(mPackageName);
            }
            // When a pack name is set, the shared IconPackManager instance receives this context
            // and the pack is fetched by package name. The pack then builds a bitmap for
            // mPackageName from the system icon. If no such pack is found, the system icon is
            // returned unchanged.
            if (mIconPackName != null && mIconPackName != "") {
                IconPackManager iconPackHelper = IconPackManager.instance;
                iconPackHelper.context = context;

                Map<String, IconPackManager.IconPack> allSupportedPackages = iconPackHelper.getIconPacks(false);
                IconPackManager.IconPack iconPack = allSupportedPackages.get(mIconPackPackageName);

                if (iconPack != null) {
                    Bitmap bitmap = iconPack.getIconBitmap(mPackageName, iconDrawable);
                    return new BitmapDrawable(context.getResources(), bitmap);
                }
            }
            return iconDrawable;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String toDisplayString(Context context) {
        String tapActionText;
        // Each phone/watch pair maps to one label. Ordinals 1, 2, 29, 30, 31 and 41 show mAppName,
        // which may be null. Eight ordinals defer to TapActionTypes.getDisplayName, and any
        // ordinal not listed gets the unknown label.
        switch (this.mTapActionType.ordinal()) {
            case 0:
                tapActionText = context.getString(R.string.tap_action_none);
                break;
            case 1:
            case 2:
                tapActionText = this.mAppName;
                break;
            case 36:
            case 37:
                tapActionText = context.getString(R.string.tap_action_play);
                break;
            case 38:
            case 39:
                tapActionText = context.getString(R.string.tap_action_pause);
                break;
            case 19:
            case 20:
                tapActionText = context.getString(R.string.tap_action_play_pause);
                break;
            case 21:
            case 22:
                tapActionText = context.getString(R.string.tap_action_previous);
                break;
            case 23:
            case 24:
                tapActionText = context.getString(R.string.tap_action_next);
                break;
            case 40:
                tapActionText = context.getString(R.string.tap_action_mute);
                break;
            case 34:
            case 35:
                tapActionText = context.getString(R.string.tap_action_decrease_volume);
                break;
            case 32:
            case 33:
                tapActionText = context.getString(R.string.tap_action_increase_volume);
                break;
            case 29:
            case 30:
                tapActionText = this.mAppName;
                break;
            case 25:
            case 26:
                tapActionText = context.getString(R.string.tap_action_settings);
                break;
            case 27:
            case 28:
                tapActionText = context.getString(R.string.tap_action_voice_search);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 12:
            case 13:
            case 17:
                tapActionText = TapActionTypes.getDisplayName(this.mTapActionType, context);
                break;
            case 42:
                tapActionText = context.getString(R.string.tap_action_enable_wifi);
                break;
            case 43:
                tapActionText = context.getString(R.string.tap_action_disable_wifi);
                break;
            case 44:
                tapActionText = context.getString(R.string.tap_action_toggle_wifi);
                break;
            case 31:
            case 41:
                tapActionText = this.mAppName;
                break;
            default:
                tapActionText = context.getString(R.string.tap_action_unknown);
                break;
        }

        return tapActionText;
    }

    public String toDeviceExplicitString(Context context) {
        String tapActionText;
        // Adds a device suffix to the toDisplayString text. For media ordinals, label L and app A
        // give "L (Phone - A)", or "L (Phone)" when mAppName is null. Ordinal 29 gets its own
        // suffix, and ordinals with no case, such as 30, 31 and 41, get no suffix.
        switch (this.mTapActionType.ordinal()) {
            case 19:
            case 21:
            case 23:
            case 36:
            case 38:
                tapActionText = toDisplayString(context) + " (Phone" + (this.mAppName != null ? " - " + this.mAppName : "") + ")";
                break;
            case 20:
            case 22:
            case 24:
            case 37:
            case 39:
                tapActionText = toDisplayString(context) + " (Watch" + (this.mAppName != null ? " - " + this.mAppName : "") + ")";
                break;
            case 2:
            case 25:
            case 27:
            case 32:
            case 34:
            case 40:
            case 42:
            case 43:
            case 44:
                tapActionText = toDisplayString(context) + " (Phone)";
                break;
            case 1:
            case 26:
            case 28:
            case 33:
            case 35:
                tapActionText = toDisplayString(context) + " (Watch)";
                break;
            case 29:
                tapActionText = toDisplayString(context) + " (Tasker)";
                break;
            default:
                tapActionText = toDisplayString(context);
                break;
        }

        return tapActionText;
    }

    public void UpdateScaledBitmap(int iconSize) {
        // Rescales when the copy is marked stale, when no scaled copy exists, or when its width
        // differs. For example, a 48-wide copy with iconSize 64 becomes a new 64x64 bitmap. The
        // output is always square, whatever the source aspect ratio.
        if (mIcon != null && (mShouldUpdateScaledBitmap || mIconScaled == null || mIconScaled.getWidth() != iconSize)) {
            mIconScaled = Bitmap.createScaledBitmap(mIcon, iconSize, iconSize, true);
            mShouldUpdateScaledBitmap = false;
        }
    }

    /**
     * recycle frees the pixel memory, so these bitmaps must not be drawn afterwards by anything
     * still holding them.
     */
    public void Clear() {
        if (mIcon != null) {
            mIcon.recycle();
            mIcon = null;
        }

        if (mIconScaled != null) {
            mIconScaled.recycle();
            mIconScaled = null;
        }

        if (mActionIcon != null) {
            mActionIcon = null;
        }
    }

    /**
     * Copies every non-bitmap field. mIcon is deep-copied only for WearApp, so other clones start
     * without icons and with mShouldUpdateScaledBitmap at its default of true.
     */
    public TapAction Clone() {
        TapAction copyTap = new TapAction();
        copyTap.mPackageName = this.mPackageName;
        copyTap.mAppName = this.mAppName;
        copyTap.mClassName = this.mClassName;
        copyTap.mTapActionType = this.mTapActionType;
        copyTap.mActionIcon = this.mActionIcon;
        copyTap.mIsMediaApp = this.mIsMediaApp;
        copyTap.mShortcutIntentUri = this.mShortcutIntentUri;
        copyTap.mIconPackName = this.mIconPackName;
        copyTap.mIconPackPackageName = this.mIconPackPackageName;
        copyTap.mPlatform = this.mPlatform;

        if (copyTap.mTapActionType == TapActionType.WearApp)
        {
            if (this.mIcon != null) {
                copyTap.mIcon = this.mIcon.copy(this.mIcon.getConfig(), true);
            }
        }

        return copyTap;
    }

    /**
     * Compares by type name, except that WearApp and PhoneApp compare by app name, ignoring case
     * on both sides. A null app name on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Object o) {
        String name1;
        String name2;
        TapAction tapAction2 = (TapAction) o;

        name1 = this.mTapActionType.toString();
        name2 = tapAction2.mTapActionType.toString();

        if (this.mTapActionType == TapActionType.WearApp || this.mTapActionType == TapActionType.PhoneApp) {
            name1 = this.mAppName;
        }

        if (tapAction2.mTapActionType == TapActionType.WearApp || tapAction2.mTapActionType == TapActionType.PhoneApp) {
            name2 = tapAction2.mAppName;
        }

        return name1.toString().compareToIgnoreCase(name2);
    }
}
