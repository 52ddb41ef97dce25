package lib.wear.base.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.watchface.common.data.face.WatchFaceState;
import app.wear.face.render.ComplicationCallbacks;
import app.wear.face.render.PreferenceStore;
import app.wear.face.render.WatchFaceUtils;
import app.wear.face.render.options.Theme;
import app.wear.face.service.WatchFaceHelper;
import lib.wear.base.face.types.ComplicationType;
import lib.wear.base.util.settings.SettingsStore;
import lib.wear.watchface.app.ComplicationEntry;
import lib.wear.watchface.app.SlotConstants;
import lib.wear.watchface.app.SlotSelection;
import lib.wear.watchface.app.WatchFaceLayout;
import watchface.settings.SettingKey;

/**
 * The watch's settings menu (its levels, their items, colours and texts) and what the slot picker
 * shows: the preview face and where its complication and tap places sit.
 */
public final class AppComponents {

    public enum MenuLevel {
        MAIN_MENU,
        TAP_ACTION,
        SELECT_PRESET,
        SELECT_DEFAULT_PRESET,
        SAVE_PRESET
    }

    /** Which part of the face a settings level is about. */
    public enum WatchFaceView {
        Interactive,
        Dimmed,
        MiniDrawer,
        MiniFace,
        MiniHome
    }

    /** Which part of the face the slot picker shows. */
    public enum ViewMode {
        Interactive,
        Dimmed,
        MiniDrawer,
        MiniFace,
        MiniHome
    }

    /** Row colours; 1 to 3 also colour the row's icon. */
    public enum UiColor {
        DarkBackground,
        LighterBackground,
        LighterUIElement,
        ActiveUIElement
    }

    public enum SlotGroup {
        LOCATION_SELECTION,
        TAP_DRAWER_LOCATION,
        TAP_DRAWER_COMPLICATIONS,
        MINI_TAP_TARGETS_LOCATION
    }

    /** The places of one group on the picker. */
    public static final class SlotList {
        public final List<ComplicationEntry> slots = new ArrayList<>();
    }

    /** The face's live-text layouts. The watch draws no live-text shapes, so they hold no elements. */
    public static final class Layouts {
        public final WatchFaceLayout liveText = new WatchFaceLayout();
        public final WatchFaceLayout liveTextDimmed = new WatchFaceLayout();
    }

    /** The picker's preview face and its places, sized for the watch's screen. */
    public static final class Components {
        private final Context context;
        public final Layouts layouts = new Layouts();
        public final SlotList indicators = new SlotList();
        public final SlotList tapDrawer = new SlotList();
        public final SlotList miniTap = new SlotList();

        Components(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Loads the face settings into the preview face, interactive or ambient. */
        public void loadFaceSettings(boolean ambient, boolean redraw) {
            ComplicationCallbacks face = getWatchFace(context, false);
            WatchFaceUtils.loadSettings(context, PreferenceStore.shared.getFacePreferences(context, false),
                    PreferenceStore.shared.getAppPreferences(context), PreferenceStore.shared.getUiPreferences(context),
                    face, false, null, null, false, false, false, false);
            face.ambient = ambient;
            if (face.config != null) {
                backgroundColor = ambient ? face.config.backColorDimmed : face.config.backColor;
            }
            if (redraw) {
                face.refresh(false);
            }
        }

        /** The tap drawer is shown over the same face. */
        public void loadDrawerSettings(boolean ambient, boolean redraw) {
            loadFaceSettings(ambient, redraw);
        }

        /**
         * Places the indicators where the face draws them (left of, below and right of the
         * centre), the six tap-view places on a ring and the four home places in the quarters.
         */
        public void refresh() {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            float w = metrics.widthPixels;
            float c = w / 2f;
            indicators.slots.clear();
            float[][] at = {{c - w * 0.25f, c}, {c, c + w * 0.25f}, {c + w * 0.25f, c}};
            for (int i = 0; i < at.length; i++) {
                indicators.slots.add(new ComplicationEntry(at[i][0] * 2f, at[i][1], w * 0.1f,
                        WatchFaceHelper.isComplicationEnabled(context, WatchFaceHelper.COMPLICATION_IDS[i])));
            }
            tapDrawer.slots.clear();
            tapDrawer.slots.add(new ComplicationEntry(c * 2f, c, w * 0.11f, false));
            for (int i = 0; i < 6; i++) {
                double angle = Math.PI * 2 * i / 6;
                tapDrawer.slots.add(new ComplicationEntry((c + (float) Math.sin(angle) * w * 0.3f) * 2f,
                        c - (float) Math.cos(angle) * w * 0.3f, w * 0.11f, true));
            }
            miniTap.slots.clear();
            for (int i = 0; i < 4; i++) {
                float x = c + (i % 2 == 0 ? -1 : 1) * w * 0.2f;
                float y = c + (i < 2 ? -1 : 1) * w * 0.2f;
                miniTap.slots.add(new ComplicationEntry(x * 2f, y, w * 0.12f, true));
            }
        }
    }

    /** The face's background colour as last loaded; the picker's ripple contrasts with it. */
    public static int backgroundColor = Color.BLACK;
    public static boolean refreshing;
    private static Components components;

    public static synchronized Components getComponents(Context context, boolean reload) {
        if (components == null || reload) {
            components = new Components(context);
            components.refresh();
        }
        return components;
    }

    public static ComplicationCallbacks getWatchFace(Context context, boolean reload) {
        if (WatchFaceState.renderer == null || reload) {
            WatchFaceState.renderer = new ComplicationCallbacks(context.getApplicationContext(), false, false);
        }
        return WatchFaceState.renderer;
    }

    /** The indicator place a type belongs to (0 left, 1 middle, 2 right); -1 for live text. */
    public static int getComplicationIndex(ComplicationType type) {
        switch (type) {
            case IndicatorLeftType:
            case IndicatorLeftTypeDimmed:
                return 0;
            case IndicatorMiddleType:
            case IndicatorMiddleTypeDimmed:
                return 1;
            case IndicatorRightType:
            case IndicatorRightTypeDimmed:
                return 2;
            default:
                return -1;
        }
    }

    public static int indexOfSlot(ComplicationType type) {
        return getComplicationIndex(type);
    }

    public static void setSlotEnabled(Context context, int index, boolean enabled) {
        WatchFaceHelper.setComplicationEnabled(context, WatchFaceHelper.COMPLICATION_IDS[index], enabled);
    }

    /** A new provider for the place: the face is told to ask for its complications again. */
    public static void setComplicationChanged(Context context, int index, boolean changed) {
        setSlotEnabled(context, index, true);
        if (changed) {
            context.startService(new Intent(context, MitazoWatchFaceService.class)
                    .setAction("ACTION_UPDATE_ACTIVE_COMPLICATIONS"));
        }
    }

    public static int[] getComplicationIds(Context context) {
        return WatchFaceHelper.COMPLICATION_IDS.clone();
    }

    public static boolean isComplicationActive(Context context, int complicationId) {
        return WatchFaceHelper.isComplicationEnabled(context, complicationId);
    }

    /** Live text always takes complications; an indicator place only while it is switched on. */
    public static boolean isTypeSupported(Context context, ComplicationType type) {
        int index = getComplicationIndex(type);
        return index == -1 || WatchFaceHelper.isComplicationEnabled(context, WatchFaceHelper.COMPLICATION_IDS[index]);
    }

    public static SlotSelection getSelection(Context context, ViewMode view, ComplicationType type, int index) {
        return new SlotSelection(SlotGroup.LOCATION_SELECTION, view, type, index);
    }

    /** One selection per setting, or per tap-view complication place when there are none. */
    public static List<SlotSelection> getSlotSelections(Context context, SlotGroup group, ViewMode view,
            Enum[] settings) {
        int count = settings != null ? settings.length : SlotConstants.order.length;
        List<SlotSelection> selections = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            selections.add(new SlotSelection(group, view, settings != null ? settings[i] : null, i));
        }
        return selections;
    }

    public static int getAccentColor(Context context) {
        return ContextCompat.getColor(context, R.color.app_color);
    }

    public static int getColor(Context context, UiColor color) {
        switch (color) {
            case LighterBackground:
                return ContextCompat.getColor(context, R.color.watch_lighter_background);
            case LighterUIElement:
                return ContextCompat.getColor(context, R.color.watch_lighter_ui_element);
            case ActiveUIElement:
                return ContextCompat.getColor(context, R.color.watch_active_ui_element);
            default:
                return ContextCompat.getColor(context, R.color.app_color_darker);
        }
    }

    public static String getTitle(Context context, MenuLevel level) {
        switch (level) {
            case TAP_ACTION:
                return context.getString(R.string.watch_menu_tap_action);
            case SELECT_PRESET:
                return context.getString(R.string.watch_menu_presets);
            case SELECT_DEFAULT_PRESET:
                return context.getString(R.string.watch_menu_themes);
            case SAVE_PRESET:
                return context.getString(R.string.watch_menu_save_preset);
            default:
                return context.getString(R.string.watch_menu_settings);
        }
    }

    /** Shown in place of an empty list. */
    public static String getInfoMessage(Context context, MenuLevel level) {
        return context.getString(level == MenuLevel.SELECT_PRESET ? R.string.watch_menu_no_presets : R.string.watch_menu_empty);
    }

    public static int getItemLayout(MenuLevel level) {
        return R.layout.config_list_item;
    }

    public static void setRefreshing(Context context, boolean value) {
        refreshing = value;
    }

    public static boolean isGridLevel(MenuLevel level) {
        return level == MenuLevel.SELECT_PRESET || level == MenuLevel.SELECT_DEFAULT_PRESET || level == MenuLevel.SAVE_PRESET;
    }

    public static Drawable createCircleBackground(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }

    /** A faint circle of the accent colour behind a row's icon. */
    public static Drawable createIconBackground(int accent) {
        return createCircleBackground(Color.argb(50, Color.red(accent), Color.green(accent), Color.blue(accent)));
    }

    public static File getPresetFolder(Context context) {
        return new File(context.getFilesDir(), "Presets");
    }

    public static File getPresetImageFile(Context context, SettingsStore.IconSource source) {
        return source == null ? null : source.imageFile;
    }

    /** The items of a menu level; settings names the setting a tap-action level changes. */
    public static List<ConfigItem> getItems(Context context, MenuLevel level, WatchFaceView view, Enum[] settings,
            int groupIndex) {
        List<ConfigItem> items = new ArrayList<>();
        switch (level) {
            case MAIN_MENU:
                items.add(ConfigItem.picker(context, R.string.watch_menu_complications, ViewMode.Interactive));
                items.add(ConfigItem.picker(context, R.string.watch_menu_complications_dimmed, ViewMode.Dimmed));
                items.add(ConfigItem.picker(context, R.string.watch_menu_tap_view, ViewMode.MiniDrawer));
                items.add(ConfigItem.picker(context, R.string.watch_menu_home_taps, ViewMode.MiniHome));
                items.add(ConfigItem.menu(context, R.string.watch_menu_presets, MenuLevel.SELECT_PRESET));
                items.add(ConfigItem.menu(context, R.string.watch_menu_themes, MenuLevel.SELECT_DEFAULT_PRESET));
                items.add(ConfigItem.menu(context, R.string.watch_menu_save_preset, MenuLevel.SAVE_PRESET));
                items.add(ConfigItem.toggle(context, R.string.watch_menu_vibrate, SettingKey.UISettings_VibrateOnTap));
                break;
            case TAP_ACTION:
                if (settings != null && settings.length > 0 && settings[0] instanceof SettingKey) {
                    // Actions that need an app picked first (they have no name of their own) are left out.
                    for (TapActionType type : TapActionType.values()) {
                        ConfigItem item = ConfigItem.tapAction(context, (SettingKey) settings[0], type);
                        if (item.title != null) {
                            items.add(item);
                        }
                    }
                }
                break;
            case SELECT_PRESET:
            case SAVE_PRESET:
                File[] files = getPresetFolder(context).listFiles((dir, name) -> name.endsWith(".pjp"));
                if (files != null) {
                    Arrays.sort(files);
                    for (File file : files) {
                        items.add(ConfigItem.preset(context, file, level == MenuLevel.SAVE_PRESET));
                    }
                }
                if (level == MenuLevel.SAVE_PRESET) {
                    int number = items.size() + 1;
                    while (new File(getPresetFolder(context), "Preset " + number + ".pjp").exists()) {
                        number++;
                    }
                    items.add(ConfigItem.preset(context, new File(getPresetFolder(context),
                            "Preset " + number + ".pjp"), true));
                }
                break;
            case SELECT_DEFAULT_PRESET:
                for (Theme theme : Theme.values()) {
                    items.add(ConfigItem.theme(context, theme));
                }
                break;
            default:
                break;
        }
        return items;
    }
}
