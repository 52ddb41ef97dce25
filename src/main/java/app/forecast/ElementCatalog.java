package app.forecast;

import app.async.IconPackManager;

/**
 * The tap actions the picker offers, one list per page (apps, shortcuts, media, Tasker, views).
 *
 * <p>The action lists join once TapAction compiles; the page order is fixed here because the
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

    /** Icon packs offered for app actions. */
    public static final IconPackManager iconPackManager = IconPackManager.instance;
}
