/*
 * Models one tap action for a watch dial: its type, the app, activity or shortcut it targets, and
 * its icon. It also moves the action between JSON, a run on this device and a sync request.
 * fromJson and toJson use the same keys; toJson can embed a Base64 WEBP icon, which fromJson
 * decodes into the icon bitmap for the app-type ordinals. perform switches on the type's ordinal
 * and a boolean side flag, and either acts here or hands the action's JSON to persistAction, which
 * queues it as a sync data request. describeType and getDisplayLabel turn the type into
 * user-facing text, and scaleIcon keeps a square resized copy of the icon until it is marked
 * stale.
 */
package app.forecast;

import app.ui.enums.DialStyles;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import app.easing.ui.MultiRoleHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.mitazo.wristwear.pujieblack.R;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.net.URISyntaxException;

import org.json.JSONObject;

import json.JsonUtils;
import app.async.WearSyncManager;
import app.async.TaskRunnable2;
import app.async.IconPackManager;
import app.dispatch.MultiTaskRunnable;
import app.tapaction.DateUtils;
import launcher.AppLauncher;
import wearsync.DataRequest;
import app.text.TextUtils2;
import app.graphics.CanvasUtils;
import app.settings2.OptionHelper;

/**
 * The natural order comes from compareTo; because Comparable is used raw, the argument is cast to
 * TapAction without a compile-time check.
 */
public final class TapAction implements Comparable, Serializable
{
    /**
     * Prebuilt instances that set only the type, created once in the static block; every other
     * field keeps the no-arg defaults.
     */
    public static final TapAction CALENDAR_VIEW;
    public static final TapAction WEATHER_TODAY_VIEW;
    public static final TapAction STEPS_VIEW;
    public String packageName;
    public String appName;
    public String actionIcon;
    /**
     * Every switch in this class tests this value's ordinal as a bare integer, so reordering the
     * enum's constants would change which branch each stored action takes.
     */
    public TapActionType tapType;
    /** The text the dial draws at the action's tap target; none when null. */
    public String label;
    /**
     * Within this class it is only carried through JSON: fromJson reads it for the app-type
     * ordinals, and toJson always writes it.
     */
    public boolean isMediaApp;
    /**
     * When null or empty, loadIcon uses the whole application's icon; otherwise it uses this
     * activity component's icon.
     */
    public String className;
    /**
     * Intent URI that perform parses and starts for ordinal 41 on the true side.
     */
    public String shortcutUri;
    /**
     * Full-size icon. fromJson fills it from the Base64 Icon key, and toJson with b true prefers
     * it over loadIcon for ordinal 1.
     */
    public Bitmap icon;
    /**
     * Cache built by scaleIcon; it is square, with the side length of the last request.
     */
    public Bitmap scaledIcon;
    /**
     * Makes scaleIcon rebuild scaledIcon on its next call; it is true for each new instance and is
     * set again whenever fromJson replaces icon.
     */
    public Boolean scaleStale;
    /**
     * Defaults to WearOS here and also in fromJson when the Platform key is missing.
     */
    public String platform;
    /**
     * Empty means no icon pack; loadIcon looks the pack up by iconPackPackageName, not by this
     * name.
     */
    public String iconPackName;
    public String iconPackPackageName;
    
    /**
     * Leaves the type as None and every name field null.
     */
    public TapAction()
    {
        this.scaleStale = true;
        this.platform = "WearOS";
        this.iconPackName = "";
        this.iconPackPackageName = "";
        this.tapType = TapActionType.None;
    }
    
    /**
     * Full app constructor; shortcutUri, icon and actionIcon stay null.
     */
    public TapAction(final String appName, final String packageName, final String className, final TapActionType tapType, final boolean isMediaApp) {
        this.scaleStale = true;
        this.platform = "WearOS";
        this.iconPackName = "";
        this.iconPackPackageName = "";
        this.appName = appName;
        this.packageName = packageName;
        this.className = className;
        this.tapType = tapType;
        this.isMediaApp = isMediaApp;
    }
    
    public TapAction(final TapActionType tapType) {
        this.scaleStale = true;
        this.platform = "WearOS";
        this.iconPackName = "";
        this.iconPackPackageName = "";
        this.tapType = tapType;
    }
    
    public TapAction(final TapActionType tapType, final String actionIcon) {
        this.scaleStale = true;
        this.platform = "WearOS";
        this.iconPackName = "";
        this.iconPackPackageName = "";
        this.tapType = tapType;
        this.actionIcon = actionIcon;
    }
    
    /**
     * Always builds an IconPicker action, whatever appName holds.
     */
    public TapAction(final String appName, final String actionIcon) {
        this.scaleStale = true;
        this.platform = "WearOS";
        this.iconPackName = "";
        this.iconPackPackageName = "";
        this.appName = appName;
        this.tapType = TapActionType.IconPicker;
        this.actionIcon = actionIcon;
    }
    
    /**
     * Sets fixed appName and packageName values; only the type and actionIcon come from the
     * caller.
     */
    public TapAction(final TapActionType tapType, final String actionIcon, final int n) {
        this.scaleStale = true;
        this.platform = "WearOS";
        this.iconPackName = "";
        this.iconPackPackageName = "";
        this.appName = "Play Music";
        this.packageName = "com.google.android.music";
        this.tapType = tapType;
        this.actionIcon = actionIcon;
    }
    
    /**
     * Always builds a WearApp with no className, so loadIcon falls back to the application icon.
     */
    public TapAction(final String appName, final String packageName, final int n) {
        this.scaleStale = true;
        this.platform = "WearOS";
        this.iconPackName = "";
        this.iconPackPackageName = "";
        this.appName = appName;
        this.packageName = packageName;
        this.tapType = TapActionType.WearApp;
    }
    
    /**
     * Rebuilds an action from JSON written by toJson. It never throws: any failure returns the
     * partly filled instance built so far.
     */
    public static TapAction fromJson(final JSONObject jsonObject) {
        final TapAction tapAction = new TapAction();
        try {
            // getString throws when TapType is missing; the catch then returns an action of type
            // None with the other defaults.
            final String string = jsonObject.getString("TapType");
            TapActionType tapType = TapActionType.None;
            // Matches on toString text instead of valueOf, so an unknown name leaves the type None
            // rather than throwing.
            for (int i = 0; i < DialStyles.dialValues.length; ++i) {
                if (DialStyles.dialValues[i].toString().contentEquals(string)) {
                    tapType = DialStyles.dialValues[i];
                    break;
                }
            }
            tapAction.tapType = tapType;
            String string2;
            // Absent keys read back as null, including those toJson dropped because the field was
            // null.
            if (jsonObject.has("AppName")) {
                string2 = jsonObject.getString("AppName");
            }
            else {
                string2 = null;
            }
            tapAction.appName = string2;
            String string3;
            if (jsonObject.has("PackageName")) {
                string3 = jsonObject.getString("PackageName");
            }
            else {
                string3 = null;
            }
            tapAction.packageName = string3;
            // JSON without these keys gets the same defaults the constructors set.
            tapAction.platform = JsonUtils.optString(jsonObject, "Platform", "WearOS");
            tapAction.iconPackName = JsonUtils.optString(jsonObject, "IconPackName", "");
            tapAction.iconPackPackageName = JsonUtils.optString(jsonObject, "IconPackPackageName", "");
            // Only these app-type ordinals read class name, media flag, shortcut and embedded
            // icon; for any other type those fields stay null or false even when the JSON has
            // them.
            switch (tapAction.tapType.ordinal()) {
                case 1:
                case 2:
                case 29:
                case 41: {
                    String string5;
                    if (jsonObject.has("ClassName")) {
                        string5 = jsonObject.getString("ClassName");
                    }
                    else {
                        string5 = null;
                    }
                    tapAction.className = string5;
                    boolean b;
                    if (jsonObject.has("IsMediaApp")) {
                        b = jsonObject.getBoolean("IsMediaApp");
                    }
                    else {
                        b = false;
                    }
                    tapAction.isMediaApp = b;
                    String string4;
                    if (jsonObject.has("ShortcutUri")) {
                        string4 = jsonObject.getString("ShortcutUri");
                    }
                    else {
                        string4 = null;
                    }
                    tapAction.shortcutUri = string4;
                    String s;
                    if (jsonObject.has("Icon")) {
                        s = jsonObject.getString("Icon");
                    }
                    else {
                        s = null;
                    }
                    // An empty or absent Icon leaves icon null. Malformed Base64 throws into the
                    // outer catch, which returns the action without actionIcon set. Bytes that are
                    // not an image make decodeByteArray return null.
                    if (s != null && !s.contentEquals("")) {
                        final int noColor = CanvasUtils.NO_COLOR;
                        final byte[] decode = Base64.decode(s, 2);
                        tapAction.icon = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        // Marks any earlier scaledIcon as outdated, so scaleIcon rebuilds it from
                        // the new bitmap.
                        tapAction.scaleStale = true;
                    }
                    break;
                }
            }
            String s2;
            // Read after the type switch, so an exception inside the switch leaves actionIcon
            // null.
            if (jsonObject.has("ActionIcon")) {
                s2 = jsonObject.getString("ActionIcon");
            }
            else {
                s2 = null;
            }
            tapAction.actionIcon = s2;
            return tapAction;
        }
        catch (Exception ex) {
            ex.getMessage();
            return tapAction;
        }
    }
    
    /**
     * Copies field by field. label and scaledIcon are not copied, and the new instance starts with
     * scaleStale true, so the copy rescales on first use.
     */
    public final TapAction copy() {
        final TapAction tapAction = new TapAction();
        tapAction.packageName = this.packageName;
        tapAction.appName = this.appName;
        tapAction.className = this.className;
        tapAction.tapType = this.tapType;
        tapAction.actionIcon = this.actionIcon;
        tapAction.isMediaApp = this.isMediaApp;
        tapAction.shortcutUri = this.shortcutUri;
        tapAction.iconPackName = this.iconPackName;
        tapAction.iconPackPackageName = this.iconPackPackageName;
        tapAction.platform = this.platform;
        // Only a WearApp gets its bitmap copied, as a new mutable bitmap, so changes to it don't
        // reach the original; for other types the copy's icon stays null.
        if (this.tapType == TapActionType.WearApp) {
            final Bitmap icon = this.icon;
            if (icon != null) {
                tapAction.icon = icon.copy(icon.getConfig(), true);
            }
        }
        return tapAction;
    }
    
    @Override
    public final int compareTo(final Object o) {
        // The sort key is the type's text, except for WearApp and PhoneApp, which use appName. The
        // comparison ignores case, so WearApps named maps and Clock order Clock first.
        String s = this.tapType.toString();
        final TapAction tapAction = (TapAction)o;
        final String string = tapAction.tapType.toString();
        if (this.tapType == TapActionType.WearApp || this.tapType == TapActionType.PhoneApp) {
            s = this.appName;
        }
        String s2 = string;
        if (tapAction.tapType == TapActionType.WearApp || tapAction.tapType == TapActionType.PhoneApp) {
            s2 = tapAction.appName;
        }
        return s.toString().compareToIgnoreCase(s2);
    }
    
    /**
     * Returns null when the package or activity is not installed.
     */
    public final Drawable loadIcon(final Context context) {
        try {
            Drawable drawable;
            if (this.className == null || this.className.contentEquals("")) {
                drawable = context.getPackageManager().getApplicationIcon(this.packageName);
            }
            else {
                drawable = context.getPackageManager().getActivityIcon(new ComponentName(this.packageName, this.className));
            }
            // A non-empty icon pack name turns on replacement. The pack comes from
            // getIconPacks(false), keyed by iconPackPackageName; if it is absent, the plain system
            // drawable is returned.
            if (this.iconPackName != null && this.iconPackName != "") {
                final IconPackManager instance = IconPackManager.instance;
                // Writes the context into the shared singleton, so every later user of
                // IconPackManager.instance sees this context.
                instance.context = context;
                final IconPackManager.IconPack iconPackEntry = instance.getIconPacks(false).get(this.iconPackPackageName);
                if (iconPackEntry != null) {
                    final Bitmap icon = iconPackEntry.getIconBitmap(this.packageName, drawable);
                    return new BitmapDrawable(context.getResources(), icon);
                }
            }
            return drawable;
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * True for exactly the ordinals, 19 to 24 and 36 to 39, that perform hands to DateUtils as key
     * events or media commands.
     */
    public final boolean isMediaControl() {
        switch (this.tapType.ordinal()) {
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 36:
            case 37:
            case 38:
            case 39:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * The boolean picks both the data path from createPath and the key: true writes under
     * UISettings_PhoneSendsActionToPerform, false under the watch key.
     */
    public final void persistAction(final Context context, final boolean b) {
        final WearSyncManager syncManager = WearSyncManager.getInstance(context);
        final DataRequest request = WearSyncManager.createPath(b);
        final String key = b ? "UISettings_PhoneSendsActionToPerform" : "UISettings_WatchSendsActionToPerform";
        // toJson with false never adds the Icon key, so only the plain fields go into the request.
        final String value = this.toJson(context, false).toString();
        request.dataMap.entries.put(key, value);
        // Sending runs on AsyncTask's shared executor, so this method returns before the data is
        // sent.
        AsyncTask.execute(new MultiTaskRunnable(2, syncManager, request));
    }
    
    /**
     * Runs the action here or forwards it through persistAction, depending on the ordinal and b.
     * Each type getDisplayLabel marks (Phone) runs locally when b is true; each type marked
     * (Watch) runs locally when b is false. The other side forwards it. Media ordinals instead
     * pass b unchanged to DateUtils.
     */
    public final void perform(final Context context, final boolean b) {
        Exception error;
        // An exception in the first try leaves this labelled block straight for logging; a normal
        // return skips logging entirely.
        failed: {
            try {
                final int ordinal = this.tapType.ordinal();
                // Ordinal 1 launches on the false side and forwards on the true side; ordinal 2
                // does the opposite.
                if (ordinal == 1) {
                    if (b) {
                        this.persistAction(context, b);
                        return;
                    }
                    DateUtils.launchApp(context, this);
                    return;
                }
                if (ordinal == 2) {
                    if (b) {
                        DateUtils.launchApp(context, this);
                        return;
                    }
                    this.persistAction(context, b);
                    return;
                }
                // Ordinals with no case here, namely 0, 3 to 18, 30 and 31, do nothing.
                switch (ordinal) {
                    case 19: {
                        // Ordinals 19, 21, 23, 36 and 38 send a numeric key code; 20, 22, 24, 37
                        // and 39 send a named command string. Both kinds receive b unchanged.
                        DateUtils.sendKeyEvent(context, this, 85, b);
                        return;
                    }
                    case 20: {
                        DateUtils.sendMediaAction(context, this, "togglepause", b);
                        return;
                    }
                    case 21: {
                        DateUtils.sendKeyEvent(context, this, 88, b);
                        return;
                    }
                    case 22: {
                        DateUtils.sendMediaAction(context, this, "previous", b);
                        return;
                    }
                    case 23: {
                        DateUtils.sendKeyEvent(context, this, 87, b);
                        return;
                    }
                    case 24: {
                        DateUtils.sendMediaAction(context, this, "next", b);
                        return;
                    }
                    case 25: {
                        if (b) {
                            DateUtils.startActivityAction(context, "android.settings.SETTINGS");
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 26: {
                        if (!b) {
                            DateUtils.startActivityAction(context, "android.settings.SETTINGS");
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 27: {
                        if (b) {
                            DateUtils.startActivityAction(context, "android.intent.action.VOICE_ASSIST");
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 28: {
                        if (!b) {
                            // handled below, outside of this try
                            break;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 29: {
                        if (b) {
                            // The launcher gets appName, not packageName.
                            AppLauncher.launch(context, this.appName);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 32: {
                        if (b) {
                            DateUtils.adjustVolume(context, true);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 33: {
                        if (!b) {
                            DateUtils.adjustVolume(context, true);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 34: {
                        if (b) {
                            DateUtils.adjustVolume(context, false);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 35: {
                        if (!b) {
                            DateUtils.adjustVolume(context, false);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 36: {
                        DateUtils.sendKeyEvent(context, this, 126, b);
                        return;
                    }
                    case 37: {
                        DateUtils.sendMediaAction(context, this, "play", b);
                        return;
                    }
                    case 38: {
                        DateUtils.sendKeyEvent(context, this, 127, b);
                        return;
                    }
                    case 39: {
                        DateUtils.sendMediaAction(context, this, "pause", b);
                        return;
                    }
                    case 40: {
                        if (b) {
                            ((AudioManager)context.getSystemService("audio")).adjustVolume(-100, 8);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 41: {
                        if (b) {
                            try {
                                // A null shortcutUri does nothing and returns without logging.
                                final String shortcutUri = this.shortcutUri;
                                if (shortcutUri != null) {
                                    // A URI that cannot be parsed is printed and returns here
                                    // without logging. Other failures, such as no matching
                                    // activity, reach the outer catch and are logged.
                                    final Intent uri = Intent.parseUri(shortcutUri, 1);
                                    uri.setFlags(268435456);
                                    // calls are only dialled, never placed directly
                                    if ("android.intent.action.CALL".equals(uri.getAction())) {
                                        uri.setAction("android.intent.action.DIAL");
                                    }
                                    context.startActivity(uri);
                                }
                                return;
                            }
                            catch (URISyntaxException ex) {
                                ex.printStackTrace();
                                return;
                            }
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 42: {
                        if (b) {
                            ((WifiManager)context.getSystemService("wifi")).setWifiEnabled(true);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 43: {
                        if (b) {
                            ((WifiManager)context.getSystemService("wifi")).setWifiEnabled(false);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    case 44: {
                        if (b) {
                            final WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
                            // States 3 and 2 turn Wi-Fi off; any other state, including an unknown
                            // one, turns it on.
                            final int wifiState = wifiManager.getWifiState();
                            if (wifiState != 3 && wifiState != 2) {
                                wifiManager.setWifiEnabled(true);
                                return;
                            }
                            wifiManager.setWifiEnabled(false);
                            return;
                        }
                        this.persistAction(context, b);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            catch (Exception ex) {
                error = ex;
                break failed;
            }
            // voice search on the watch: try the voice assistant, else fall back to Bixby
            try {
                // Reached only by ordinal 28 with b false, after the switch's break.
                DateUtils.startActivityAction(context, "android.intent.action.VOICE_ASSIST");
                return;
            }
            catch (Exception ex) {
                try {
                    // Falls back to a fixed package's launch intent. If that package is not
                    // installed, the intent is null and the method returns without logging.
                    final Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.samsung.android.bixby.agent");
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.setAction("android.intent.action.MAIN");
                        launchIntentForPackage.addFlags(268435456);
                        context.startActivity(launchIntentForPackage);
                    }
                    return;
                }
                catch (Exception ex2) {
                    // Only a failure of the fallback is logged; when the voice-assist start fails
                    // but the fallback works, nothing is recorded.
                    error = ex2;
                }
            }
        }
        // Every failure path ends here. The exception is logged first, then the action's JSON
        // without an icon, and then a TaskRunnable2 is posted.
        PrefsUtil.logException(error, "TapAction", "StartAction");
        try {
            // RuntimeExceptions from logging or toJson escape perform. Any other exception is
            // printed, and the post below still runs.
            PrefsUtil.logEvent("TapActionInfo", this.toJson(context, false).toString());
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (Exception ex) {
            // only a JSONException thrown through toJson gets here
            ex.printStackTrace();
        }
        // Posting to the main looper makes the runnable execute on the UI thread even when perform
        // ran on a background thread.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable2(0, context, this));
        error.getMessage();
    }
    
    /**
     * Writes every plain field; b adds a Base64 WEBP Icon for ordinals 1, 2, 29 and 41. A null
     * context is allowed, and those types then get no Icon unless ordinal 1 already holds a
     * bitmap.
     */
    public final JSONObject toJson(final Context context, final boolean b) {
        try {
            final JSONObject jsonObject = new JSONObject();
            // Android's JSONObject removes the key when put gets null, so null fields are absent
            // from the output.
            jsonObject.put("AppName", this.appName);
            jsonObject.put("PackageName", this.packageName);
            // The enum is stored as an object and written as its toString text, which fromJson
            // matches back.
            jsonObject.put("TapType", this.tapType);
            jsonObject.put("ActionIcon", this.actionIcon);
            jsonObject.put("ClassName", this.className);
            jsonObject.put("IsMediaApp", this.isMediaApp);
            jsonObject.put("ShortcutUri", this.shortcutUri);
            jsonObject.put("Platform", this.platform);
            jsonObject.put("IconPackName", this.iconPackName);
            jsonObject.put("IconPackPackageName", this.iconPackPackageName);
            switch (this.tapType.ordinal()) {
                // Ordinal 1 prefers the bitmap already in icon, so an icon received through
                // fromJson is re-encoded rather than reloaded. Only without it is the installed
                // icon loaded.
                case 1: {
                    if (b) {
                        final Bitmap icon = this.icon;
                        if (icon != null) {
                            final int noColor = CanvasUtils.NO_COLOR;
                            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // WEBP at quality 90, then Base64 with flag 2, the same flag fromJson
                            // decodes with.
                            icon.compress(Bitmap.CompressFormat.WEBP, 90, byteArrayOutputStream);
                            jsonObject.put("Icon", Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2));
                            break;
                        }
                        if (context != null) {
                            final Drawable loadIcon = this.loadIcon(context);
                            if (loadIcon != null) {
                                final Bitmap drawableToBitmap = CanvasUtils.drawableToBitmap(loadIcon, Integer.MAX_VALUE);
                                final ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                                drawableToBitmap.compress(Bitmap.CompressFormat.WEBP, 90, byteArrayOutputStream2);
                                jsonObject.put("Icon", Base64.encodeToString(byteArrayOutputStream2.toByteArray(), 2));
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
                // Each branch above breaks, so ordinal 1 never falls through to here. These
                // ordinals ignore any stored icon and always load the installed one.
                case 2:
                case 29:
                case 41: {
                    if (b && context != null) {
                        final Drawable loadIcon2 = this.loadIcon(context);
                        if (loadIcon2 != null) {
                            final Bitmap drawableToBitmap2 = CanvasUtils.drawableToBitmap(loadIcon2, Integer.MAX_VALUE);
                            final ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
                            drawableToBitmap2.compress(Bitmap.CompressFormat.WEBP, 90, byteArrayOutputStream3);
                            jsonObject.put("Icon", Base64.encodeToString(byteArrayOutputStream3.toByteArray(), 2));
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
            }
            return jsonObject;
        }
        catch (Throwable thrown) {
            // JSON errors leave as the original checked exception, undeclared; the throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Rebuilds scaledIcon as an n by n filtered bitmap when icon exists and the cache is stale,
     * missing or a different width. For example, a 48-wide cache with n 64 is rebuilt, and a
     * second call with 64 does nothing. With icon null nothing changes, and any earlier scaledIcon
     * is kept.
     */
    public final void scaleIcon(final int n) {
        if (this.icon != null && (this.scaleStale || this.scaledIcon == null || this.scaledIcon.getWidth() != n)) {
            this.scaledIcon = Bitmap.createScaledBitmap(this.icon, n, n, true);
            this.scaleStale = false;
        }
    }
    
    static {
        // These instances are shared by every user, so a change to a field of one is seen
        // everywhere.
        CALENDAR_VIEW = new TapAction(TapActionType.CalendarView);
        WEATHER_TODAY_VIEW = new TapAction(TapActionType.WeatherViewToday);
        STEPS_VIEW = new TapAction(TapActionType.FitViewSteps);
    }
    
    /** getDisplayLabel under the name the indicator picker's rows use. */
    public final String resolve(final Context context) {
        return getDisplayLabel(context);
    }

    /**
     * Adds a side marker to describeType's text: (Watch) or (Phone), matching the side where
     * perform runs the type locally, and a fixed marker for 29. Media controls also get the app
     * name when it is set; other ordinals return describeType unchanged.
     */
    public final String getDisplayLabel(final Context context) {
        final String describeType = this.describeType(context);
        switch (this.tapType.ordinal()) {
            case 1: {
                return OptionHelper.concat(describeType, " (Watch)");
            }
            case 2: {
                return OptionHelper.concat(describeType, " (Phone)");
            }
            case 19:
            case 21:
            case 23:
            case 36:
            case 38: {
                // The pieces are describeType, the opening marker, either " - " plus appName or
                // nothing when appName is null, and the closing parenthesis.
                final StringBuilder s = TextUtils2.builderOf(describeType, " (Phone");
                return MultiRoleHelper.concat2(this.appName != null ? " - " + this.appName : "", ")", s);
            }
            case 20:
            case 22:
            case 24:
            case 37:
            case 39: {
                final StringBuilder s3 = TextUtils2.builderOf(describeType, " (Watch");
                return MultiRoleHelper.concat2(this.appName != null ? " - " + this.appName : "", ")", s3);
            }
            case 25:
            case 27: {
                return OptionHelper.concat(describeType, " (Phone)");
            }
            case 26:
            case 28: {
                return OptionHelper.concat(describeType, " (Watch)");
            }
            case 29: {
                return OptionHelper.concat(describeType, " (Tasker)");
            }
            case 32:
            case 34:
            case 40: {
                return OptionHelper.concat(describeType, " (Phone)");
            }
            case 33:
            case 35: {
                return OptionHelper.concat(describeType, " (Watch)");
            }
            case 42:
            case 43:
            case 44: {
                return OptionHelper.concat(describeType, " (Phone)");
            }
            default: {
                return describeType;
            }
        }
    }
    
    /**
     * Maps the ordinal to a localized string. Ordinals 1, 2, 29, 30, 31 and 41 return appName,
     * which may be null; any ordinal with no case gets tap_action_unknown.
     */
    public final String describeType(final Context context) {
        switch (this.tapType.ordinal()) {
            case 1:
            case 2: {
                return this.appName;
            }
            case 0: {
                return context.getString(R.string.tap_action_none);
            }
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 12:
            case 13:
            case 17: {
                final TapActionType tapType = this.tapType;
                final TapActionType[] dialValues = DialStyles.dialValues;
                // The inner switch has a case for every outer label, so its empty-string default
                // is not reached from here.
                switch (tapType.ordinal()) {
                    default: {
                        return "";
                    }
                    case 3: {
                        return context.getString(R.string.mitazo_view_calendar_view);
                    }
                    case 5: {
                        return context.getString(R.string.mitazo_view_steps_view);
                    }
                    case 6: {
                        return context.getString(R.string.mitazo_view_walking_view);
                    }
                    case 7: {
                        return context.getString(R.string.mitazo_view_running_view);
                    }
                    case 8: {
                        return context.getString(R.string.mitazo_view_cycling_view);
                    }
                    case 13: {
                        return context.getString(R.string.mitazo_view_5_day_weather_view);
                    }
                    case 12: {
                        return context.getString(R.string.mitazo_view_12_hour_weather_view);
                    }
                    case 17: {
                        return context.getString(R.string.mitazo_view_tap_view);
                    }
                }
            }
            case 32:
            case 33: {
                return context.getString(R.string.tap_action_increase_volume);
            }
            case 34:
            case 35: {
                return context.getString(R.string.tap_action_decrease_volume);
            }
            case 36:
            case 37: {
                return context.getString(R.string.tap_action_play);
            }
            case 38:
            case 39: {
                return context.getString(R.string.tap_action_pause);
            }
            case 42: {
                return context.getString(R.string.tap_action_enable_wifi);
            }
            case 43: {
                return context.getString(R.string.tap_action_disable_wifi);
            }
            case 44: {
                return context.getString(R.string.tap_action_toggle_wifi);
            }
            case 21:
            case 22: {
                return context.getString(R.string.tap_action_previous);
            }
            case 19:
            case 20: {
                return context.getString(R.string.tap_action_play_pause);
            }
            case 23:
            case 24: {
                return context.getString(R.string.tap_action_next);
            }
            case 25:
            case 26: {
                return context.getString(R.string.tap_action_settings);
            }
            case 27:
            case 28: {
                return context.getString(R.string.tap_action_voice_search);
            }
            case 40: {
                return context.getString(R.string.tap_action_mute);
            }
            case 29:
            case 30:
            case 31:
            case 41: {
                return this.appName;
            }
            default: {
                return context.getString(R.string.tap_action_unknown);
            }
        }
    }
    
    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast targets an erased type parameter, so it does no runtime check and the throwable
        // leaves as it is.
        throw (T) thrown;
    }
}
