/*
 * Single click handler whose behaviour is chosen by the integer kind fixed at construction. The
 * target, extra and argument fields hold the kind-specific objects, and onClick casts them back.
 * Kind 0 opens a tap-action picker over an indicator picker fragment, kind 1 shows a context popup
 * menu for a watch part row, and any other kind resets a setting and refreshes its section.
 * Nothing checks the stored objects against the kind, so a mismatched type surfaces as a
 * ClassCastException only when the view is clicked.
 */
package app.easing.ui;

import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;

import app.actions.PreferenceToggle;
import app.listeners.MultiTaskCallback;
import app.stepper.ChipSelector;
import app.stepper.SettingsSectionBuilder;
import app.tapaction.ui.TapActionPickerDialog;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.items.Setting;
import app.ui2.WatchPartHolder;
import ui.watchlist.WatchListAdapter;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.libraries.LibraryManager.LibraryCallback;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1, or any other value for the settings-reset branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object argument;

    /**
     * Typed constructor for the settings-reset case; kind is fixed at 2 so onClick always falls
     * through to the final branch.
     */
    public ActionClickListener(SettingsSectionBuilder target, Setting extra, ChipSelector argument) {
        this.kind = 2;
        this.target = target;
        this.extra = extra;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.kind;
        // Kind 0 expects an IndicatorPickerFragment target, an IndicatorTypes extra and a ChipSelector
        // argument.
        if (mode == 0) {
            Fragment indicatorPickerFragment = (IndicatorPickerFragment) this.target;
            TapActionPickerDialog tapActionPickerDialog = new TapActionPickerDialog();
            // All three include flags and the result listener are set before show. The chosen
            // action then reaches a MultiTaskCallback built from the fragment, chip and indicator
            // with variant 2.
            tapActionPickerDialog.includeCustom = false;
            tapActionPickerDialog.includeNone = false;
            tapActionPickerDialog.includeDefaultActions = false;
            tapActionPickerDialog.resultListener = new MultiTaskCallback(indicatorPickerFragment, (ChipSelector) this.argument, (IndicatorTypes) this.extra, 2);
            ((TapActionPickerDialog) tapActionPickerDialog.self).show(indicatorPickerFragment.getChildFragmentManager(), "");
        } else if (mode == 1) {
            WatchPartHolder watchPartHolder = (WatchPartHolder) this.target;
            PopupMenu popupMenu = new PopupMenu(watchPartHolder.container.getContext(), watchPartHolder.menuButton);
            // Library parts get the system menu resource and other parts the regular one; the item
            // handler receives the page callbacks from extra and the library callback from
            // argument.
            popupMenu.inflate(watchPartHolder.state.isLibrary ? R.menu.watch_part_context_menu_system : R.menu.watch_part_contect_menu);
            popupMenu.setOnMenuItemClickListener(new PreferenceToggle(watchPartHolder, (WatchListAdapter.PageCallbacks) this.extra, (LibraryCallback) this.argument, 3));
            popupMenu.show();
        } else {
            SettingsSectionBuilder settingsSectionBuilder = (SettingsSectionBuilder) this.target;
            Setting setting = (Setting) this.extra;
            // The value is cleared first so the formatter builds the summary from the reset state;
            // the chip then shows that summary and refresh redraws the whole section.
            setting.setValue(null);
            String summary = setting.formatter.format(settingsSectionBuilder.viewFactory.getContext(), setting);
            ((ChipSelector) this.argument).setSummary(summary);
            settingsSectionBuilder.refresh();
        }
    }

    /**
     * Parameter order is target, argument, extra, kind, which differs from the field order, so
     * callers must pass argument before extra.
     */
    public ActionClickListener(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }
}
