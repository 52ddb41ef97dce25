/*
 * One adapter class implements six unrelated callback interfaces, and each callback method casts
 * the shared target and payload fields to the types its own case needs. An instance is therefore
 * only meaningful for the callback it was built for. Only onRefresh reads kind. Kind 3 updates the
 * fit data provider, and any other kind saves sync data and forwards the refresh. The other
 * methods cover several cases: cropping after a permission grant, renaming a library preset,
 * hiding the OPR preference, picking a new element, and storing an enum setting.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.actions.ActionDispatcher;
import app.ads.SyncData;
import app.calendar.SyncManager;
import app.cloud.actions.ActionHandler;
import app.complications.ComplicationType;
import app.dialog.DialogBuilder;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.ComplicationTypeFragment;
import app.easing.ui.FitProviderFragment;
import app.easing.ui.LibrarySelection;
import app.easing.ui.ListSheetDialog;
import app.forecast.PrefsProvider;
import app.forecast.RefreshListener;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;
import app.presets.PresetHelper;
import app.shape.ElementType2;
import app.ui.enums.FitDataProvider;
import app.ui.items.Setting;
import watchface.WatchFaceUpdater;
import app.messages.MessageUtils;
import watchface.settings.SettingKey;

public final class CallbackAdapter implements com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil.PermissionCallback, DialogBuilder.Callback2, RefreshListener, PresetManager.NameCallback, Setting.Setter, BaseBottomSheetDialog.OnResultListener {

    /**
     * Read only by onRefresh, where 3 selects the fit-provider branch and every other value
     * selects the save-and-forward branch.
     */
    public final int kind;

    /**
     * Its runtime type depends on which callback method is invoked; each method casts it without
     * checking.
     */
    public final Object target;

    public final Object payload;

    public CallbackAdapter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Expects target to be an EditProfileFragment and payload the image Uri; a denied permission
     * does nothing.
     */
    @Override
    public final void onPermissionResult(boolean value) {
        final Boolean granted = (Boolean) value;
        final EditProfileFragment editProfileFragment = (EditProfileFragment) target;
        editProfileFragment.getClass();
        if (granted) {
            editProfileFragment.cropImage((Uri) payload);
        }
    }

    /**
     * Expects target to be a LibraryActivity and payload a WatchPartLibrary.LibraryPart, whose
     * type is renamed to the given name with the flag set to true.
     */
    @Override
    public final void onName(final String newName) {
        final int requestCode = LibraryActivity.requestCode;
        final LibraryActivity libActivity = (LibraryActivity) target;
        libActivity.getClass();
        PresetHelper.renamePreset(((WatchPartLibrary.LibraryPart) payload).type, libActivity, newName, true);
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 3: {
                final FitProviderFragment fragment = (FitProviderFragment) target;
                // The chosen provider is stored first, then the list is refreshed so it reflects
                // the choice, then the watch face is updated with all four flags true.
                SyncData.getInstance(fragment.getThemedContext()).setFitProvider(fragment.getThemedContext(), true, (FitDataProvider) payload);
                fragment.refreshList();
                WatchFaceUpdater.instance.update(fragment.getThemedContext(), true, true, true, true);
                return;
            }
            default: {
                final Context context = (Context) target;
                // Sync data is saved before the payload listener is told, so the forwarded refresh
                // happens after the save call.
                SyncData.getInstance(context).saveToPrefs(context);
                ((RefreshListener) payload).onRefresh();
                return;
            }
        }
    }

    /**
     * Turns off the UISettings_ShowOPR flag using the target ScreenMetrics as the preferences
     * source, then shows a snackbar whose Enable action is an ActionDispatcher of kind 11 on the
     * same object; apply() writes asynchronously.
     */
    @Override
    public final void invoke() {
        final PrefsProvider prefsProvider = PrefsProvider.INSTANCE;
        final ScreenMetrics screenMetrics = (ScreenMetrics) target;
        prefsProvider.getUiPrefs(screenMetrics).edit().putBoolean("UISettings_ShowOPR", false).apply();
        final ActionDispatcher enableAction = new ActionDispatcher(screenMetrics, 11);
        MessageUtils.showSnackbar((View) payload, "OPR will not be shown anymore, re-enable it in the settings.", "Enable", enableAction);
    }

    /**
     * Expects target to be an ActionHandler and payload the FragmentManager used to show the
     * follow-up sheet.
     */
    @Override
    public final void onResult(Object value) {
        final ListSheetDialog.Selection chosen = (ListSheetDialog.Selection) value;
        final ActionHandler actionHandler = (ActionHandler) target;
        if (chosen.element == ElementType2.Complication && chosen.source == LibrarySelection.Source.New) {
            // New complications first ask for the complication type
            final BaseBottomSheetDialog dialog = new ComplicationTypeFragment();
            // The type picker's result goes to an ActionHandler of kind 15 that carries the
            // original handler and the selection.
            dialog.resultListener = new ActionHandler(15, actionHandler, chosen);
            ((ComplicationTypeFragment) dialog.self).show((androidx.fragment.app.FragmentManager) payload, "");
            return;
        }
        // Every other combination, including a complication from a non-New source, is handled
        // immediately with ShortText as the complication type.
        actionHandler.onElementChosen(chosen, ComplicationType.ShortText);
    }

    /**
     * Stores the enum's ordinal plus one under the SettingKey's string, so the first constant is
     * written as 1 and the third as 3; 0 is never written for a value.
     */
    @Override
    public final void set(Object value) {
        ((SharedPreferences) target).edit().putInt(((SettingKey) payload).toString(), ((Enum) value).ordinal() + 1).apply();
    }
}
