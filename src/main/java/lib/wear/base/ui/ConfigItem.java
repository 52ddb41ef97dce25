package lib.wear.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.Log;

import com.mitazo.wristwear.pujieblack.ComplicationSelectionActivity;
import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;
import com.mitazo.wristwear.pujieblack.view.CanvasImageView;
import com.mitazo.wristwear.pujiewatchlib.TapAction;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.forecast.ImageCodec;
import app.wear.face.render.ComplicationCallbacks;
import app.wear.face.render.PreferenceStore;
import app.wear.face.render.WatchFaceUtils;
import app.wear.face.render.options.Theme;
import app.wear.face.service.WatchFaceHelper;
import lib.wear.base.face.Settings;
import lib.wear.base.face.Tracker;
import lib.wear.base.face.indicators.Indicators;
import lib.wear.base.face.types.ComplicationType;
import lib.wear.base.util.settings.SettingsStore;
import watchface.settings.SettingKey;

/**
 * One entry of the watch's settings menu: what it shows (name, value, icon, colour) and what
 * picking it does (open a level or the slot picker, switch a setting, set a tap action, apply,
 * save or use a preset or theme).
 */
public class ConfigItem {

    /** Told when the item's value changed. */
    public interface ChangeListener {
        void onValueChanged(ConfigItem item);
    }

    public enum Kind {
        OPEN_MENU,
        OPEN_PICKER,
        TOGGLE,
        TAP_ACTION,
        PRESET,
        SAVE_PRESET,
        THEME
    }

    private static final ComplicationType[] INDICATORS = {ComplicationType.IndicatorLeftType,
            ComplicationType.IndicatorMiddleType, ComplicationType.IndicatorRightType};

    public final Context context;
    public final Kind kind;
    public final String title;
    public AppComponents.UiColor colorType = AppComponents.UiColor.DarkBackground;
    /** The indicator place the item's provider goes to; -1 for none. */
    public int complicationIndex = -1;
    public boolean isToggle;
    public Object value;
    public String valueText;
    public TapAction action;
    public Drawable icon;
    public CanvasImageView.DrawingListener drawingListener;
    public SettingsStore.IconSource presetSource;
    public ChangeListener changeListener;
    public AppComponents.MenuLevel menuLevel;
    public AppComponents.ViewMode viewMode;
    public SettingKey setting;
    public Theme theme;

    public ConfigItem(Context context, Kind kind, String title) {
        this.context = context;
        this.kind = kind;
        this.title = title;
    }

    static ConfigItem menu(Context context, int title, AppComponents.MenuLevel level) {
        ConfigItem item = new ConfigItem(context, Kind.OPEN_MENU, context.getString(title));
        item.menuLevel = level;
        return item;
    }

    static ConfigItem picker(Context context, int title, AppComponents.ViewMode view) {
        ConfigItem item = new ConfigItem(context, Kind.OPEN_PICKER, context.getString(title));
        item.viewMode = view;
        item.colorType = AppComponents.UiColor.LighterBackground;
        return item;
    }

    static ConfigItem toggle(Context context, int title, SettingKey setting) {
        ConfigItem item = new ConfigItem(context, Kind.TOGGLE, context.getString(title));
        item.setting = setting;
        item.isToggle = true;
        return item;
    }

    static ConfigItem tapAction(Context context, SettingKey setting, TapActionType type) {
        TapAction action = new TapAction(type);
        ConfigItem item = new ConfigItem(context, Kind.TAP_ACTION, action.toDisplayString(context));
        item.setting = setting;
        item.action = action;
        return item;
    }

    static ConfigItem preset(Context context, File file, boolean save) {
        String name = file.getName().substring(0, file.getName().length() - 4);
        ConfigItem item = new ConfigItem(context, save ? Kind.SAVE_PRESET : Kind.PRESET, name);
        item.presetSource = new SettingsStore.IconSource(file, new File(file.getParentFile(), name + ".png"));
        return item;
    }

    static ConfigItem theme(Context context, Theme theme) {
        ConfigItem item = new ConfigItem(context, Kind.THEME, theme.name());
        item.theme = theme;
        return item;
    }

    public String getName(Context context) {
        return title;
    }

    public boolean usesIconFont() {
        return action != null && action.mActionIcon != null && !action.mActionIcon.isEmpty();
    }

    /** Reads the item's current value from the settings. */
    public void load() {
        SharedPreferences ui = PreferenceStore.shared.getUiPreferences(context);
        if (kind == Kind.TOGGLE) {
            value = ui.getBoolean(setting.toString(), (Boolean) setting.defaultValue);
        } else if (kind == Kind.TAP_ACTION) {
            String stored = ui.getString(setting.toString(), "");
            try {
                TapAction current = stored.isEmpty() ? null : TapAction.FromStoreString(stored);
                value = current != null && current.mTapActionType == action.mTapActionType;
            } catch (JSONException e) {
                value = false;
            }
            colorType = Boolean.TRUE.equals(value) ? AppComponents.UiColor.ActiveUIElement : AppComponents.UiColor.DarkBackground;
        }
    }

    /** Reads the value again and tells the row showing the item. */
    public void refresh() {
        load();
        if (changeListener != null) {
            changeListener.onValueChanged(this);
        }
    }

    public void onResultReceived() {
        refresh();
    }

    /** A provider was picked for the item's indicator place: the place shows it from now on. */
    public void applyComplication(Context context, int index) {
        Tracker.setIndicator(Settings.Source.fromContext(context, false), INDICATORS[index],
                Indicators.forType(IndicatorTypes.ComplicationAuto));
        WatchFaceHelper.setComplicationEnabled(context, WatchFaceHelper.COMPLICATION_IDS[index], true);
        refresh();
    }

    /** What picking the item does. */
    public void perform(Activity activity) {
        SharedPreferences face = PreferenceStore.shared.getFacePreferences(activity, false);
        switch (kind) {
            case OPEN_MENU:
                activity.startActivity(new Intent(activity, ComplicationSimpleConfigActivity.class)
                        .putExtra("MENU_LEVEL_KEY", menuLevel));
                break;
            case OPEN_PICKER:
                activity.startActivity(new Intent(activity, ComplicationSelectionActivity.class)
                        .putExtra("WATCH_FACE_VIEW_KEY", viewMode)
                        .putExtra("FOR_CUSTOM_INDICATORS", false));
                break;
            case TOGGLE:
                PreferenceStore.shared.getUiPreferences(activity).edit()
                        .putBoolean(setting.toString(), !Boolean.TRUE.equals(value)).apply();
                refresh();
                break;
            case TAP_ACTION:
                try {
                    PreferenceStore.shared.getUiPreferences(activity).edit()
                            .putString(setting.toString(), action.ToStoreString(activity, false).toString()).apply();
                } catch (JSONException e) {
                    Log.e("PJB", "Tap action not stored", e);
                }
                activity.finish();
                break;
            case PRESET:
                String text = ImageCodec.readText(presetSource.presetFile);
                HashMap<String, Object> values = text == null ? null : ImageCodec.decode(activity, text, true);
                if (values != null) {
                    ImageCodec.applyToPreferences(values, face);
                    updateFace(activity);
                }
                activity.finish();
                break;
            case SAVE_PRESET:
                savePreset(activity, face);
                activity.finish();
                break;
            case THEME:
                WatchFaceUtils.applyTheme(activity, face, theme, true);
                updateFace(activity);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /** Removes a stored preset and its picture. */
    public boolean delete() {
        return presetSource != null && presetSource.presetFile.delete() | presetSource.imageFile.delete();
    }

    private void savePreset(Context context, SharedPreferences face) {
        File folder = presetSource.presetFile.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(presetSource.presetFile)) {
            out.write(ImageCodec.encodeSettings(context, face.getAll(), true).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("PJB", "Preset not saved", e);
            return;
        }
        // The preview picture: the face as it is now, interactive.
        ComplicationCallbacks preview = AppComponents.getWatchFace(context, false);
        AppComponents.getComponents(context, false).loadFaceSettings(false, false);
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Time time = new Time();
        time.setToNow();
        preview.draw(new Canvas(bitmap), new Rect(0, 0, 320, 320), time, 1e7f, false, true);
        try (FileOutputStream out = new FileOutputStream(presetSource.imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("PJB", "Preset picture not saved", e);
        }
    }

    private static void updateFace(Context context) {
        context.startService(new Intent(context, MitazoWatchFaceService.class).setAction("ACTION_UPDATE_ACTIVE_COMPLICATIONS"));
    }
}
