package app.forecast;

import android.content.Context;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import java.util.ArrayList;
import java.util.List;

import app.TaskDispatcher;
import app.async.IconPackManager;
import app.util.TapActionStore;

/**
 * The tap actions the picker offers, one list per page (apps, shortcuts, media, Tasker, views).
 * App and shortcut lists are kept by {@link TapActionStore} (memory and the UI preferences); the
 * built-in view and media-control actions are made here; the page order is fixed because the
 * picker's tab titles and empty-state texts go by ordinal.
 */
public final class ElementCatalog {

    /** Picker pages in tab-title order: 0 views ... 6 phone shortcuts, 7/8 media, 10 defaults. */
    public enum ActionMode {
        VIEW_ACTIONS,
        WEAR_APPS,
        WATCH_ACTIONS,
        PHONE_ACTIONS,
        TASKER_TASKS,
        PHONE_APPS,
        PHONE_SHORTCUTS,
        WEAR_MEDIA_APPS,
        PHONE_MEDIA_APPS,
        ICON_SELECTION,
        DEFAULT_ACTIONS
    }

    public static final ElementCatalog instance = new ElementCatalog();

    /** The icon font of tap-action icons (the app's Material Design Iconic font asset). */
    public static final font.loader.Palette DEFAULT = new font.loader.Palette("Material-Design-Iconic-Font", "regular", "1", "Material-Design-Iconic-Font.ttf", false);

    /** Icon packs offered for app actions. */
    public static final IconPackManager iconPackManager = IconPackManager.instance;

    private static final TapActionType[] VIEW_TYPES = {TapActionType.TapView, TapActionType.CalendarView,
            TapActionType.WeatherViewToday, TapActionType.WeatherViewDaily, TapActionType.FitViewSteps,
            TapActionType.FitViewWalking, TapActionType.FitViewRunning, TapActionType.FitViewBiking};
    private static final TapActionType[] WATCH_TYPES = {TapActionType.MusicPlayPauseWatch,
            TapActionType.MusicPlayWatch, TapActionType.MusicPauseWatch, TapActionType.MusicPreviousWatch,
            TapActionType.MusicNextWatch, TapActionType.VolumeUpWatch, TapActionType.VolumeDownWatch,
            TapActionType.VoiceControlWatch, TapActionType.SettingsWatch};
    private static final TapActionType[] PHONE_TYPES = {TapActionType.MusicPlayPausePhone,
            TapActionType.MusicPlayPhone, TapActionType.MusicPausePhone, TapActionType.MusicPreviousPhone,
            TapActionType.MusicNextPhone, TapActionType.VolumeUpPhone, TapActionType.VolumeDownPhone,
            TapActionType.VoiceControlPhone, TapActionType.SettingsPhone};

    /** The watch's apps, refilled when the watch answers. */
    public final ArrayList<TapAction> actions = new ArrayList<>();
    /** Tasker tasks read from Tasker's content provider. */
    public final ArrayList<TapAction> taskerTasks = new ArrayList<>();
    /** The icons offered for the action being picked. */
    public final ArrayList<TapAction> iconPickerActions = new ArrayList<>();
    /** The icon-picker entries matching the search text; null when no search is active. */
    public ArrayList<TapAction> filtered;
    /** The icon the picker shows as chosen; null for none. */
    public TapAction pendingSelection;
    /** The list page waiting for the catalog to change. */
    public TaskDispatcher callback;

    /** The whole icon-picker list the search filters. */
    public ArrayList<TapAction> getAll() {
        return iconPickerActions;
    }

    public TaskDispatcher getListener() {
        return callback;
    }

    /** Tells the waiting list page that the catalog changed. */
    public void notifyChanged() {
        if (callback != null) {
            callback.onResult(this);
        }
    }

    /** Stores the apps or shortcuts of one kind, replacing the earlier ones. */
    public void setActions(Context context, List<TapAction> list, TapActionType type, boolean save) {
        if (type == TapActionType.WearApp) {
            actions.clear();
            actions.addAll(list);
        }
        if (save) {
            TapActionStore.INSTANCE.setActions(context, list, type, false);
        }
    }

    public void register(Context context, List<TapAction> list, TapActionType type, boolean save) {
        setActions(context, list, type, save);
    }

    /** The actions the page of that mode lists. */
    public ArrayList<TapAction> getActions(ActionMode mode, Context context) {
        switch (mode) {
            case VIEW_ACTIONS:
                return build(VIEW_TYPES);
            case WEAR_APPS:
                if (actions.isEmpty() && context != null) {
                    actions.addAll(TapActionStore.INSTANCE.getActions(context, TapActionType.WearApp));
                }
                return actions;
            case WATCH_ACTIONS:
                return build(WATCH_TYPES);
            case PHONE_ACTIONS:
                return build(PHONE_TYPES);
            case TASKER_TASKS:
                return taskerTasks;
            case PHONE_APPS:
                return TapActionStore.INSTANCE.getActions(context, TapActionType.PhoneApp);
            case PHONE_SHORTCUTS:
                return TapActionStore.INSTANCE.getActions(context, TapActionType.AppShortcut);
            case WEAR_MEDIA_APPS:
                return mediaApps(getActions(ActionMode.WEAR_APPS, context));
            case PHONE_MEDIA_APPS:
                return mediaApps(getActions(ActionMode.PHONE_APPS, context));
            case ICON_SELECTION:
                return filtered != null ? filtered : iconPickerActions;
            default:
                ArrayList<TapAction> list = new ArrayList<>();
                populateDefaults(list);
                return list;
        }
    }

    public ArrayList<TapAction> actionsFor(ActionMode mode, Context context) {
        return getActions(mode, context);
    }

    /** The actions an indicator can default to: none, then the built-in views. */
    public static void populateDefaults(ArrayList<TapAction> list) {
        list.add(new TapAction(TapActionType.None));
        list.addAll(build(VIEW_TYPES));
    }

    /** The default action at that catalog id; null for an id outside the list. */
    public static TapAction findById(Context context, int id) {
        ArrayList<TapAction> list = new ArrayList<>();
        populateDefaults(list);
        return id >= 0 && id < list.size() ? list.get(id) : null;
    }

    private static ArrayList<TapAction> build(TapActionType[] types) {
        ArrayList<TapAction> list = new ArrayList<>();
        for (TapActionType type : types) {
            list.add(new TapAction(type));
        }
        return list;
    }

    private static ArrayList<TapAction> mediaApps(ArrayList<TapAction> apps) {
        ArrayList<TapAction> list = new ArrayList<>();
        for (TapAction app : apps) {
            if (app.isMediaApp) {
                list.add(app);
            }
        }
        return list;
    }
}
