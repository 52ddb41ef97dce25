/*
 * Holds the page, two picker flags and the target key that TapActionsSettings.createTapItem passes
 * in. When bind runs, it shows a TapActionPickerDialog as a child of that page. The dialog gets a
 * CallbackAdapter that carries the page, the key and the dialog2 listener.
 */
package app.settings2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.cloud.actions.CallbackAdapter;
import app.tapaction.ui.TapActionPickerDialog;
import app.ui.items.VoidSetting;

import app.forecast.RefreshListener;

import watchface.settings.SettingKey;

public final class TapActionClickListener implements VoidSetting.Binder2 {
    public final TapActionsSettings page;
    public final boolean enableFirst;
    public final boolean enableSecond;
    public final SettingKey target;

    public TapActionClickListener(TapActionsSettings tapActionsSettings, boolean isFirst, boolean showSecondary, SettingKey key) {
        this.page = tapActionsSettings;
        this.enableFirst = isFirst;
        this.enableSecond = showSecondary;
        this.target = key;
    }

    @Override
    public final void bind(View parent, RefreshListener dialog2) {
        Fragment fragment = this.page;
        TapActionPickerDialog picker = new TapActionPickerDialog();
        // pickIcon is always false here, while the two other flags come from the constructor.
        picker.pickIcon = false;
        picker.keepAppIcons = this.enableFirst;
        picker.includeDefaultActions = this.enableSecond;
        // The result listener carries this row's key and dialog2, so the result is tied to the key
        // this listener was built with.
        picker.resultListener = new CallbackAdapter(fragment, this.target, dialog2, 2);
        ((TapActionPickerDialog) picker.self).show(fragment.getChildFragmentManager(), "");
    }
}
