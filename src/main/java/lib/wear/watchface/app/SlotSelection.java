package lib.wear.watchface.app;

import lib.wear.base.ui.AppComponents;

/**
 * What picking a place changes: the setting of its group and view mode, and its position.
 */
public final class SlotSelection {
    public final AppComponents.SlotGroup group;
    public final AppComponents.ViewMode view;
    public final Enum setting;
    public final int index;

    public SlotSelection(AppComponents.SlotGroup group, AppComponents.ViewMode view, Enum setting, int index) {
        this.group = group;
        this.view = view;
        this.setting = setting;
        this.index = index;
    }
}
