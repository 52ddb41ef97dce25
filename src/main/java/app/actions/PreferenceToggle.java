package app.actions;

import app.easing.ui.LocationPickerFragment;
import app.maps.model.MapMarker;
import app.ui.PremiumFeatureBinding;

/**
 * Callbacks of the pickers, picked by kind. Kind 2: the location picker's camera-idle callback
 * (target the LocationPickerFragment, first the map, second the marker or null). Kind 3 is the
 * watch part context menu's item listener (onMenuItemClick). Kind 6 refreshes a button
 * setting's summary (run).
 */
public final class PreferenceToggle implements app.ui.items.Setting.Callback2, android.widget.PopupMenu.OnMenuItemClickListener {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public PreferenceToggle(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /**
     * Kind 6: a button setting's value changed; its row (second) shows the setting's (first) new
     * summary through the section's (target) formatting context.
     */
    @Override
    public void run() {
        app.stepper.SettingsSectionBuilder section = (app.stepper.SettingsSectionBuilder) target;
        app.ui.items.Setting setting = (app.ui.items.Setting) first;
        if (setting.formatter != null) {
            ((app.stepper.ChipSelector) second).setSummary(setting.formatter.format(section.viewFactory.getFormatting(), setting));
        } else if (setting.summary != null) {
            // A summary set as text (Setting.setSummary) shows as it is.
            ((app.stepper.ChipSelector) second).setSummary(setting.summary);
        }
    }

    /**
     * Kind 3: an item of a part row's menu (target the WatchPartHolder, second the screen's
     * LibraryController): design, rename or share.
     */
    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        app.ui2.WatchPartHolder holder = (app.ui2.WatchPartHolder) target;
        com.mitazo.wristwear.pujieblack.libraries.LibraryFragment.LibraryController controller =
                (com.mitazo.wristwear.pujieblack.libraries.LibraryFragment.LibraryController) second;
        int id = item.getItemId();
        if (id == com.mitazo.wristwear.pujieblack.R.id.action_designer) {
            controller.onStateChanged(holder.state);
        } else if (id == com.mitazo.wristwear.pujieblack.R.id.btn_share) {
            controller.onItemClick(holder.state);
        } else if (controller instanceof com.mitazo.wristwear.pujieblack.libraries.LibraryPage.ItemActionListener) {
            com.mitazo.wristwear.pujieblack.libraries.LibraryPage.ItemActionListener actions =
                    (com.mitazo.wristwear.pujieblack.libraries.LibraryPage.ItemActionListener) controller;
            if (id == com.mitazo.wristwear.pujieblack.R.id.action_rename) {
                actions.onRenameRequested(holder.state);
            }
        }
        return true;
    }

    /** The camera stopped: the picker takes its position and moves the marker there. */
    public void onCameraIdle() {
        ((LocationPickerFragment) target).updateLocation((PremiumFeatureBinding) first, (MapMarker) second);
    }
}
