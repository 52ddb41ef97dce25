/*
 * A single View click handler whose kind picks one of several unrelated actions, with first and
 * second carrying the objects that action needs. Kinds 0 to 2 hand a result back to a fragment or
 * sheet. Kind 3 exports a stored preset or built-in style to the send-target dialog, kind 4 opens
 * an element menu for a display mode, and kind 5 opens the cloud screen on a user profile. Any
 * other kind closes a dialog and reports failure to a SuccessCallback.
 */
package app.dialog;

import display.DisplayStartType;
import app.cloud.UserProfile;
import app.common.ItemType;
import app.easing.ui.ItemListSheet;
import app.easing.ui.WatchTypePickerFragment;
import app.forecast.DisplayConfig;
import app.forecast.ImageCodec;
import app.forecast.PrefsUtil;
import app.preset.PresetManager;
import app.render.SuccessCallback;
import app.shape.ElementSelection;
import app.ui.enums.ConfigSection;
import app.ui.enums.ThemeNames;
import app.ui.items.SettingAdapter;
import app.ui.picker.DialogHelper;
import app.ui2.WatchFaceHolder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment.ElementMenuState;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MenuClickListener(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the failure action: kind 6 falls to the default branch. Here the dialog is the first
     * argument, unlike in the general constructor.
     */
    public MenuClickListener(final AlertDialog second, final SuccessCallback first) {
        this.kind = 6;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                // DialogShowListener uses this as the positive button handler, so the dialog stays
                // open unless onPositiveClick closes it.
                final DialLauncherFragment fragment = (DialLauncherFragment) this.first;
                fragment.onPositiveClick((AlertDialog) this.second);
                break;
            }
            case 1: {
                final ItemListSheet clickListener = (ItemListSheet) this.first;
                final ElementSelection selection = (ElementSelection) this.second;
                // With no listener set the choice is dropped, but the sheet is still dismissed.
                if (clickListener.resultListener != null) clickListener.resultListener.onResult(selection);
                clickListener.dismissSheet();
                break;
            }
            case 2: {
                final WatchTypePickerFragment fragment = (WatchTypePickerFragment) this.first;
                final DisplayConfig displayConfig = (DisplayConfig) this.second;
                fragment.resultListener.onResult(displayConfig);
                fragment.dismissSheet();
                break;
            }
            case 3: {
                final WatchFaceHolder instance = (WatchFaceHolder) this.first;
                final View button = (View) this.second;
                final Context context = button.getContext();
                final PresetManager.StoredPreset preset = instance.selectedPart;
                // A null name ends this case without showing anything.
                final String excludePrefix = preset.name;
                final boolean carryOverParts = preset.widget;
                final SettingAdapter adapter = new SettingAdapter(2);
                SharedPreferences preferences = null;
                if (excludePrefix != null) {
                    try {
                        // This separate preferences file is handed to the apply or import step,
                        // and it is the file read back for encoding.
                        final SharedPreferences tempPrefs = context.getSharedPreferences("MitazoBlackPrefsTmpAlt", 0);
                        // Built-in style with this name, or None
                        ConfigSection section = ConfigSection.None;
                        // Looks the preset name up among the built-in style names. The first match
                        // wins, and without one, section stays None.
                        for (ConfigSection style : ThemeNames.themeStyles) {
                            if (ThemeNames.styleName(style).equals(excludePrefix)) {
                                section = style;
                                break;
                            }
                        }
                        if (section != null && section != ConfigSection.None) {
                            PrefsUtil.applyConfigSection(context, tempPrefs, section);
                            preferences = tempPrefs;
                        } else if (PresetManager.importPreset(tempPrefs, excludePrefix, carryOverParts)) {
                            preferences = tempPrefs;
                        }
                    } catch (Exception e) {
                        // A failure during lookup or import is logged and leaves preferences null,
                        // so nothing is sent.
                        e.printStackTrace();
                    }
                }
                if (preferences != null) {
                    // Every entry of the chosen preferences file is encoded into one string for
                    // the send-target dialog.
                    final String encodedKeys = ImageCodec.encodeSettings(context, (Map) preferences.getAll(), true);
                    DialogHelper.showSendTargetDialog(context, button, encodedKeys, adapter);
                }
                break;
            }
            case 4: {
                final MainFragment fragment = (MainFragment) this.first;
                // When isWeb is true, the menu holds only the clear entry.
                final boolean web = fragment.host.getState().isWeb;
                final ItemStore.DisplayMode item = (ItemStore.DisplayMode) this.second;
                final ElementMenuState menu = new ElementMenuState(fragment, item);
                final MaterialAlertDialogBuilder builder
                        = new MaterialAlertDialogBuilder(((RelativeLayout) fragment.binding.root).getContext(), 0);
                try {
                    // The list order fixes the indices that OptionClickListener kind 1 receives: 0
                    // is clear, 1 is copy to and 2 is copy from the opposite mode. On web only
                    // index 0 exists.
                    final ArrayList<CharSequence> options = new ArrayList<>();
                    options.add("Clear all elements...");
                    if (!web) {
                        options.add("Copy all elements to " + item.getOpposite()
                                .toString().toLowerCase(Locale.ROOT) + "...");
                        options.add("Copy all elements from " + item.getOpposite()
                                .toString().toLowerCase(Locale.ROOT) + "...");
                    }
                    final CharSequence[] arr = new CharSequence[options.size()];
                    options.toArray(arr);
                    builder.setTitle(item.toString() + " elements")
                            .setItems(arr, new OptionClickListener(menu, 1));
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5: {
                final MitazoCustomizer fragment = (MitazoCustomizer) this.first;
                final UserProfile profile = (UserProfile) this.second;
                // The profile is passed as its JSON text.
                CloudActivity.startFromOutside(fragment, DisplayStartType.UserProfile, ItemType.User, null,
                        profile.toJson().toString(), null);
                break;
            }
            // Reached by kind 6 and any other unlisted kind: the dialog is closed before
            // onSuccess(false) runs.
            default: {
                ((AlertDialog) this.second).dismiss();
                ((SuccessCallback) this.first).onSuccess(false);
                break;
            }
        }
    }
}
