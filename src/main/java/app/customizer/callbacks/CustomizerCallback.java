/*
 * One callback object that serves several unrelated interfaces. The int mode selects the behaviour
 * in the two methods that switch on it, and target is cast to whatever type the called method
 * expects, so a mismatched mode and target fails with ClassCastException only when that method
 * runs. onRefresh either stops a foreground location service or resets presets and loads the
 * default one, and onResult either forwards a selection or renames a designer layer. validate
 * checks a preset name. onConfirm, onLocationChanged and onUpdated ignore mode.
 */
package app.customizer.callbacks;

import app.astro.ValueResolver;
import app.billing.AnalyticsTracker;
import app.designer.listeners.LayerViewHolder;
import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder2;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.LocationPickerFragment;
import app.forecast.RefreshListener;
import app.listeners.MultiTaskCallback;
import app.presets.PresetRepository;
import app.shape.ElementSelection;
import app.ui.enums.ConfigSection;
import app.ui.enums.ThemeNames;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujielib.data.LocationService;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;


public final class CustomizerCallback implements MessageDialogBuilder2.InputValidator, RefreshListener, AnalyticsTracker.UpdateListener, BaseBottomSheetDialog.OnResultListener, DialogBuilder.ConfirmCallback, DialogBuilder.ResultCallback, LocationPickerFragment.LocationListener {
    /**
     * Read only by onRefresh and onResult; the other methods behave the same for every mode.
     */
    public final int mode;
    /* one of: MitazoCustomizer, PermissionRequestCallbacks, LocationService, LayerViewHolder, ElementDialogs.ItemCallback, MultiTaskCallback, CustomizerFragment, DeviceUtil.PermissionCallbacks */
    public final Object target;

    public CustomizerCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Whatever the mode, target is cast to the permission callbacks and the confirmation is passed
     * straight through.
     */
    @Override
    public void onConfirm() {
        ((DeviceUtil.PermissionCallbacks) target).onConfirm();
    }

    /** Mode 8: a location was picked by hand, which confirms the permission callbacks like onConfirm. */
    @Override
    public void onLocationChanged() {
        onConfirm();
    }

    @Override
    public void onRefresh() {
        switch(mode) {
            // Every mode except 1 lands here and treats target as a LocationService;
            // stopForeground(true) also removes the service's notification.
            default:
                int stub = LocationService.NONE;
                ((LocationService)target).stopForeground(true);
                break;
            case 1:
                PermissionRequestCallbacks appServices = (PermissionRequestCallbacks) target;
                // getClass() throws NullPointerException when target is null, before any preset is
                // reset.
                appServices.getClass();
                // The repository reset runs with all four flags true, and the default preset is
                // loaded only after it.
                PresetRepository.INSTANCE.reset(appServices.fragment.getActivity(), true, true, true, true);
                appServices.fragment.loadDefaultPreset();
                break;
        }
    }

    /**
     * Ignores mode; target must be the customizer. The save badge is updated only when a
     * customizer fragment exists, but the action bar is refreshed either way.
     */
    @Override
    public void onUpdated() {
        int test = MitazoCustomizer.REQUEST_CODE;
        MitazoCustomizer customizer = (MitazoCustomizer) target;
        CustomizerFragment fragment = customizer.getCustomizerFragment();
        if (fragment != null)
            fragment.updateSaveBadge();
        customizer.refreshActionBar();
    }

    @Override
    public void onResult(Object value) {
        // Mode 3 forwards a selection (mode 4 is kept in CustomizerCallbackLibraryCases). Every other mode renames a
        // designer layer.
        switch(mode) {
            case 3:
                ((ElementDialogs.ItemCallback)target).onItemSelected( (ElementSelection) value);
                break;
            default:
                final LayerViewHolder holder = (LayerViewHolder)target;
                // In this branch the value must be a String, or the cast throws
                // ClassCastException.
                holder.layer.name = (String) value;
                MitazoWatchPartDesigner designer = holder.designerRef.designer;
                // Marks the design as modified and then both invalidates and refreshes the drawing
                // surface before the row's label shows the new name.
                designer.markModified();
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.refresh();
                holder.nameView.setText(holder.layer.name);
                break;
        }
    }

    /**
     * Each check rejects with its own message and stops. A null or empty name fails first, then
     * forbidden characters, then a clash with an existing style name; accept is called only when
     * all three pass.
     */
    @Override
    public void validate(app.dialog.InputResultHandler callback, String string) {
        CustomizerFragment self = (CustomizerFragment) target;
        if (string == null || string.length() == 0) {
            callback.reject(self.getResources().getString(R.string.dialog_invalid_preset_name));
            return;
        }
        // Twelve forbidden characters; a name containing any of them is rejected.
        String tokens[]= {"|", "\\", "?", "*", "<",  "\"",  ":",  ">", "/", ",", "\'", "."};
        StringBuilder illegalChars = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            // Matches are collected in array order, not in the order they appear in the name. The
            // first is appended bare, and later ones go through ValueResolver.concat4 with a comma
            // separator, so "a.b*c" reports "*" before ".".
            if (string.contains(token))
                illegalChars.append(illegalChars.toString().equals("")? token : ValueResolver.concat4(", ", token));
        }

        if (!illegalChars.toString().contentEquals(""))
            callback.reject(self.getResources().getString(R.string.dialog_invalid_characters, illegalChars.toString()));
        else {
            // equals makes the comparison case-sensitive against each ConfigSection's style name.
            ConfigSection[] existing = ConfigSection.values();
            for (ConfigSection config : existing)
                if (ThemeNames.styleName(config).equals(string)) {
                    callback.reject(self.getResources().getString(R.string.dialog_name_in_use));
                    return;
                }
            callback.accept();
        }
    }
}
